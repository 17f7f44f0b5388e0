// Stand-in for the Outbrain SDK (com.outbrain.OBSDK), which no registry serves: the members that
// the app calls. Recommendations come from Outbrain's endpoint, which the app's server setting points
// at the stand-in server (articles of its data set).
package com.outbrain.OBSDK;

import com.outbrain.OBSDK.Entities.OBRecommendation;
import com.outbrain.OBSDK.Entities.OBRecommendationsResponse;
import com.outbrain.OBSDK.FetchRecommendations.OBRequest;
import com.outbrain.OBSDK.FetchRecommendations.RecommendationsListener;
import com.outbrain.OBSDK.Viewability.OBFrameLayout;

import java.util.ArrayList;

/**
 * The SDK's entry point as the app calls it: registration, recommendations of a page's widget,
 * links and viewability.
 */
public final class Outbrain {
    private Outbrain() {
    }

    /** The partner key that {@link #register} was given, null until then. */
    static String partnerKey;

    /** Registers the app under its partner key; a blank key is refused as the SDK does. */
    public static void register(android.content.Context context, String partnerKey) throws OutbrainException {
        if (partnerKey == null || partnerKey.trim().isEmpty()) {
            throw new OutbrainException("Outbrain partner key is empty");
        }
        Outbrain.partnerKey = partnerKey;
    }

    /** True once {@link #register} has succeeded. */
    public static boolean SDKInitialized() {
        return partnerKey != null;
    }

    /** Asks for test campaigns (RTB); nothing to switch here. */
    public static void testRTB(boolean testRTB) {
    }

    /** Marks the requests as test traffic; nothing to switch here. */
    public static void setTestMode(boolean testMode) {
    }

    /**
     * Fetches the recommendations of the request's page and widget (see RecommendationsFetcher)
     * and answers the listener on the main thread.
     */
    public static void fetchRecommendations(OBRequest request, RecommendationsListener listener) {
        RecommendationsFetcher.fetch(request.getUrl(), request.getWidgetId(),
                new RecommendationsFetcher.Callback() {
                    @Override
                    public void onRecommendations(ArrayList<OBRecommendation> recommendations) {
                        listener.onOutbrainRecommendationsSuccess(new OBRecommendationsResponse(recommendations));
                    }

                    @Override
                    public void onFailure(Exception exception) {
                        listener.onOutbrainRecommendationsFailure(exception);
                    }
                });
    }

    /** Ties a recommendation to the frame its view is shown in; no viewability is reported here. */
    public static void configureViewabilityPerListingFor(OBFrameLayout frame, OBRecommendation recommendation) {
    }

    /** The address that a recommendation opens. */
    public static String getUrl(OBRecommendation recommendation) {
        return recommendation.getUrl();
    }

    /** The page that explains Outbrain's recommendations; none without the service. */
    public static String getOutbrainAboutURL() {
        return null;
    }
}
