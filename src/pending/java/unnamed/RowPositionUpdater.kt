package unnamed

class RowPositionUpdater(list: ArrayList<Long>) : Function1<PositionStatement, Unit> {
    val ids: Collection<Long> = list

    override fun invoke(stmt: PositionStatement) {
        // Each id is bound with its list position, so order matters.
        ids.forEachIndexed { index, id ->
            // +1 because we it expecting a position starting to 1, not 0
            stmt.bindPosition(id, index + 1)
        }
    }
}
