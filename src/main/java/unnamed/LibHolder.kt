package unnamed

/**
 * A slot filled after its reader is made: ConsentDisplayCoroutine builds the consent library
 * from a configurer that needs the ConsentClient, and the client needs the library, so the
 * client gets this holder and the library is put in it once built.
 */
class LibHolder<T> {

    var value: T? = null
}
