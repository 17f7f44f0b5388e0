/*
 * Contract for filling a JSONObject with data about an Android View, plus a marker callback type.
 */
package unnamed;

import android.view.View;

import org.json.JSONObject;

abstract public interface ViewDataCollector {

    abstract public interface ViewDataCallback {
    }

    void fillViewData(View view, JSONObject json, ViewDataCallback callback, boolean primaryFlag, boolean secondaryFlag);

    JSONObject collectViewInfo(View view);
}
