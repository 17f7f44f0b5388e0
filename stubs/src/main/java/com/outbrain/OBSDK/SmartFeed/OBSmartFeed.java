// Stand-in for the Outbrain SDK (com.outbrain.OBSDK), which no registry serves: the members that
// the app calls. Recommendations come from the stand-in server (see Outbrain).
package com.outbrain.OBSDK.SmartFeed;

import android.content.Context;

import com.outbrain.OBSDK.Entities.OBRecommendation;
import com.outbrain.OBSDK.RecommendationsFetcher;
import com.outbrain.OBSDK.Entities.OBSettings;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.Map;

/**
 * The Outbrain smart feed of one page ([url], widget [widgetID]) shown by the app's own adapter
 * ([listener]): [start] fetches its recommendations; cells the app restores from a saved state
 * come back through [notifyNewItems].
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

    /**
     * Asks for the feed's first recommendations (see Outbrain): they come as one cell of the
     * widget, a line of recommendations, added through {@link #notifyNewItems}; a failed request
     * adds nothing.
     */
    public void start() {
        RecommendationsFetcher.fetch(url, widgetID, new RecommendationsFetcher.Callback() {
            @Override
            public void onRecommendations(ArrayList<OBRecommendation> recommendations) {
                SFItemData.SFItemType type = SFItemData.SFItemType.GRID_TWO_ITEMS_IN_LINE;
                SFItemData cell = new SFItemData(recommendations, null, type, widgetID, "Recommandé pour vous",
                        null, null, null, null, null, false, customUI.containsKey(type), new OBSettings(), null);
                ArrayList<SFItemData> items = new ArrayList<>();
                items.add(cell);
                notifyNewItems(items, true);
            }

            @Override
            public void onFailure(Exception exception) {
            }
        });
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
