package unnamed

// Sets the holder's request code bits in the builder's flag fields.
object TypeBuilderConfigurator : Function1<RequestBuilderHolder, Unit> {

    override fun invoke(holder: RequestBuilderHolder) {
        val builder = holder.builder
        // OR keeps existing bits and is idempotent: word1 0b0100 with code 0b0011 gives 0b0111.
        builder.firstBounds.word1 = builder.firstBounds.word1 or holder.requestCode
        builder.firstBounds.word3 = builder.firstBounds.word3 or holder.requestCode
        builder.position = builder.position or holder.requestCode
        holder.builder = builder
    }
}
