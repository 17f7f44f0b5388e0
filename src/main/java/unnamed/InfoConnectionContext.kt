package unnamed

/**
 * Builds the tracking context handed to the account layer with a sign-in or newsletters
 * request, so that the account screens can tell which button of which screen led there.
 *
 * The context is a [ShareTarget], whose `toString` joins the parts into the tag sent with the
 * request, e.g. `COMPTE-PMC_BOUTON-PROFIL__NC_` for the home screen's profile button.
 */
object InfoConnectionContext {

    /**
     * @param origin where the action was started; its code ends the tag
     * @param app the account feature ("COMPTE-PMC")
     * @param service the button that was used ("BOUTON-PROFIL")
     * @param label an optional label of the content shown
     * @param detail an optional detail ("NC" when not classified)
     */
    fun create(
        origin: TrackingOrigin,
        app: String,
        service: String,
        label: String?,
        detail: String?
    ): ShareTarget = ShareTarget(app, service, label, detail, origin.code)
}
