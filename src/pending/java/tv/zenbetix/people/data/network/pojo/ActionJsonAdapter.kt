package tv.zenbetix.people.data.network.pojo

import unnamed.ad2
import unnamed.gv1
import unnamed.ls1
import unnamed.lu1
import unnamed.xi4

class ActionJsonAdapter(
        moshi: ad2
) : ls1<Action>() {

    /**
     * Index 0 of these options must stay "bookmark" to match the branch in the when below.
     */
    private val options = lu1.a.a(
        "bookmark"
    )

    private val bookmarkAdapter: ls1<Bookmark> = moshi.a<Bookmark>(Bookmark::class.java, emptySet(),
        "bookmark")

    override fun a(reader: lu1): Action {
        reader.b()

        var bookmarkValue: Bookmark? = null
        while (reader.h()) {
            when (reader.z(options)) {
                // An explicit null bookmark fails immediately. A missing one fails after the
                // object is read, so the bookmark is mandatory.
                0 -> bookmarkValue = bookmarkAdapter.a(reader)
                    ?: throw xi4.m(
                        "bookmark", "bookmark", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.C()
                    // Both the unknown name and its value are skipped, so extra fields are
                    // ignored.
                    reader.D()
                }
            }
        }
        reader.d()

        return Action(
            bookmarkValue ?: throw xi4.g("bookmark", "bookmark", reader)
        )
    }

    override fun c(writer: gv1, value: Action?) {
        // This adapter accepts only non-null values.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.b()
        writer.i("bookmark")
        bookmarkAdapter.c(writer, value.bookmark)

        writer.g()
    }

    /**
     * Capacity 28 is exactly the length of "GeneratedJsonAdapter(Action)".
     */
    override fun toString(): String = buildString(28) {
        append("GeneratedJsonAdapter(Action)")
    }
}
