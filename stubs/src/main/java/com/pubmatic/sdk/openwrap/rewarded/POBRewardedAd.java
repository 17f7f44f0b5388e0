// Stands in for the PubMatic OpenWrap SDK's rewarded ad (com.pubmatic.sdk.openwrap.rewarded), which
// no registry serves: only the members that the app calls. There is no ad server: a request for an
// ad unit of the app's ads configuration is won by the Ad Manager side, which shows a plain
// full-screen placeholder and grants the reward when the user closes it (StandInAdServer); any
// other unit gets no fill.
package com.pubmatic.sdk.openwrap.rewarded;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.pubmatic.sdk.common.POBAdState;
import com.pubmatic.sdk.common.POBError;
import com.pubmatic.sdk.common.StandInAdServer;
import com.pubmatic.sdk.openwrap.core.POBBid;
import com.pubmatic.sdk.openwrap.core.POBBidEventListener;
import com.pubmatic.sdk.openwrap.core.POBManager;
import com.pubmatic.sdk.openwrap.core.POBRequest;
import com.pubmatic.sdk.openwrap.eventhandler.dfp.DFPRewardedEventHandler;
import com.pubmatic.sdk.webrendering.ui.POBFullScreenActivityListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * An OpenWrap rewarded ad of an ad unit. {@link #requestBid} asks for an ad; the answer reaches the
 * {@link #listener} on the main thread. Once received (state AD_SERVER_READY), the app shows it
 * through {@link #eventHandler}; closing the watched ad grants the handler's reward.
 */
public class POBRewardedAd {

    /** Hears the rewarded ad's events. */
    public abstract static class RewardCallback {
        public void onAdReceived(POBRewardedAd ad) {}
        public void onAdFailedToLoad(POBRewardedAd ad, POBError error) {}
        public void onAdFailedToShow(POBRewardedAd ad, POBError error) {}
        public void onAdOpened(POBRewardedAd ad) {}
        public void onAdClosed(POBRewardedAd ad) {}
        public void onAdClicked(POBRewardedAd ad) {}
        public void onAdExpired(POBRewardedAd ad) {}
        public void onReceiveReward(POBRewardedAd ad, POBReward reward) {}
    }

    /** Hears OpenWrap's own renderer. */
    public interface RendererListener {
        void onRenderFailed(POBError error);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());

    public final Context context;
    public final String adUnitId;
    public DFPRewardedEventHandler eventHandler;
    /** The OpenWrap request; null when the publisher or ad unit is missing. */
    public final POBRequest adRequest;
    public RewardCallback listener;
    public POBBidEventListener bidEventListener;
    public POBAdState state = POBAdState.DEFAULT;
    public POBManager adLoader = new POBManager();
    /** OpenWrap's own renderer ({@link POBRewardedAdRenderer}), when OpenWrap's bid won. */
    public Object renderer;
    /** The last OpenWrap answer: its winning bid. */
    public POBBid adResponse;
    /** The winning bid waiting for the ad server's answer. */
    public Object pendingData;
    public Map<String, Object> partnerMap = new HashMap<>();
    public List<Object> bidderResults = new ArrayList<>();

    public POBRewardedAd(Context context, String publisherId, int profileId, String adUnitId, DFPRewardedEventHandler eventHandler) {
        this.context = context;
        this.adUnitId = adUnitId;
        this.eventHandler = eventHandler;
        this.adRequest = publisherId.isEmpty() || adUnitId.isEmpty() ? null : new POBRequest(publisherId, profileId, adUnitId);
    }

    /** True when an ad is received and not shown yet. */
    public boolean isReady() {
        return state == POBAdState.READY || state == POBAdState.AD_SERVER_READY;
    }

    public void notifyReady() {
        if (listener != null) listener.onAdReceived(this);
    }

    public void notifyLoadFailure(POBError error) {
        state = POBAdState.DEFAULT;
        if (listener != null) listener.onAdFailedToLoad(this, error);
    }

    public void notifyShowFailure(POBError error) {
        if (listener != null) listener.onAdFailedToShow(this, error);
    }

    /** Sends the request; the answer comes on the main thread. */
    public void requestBid() {
        state = POBAdState.LOADING;
        handler.post(() -> {
            if (state != POBAdState.LOADING) return;
            if (StandInAdServer.fills(context, adUnitId)) {
                POBBid bid = new POBBid(adUnitId, 320, 480);
                adResponse = bid;
                if (bidEventListener != null) bidEventListener.onBidReceived(this, bid);
                if (eventHandler != null) eventHandler.setAdServerListener(adServerListener);
                state = POBAdState.AD_SERVER_READY;
                notifyReady();
            } else {
                POBError error = new POBError(POBError.NO_ADS_AVAILABLE, "No ads available for " + adUnitId);
                if (bidEventListener != null) bidEventListener.onBidFailed(this, error);
                notifyLoadFailure(error);
            }
        });
    }

    private final POBFullScreenActivityListener adServerListener = new POBFullScreenActivityListener() {
        @Override
        public void onOpened() {
            if (listener != null) listener.onAdOpened(POBRewardedAd.this);
        }

        @Override
        public void onClosed() {
            state = POBAdState.SHOWN;
            RewardCallback current = listener;
            if (current != null && eventHandler != null) current.onReceiveReward(POBRewardedAd.this, eventHandler.getReward());
            if (listener != null) listener.onAdClosed(POBRewardedAd.this);
        }
    };
}
