package unnamed;

import android.graphics.Bitmap;

public final class BitmapDecoder implements ImageDecoder<Bitmap> {

    @Override
    public boolean canDecode(final Object source, final DecodeOptions options) {
        return true;
    }

    @Override
    public Resource2<Bitmap> decode(final Object source,
                                    final int width,
                                    final int height,
                                    final DecodeOptions options) {
        return new BitmapResource((Bitmap) source);
    }

    public static final class BitmapResource implements Resource2<Bitmap> {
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
            return BitmapUtil.getBitmapByteSize(bitmap);
        }

        @Override
        public void recycle() {}
    }

}
