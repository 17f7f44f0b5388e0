// Stand-in for the Outbrain SDK (com.outbrain.OBSDK), which no registry serves: the members that
// the app calls. Recommendations come from the stand-in server (see Outbrain).
package com.outbrain.OBSDK.SmartFeed;

import com.outbrain.OBSDK.Entities.OBRecommendation;

/** What the app does when the user taps an element of the Outbrain smart feed. */
public interface OBSmartFeedListener {
    void userTappedOnRecommendation(OBRecommendation recommendation);

    void userTappedOnAdChoicesIcon(String url);

    void userTappedOnVideo(String url);

    void userTappedOnAboutOutbrain();
}
