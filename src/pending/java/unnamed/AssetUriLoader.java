package unnamed;

import android.content.Context;
import android.content.res.AssetManager;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

public final class AssetUriLoader extends UriLoader {

  public final Object lock = new Object();
  public final Context context;
  public AssetManager assetManager;

  public AssetUriLoader(final Context context) {
    this.context = context;
  }

  @Override
  public boolean canHandle(final LoadRequest request) {
    final Uri uri = request.uri;
    return "file".equals(uri.getScheme())
        && !uri.getPathSegments().isEmpty()
        && "android_asset".equals(uri.getPathSegments().get(0));
  }

  @Override
  public LoadResult load(LoadRequest request, int timeout) throws IOException {
    if (assetManager == null) {
      synchronized (lock) {
        if (assetManager == null) {
          assetManager = context.getAssets();
        }
      }
    }
    // Strips the "file:///android_asset/" prefix.
    final String path = request.uri.toString().substring(22);
    final InputStream inputStream = assetManager.open(path);
    final BufferedSource bufferedSource = CallAwaiter.buffer(inputStream);
    return new LoadResult(bufferedSource, DataSource2.Origin.DISK);
  }
}
