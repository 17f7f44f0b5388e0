package unnamed;

import java.util.concurrent.atomic.AtomicLong;

public final class AtomicLongAdapter extends TypeAdapter<AtomicLong> {

  public final TypeAdapter<Number> delegate;

  public AtomicLongAdapter(TypeAdapter<Number> delegate) {
    this.delegate = delegate;
  }

  @Override
  public AtomicLong read(JsonReader2 in) {
    Number value = delegate.read(in);
    return new AtomicLong(value.longValue());
  }

  @Override
  public void write(JsonWriter2 out, AtomicLong value) {
    delegate.write(out, value.get());
  }
}
