/*
 * AutoValue generates the concrete subclass, with equality and hashing over both strings, each
 * declared non-null.
 */
package unnamed;

import com.google.auto.value.AutoValue;

import javax.annotation.Nonnull;

/**
 * Represents a pair of strings.
 */
@AutoValue
public abstract class StringPair {

    @Nonnull
    public abstract String getKey();

    @Nonnull
    public abstract String getValue();
}
