/*
 * Converts an OkHttp ResponseBody into a value by reading its source with a JsonTextReader and the
 * given adapter. bomPrefix is skipped first when the body starts with it.
 */
package unnamed;

import okhttp3.ResponseBody;

public final class JsonResponseBodyConverter<T> implements ResponseConverter {

    public static final ByteBlock bomPrefix;

    public final JsonValueAdapter<T> adapter;

    static {
        // reads the field so that the class is initialized first
        ByteBlock empty = ByteBlock.EMPTY;
        bomPrefix = ((ByteBlock.Factory) null).of("");
    }

    public JsonResponseBodyConverter(JsonValueAdapter<T> adapter) {
        this.adapter = adapter;
    }

    @Override
    public final Object convert(Object object) {
        ResponseBody value = (ResponseBody) object;
        Object result;
        BufferedSource2 source = value.source();
        try {
            if (source.rangeEquals(0L, bomPrefix)) {
                source.skip(bomPrefix.data.length);
            }
            JsonTextReader reader = new JsonTextReader(source);
            result = adapter.read(reader);
            // Any peeked token other than 10 means input remains after the value, which raises
            // JsonFormatException.
            if (reader.peekToken() != 10) {
                throw new JsonFormatException("JSON document was not fully consumed.");
            }
        } finally {
            // The body is closed whether reading succeeds or throws.
            value.close();
        }
        return result;
    }
}
