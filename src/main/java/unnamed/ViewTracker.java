/*
 * Contract for reading JSON from a view and for tracking a view, optionally recursively.
 */
package unnamed;

import android.view.View;

import org.json.JSONObject;

public interface ViewTracker {

    interface ViewCallback {
    }

    JSONObject getViewData(View view);

    void trackView(View view, JSONObject json, ViewCallback viewCallback, boolean recursive);
}
