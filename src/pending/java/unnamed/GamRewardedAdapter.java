/*
 * Loads and shows rewarded ads through the Google Mobile Ads SDK for a RewardedAdWrapper, whose
 * event listener receives every outcome. requestAd builds an ad manager request from the optional
 * reward host's consent, context, content URL and stored bids, adds the wrapper's bid targeting,
 * and loads it into LoadCallback. onAdLoaded keeps the ad and attaches FullScreenCallback, which
 * reports open, close, click and show failures to the wrapper; showAd displays the kept ad and
 * forwards earned rewards. The listener must be set before requestAd and must be a
 * RewardedAdWrapper.EventListenerImpl, since every callback casts it; destroy clears the listener,
 * activity and ad.
 */
package unnamed;

import android.app.Activity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.pubmatic.sdk.common.log.POBLog;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import tv.zenbetix.adsmanager.pubmatic.PubMaticRewardView;

/**
 * A default reward adapter using GAM SDK
 */
public final class GamRewardedAdapter extends MediationAdapter {
    public static final int LOG_TAG_ID = 0;

    static { POBLog.debug(GamRewardedAdapter.class.getSimpleName(), "%s version is %s", GamRewardedAdapter.class.getSimpleName(), "2.8.1"); }

    /**
     * Has no members; requestAd casts a set host to TorviToListener and reads its view as a
     * PubMaticRewardView.
     */
    public interface RewardHost {
    }

    /**
     * Must be set before requestAd; while it is null, loads are refused and all ad events are
     * dropped.
     */
    public AdEventListener listener;
    public final LoadCallback loadCallback;
    public Activity activity;
    /**
     * Set only by onAdLoaded and cleared by requestAd and destroy, so showAd and getReward see
     * only the most recently loaded ad.
     */
    public RewardedAd rewardedAd;
    public final String adUnitId;
    public RewardHost rewardHost;

    /**
     * One LoadCallback is made here and reused for every load.
     */
    public GamRewardedAdapter(Activity context, String adUnitId) {
        this.activity = context;
        this.adUnitId = adUnitId;

        loadCallback = new LoadCallback();
    }

    @Override
    public void requestAd(AdRequest adRequest) {
        // Cleared first, so a previously loaded ad cannot be shown while a new request runs or
        // after that request is refused.
        rewardedAd = null;
        if (this.listener == null) {
            POBLog.warn("", "Can not call load, EventListener is not available.");
            return;
        }

        if (activity == null || adUnitId == null) {
            POBLog.warn("", "Can not load RewardedAd on null activity or null ad unit Id, please pass valid data.");
            // Reported as a load event, which resets the wrapper's state to DEFAULT before the
            // failure is notified.
            reportError(new AdFailure(1001, "Can not load RewardedAd on null activity or null ad unit Id, please pass valid data."), true);
            return;
        }

        POBLog.debug("", "GAM rewarded Ad unit :" + adUnitId);

        AdManagerAdRequest.Builder adManagerRequestBuilder = new AdManagerAdRequest.Builder();

        // Without a host, the request carries no consent, context, content URL or stored bids.
        if (rewardHost != null) {
            PubMaticRewardView pubMaticRewardView = (PubMaticRewardView) ((TorviToListener) rewardHost).view;
            Intrinsics.f(pubMaticRewardView, "");

            AdRequestHelper.addConsent(adManagerRequestBuilder, pubMaticRewardView.consentReader);
            AdRequestHelper.addContext(adManagerRequestBuilder, pubMaticRewardView.dfpAdUnitId, pubMaticRewardView.adContext);
            String contentUrl = pubMaticRewardView.getContentUrl();
            if (contentUrl != null) {
                adManagerRequestBuilder.setContentUrl(contentUrl);
            }
            pubMaticRewardView.bidStore.applyTo(adManagerRequestBuilder);
        }

        AdEventListener listener = this.listener;
        // If this check fails, only a warning is logged; the wrapper gets no failure callback.
        if (listener != null && activity != null) {
            // Bid targeting is added only when a request object is passed; keys and values are
            // cast to String, so any other type throws ClassCastException.
            if (adRequest != null) {
                BidsProvider<AdRequest> bidsProvider = ((RewardedAdWrapper.EventListenerImpl) listener).this$0.bidsProvider;
                if (bidsProvider != null) {
                    Map targeting = bidsProvider.getTargeting();
                    if (targeting != null && !targeting.isEmpty()) {
                        for (Map.Entry entry : (Set<Map.Entry>) targeting.entrySet()) {
                            adManagerRequestBuilder.addCustomTargeting((String) entry.getKey(), (String) entry.getValue());
                            POBLog.debug("", "Targeting param [" + (String) entry.getKey() + "] = " + (String) entry.getValue());
                        }
                    }
                }
            }

            AdManagerAdRequest amaRequest = adManagerRequestBuilder.build();
            POBLog.debug("", "Targeting sent in ad server request: " + amaRequest.getCustomTargeting());

            // Loading is asynchronous, and the outcome arrives at loadCallback.
            RewardedAd.load(activity, adUnitId, amaRequest, loadCallback);

        } else {
            POBLog.warn("", "%s has been destroyed, initialise it before calling requestAd().", "");
        }
    }

    @Override
    public void showAd() {
        // Without a loaded ad, only an error is logged and nothing is reported to the wrapper.
        final RewardedAd rewardAd = rewardedAd;
        if (rewardAd != null) {

            Activity activity = this.activity;
            if (activity != null) {

                rewardAd.show(activity, new OnUserEarnedRewardListener() {
                    @Override
                    public void onUserEarnedReward(RewardItem rewardItem) {
                        // The listener is read again when the reward is earned, so a reward earned
                        // after destroy is dropped.
                        AdEventListener listener = GamRewardedAdapter.this.listener;
                        if (listener != null) {
                            final String rewardType;
                            final int rewardAmount;

                            // The SDK's default reward item becomes an empty type with amount 0;
                            // any other item, such as type coins with amount 10, is copied as
                            // Reward(coins, 10).
                            if (RewardItem.DEFAULT_REWARD.equals(rewardItem)) {
                                rewardType = "";
                                rewardAmount = 0;
                            } else {
                                rewardType = rewardItem.getType();
                                rewardAmount = rewardItem.getAmount();
                            }

                            Reward reward = new Reward(rewardType, rewardAmount);
                            RewardedAdWrapper wrapper = ((RewardedAdWrapper.EventListenerImpl) listener).this$0;
                            RewardedAdWrapper.Listener adListener = wrapper.adListener;
                            if (adListener != null) {
                                adListener.onReceiveReward(wrapper, reward);
                            }
                        }
                    }
                });
            } else {
                POBLog.warn("", "Can not show GAM rewarded ad on null activity.");
            }
        } else {
            POBLog.error("", "Unable to show Rewarded Ad. GAM rewarded ad not loaded for ad unit id %s", adUnitId);
        }
    }

    @Override
    public HashMap getExtraParams() {
        HashMap<String, Object> extraParams = new HashMap<>(1);
        // The value is the string true, not a Boolean.
        extraParams.put("AllowMultipleInstancesForAdUnit", "true");
        return extraParams;
    }

    @Override
    public void destroy() {
        // After this, requestAd returns at the listener check, showAd logs that no ad is loaded,
        // and SDK callbacks that arrive late find no listener.
        listener = null;
        activity = null;
        rewardedAd = null;
    }

    /**
     * These lifecycle hooks do nothing for this adapter.
     */
    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onStop() {
    }

    /**
     * Returns null until an ad has loaded; otherwise it returns the ad's reward, mapped the same
     * way as in showAd.
     */
    @Override
    public Reward getReward() {
        final Reward reward;
        RewardedAd amaReward = rewardedAd;
        if (amaReward != null) {
            RewardItem rewardItem = amaReward.getRewardItem();
            final String rewardType;
            final int rewardAmount;

            if (RewardItem.DEFAULT_REWARD.equals(rewardItem)) {
                rewardType = "";
                rewardAmount = 0;
            } else {
                rewardType = rewardItem.getType();
                rewardAmount = rewardItem.getAmount();
            }

            reward = new Reward(rewardType, rewardAmount);
        } else {
            reward = null;
        }
        return reward;
    }

    /**
     * Does nothing when no listener is set; isLoadEvent chooses between the wrapper's load-failure
     * and show-failure paths.
     */
    public void reportError(AdFailure failure, boolean isLoadEvent) {
        AdEventListener listener = this.listener;
        if (listener != null) {
            RewardedAdWrapper wrapper = ((RewardedAdWrapper.EventListenerImpl) listener).this$0;
            if (isLoadEvent) {
                // Only load failures reset the state; show failures leave it unchanged.
                wrapper.adState = AdState.DEFAULT;
                wrapper.notifyLoadFailed(failure);
            } else {
                wrapper.notifyShowFailed(failure);
            }
        }
    }

    public final class LoadCallback extends RewardedAdLoadCallback {

        @Override
        public void onAdLoaded(RewardedAd ad) {
            // Storing the ad is what makes it available to showAd and getReward.
            rewardedAd = ad;
            // RewardedMetadataListener receives this callback and the ad, for metadata changes.
            ad.setOnAdMetadataChangedListener(new RewardedMetadataListener(this, ad));

            // Each loaded ad gets a new FullScreenCallback, which reads the adapter's current
            // listener at each event.
            ad.setFullScreenContentCallback(new FullScreenCallback());

            POBLog.debug("", "GAM Rewarded Ad unit :" + ad.getAdUnitId());
        }

        @Override
        public void onAdFailedToLoad(LoadAdError error) {
            POBLog.info("", "onAdFailedToLoad()");
            // The code is used only in the log line written when no listener is set.
            int errorCode = error.getCode();
            AdEventListener listener = GamRewardedAdapter.this.listener;
            if (listener != null) {
                // CoroutineUtils.toAdFailure converts the SDK error before it takes the
                // load-failure path.
                reportError(CoroutineUtils.toAdFailure(error), true);
            } else {
                POBLog.error("", StringHelper.concat("Can not call failure callback, POBRewardedAdEventListener reference null. GAM error:", errorCode));
            }
        }
    }

    public final class FullScreenCallback extends FullScreenContentCallback {
        @Override
        public void onAdFailedToShowFullScreenContent(AdError error) {
            // For code 1 and message busy, the description is Ad Server Error(1) - busy and the
            // failure code is 2001.
            String description = "Ad Server Error(" + error.getCode() + ") - " + error.getMessage();
            reportError(
                    new AdFailure(
                            switch (error.getCode()) {
                                // SDK codes 1 and 2 map to 2001 and 2002; every other code maps to
                                // 1006.
                                case 1 -> 2001;
                                case 2 -> 2002;
                                default -> 1006;
                            },
                            description
                    )
                    , false);
        }

        @Override
        public void onAdShowedFullScreenContent() {
            // A shown ad is reported to the wrapper's listener as opened.
            AdEventListener listener = GamRewardedAdapter.this.listener;
            if (listener != null) {
                RewardedAdWrapper wrapper = ((RewardedAdWrapper.EventListenerImpl) listener).this$0;
                RewardedAdWrapper.Listener adListener = wrapper.adListener;
                if (adListener != null) {
                    adListener.onAdOpened(wrapper);
                }
            }
        }

        /**
         * Impressions are not forwarded.
         */
        @Override
        public void onAdImpression() {
        }

        @Override
        public void onAdDismissedFullScreenContent() {
            AdEventListener listener = GamRewardedAdapter.this.listener;
            if (listener != null) {
                RewardedAdWrapper wrapper = ((RewardedAdWrapper.EventListenerImpl) listener).this$0;
                // The state becomes SHOWN before onAdClosed runs, so the listener already sees the
                // new state.
                wrapper.adState = AdState.SHOWN;
                RewardedAdWrapper.Listener adListener = wrapper.adListener;
                if (adListener != null) {
                    adListener.onAdClosed(wrapper);
                }
            }
        }

        @Override
        public void onAdClicked() {
            // Clicks are forwarded as onAdClicked when both listeners are set.
            AdEventListener listener = GamRewardedAdapter.this.listener;
            if (listener != null) {
                RewardedAdWrapper wrapper = ((RewardedAdWrapper.EventListenerImpl) listener).this$0;
                RewardedAdWrapper.Listener adListener = wrapper.adListener;
                if (adListener != null) {
                    adListener.onAdClicked(wrapper);
                }
            }
        }
    }
}
