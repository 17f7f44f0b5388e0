package unnamed;

import android.graphics.drawable.Drawable;

public final class DrawableDecoder implements SourceDecoder {

    @Override
    public final boolean matches(Object source, DecodeOptions options) {
        Drawable drawable = (Drawable) source;
        return true;
    }

    @Override
    public final Resource2 decode(Object source, int outWidth, int outHeight, DecodeOptions options) {
        Drawable drawable = (Drawable) source;
        if (drawable != null) {
            return new WrappedDrawableResource(drawable);
        }
        return null;
    }
}
