/*
 * Glide cache key built from a URL, given either as a string or as a URL object, together with
 * request headers. Equality, hash and the disk-cache digest all use the URL's string form, and
 * equals and hashCode also take the headers into account. The digest bytes and the hash are each
 * computed once and then reused.
 */
package unnamed;

import android.net.Uri;
import android.text.TextUtils;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.model.Headers;
import com.bumptech.glide.util.Preconditions;

import java.net.URL;
import java.security.MessageDigest;

/**
 * A class for creating cache keys.
 */
public final class UrlCacheKey implements Key {
  private static final String ALLOWED_URI_CHARS = "@#&=*+-_.,:!?()/~'%;$";

  public final String stringUrl;

  public final URL url;
  public String escapedUrl;
  public URL safeUrl;
  public final Headers key;

  public UrlCacheKey(String url) {
    this(url, Headers.DEFAULT);
  }

  /**
   * Exactly one of stringUrl and url is non-null after construction; an empty string throws
   * IllegalArgumentException.
   */
  public UrlCacheKey(String url, Headers key) {
    this.url = null;
    if (TextUtils.isEmpty(url)) {
      throw new IllegalArgumentException("Must not be null or empty");
    }
    this.stringUrl = url;
    Preconditions.checkNotNull(key);
    this.key = key;
  }

  public UrlCacheKey(URL url) {
    Headers defaultKey = Headers.DEFAULT;
    Preconditions.checkNotNull(url);
    this.url = url;
    this.stringUrl = null;
    Preconditions.checkNotNull(defaultKey);
    this.key = defaultKey;
  }


  @Override
  public void updateDiskCacheKey(MessageDigest digest) {
    if (cacheKeyBytes == null) {
      // Only the URL text goes into the digest, so keys that differ only in their headers share
      // disk-cache entries.
      cacheKeyBytes = getUrlString().getBytes(CHARSET);
    }

    digest.update(cacheKeyBytes);
  }

  public volatile byte[] cacheKeyBytes;

  public String getUrlString() {
    if (stringUrl != null) {
      return stringUrl;
    }
    Preconditions.checkNotNull(url);
    return url.toString();
  }

  /**
   * Characters outside the allowed set are percent-encoded, so a b becomes a%20b; % itself is
   * kept, so existing escapes stay as they are.
   */
  public String getSafeUrl() {
    if (TextUtils.isEmpty(escapedUrl)) {
      String unsafeStringUrl = stringUrl;
      if (TextUtils.isEmpty(unsafeStringUrl)) {
        Preconditions.checkNotNull(url);
        unsafeStringUrl = url.toString();
      }
      escapedUrl = Uri.encode(unsafeStringUrl, ALLOWED_URI_CHARS);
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
    // 0 marks a hash not yet computed, so a combined hash that is itself 0 is recomputed on every
    // call.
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
