/*
 * Writes values as JSON text through a composer, choosing for each nesting level a mode that
 * decides how separators, keys and closing brackets are printed. beginStructure prints the opening
 * token and any pending class-discriminator entry. It then returns either this encoder or one for
 * the new mode, reused from the shared writers array when present. encodeElement emits the
 * separator or key before each element, and its flag makes later primitives be written as quoted
 * strings. encodeString copies straight into the buffer's char array and switches to an escaping
 * pass at the first character that needs it.
 */
package unnamed

/**
 * dainty is the composer shared with every child encoder; mode selects separator and bracket
 * behaviour and the writers slot, mode - 1, that init fills.
 */
internal class JsonStreamEncoder(
    private val dainty: JsonComposer,
    override val json: ResultCursorJson,
    private val mode: Int,
    private val writers: Array<JsonListener?>?
) : StateListener(), JsonListener {

    /**
     * Class discriminator key set by encodeSerializableValue, then written and cleared by the next
     * beginStructure.
     */
    private var pendingKey: String? = null
    /**
     * When true, numbers, booleans and chars are written as quoted strings; encodeElement sets and
     * clears it.
     */
    private var flag: kotlin.Boolean = false
    private val module = json.serializersModule
    private val configuration = json.configuration

    /**
     * Top-level constructor: picks a pretty-printing composer when the configuration asks for it
     * and starts in mode 1.
     */
    constructor(output: JsonTextBuffer, json: ResultCursorJson, writers: Array<JsonListener?>?) : this(
        if (json.configuration.prettyPrint) PrettyJsonComposer(output, json) else JsonComposer(output),
        json,
        1,
        writers
    )

    init {
        // Register this encoder in the shared cache slot for its mode
        val index = mode - 1
        if (writers != null) {
            val current = writers[index]
            if (current != null || current !== this) {
                writers[index] = this
            }
        }
    }

    override val serializersModule: StateListener
        get() = module

    override fun encodeChar(value: kotlin.Char) {
        encodeString(value.toString())
    }

    override fun encodeInt(value: kotlin.Int) {
        if (flag) {
            encodeString(value.toString())
        } else {
            dainty.printInt(value)
        }
    }

    /**
     * Fast path: reserves room for the text plus two quotes, puts the opening quote at the current
     * size, copies the characters after it and scans them. If none needs escaping, the closing
     * quote follows and size moves past it. For example, "ab" at size 10 fills positions 10 to 13
     * and leaves size 14.
     */
    override fun encodeString(value: String) {
        val buffer = dainty.writer
        buffer.ensureCapacity(buffer.size, value.length + 2)
        val chars = buffer.array as CharArray
        val quoteIndex = buffer.size
        val start = quoteIndex + 1
        chars[quoteIndex] = '"'
        val length = value.length
        value.toCharArray(chars, start, 0, length)
        val end = length + start
        for (index in start until end) {
            val ch = chars[index]
            val markers = JsonEscapes.escapeMarkers
            // A character is escaped when its code falls inside the marker table and its marker is
            // non-zero; codes beyond the table are copied as they are.
            if (ch.code < markers.size && markers[ch.code].toInt() != 0) {
                // A character needs escaping: write the rest of the string again, escaped
                var position = index
                // Restarts at the offending character and overwrites the raw copy from there;
                // index - start maps the array position back to the string index.
                for (charIndex in index - start until value.length) {
                    buffer.ensureCapacity(position, 2)
                    val current = value[charIndex]
                    val escapeMarkers = JsonEscapes.escapeMarkers
                    if (current.code < escapeMarkers.size) {
                        val marker = escapeMarkers[current.code]
                        if (marker.toInt() != 0) {
                            // Marker 1 means a multi-character escape taken from escapeStrings;
                            // any other non-zero marker is the character written after a
                            // backslash.
                            if (marker.toInt() == 1) {
                                val escape = JsonEscapes.escapeStrings[current.code]!!
                                buffer.ensureCapacity(position, escape.length)
                                escape.toCharArray(buffer.array as CharArray, position, 0, escape.length)
                                position += escape.length
                                buffer.size = position
                            } else {
                                val target = buffer.array as CharArray
                                target[position] = '\\'
                                target[position + 1] = marker.toInt().toChar()
                                position += 2
                                buffer.size = position
                            }
                        } else {
                            (buffer.array as CharArray)[position++] = current
                        }
                    } else {
                        (buffer.array as CharArray)[position++] = current
                    }
                }
                // The closing quote goes after the last written character, and size ends just past
                // it.
                buffer.ensureCapacity(position, 1)
                (buffer.array as CharArray)[position] = '"'
                buffer.size = position + 1
                return
            }
        }
        chars[end] = '"'
        buffer.size = end + 1
    }

    override fun encodeElement(descriptor: TypeDescriptor, index: Int) {
        var quoteNext = true
        val composer = dainty
        when (EnumOrdinals.ordinal(mode)) {
            // Ordinal 1 prints a comma before every element but the first, then starts a new item.
            1 -> {
                if (!composer.writingFirst) {
                    composer.printChar(',')
                }
                composer.nextItem()
            }
            // Ordinal 2 alternates by index parity: even elements get ',' and a new item with the
            // flag set, odd elements get ':' and a space with the flag cleared. The first element
            // only sets the flag.
            2 -> if (!composer.writingFirst) {
                if (index % 2 == 0) {
                    composer.printChar(',')
                    composer.nextItem()
                } else {
                    composer.printChar(':')
                    composer.space()
                    quoteNext = false
                }
                flag = quoteNext
            } else {
                flag = true
                composer.nextItem()
            }
            // Ordinal 3 expects two elements: index 0 is written with the flag set, index 1
            // follows ", " with it cleared.
            3 -> {
                if (index == 0) {
                    flag = true
                }
                if (index == 1) {
                    composer.printChar(',')
                    composer.space()
                    flag = false
                }
            }
            else -> {
                // Any other ordinal writes the element's name as a quoted key followed by ':'
                // before the value.
                if (!composer.writingFirst) {
                    composer.printChar(',')
                }
                composer.nextItem()
                encodeString(descriptor.elementName(index))
                composer.printChar(':')
                composer.space()
            }
        }
    }

    override fun endStructure(descriptor: TypeDescriptor) {
        // A NUL end token means this mode has no closing bracket, so nothing is unindented or
        // printed.
        if (ModeTokens.end(mode) != '\u0000') {
            dainty.unIndent()
            dainty.nextItem()
            dainty.printChar(ModeTokens.end(mode))
        }
    }

    override fun beginStructure(descriptor: TypeDescriptor): StructureEncoder {
        val newMode = ModeSelector.select(descriptor, json)
        val begin = ModeTokens.begin(newMode)
        if (begin != '\u0000') {
            dainty.printChar(begin)
            dainty.indent()
        }
        if (pendingKey != null) {
            // Write the polymorphic type key before the first element
            dainty.nextItem()
            encodeString(pendingKey!!)
            dainty.printChar(':')
            dainty.space()
            // The discriminator value is the serial name of the structure now being opened.
            encodeString(descriptor.serialName())
            pendingKey = null
        }
        // Staying in the same mode returns this encoder, so its flag and pending state carry over.
        if (mode == newMode) {
            return this
        }
        val cached = writers?.get(EnumOrdinals.ordinal(newMode))
        // Otherwise the encoder cached for the new mode is reused, or a new one is created that
        // shares this composer and array and registers itself there.
        return cached ?: JsonStreamEncoder(dainty, json, newMode, writers)
    }

    /**
     * Default-valued elements are written only when the configuration enables encodeDefaults.
     */
    override fun shouldEncodeElementDefault(descriptor: TypeDescriptor, index: Int): kotlin.Boolean =
        configuration.encodeDefaults

    override fun encodeDouble(value: kotlin.Double) {
        if (flag) {
            encodeString(value.toString())
        } else {
            dainty.writer.append(value.toString())
        }
        // The value is appended before this check, so the exception can include the output written
        // so far.
        if (!configuration.allowSpecialFloatingPointValues && (value.isInfinite() || value.isNaN())) {
            throw JsonEncodingHelpers.invalidFloatingPoint(value, dainty.writer.toString())
        }
    }

    override fun encodeByte(value: kotlin.Byte) {
        if (flag) {
            encodeString(value.toString())
        } else {
            dainty.printByte(value)
        }
    }

    override fun encodeEnum(enumDescriptor: TypeDescriptor, index: Int) {
        encodeString(enumDescriptor.elementName(index))
    }

    override fun encodeInline(inlineDescriptor: InlineTypeDescriptor): ValueEncoder =
        if (InlineDescriptors.needsOwnComposer(inlineDescriptor)) {
            JsonStreamEncoder(InlineJsonComposer(dainty.writer), json, mode, null)
        } else {
            this
        }

    override fun encodeNullableSerializableElement(
        descriptor: TypeDescriptor,
        index: Int,
        serializer: ElementSerializer,
        value: kotlin.Any?
    ) {
        // Null elements are skipped unless explicitNulls is set; non-null values always go
        // through.
        if (value != null || configuration.explicitNulls) {
            super.encodeNullableSerializableElement(descriptor, index, serializer, value)
        }
    }

    override fun encodeLong(value: kotlin.Long) {
        if (flag) {
            encodeString(value.toString())
        } else {
            dainty.printLong(value)
        }
    }

    override fun encodeNull() {
        dainty.printText("null")
    }

    override fun encodeShort(value: kotlin.Short) {
        if (flag) {
            encodeString(value.toString())
        } else {
            dainty.printShort(value)
        }
    }

    override fun encodeBoolean(value: kotlin.Boolean) {
        if (flag) {
            encodeString(value.toString())
        } else {
            dainty.writer.append(value.toString())
        }
    }

    override fun encodeJsonElement(element: JsonNode) {
        encodeSerializableValue(JsonNodeSerializer, element)
    }

    override fun encodeFloat(value: kotlin.Float) {
        if (flag) {
            encodeString(value.toString())
        } else {
            dainty.writer.append(value.toString())
        }
        if (!configuration.allowSpecialFloatingPointValues && (value.isInfinite() || value.isNaN())) {
            throw JsonEncodingHelpers.invalidFloatingPoint(value, dainty.writer.toString())
        }
    }

    override fun <T> encodeSerializableValue(serializer: ValueSerializer<in T>, value: T) {
        // For polymorphic serializers outside array polymorphism, the concrete serializer is
        // looked up and its kind checked. The discriminator is then stored in pendingKey, so
        // beginStructure writes it as the object's first entry.
        if (serializer is PolymorphicSerializerBase<*> && !json.configuration.useArrayPolymorphism) {
            val discriminator = JsonEncodingHelpers.classDiscriminator(serializer.descriptor, json)
            val actualSerializer = SerializerLookup.findPolymorphic(serializer, this, value as kotlin.Any)
            JsonEncodingHelpers.checkKind(actualSerializer.descriptor.kind())
            pendingKey = discriminator
            actualSerializer.serialize(this, value)
        } else {
            serializer.serialize(this, value)
        }
    }
}
