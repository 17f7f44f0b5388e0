/*
 * Wraps a Drawable source in a NonOwnedDrawableResource, ignoring the requested size and options
 * and returning null for a null source, while handles answers true for any source that casts to
 * Drawable.
 */
package com.bumptech.glide.load.resource.drawable;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;

public final class DrawableDecoder implements ResourceDecoder {

    @Override
    public final boolean handles(Object source, Options options) {
        Drawable drawable = (Drawable) source;
        return true;
    }

    @Override
    public final Resource decode(Object source, int outWidth, int outHeight, Options options) {
        Drawable drawable = (Drawable) source;
        if (drawable != null) {
            return NonOwnedDrawableResource.newInstance(drawable);
        }
        return null;
    }
}
