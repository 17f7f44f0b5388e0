// Stand-in for the Outbrain SDK (com.outbrain.OBSDK), which no registry serves: the members that
// the app calls. Recommendations come from the stand-in server (see Outbrain).
package com.outbrain.OBSDK.Entities;

import java.util.ArrayList;

/**
 * The recommendations answered for one request.
 */
public class OBRecommendationsResponse {
    private final ArrayList<OBRecommendation> recommendations;

    public OBRecommendationsResponse(ArrayList<OBRecommendation> recommendations) {
        this.recommendations = recommendations;
    }

    /** Every recommendation of the answer, in order. */
    public ArrayList<OBRecommendation> getAll() {
        return recommendations;
    }
}
