package unnamed

internal object PhConstructorReference :
    (String, String, String, String, Int, Int, String) -> AssociatedSlideshow {
    /**
     * Arguments pass to AssociatedSlideshow unchanged and in the same order; longitude comes before lat.
     */
    override fun invoke(
        date: String,
        longitude: String,
        lat: String,
        orbitVersion: String,
        age: Int,
        height: Int,
        sign: String
    ): AssociatedSlideshow {
        return AssociatedSlideshow(date, longitude, lat, orbitVersion, age, height, sign)
    }
}
