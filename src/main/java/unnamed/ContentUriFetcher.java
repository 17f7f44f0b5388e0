/*
 * Glide DataFetcher whose loadData opens the resource through the subclass's openResource, keeps
 * it in value and passes it to the callback; cleanup later hands that kept value to consumeValue.
 * A FileNotFoundException becomes onLoadFailed, cancel does nothing and the data source is always
 * LOCAL.
 */
package unnamed;

import android.content.ContentResolver;
import android.net.Uri;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.data.DataFetcher;

import java.io.FileNotFoundException;
import java.io.IOException;

/** Fetches data using a {@link ContentResolver} and a content {@link Uri}. */
public abstract class ContentUriFetcher<T> implements DataFetcher<T> {
  public final ContentResolver resolver;
  public final Uri uri;
  public T value;

  public ContentUriFetcher(ContentResolver resolver, Uri uri) {
    this.resolver = resolver;
    this.uri = uri;
  }

  @Override
  public final void loadData(Priority priority, DataCallback<? super T> callback) {
    try {
      T data = (T) openResource(resolver, uri);
      value = data;
      callback.onDataReady(data);
    } catch (FileNotFoundException e) {
      callback.onLoadFailed(e);
    }
  }

  public abstract Object openResource(ContentResolver contentResolver, Uri uri)
      throws FileNotFoundException;

  public abstract void consumeValue(T value) throws IOException;

  @Override
  public final void cleanup() {
    T current = value;
    // value stays null when loadData failed or never ran, so nothing is consumed; an IOException
    // from consumeValue is dropped.
    if (current != null) {
      try {
        consumeValue(current);
      } catch (IOException e) {
        // Ignore
      }
    }
  }

  @Override
  public final void cancel() {
    // Do nothing.
  }

  @Override
  public final DataSource getDataSource() {
    return DataSource.LOCAL;
  }
}
