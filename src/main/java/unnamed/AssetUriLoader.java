package unnamed;

import android.content.Context;
import android.content.res.AssetManager;
import android.net.Uri;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Request;
import com.squareup.picasso.RequestHandler;

import java.io.IOException;
import java.io.InputStream;

import okio.Okio;
import okio.Source;

public final class AssetUriLoader extends RequestHandler {

  public final Object lock = new Object();
  public final Context context;
  public AssetManager assetManager;

  public AssetUriLoader(final Context context) {
    this.context = context;
  }

  @Override
  public boolean canHandleRequest(final Request request) {
    final Uri uri = request.uri;
    // The first path segment must be exactly android_asset; a file URI with no path segments is
    // rejected.
    return "file".equals(uri.getScheme())
        && !uri.getPathSegments().isEmpty()
        && "android_asset".equals(uri.getPathSegments().get(0));
  }

  @Override
  public Result load(Request request, int timeout) throws IOException {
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
    final Source bufferedSource = Okio.source(inputStream);
    return new Result(bufferedSource, Picasso.LoadedFrom.DISK);
  }
}
