package unnamed

/**
 * One encodation mode of the barcode text encoder: consumes characters of the [EncodeContext]
 * input from its position and appends the codewords, until the mode is no longer the best one.
 */
interface ArrayCodec {
    fun encode(context: EncodeContext)
}
