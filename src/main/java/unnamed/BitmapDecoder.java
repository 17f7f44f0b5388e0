package unnamed;

import android.graphics.Bitmap;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.util.Util;

/**
 * Glide decoder that passes an already decoded Bitmap straight through, wrapping it as a Resource.
 * It accepts every source, and decode ignores the requested width, height and options.
 */
public final class BitmapDecoder implements ResourceDecoder<Object, Bitmap> {

    @Override
    public boolean handles(final Object source, final Options options) {
        return true;
    }

    @Override
    public Resource<Bitmap> decode(final Object source,
                                    final int width,
                                    final int height,
                                    final Options options) {
        // The source must be a Bitmap; anything else throws ClassCastException.
        return new BitmapResource((Bitmap) source);
    }

    public static final class BitmapResource implements Resource<Bitmap> {
        public final Bitmap bitmap;

        public BitmapResource(final Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        @Override
        public Class<Bitmap> getResourceClass() {
            return Bitmap.class;
        }

        @Override
        public Bitmap get() {
            return bitmap;
        }

        @Override
        public int getSize() {
            // The size is Glide's byte count for the bitmap, which the cache uses for its
            // accounting.
            return Util.getBitmapByteSize(bitmap);
        }

        /**
         * Empty, so the bitmap is neither released nor pooled when Glide drops the resource.
         */
        @Override
        public void recycle() {}
    }

}
