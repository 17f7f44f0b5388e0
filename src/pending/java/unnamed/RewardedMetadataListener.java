/*
 * Reacts to the first metadata change of a loaded rewarded ad and picks one of two outcomes from
 * the ad's AdTitle metadata. When the title is "pubmaticdm", the bid named in the metadata becomes
 * the winning bid of the RewardAdapter's bidResult, and the winner is rendered through a
 * RewardedAdRenderer and a VAST video player. Any other title counts as an ad server win: it
 * updates the win state, marks the adapter AD_SERVER_READY and notifies it. Both paths reach the
 * RewardAdapter through the ListenerBridge held by the callback's GamRewardedAdapter and change
 * its fields in place.
 */
package unnamed;

import android.content.Context;
import android.os.BaseBundle;

import com.dev.voici.R;
import com.google.android.gms.ads.rewarded.OnAdMetadataChangedListener;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.pubmatic.sdk.common.log.POBLog;

import java.util.List;

import org.json.JSONObject;

public final class RewardedMetadataListener implements OnAdMetadataChangedListener {

    public final GamRewardedAdapter.LoadCallback callback;
    public final RewardedAd rewardedAd;

    public RewardedMetadataListener(GamRewardedAdapter.LoadCallback callback, RewardedAd rewardedAd) {
        this.callback = callback;
        this.rewardedAd = rewardedAd;
    }

    @Override
    public final void onAdMetadataChanged() {
        RewardedAd ad = rewardedAd;
        if (ad == null) {
            return;
        }
        // Unregistering first means later metadata changes on this ad do not run the win handling
        // again.
        ad.setOnAdMetadataChangedListener(null);
        GamRewardedAdapter.LoadCallback cb = callback;
        // Without a listener on the adapter, the handler returns before the metadata is even read.
        if (cb.adapter.listener == null) {
            return;
        }
        BaseBundle metaData = ad.getAdMetadata();
        String adTitle = metaData.getString("AdTitle");
        GamRewardedAdapter adapter = callback.adapter;
        if ("pubmaticdm".equals(adTitle)) {
            // This bid id must match a bid known to bidResult; an unknown id leaves the existing
            // client-side winner in place.
            String bidId = metaData.getString("");
            // adapter.listener is cast to ListenerBridge on both paths, so any other listener type
            // fails with ClassCastException.
            RewardAdapter rewardAdapter = ((RewardAdapter.ListenerBridge) adapter.listener).adapter;
            if (rewardAdapter.bidResult != null) {
                AdRequest currentAdRequest = (AdRequest) rewardAdapter.bidResult.findBid(bidId);
                if (currentAdRequest != null) {
                    ValueHolder valueHolder = rewardAdapter.bidResult;
                    List<AdRequest> possibleDescriptors = valueHolder.possibleDescriptors;
                    List<AdRequest> unfilledDescriptors = valueHolder.unfilledDescriptors;
                    List<AdRequest> adServerResponses = valueHolder.adServerResponses;
                    String bidString = valueHolder.bidString;
                    String cacheIdentifier = valueHolder.cacheIdentifier;
                    int eCPM = valueHolder.eCPM;
                    JSONObject validServerResponse = valueHolder.validServerResponse;
                    boolean adTimedOut = valueHolder.adTimedOut;
                    BidderInfo bidderInfo = valueHolder.bidderInfo;
                    // remove returns true only when the bid was present, so a found bid moves to
                    // the end of each list while absent bids are not added; the two optional lists
                    // may be null.
                    if (possibleDescriptors.remove(currentAdRequest)) {
                        possibleDescriptors.add(currentAdRequest);
                    }
                    if (unfilledDescriptors != null
                            && unfilledDescriptors.remove(currentAdRequest)) {
                        unfilledDescriptors.add(currentAdRequest);
                    }
                    if (adServerResponses != null
                            && adServerResponses.remove(currentAdRequest)) {
                        adServerResponses.add(currentAdRequest);
                    }
                    // The new holder copies every field of the old one but sets winningBid to the
                    // matched bid. It shares the same list objects, so the reordering above shows
                    // through both holders.
                    ValueHolder newValueHolder = new ValueHolder();
                    newValueHolder.possibleDescriptors = possibleDescriptors;
                    newValueHolder.unfilledDescriptors = unfilledDescriptors;
                    newValueHolder.adServerResponses = adServerResponses;
                    newValueHolder.winningBid = currentAdRequest;
                    newValueHolder.bidString = bidString;
                    newValueHolder.cacheIdentifier = cacheIdentifier;
                    newValueHolder.eCPM = eCPM;
                    newValueHolder.validServerResponse = validServerResponse;
                    newValueHolder.adTimedOut = adTimedOut;
                    newValueHolder.bidderInfo = bidderInfo;
                    rewardAdapter.bidResult = newValueHolder;
                } else {
                    POBLog.debug("POBRewardedAd",
                            "bidId is invalid in onOpenWrapPartnerWin(), rendering the client-side winning bid");
                }
            }
            POBLog.debug("POBRewardedAd", "PartnerBidWin");
            // This step runs whether or not a bid was matched, reading bidResult as it stands now.
            AdRequest winningDescriptor = AdRequests.getWinningBid(rewardAdapter.bidResult);
            if (winningDescriptor != null) {
                MediationAdapter mediationAdapter = rewardAdapter.mediationAdapter;
                // Without a mediation adapter, the partner path stops here: nothing is rendered
                // and no ready notification is sent.
                if (mediationAdapter != null) {
                    winningDescriptor.appBidding = true;
                    AdUtil.updateWinState(winningDescriptor.adContent, true);
                    // When the bid carries ad content, the mediation adapter is told of the
                    // partner win and any existing renderer is dropped, so a new one is built
                    // below for this bid.
                    if (winningDescriptor.adContent != null) {
                        mediationAdapter.onPartnerWin();
                        rewardAdapter.renderer = null;
                    }
                    // A renderer from the partner's RendererFactory, looked up by partnerName,
                    // takes precedence over the default one.
                    if (rewardAdapter.renderer == null) {
                        AdRequests storage = rewardAdapter.requests;
                        if (storage != null) {
                            RendererFactory adServer = storage.getRendererFactory(winningDescriptor.partnerName);
                            if (adServer != null) {
                                rewardAdapter.renderer = adServer.createRenderer(winningDescriptor);
                            }
                        }
                    }
                    // The default renderer needs skip-alert texts; when none were set, all four
                    // come from string resources.
                    if (rewardAdapter.renderer == null) {
                        SkipAlertInfo alertMessages = rewardAdapter.skipAlert;
                        Context context = rewardAdapter.context;
                        if (alertMessages == null) {
                            POBLog.info("POBRewardedAd",
                                    "Invalid value for skip alert. SDK will use default skip alert.");
                            rewardAdapter.skipAlert = new SkipAlertInfo(
                                    context.getString(R.string.openwrap_skip_dialog_title),
                                    context.getString(R.string.openwrap_skip_dialog_message),
                                    context.getString(R.string.openwrap_skip_dialog_resume_btn),
                                    context.getString(R.string.openwrap_skip_dialog_close_btn));
                        }
                        // The renderer receives the application context rather than the adapter's
                        // own context.
                        RewardedAdRenderer renderer = new RewardedAdRenderer(context.getApplicationContext(),
                                winningDescriptor.getRendererMode(), rewardAdapter.skipAlert);
                        rewardAdapter.renderer = renderer;
                    }
                    AdRenderer renderer = rewardAdapter.renderer;
                    RenderListener listener = rewardAdapter.new EventListener();
                    // The renderer must be a RewardedAdRenderer at this point, since a renderer
                    // made by a factory is cast as well.
                    RewardedAdRenderer rewardedAdRenderer = (RewardedAdRenderer) renderer;
                    rewardedAdRenderer.listener = listener;
                    POBLog.debug("POBRewardedAdRenderer", "Rendering onStart");
                    rewardedAdRenderer.bid = winningDescriptor;
                    // The player is set up for an interstitial, skippable, linear VAST video that
                    // allows at most three wrapper levels and has an end card sized for the
                    // context.
                    VideoReceiver receiver = VideoReceiver.Factory.create(winningDescriptor.renderSource,
                            true, true, false, "interstitial");
                    VastPlayerView bridge = new VastPlayerView(rewardedAdRenderer.context, receiver);
                    bridge.setDeviceInfo(SdkRegistry.getDeviceInfo(rewardedAdRenderer.context.getApplicationContext()));
                    bridge.setMaxWrapperThreshold(3);
                    bridge.setLinearity(VastPlayerView.Linearity.LINEAR);
                    ViewVisibilityWatcher watcher = new ViewVisibilityWatcher(bridge);
                    bridge.setSkipabilityEnabled(true);
                    bridge.setEndCardSize(AdUtil.getEndCardSize(rewardedAdRenderer.context));
                    // The holder combines the player, the visibility watcher, the renderer config
                    // and the current tracker config, and autoPlay is set for the video.
                    VideoViewHolder holder = new VideoViewHolder(bridge, watcher, "interstitial");
                    holder.config = rewardedAdRenderer.config;
                    SdkRegistry.getTrackerConfig().getClass();
                    holder.trackingConfig = TrackerConfig.current();
                    holder.autoPlay = true;
                    rewardedAdRenderer.videoController = holder;
                    // Only a bid with vastTags is rendered, with the renderer as its listener,
                    // event listener and render listener; otherwise error 1009 goes to the
                    // RewardAdapter's EventListener.
                    if (winningDescriptor.vastTags != null) {
                        holder.setListener(rewardedAdRenderer);
                        VideoViewHolder finalHolder = rewardedAdRenderer.videoController;
                        finalHolder.eventListener = rewardedAdRenderer;
                        finalHolder.renderListener = rewardedAdRenderer;
                        finalHolder.render(winningDescriptor);
                    } else {
                        RenderListener eventListener = rewardedAdRenderer.listener;
                        if (eventListener != null) {
                            DownloadError error = new DownloadError(1009,
                                    "Rendering failed for descriptor: " + winningDescriptor);
                            ((RewardAdapter.EventListener) eventListener).onRenderFailed(error);
                        }
                    }
                }
            }
        } else {
            // On an ad server win, the win state is updated with the bid's own appBidding flag
            // instead of true, then the adapter is set to AD_SERVER_READY and notified.
            RewardAdapter.ListenerBridge listener =
                    (RewardAdapter.ListenerBridge) adapter.listener;
            listener.getClass();
            POBLog.debug("POBRewardedAd", "AdServerWin");
            RewardAdapter mAdapter = listener.adapter;
            AdRequest adServerDescriptor = AdRequests.getWinningBid(mAdapter.bidResult);
            if (adServerDescriptor != null) {
                boolean isAppBidding = adServerDescriptor.appBidding;
                AdUtil.updateWinState(adServerDescriptor.adContent, isAppBidding);
            } else {
                POBLog.debug("POBRewardedAd", "AdServerWin");
            }
            mAdapter.state = ShowState.AD_SERVER_READY;
            mAdapter.notifyReady();
        }
    }
}
