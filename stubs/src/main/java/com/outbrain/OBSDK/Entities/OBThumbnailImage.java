// Stand-in for the Outbrain SDK (com.outbrain.OBSDK), which no registry serves: the members that
// the app calls. Recommendations come from the stand-in server (see Outbrain).
package com.outbrain.OBSDK.Entities;

import java.io.Serializable;

/**
 * The picture of a recommendation: its address and its size in dp.
 */
public class OBThumbnailImage implements Serializable {
    private final String url;
    private final int width;
    private final int height;

    public OBThumbnailImage(String url, int width, int height) {
        this.url = url;
        this.width = width;
        this.height = height;
    }

    /** The address of the picture. */
    public String getUrl() {
        return url;
    }

    /** The width of the picture, in dp. */
    public int getWidth() {
        return width;
    }

    /** The height of the picture, in dp. */
    public int getHeight() {
        return height;
    }
}
