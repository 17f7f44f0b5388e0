/*
 * Gson TypeAdapter that converts an AtomicLongArray to and from a JSON array, delegating each
 * element to elementAdapter. Reading collects the values as longs in a list first, because the
 * AtomicLongArray can only be created once the length is known. Writing emits each slot in index
 * order.
 */
package unnamed;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicLongArray;

public final class AtomicLongArrayAdapter extends TypeAdapter {

    public final TypeAdapter elementAdapter;

    public AtomicLongArrayAdapter(TypeAdapter elementAdapter) {
        this.elementAdapter = elementAdapter;
    }

    @Override
    public final Object read(JsonReader in) throws IOException {
        ArrayList longList = new ArrayList();
        in.beginArray();
        while (in.hasNext()) {
            // Each element is read as a Number and narrowed with longValue, so a decoded 2.9 is
            // stored as 2.
            Number element = (Number) elementAdapter.read(in);
            longList.add(element.longValue());
        }
        in.endArray();
        int length = longList.size();
        AtomicLongArray result = new AtomicLongArray(length);
        for (int i = 0; i < length; ++i) {
            result.set(i, (Long) longList.get(i));
        }
        return result;
    }

    @Override
    public final void write(JsonWriter out, Object value) throws IOException {
        AtomicLongArray array = (AtomicLongArray) value;
        out.beginArray();
        int length = array.length();
        for (int i = 0; i < length; ++i) {
            Long store = array.get(i);
            elementAdapter.write(out, store);
        }
        out.endArray();
    }
}
