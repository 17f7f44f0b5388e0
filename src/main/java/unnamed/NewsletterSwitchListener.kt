package unnamed

/**
 * What the newsletters list does with its switches: one newsletter's switch, or a brand's switch
 * for all of its newsletters, subscribes to them or unsubscribes from them (NewsletterSubscriptionHandler).
 */
interface NewsletterSwitchListener {
    /** The switch of the newsletter [id] named [name] was turned to [checked]. */
    fun onSwitchToggled(id: String, name: String, checked: Boolean)

    /** The newsletters [ids] (one, or all of the brand [name]) are subscribed to when [checked], else left. */
    fun applySwitch(ids: List<String>, name: String, checked: Boolean)
}
