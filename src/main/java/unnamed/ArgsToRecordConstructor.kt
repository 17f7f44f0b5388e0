/*
 * Exposes the 31-parameter constructor of AssociatedPerson as a function reference that can be
 * called with an untyped argument array. callVararg first checks the argument count, then casts
 * each position to the matching constructor parameter, converting numeric positions from any
 * Number, and returns the new AssociatedPerson.
 */
package unnamed

internal object ArgsToRecordConstructor :
    kotlin.jvm.internal.FunctionReferenceImpl(
        31,
        AssociatedPerson::class.java,
        "<init>",
        "<init>(JLjava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;JLjava/lang/String;Ljava/lang/String;ZZZLjava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/util/List;Ljava/lang/String;Ljava/lang/String;IIILjava/lang/String;ZLjava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/Integer;Ljava/lang/Integer;Ljava/lang/Integer;)V",
        0
    ),
    VarargFunction<Any?> {
    override fun callVararg(vararg args: Any?): Any {
        // Any count other than 31 is rejected before any argument is touched, so a short array
        // never reaches the casts below.
        if (args.size != 31) {
            throw IllegalArgumentException("Expected " + 31 + " arguments")
        }
        // Positions map one-to-one onto the constructor descriptor above. Slots 0, 7 and 19 to 21
        // accept any Number and convert it with toLong or toInt. Every other slot must already
        // hold its exact type, so a Long in an Int? slot such as 28 fails the cast. The non-null
        // String and Boolean slots also fail on null.
        return AssociatedPerson(
            (args[0] as Number).toLong(),
            args[1] as String,
            args[2] as String?,
            args[3] as String?,
            args[4] as String?,
            args[5] as String?,
            args[6] as String?,
            (args[7] as Number).toLong(),
            args[8] as String,
            args[9] as String?,
            args[10] as Boolean,
            args[11] as Boolean,
            args[12] as Boolean,
            args[13] as String?,
            args[14] as String?,
            args[15] as String?,
            args[16] as MutableList<String>?,
            args[17] as String?,
            args[18] as String?,
            (args[19] as Number).toInt(),
            (args[20] as Number).toInt(),
            (args[21] as Number).toInt(),
            args[22] as String?,
            args[23] as Boolean,
            args[24] as String?,
            args[25] as String?,
            args[26] as String?,
            args[27] as String?,
            args[28] as Int?,
            args[29] as Int?,
            args[30] as Int?
        )
    }
}
