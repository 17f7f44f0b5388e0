/*
 * Contract for values that redefine equals and hashCode and feed their own content into a
 * MessageDigest, with a shared UTF-8 charset.
 */
package unnamed;

import java.nio.charset.Charset;
import java.security.MessageDigest;

public interface DigestableValue {
    public static final Charset UTF8_CHARSET = Charset.forName("UTF-8");

    @Override // java.lang.Object
    abstract boolean equals(Object obj);

    @Override // java.lang.Object
    abstract int hashCode();

    abstract void updateDigest(MessageDigest messageDigest);
}
