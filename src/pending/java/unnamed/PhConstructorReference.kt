package unnamed

internal object PhConstructorReference :
    (String, String, String, String, Int, Int, String) -> PhRequest {
    /**
     * Arguments pass to PhRequest unchanged and in the same order; longitude comes before lat.
     */
    override fun invoke(
        date: String,
        longitude: String,
        lat: String,
        orbitVersion: String,
        age: Int,
        height: Int,
        sign: String
    ): PhRequest {
        return PhRequest(date, longitude, lat, orbitVersion, age, height, sign)
    }
}
