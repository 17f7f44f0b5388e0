package unnamed

/**
 * The account screens' view model under the name that the email form, the CGU fragment and the
 * account coroutines give it.
 */
typealias PmcViewModel = PMCViewModel
