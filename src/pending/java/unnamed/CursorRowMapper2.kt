package unnamed

class CursorRowMapper2 : Function1 <CursorAccessor, Message> {
    private val factory: Function10<String, String?, String, String?, Long, String?, Int, Int, String?, Int, Message> = ::Message

    /**
     * A null in column 0, 2 or 4 throws NullPointerException; columns 6, 7 and 9 become Int.
     */
    override operator fun invoke(receiver: CursorAccessor): Message {
        return this.factory.invoke(
            receiver.getString(0)!!,
            receiver.getString(1),
            receiver.getString(2)!!,
            receiver.getString(3),
            receiver.getLong(4)!!,
            receiver.getString(5),
            CursorUtils.getInt(receiver, 6).toInt(),
            CursorUtils.getInt(receiver, 7).toInt(),
            receiver.getString(8),
            CursorUtils.getInt(receiver, 9).toInt()
        )
    }
}
