package unnamed;

import com.google.auto.value.AutoValue;

/**
 * AutoValue generates the concrete subclass, including equals and hashCode built from these
 * getters.
 */
@AutoValue
public abstract class CacheEntryValue {
    public abstract RequestKey getHeader();

    public abstract Fetcher<?> getFetcher();

    public abstract Converter<?, byte[]> getConverter();

    public abstract SettingsStore getSettings();

    public abstract String getKey();
}
