/*
 * Implements many small interfaces and adds static helpers: calling a JavaScript omidBridge in a
 * WebView, escaping bytes as text, up navigation, writing SQL WHERE and identity clauses, joining
 * and splitting keyword lists, and a text-compaction encoder. The encoder is the largest part.
 * encode reads characters from an EncodeContext and maps each one to values in a buffer through
 * encodeChar. finishEncoding then packs each three buffered values into two codewords through
 * writeTriple. The context's position, mode and symbolInfo are shared state that encode moves
 * forward and sometimes rewinds.
 */
package unnamed

import android.os.Looper
import android.text.TextUtils
import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.app.TaskStackBuilder
import com.bumptech.glide.load.Options
import com.bumptech.glide.util.ByteBufferUtil
import com.dev.voici.BuildConfig
import com.dev.voici.R
import java.io.File
import java.io.IOException
import java.nio.ByteBuffer
import java.util.concurrent.Executors
import dagger.internal.Preconditions
import kotlin.coroutines.Continuation
import kotlinx.coroutines.flow.FlowCollector

/**
 * Open so subclasses can change getPadding, encodeChar and finishEncoding; the other interface
 * methods return fixed values or delegate.
 */
open class BridgeCodec : ExecutorFactory, FlagProvider, ItemFactory, ValueWriter, BufferWriter, ValueReader, CodecSpec, ArrayCodec, ListConverter<Any?, String> {
    companion object {
        /**
         * Shared instances kept as plain mutable static fields, null until something assigns them.
         */
        @JvmField
        var instance : BridgeCodec? = null
        @JvmField
        var secondInstance : BridgeCodec? = null

        /**
         * Builds a javascript: URL that calls omidBridge.methodName only if window.omidBridge is
         * defined, so pages without the bridge do nothing. Example: params "a", 2, null yield
         * omidBridge.methodName("a",2,""). Strings starting with { are inserted raw as object
         * literals, other strings are wrapped in double quotes, and null becomes an empty string.
         */
        @JvmStatic
        fun callOmidBridge(view: WebView?, methodName: String, vararg params: Any?) {
            var funcString : String
            if(view != null) {
                funcString = StringBuilder(128).apply {
                    append("javascript: if(window.omidBridge!==undefined){")
                    append("omidBridge.")
                    append(methodName)
                    append("(")
                    if(params.isNotEmpty()) {
                        for (p in params) {
                            if (p == null) {
                                append('\"').append('\"')
                            } else if(p is String){
                                val pString = p.toString()
                                if(pString.startsWith("{")){
                                    append(pString)
                                }else {
                                    append('\"')
                                    append(pString)
                                    append('\"')
                                }
                            }else{
                                append(p)
                            }
                            append(",")
                        }
                        // Removes the trailing comma left after the last parameter; reached only
                        // when there is at least one parameter.
                        this.setLength(this.length - 1)
                    }
                    append(")}")
                }.toString()
                val handler = view.handler
                // WebView calls belong on the view's looper, so from another thread the load is
                // posted to the view's handler; with no handler, or already on that looper, it
                // loads directly.
                if(handler != null && Looper.myLooper() != handler.looper){
                    handler.post(LoadUrlRunnable(view, funcString))
                }else{
                    view.loadUrl(funcString)
                }
            } else {
               funcString = "The WebView is null for ".plus(methodName)
               if (BuildConfig.DEBUG && TextUtils.isEmpty(funcString)) {
               }
            }
        }

        /**
         * Emits the value and then always throws StreamAbortException carrying this collector, so
         * the function never returns normally, as the Nothing? return type reflects.
         */
        @JvmStatic
        suspend fun FlowCollector<Any?>.awaitCall(value: Any?): Nothing? {
            emit(value)
            throw StreamAbortException(this)
        }

        /**
         * Renders bytes as text: common control characters, backslash and quotes get backslash
         * escapes, printable ASCII passes through, and every other byte becomes a three-digit
         * octal escape. Example: byte 0x80 is read as -128; c ushr 6 and 3 is 2, c ushr 3 and 7 is
         * 0, c and 7 is 0, so it prints \200. The masks make negative signed bytes yield their
         * unsigned octal digits.
         */
        @JvmStatic
        fun escapeBytes(bytes: IndexedList): String {
            val builder = StringBuilder(bytes.size())
            for (i in 0 until bytes.size()) {
                val b = bytes.byteAt(i)
                val c = b.toInt()
                when (c) {
                    '\n'.code -> builder.append("\\n")
                    '\r'.code -> builder.append("\\r")
                    '\t'.code -> builder.append("\\t")
                    0x0B -> builder.append("\\v")
                    0x07 -> builder.append("\\a")
                    '\b'.code -> builder.append("\\b")
                    '\u000C'.code -> builder.append("\\f")
                    '\\'.code -> builder.append("\\\\")
                    '\''.code -> builder.append("\\\'")
                    '"'.code -> builder.append("\\\"")
                    else -> if (c >= 0x20 && c <= 0x7E) {
                        builder.append(c.toChar())
                    } else {
                        builder.append('\\')
                        builder.append(('0'.code + (c ushr 6 and 3)).toChar())
                        builder.append(('0'.code + (c ushr 3 and 7)).toChar())
                        builder.append(('0'.code + (c and 7)).toChar())
                    }
                }
            }
            return builder.toString()
        }

        /**
         * Shared zero-length array, so callers needing an empty continuation array can reuse it
         * instead of allocating one.
         */
        @JvmField
        val EMPTY_CONTINUATIONS = arrayOf<Continuation<*>>()

        /**
         * With no parent intent the activity finishes after any exit transition. If up should
         * recreate the task, or this activity is the task root, a new back stack holding the
         * parent is started; otherwise the activity navigates up to the parent already on the
         * stack.
         */
        @JvmStatic
        fun navigateUp(activity: AppCompatActivity){
            val parentIntent = activity.supportParentActivityIntent
            if (parentIntent == null) {
                ActivityCompat.finishAfterTransition(activity)
            }else{
                val shouldUp = activity.supportShouldUpRecreateTask(parentIntent)
                val isTaskRoot = activity.isTaskRoot
                if(shouldUp || isTaskRoot){
                    val taskStackBuilder = TaskStackBuilder.create(activity)
                    taskStackBuilder.addNextIntent(parentIntent)
                    taskStackBuilder.startActivities()
                }else{
                    activity.supportNavigateUpTo(parentIntent)
                }
            }
        }

        /**
         * Returns null when the source has no keyword list; otherwise the list is joined by
         * ListUtils.
         */
        @JvmStatic
        fun keywordsToString(keywords: KeywordSource): String? {
            val list = keywords.keywords
            return if (list != null) {
                ListUtils.joinToText(list)
            } else null
        }

        @JvmField
        val unlockFailState = BracketedName("UNLOCK_FAIL")
        @JvmField
        val lockedState = BracketedName("LOCKED")
        @JvmField
        val unlockedState = BracketedName("UNLOCKED")
        /**
         * Each signal wraps one of the lock state names above.
         */
        @JvmField
        val lockedSignal = StateSignal(lockedState)
        @JvmField
        val unlockedSignal = StateSignal(unlockedState)
        /**
         * If these arrays go to obtainStyledAttributes, results come back indexed by position, so
         * the order of the entries matters.
         */
        @JvmField
        val reverseAnimationAttrs = intArrayOf(R.attr.reverseInAnimation, R.attr.reverseOutAnimation)
        @JvmField
        val recyclerViewAttrs = intArrayOf(
            android.R.attr.orientation, android.R.attr.clipToPadding,
            android.R.attr.descendantFocusability, R.attr.fastScrollEnabled, R.attr.fastScrollHorizontalThumbDrawable,
            R.attr.fastScrollHorizontalTrackDrawable, R.attr.fastScrollVerticalThumbDrawable,
            R.attr.fastScrollVerticalTrackDrawable, R.attr.layoutManager, R.attr.reverseLayout, R.attr.spanCount,
            R.attr.stackFromEnd
        )

        // Packs the first three values of the buffer into two codewords.
        @JvmStatic
        fun writeTriple(context: EncodeContext, buffer: StringBuilder) {
            // Treats the three values as base-40 digits plus one, giving 1 to 64000 for values 0
            // to 39. Example: values 3, 14, 15 give 3*1600 + 14*40 + 15 + 1 = 5376, split as 5376
            // / 256 = 21 and 5376 % 256 = 0.
            val tempVal = (buffer[0].code * 1600
                    + buffer[1].code * 40
                    + buffer[2].code
                    + 1)
            val c1 = (tempVal / 256).toChar()
            val c2 = (tempVal % 256).toChar()
            val tmp = String(charArrayOf(c1, c2))
            context.codewords.append(tmp)
            // Removes the consumed values so the caller's loop moves on to the next three.
            buffer.delete(0, 3)
        }
    }

    /**
     * Single-thread executor built with ThreadHelper.instance as its thread factory; the dagger
     * check throws if the result is null.
     */
    override fun createExecutor(): Any {
        val executor = Executors.newSingleThreadExecutor(ThreadHelper.instance)
        Preconditions.checkNotNull(executor)
        return executor
    }

    override fun isEnabledFlag(): Boolean {
        return false
    }

    /**
     * Casts to ParsedValue and WriterImpl, so other types throw ClassCastException. resolve runs
     * first; WHERE is written only when there is at least one where element, then each condition
     * is written in list order.
     */
    override fun writeValue(output: BinaryWriter, value: Any?) {
        val query = value as ParsedValue
        val writer = output as WriterImpl
        val clauseWriter = writer.clauseWriter
        query.resolve()
        if (query.whereElements() != null && query.whereElements()!!.size > 0) {
            clauseWriter.keyword(SqlKeyword.WHERE)
            for (restriction in query.whereElements()!!) {
                writer.writeCondition(restriction)
            }
        }
    }

    override fun isDisabledFlag(): Boolean {
        return false
    }

    /**
     * Writes GENERATED ALWAYS AS IDENTITY (START WITH 1, INCREMENT BY 1) and a trailing space, so
     * identity values start at 1 and go up by 1.
     */
    override fun writeIdentityClause(writer: QueryWriter) {
        writer.keyword(SqlKeyword.GENERATED, SqlKeyword.ALWAYS, SqlKeyword.AS, SqlKeyword.IDENTITY)
        writer.openParen()
        writer.keyword(SqlKeyword.START, SqlKeyword.WITH)
        writer.append(1, true)
        writer.comma()
        writer.keyword(SqlKeyword.INCREMENT, SqlKeyword.BY)
        writer.append(1, true)
        writer.closeParen()
        writer.space()
    }

    /**
     * Returns false instead of throwing when writing to the file fails with IOException; a data
     * argument that is not a ByteBuffer still throws on the cast.
     */
    override fun writeBuffer(data: Any?, file: File, options: Options): Boolean {
        val buffer = data as ByteBuffer
        return try {
            ByteBufferUtil.toFile(buffer, file)
            true
        } catch (e: IOException) {
            false
        }
    }

    /**
     * Reverse of encode(list) below, which joins with ';'.
     */
    override fun decode(keywordsString: String): List<String> {
        return ListUtils.toList(StringSplitter.split(keywordsString, arrayOf(";"),0, 6))
    }

    override fun newList(): Any {
        return ReusableList<Any>()
    }

    /**
     * Consumes one character per pass and adds its values to buffer. available counts the
     * codewords already written plus 2 for each full buffered triple, and remaining is the
     * symbol's limit minus that.
     */
    override fun encode(context: EncodeContext) {
        val buffer = StringBuilder()
        while (context.hasMore()) {
            val c = context.currentChar()
            context.position++
            var newModeCharCount = encodeChar(c, buffer)
            val available = context.baseCount() + (buffer.length / 3) * 2
            context.updateSymbolInfo(available)
            val remaining = context.symbolInfo.limit - available
            if (context.hasMore()) {
                // While input remains, the mode is checked only on triple boundaries, so no triple
                // is split by a switch; if the lookahead picks a mode other than getPadding(),
                // mode becomes 0 and the loop stops.
                if (buffer.length % 3 == 0) {
                    val nextMode = findNextUpperCase(
                        context.input,
                        context.position,
                        getPadding()
                    )
                    if (nextMode != getPadding()) {
                        context.mode = 0
                        break
                    }

                }
            } else {
                // At end of input, a final character that would leave an awkward partial triple is
                // pushed back: its values are cut from buffer, position is rewound so it stays
                // unconsumed, and symbolInfo is cleared so it gets worked out again.
                val removed = StringBuilder()
                if (buffer.length % 3 == 2) {
                    // Two values left over: the last character is removed unless exactly 2
                    // codewords of room remain.
                    if (remaining < 2 || remaining > 2) {
                        buffer.setLength(buffer.length - newModeCharCount)
                        context.position--
                        newModeCharCount = encodeChar(context.currentChar(), removed)
                        context.symbolInfo = null
                    }
                }
                // One value left over: characters are removed while the last one took more than 3
                // values or remaining is not 1. Example: a final '!' adds 2 values; with buffer
                // length 4 and remaining 3, both are removed, leaving length 2 and ending the
                // loop.
                while (buffer.length % 3 == 1 && (newModeCharCount <= 3 && remaining != 1 || newModeCharCount > 3)) {
                    buffer.setLength(buffer.length - newModeCharCount)
                    context.position--
                    newModeCharCount = encodeChar(context.currentChar(), removed)
                    context.symbolInfo = null
                }
                break
            }
        }
        finishEncoding(context, buffer)
    }

    /**
     * Mode value compared with the lookahead result in encode; overriding it changes when encode
     * hands off.
     */
    open fun getPadding(): Int {
        return 0x01
    }

    /**
     * Appends one character's values and returns how many were added: space is 3, digits 4 to 13,
     * capitals 14 to 39, one value each; other ASCII gets a shift value 0, 1 or 2 followed by its
     * index within that set. Example: '#' appends 1 then 35 - 33 = 2, returning 2.
     */
    open fun encodeChar(c: Char, buffer: StringBuilder): Int {
        if (c == ' ') {
            buffer.append('\u0003')
            return 1
        }
        if (c >= '0' && c <= '9') {
            buffer.append((c.code - 48 + 4).toChar())
            return 1
        }
        if (c >= 'A' && c <= 'Z') {
            buffer.append((c.code - 65 + 14).toChar())
            return 1
        }
        if (c < ' ') {
            buffer.append(0x00.toChar())
            buffer.append(c)
            return 2
        }
        if (c >= '!' && c <= '/') {
            buffer.append(0x01.toChar())
            buffer.append(c - 33)
            return 2
        }
        if (c >= ':' && c <= '@') {
            buffer.append(0x01.toChar())
            buffer.append(c - 58 + 15)
            return 2
        }
        if (c >= '[' && c <= '_') {
            buffer.append(0x01.toChar())
            buffer.append(c - 91 + 22)
            return 2
        }
        if (c >= '`' && c <= '\u007F') {
            buffer.append(0x02.toChar())
            buffer.append(c - 96)
            return 2
        }
        // Upper shift prefix, then the character without its high bit
        buffer.append("\u0001\u001E")
        // Example: a character at 0xC1 appends 1, 30, then 0xC1 - 128 = 'A' as 14, returning 3.
        return encodeChar(c - 128, buffer) + 2
    }

    /**
     * Packs the buffered triples and decides whether to write 0xFE, based on the leftover count
     * rest and the room remaining in the symbol.
     */
    open fun finishEncoding(context: EncodeContext, buffer: StringBuilder) {
        val available = context.baseCount() + (buffer.length / 3) * 2
        val rest = buffer.length % 3
        context.updateSymbolInfo(available)
        val remaining = context.symbolInfo.limit - available
        when {
            // Two values left: a 0 value pads them to a full triple, which is packed; 0xFE follows
            // only while input remains.
            rest == 2 -> {
                buffer.append(0x00.toChar())
                while (buffer.length >= 3) {
                    writeTriple(context, buffer)
                }
                if (context.hasMore()) {
                    context.writeChar(0xFE.toChar())
                }
            }
            // One value left and exactly one codeword of room: the full triples are packed, the
            // lone value is not written, and position is rewound so its character stays
            // unconsumed.
            remaining == 1 && rest == 1 -> {
                while (buffer.length >= 3) {
                    writeTriple(context, buffer)
                }
                if(context.hasMore()) {
                    context.writeChar(0xFE.toChar())
                }
                context.position--
            }
            // Nothing left over: 0xFE is written if room or input remains.
            rest == 0 -> {
                while (buffer.length >= 3) {
                    writeTriple(context, buffer)
                }
                if (remaining > 0 || context.hasMore()) {
                    context.writeChar(0xFE.toChar())
                }
            }
            else -> {
                throw IllegalStateException("Unexpected case. Please report!")
            }
        }
        // Every path that returns normally resets mode to 0.
        context.mode = 0
    }

    /**
     * Joins the items' toString values with ';'; decode reverses this.
     */
    override fun encode(list: List<*>): String {
        return TextUtils.join(
            ";",
            list
        )
    }
}
