package unnamed;

public final class EnumStringConverter<E extends Enum<E>> implements Converter {
    @Override // unnamed.Converter
    public Integer getPersistedSize() {
        return null;
    }

    @Override // unnamed.Converter
    public Class<String> getPersistedType() {
        return String.class;
    }

    @Override // unnamed.Converter
    public Object convertToMapped(Class type, Object obj) {
        // The enum class comes from the caller; getMappedType reports only Enum.class.
        Class<E> cls = type;
        String str = (String) obj;
        if (str == null) {
            return null;
        }
        // A null string maps to null; a name that is not a constant of cls makes Enum.valueOf
        // throw IllegalArgumentException.
        return cls.cast(Enum.valueOf(cls, str));
    }

    @Override // unnamed.Converter
    public Object convertToPersisted(Object obj) {
        Enum value = (Enum) obj;
        if (value == null) {
            return null;
        }
        // Stores name(), so the value can be read back by valueOf even if toString is overridden.
        return value.name();
    }

    @Override // unnamed.Converter
    public Class<E> getMappedType() {
        return (Class<E>) (Class) Enum.class;
    }
}
