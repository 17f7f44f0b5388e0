/*
 * TypeDescriptor for a given class whose name is always the string "null" and whose type id is
 * always 2.
 */
package unnamed;

public final class NamedTypeDescriptor<V> extends TypeDescriptor<V> {
  public final String name;
  public final Class<V> valueType;

  public NamedTypeDescriptor(Class<V> valueType) {
      this.name = "null";
      this.valueType = valueType;
  }

  @Override
  public Class<V> getType() {
    return valueType;
  }

  @Override
  public String getName() {
    return name;
  }

  @Override
  public int getTypeId() {
    return 2;
  }

}
