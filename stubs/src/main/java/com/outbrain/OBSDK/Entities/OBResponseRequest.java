// Stand-in for the Outbrain SDK (com.outbrain.OBSDK), which no registry serves: the members that
// the app calls. Recommendations come from the stand-in server (see Outbrain).
package com.outbrain.OBSDK.Entities;

import org.json.JSONObject;

/** The request that a widget's recommendations answered, as the service echoes it back. */
public class OBResponseRequest {
    private final JSONObject jsonObject;

    public OBResponseRequest(JSONObject jsonObject) {
        this.jsonObject = jsonObject;
    }

    /** The request as JSON. */
    public JSONObject getJsonObject() {
        return jsonObject;
    }
}
