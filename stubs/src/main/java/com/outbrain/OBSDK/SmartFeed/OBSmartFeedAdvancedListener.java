// Stand-in for the Outbrain SDK (com.outbrain.OBSDK), which no registry serves: the members that
// the app calls. Recommendations come from the stand-in server (see Outbrain).
package com.outbrain.OBSDK.SmartFeed;

import java.util.ArrayList;

/** The app's own adapter of a smart feed ("advanced" integration): it is told of the feed's cells. */
public interface OBSmartFeedAdvancedListener {
    /** New cells were added to the feed, which now holds [smartfeedItemsCount] cells. */
    void onOutbrainRecsReceived(ArrayList<SFItemData> newSmartfeedItems, int smartfeedItemsCount);

    /** The feed has its first recommendations. */
    void smartfeedIsReadyWithRecs();
}
