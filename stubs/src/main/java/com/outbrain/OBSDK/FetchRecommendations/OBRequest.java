// Stand-in for the Outbrain SDK (com.outbrain.OBSDK), which no registry serves: the members that
// the app calls.
package com.outbrain.OBSDK.FetchRecommendations;

/**
 * A recommendations request: the page that they go with, the index of the widget on that page and
 * the widget id.
 */
public class OBRequest {
    private final String url;
    private final int widgetIndex;
    private final String widgetId;

    public OBRequest(String url, int widgetIndex, String widgetId) {
        this.url = url;
        this.widgetIndex = widgetIndex;
        this.widgetId = widgetId;
    }

    /** The page that the recommendations go with. */
    public String getUrl() {
        return url;
    }

    /** The widget id, which picks the kind of recommendations. */
    public String getWidgetId() {
        return widgetId;
    }
}
