/*
 * Observer holding a fixed session source and a settable JSON object.
 */
package unnamed;

import org.json.JSONObject;

public final class JsonDataHolder implements JsonProcessor.Observer {
    public JSONObject json;
    public final SessionSource source;

    public JsonDataHolder(SessionSource source) {
        this.source = source;
    }
}
