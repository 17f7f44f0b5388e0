/*
 * Declares an AutoValue value type that groups an encoding, an event, a converter to bytes, a
 * transport context and a string key; AutoValue generates the implementation.
 */
package unnamed;

import com.google.android.datatransport.Encoding;
import com.google.android.datatransport.Event;
import com.google.android.datatransport.Transformer;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.auto.value.AutoValue;

@AutoValue
public abstract class CacheEntryValue {
    public abstract Encoding getHeader();

    public abstract Event<?> getFetcher();

    public abstract Transformer<?, byte[]> getConverter();

    public abstract TransportContext getSettings();

    public abstract String getKey();
}
