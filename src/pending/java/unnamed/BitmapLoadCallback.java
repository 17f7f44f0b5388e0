/*
 * Passes a loaded bitmap on to an asset-load handler. The result is cast to Bitmap, a
 * BitmapDeliveryTask carrying it is posted through TaskRunner, and the handler's owner is told
 * that the load finished. With a null listener the result is dropped.
 */
package unnamed;

import android.graphics.Bitmap;

public final class BitmapLoadCallback implements ImageRequestQueue.ResultListener {
    public final AssetLoader.Listener listener;

    public BitmapLoadCallback(AssetLoader.Listener listener) {
        this.listener = listener;
    }

    @Override // unnamed.ImageRequestQueue.ResultListener
    public final void onResult(Object obj) {
        Bitmap bitmap = (Bitmap) obj;
        AssetLoader.Listener loaderListener = this.listener;
        if (loaderListener != null) {
            AssetLoadHandler loadHandler = (AssetLoadHandler) loaderListener;
            TaskRunner.post(new BitmapDeliveryTask(loadHandler, bitmap));
            // Called after the delivery task is posted, not from inside that task.
            loadHandler.owner.notifyLoaded();
        }
    }
}
