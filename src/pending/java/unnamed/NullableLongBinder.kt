package unnamed

class NullableLongBinder(
    private val nullableValue: Long?,
    private val index: Int
) : Function1<z44, Unit> {
    /**
     * A non-null value goes to G, and null calls K0 with the same index.
     */
    override fun invoke(statement: z44) {
        nullableValue?.let { l ->
            statement.G(index, l)
        } ?: statement.K0(index)
    }
}
