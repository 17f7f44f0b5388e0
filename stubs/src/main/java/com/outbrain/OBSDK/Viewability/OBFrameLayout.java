// Stand-in for the Outbrain SDK (com.outbrain.OBSDK), which no registry serves: the members that
// the app calls. Recommendations come from the stand-in server (see Outbrain).
package com.outbrain.OBSDK.Viewability;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * The frame that wraps one recommendation's view, through which Outbrain measures its viewability.
 */
public class OBFrameLayout extends FrameLayout {
    public OBFrameLayout(Context context) {
        super(context);
    }
}
