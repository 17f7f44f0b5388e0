package unnamed;

import android.net.Uri;
import android.text.TextUtils;

import java.net.URL;
import java.security.MessageDigest;

/**
 * A class for creating cache keys.
 */
public final class UrlCacheKey implements DigestableValue {
  public final String stringUrl;

  public final URL url;
  public String escapedUrl;
  public URL safeUrl;
  public final Key key;

  public UrlCacheKey(String url) {
    this(url, Key.DEFAULT);
  }

  public UrlCacheKey(String url, LazyKey key) {
    this.url = null;
    if (TextUtils.isEmpty(url)) {
      throw new IllegalArgumentException("Must not be null or empty");
    }
    this.stringUrl = url;
    Checks.notNull(key);
    this.key = key;
  }

  public UrlCacheKey(URL url) {
    LazyKey defaultKey = Key.DEFAULT;
    Checks.notNull(url);
    this.url = url;
    this.stringUrl = null;
    Checks.notNull(defaultKey);
    this.key = defaultKey;
  }


  @Override
  public void updateDigest(MessageDigest digest) {
    if (cacheKeyBytes == null) {
      cacheKeyBytes = getUrlString().getBytes(UTF8_CHARSET);
    }

    digest.update(cacheKeyBytes);
  }

  public volatile byte[] cacheKeyBytes;

  public String getUrlString() {
    if (stringUrl != null) {
      return stringUrl;
    }
    Checks.notNull(url);
    return url.toString();
  }

  public String getSafeUrl() {
    if (TextUtils.isEmpty(escapedUrl)) {
      String unsafeStringUrl = stringUrl;
      if (TextUtils.isEmpty(unsafeStringUrl)) {
        Checks.notNull(url);
        unsafeStringUrl = url.toString();
      }
      escapedUrl = Uri.encode(unsafeStringUrl, "");
    }
    return escapedUrl;
  }

  public int cachedHash;

  @Override
  public boolean equals(Object o) {
    if (o instanceof UrlCacheKey) {
      UrlCacheKey other = (UrlCacheKey) o;
      return getUrlString().equals(other.getUrlString()) && key.equals(other.key);
    }
    return false;
  }

  @Override
  public int hashCode() {
    if (cachedHash == 0) {
      cachedHash = getUrlString().hashCode();
      cachedHash = 31 * cachedHash + key.hashCode();
    }
    return cachedHash;
  }

  @Override
  public String toString() {
    return getUrlString();
  }
}
