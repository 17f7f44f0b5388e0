/*
 * Exposes the Article2.Impl constructor as a 24-argument function reference that can also be
 * called with an untyped argument array. The superclass gets the arity, the owner class, the
 * constructor name and its JVM descriptor. callVararg rebuilds the typed constructor call by
 * casting each array slot in turn.
 */
package unnamed

internal object ArticleConstructorReference: kotlin.jvm.internal.FunctionReferenceImpl(
    24,
    Article2.Impl::class.java,
    "<init>",
    "<init>(" +
            "JLjava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;" +
            "Ljava/lang/String;J" +
            "Ljava/lang/String;Ljava/lang/String;ZZZ" +
            "Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/util/List;" +
            "Ljava/lang/String;Ljava/lang/String;IIIL" +
            "java/lang/String;Z)V", 0
), VarargFunction<Any?> {
    override fun callVararg(vararg os: Any?): Any {
        // An array of the wrong length fails here with IllegalArgumentException, before any slot
        // is cast.
        require(os.size == 24) { "Expected 24 arguments" }
        // Slots must follow the descriptor order. Numeric slots go through Number, so a boxed Int
        // at index 0 still becomes a Long. A wrong type, or a null in a non-null slot, throws.
        return Article2.Impl(
            (os[0] as Number).toLong(),
            os[1] as String,
            os[2] as String?,
            os[3] as String?,
            os[4] as String?,
            os[5] as String?,
            os[6] as String?,
            (os[7] as Number).toLong(),
            os[8] as String,
            os[9] as String?,
            os[10] as Boolean,
            os[11] as Boolean,
            os[12] as Boolean,
            os[13] as String?,
            os[14] as String?,
            os[15] as String?,
            os[16] as List<String>?,
            os[17] as String?,
            os[18] as String?,
            (os[19] as Number).toInt(),
            (os[20] as Number).toInt(),
            (os[21] as Number).toInt(),
            os[22] as String?,
            os[23] as Boolean)
    }
}
