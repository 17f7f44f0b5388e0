/*
 * Gson adapter that reads and writes AtomicLong values through a Number adapter, so they appear in
 * JSON as plain numbers.
 */
package unnamed;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import java.io.IOException;
import java.util.concurrent.atomic.AtomicLong;

public final class AtomicLongAdapter extends TypeAdapter<AtomicLong> {

  public final TypeAdapter<Number> delegate;

  public AtomicLongAdapter(TypeAdapter<Number> delegate) {
    this.delegate = delegate;
  }

  @Override
  public AtomicLong read(JsonReader in) throws IOException {
    Number value = delegate.read(in);
    // Any fractional part of the number read is truncated by longValue.
    return new AtomicLong(value.longValue());
  }

  @Override
  public void write(JsonWriter out, AtomicLong value) throws IOException {
    delegate.write(out, value.get());
  }
}
