package unnamed

/** Labels of the orientation custom dimension (index 42). */
object OrientationLabels {

    /** 1 is landscape; any other code is portrait. */
    fun of(code: Int): String = if (code == 1) "landscape" else "portrait"
}
