package unnamed;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicLongArray;

public final class AtomicLongArrayAdapter extends JsonTypeAdapter {

    public final JsonTypeAdapter elementAdapter;

    public AtomicLongArrayAdapter(JsonTypeAdapter elementAdapter) {
        this.elementAdapter = elementAdapter;
    }

    @Override
    public final Object read(JsonReader2 in) {
        ArrayList longList = new ArrayList();
        in.beginArray();
        while (in.hasNext()) {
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
    public final void write(JsonWriter2 out, Object value) {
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
