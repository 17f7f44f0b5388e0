// Stand-in for the Outbrain SDK (com.outbrain.OBSDK), which no registry serves: the members that
// the app calls. Recommendations are not fetched (the service can not be rebuilt here).
package com.outbrain.OBSDK.SmartFeed;

import android.content.Context;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.Map;

/**
 * The Outbrain smart feed of one page ([url], widget [widgetID]) shown by the app's own adapter
 * ([listener]). Without the recommendations service, [start] receives nothing; cells the app
 * restores from a saved state come back through [notifyNewItems].
 */
public class OBSmartFeed {
    private final String url;
    private final String widgetID;
    private final Context context;
    private final OBSmartFeedAdvancedListener listener;
    private final ArrayList<SFItemData> smartFeedItems = new ArrayList<>();
    private final Map<SFItemData.SFItemType, Integer> customUI = new EnumMap<>(SFItemData.SFItemType.class);

    public OBSmartFeed(String url, String widgetID, Context context, OBSmartFeedAdvancedListener listener) {
        this.url = url;
        this.widgetID = widgetID;
        this.context = context;
        this.listener = listener;
    }

    /** The app's own layout for the cells of [type]. */
    public void addCustomUI(SFItemData.SFItemType type, int layoutResourceId) {
        customUI.put(type, layoutResourceId);
    }

    /** The cells the feed holds so far. */
    public ArrayList<SFItemData> getSmartFeedItems() {
        return smartFeedItems;
    }

    /** Asks for the feed's first recommendations; no service answers here. */
    public void start() {
    }

    /** Adds [items] to the feed and tells the adapter; [isParentFragmentVisible] is not used here. */
    public void notifyNewItems(ArrayList<SFItemData> items, boolean isParentFragmentVisible) {
        boolean wasEmpty = smartFeedItems.isEmpty();
        smartFeedItems.addAll(items);
        listener.onOutbrainRecsReceived(items, smartFeedItems.size());
        if (wasEmpty && !items.isEmpty()) {
            listener.smartfeedIsReadyWithRecs();
        }
    }
}
