/*
 * Relays renderer events to an InterstitialAd. Each callback reads listener, casts it to
 * InterstitialAd.RenderListener, takes its owner, updates the ad's state and calls the ad's own
 * listener. openCount pairs open and close events: only the first open reports opening, and only
 * the close that brings the count back to zero tears down and reports closing. cleanup destroys
 * the renderer, removes this object's entry from the shared renderer cache and builds a POB_CLOSE
 * intent keyed by hashCode for the local broadcast manager. While listener is null, events forward
 * nothing, but the view is still stored and the counter still changes.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.pubmatic.sdk.common.log.POBLog;
import com.pubmatic.sdk.webrendering.ui.POBFullScreenActivity;

import java.util.ArrayList;

public final class InterstitialAdRenderer implements FullScreenRenderer, RenderingEventListener, AdRendererListener {

    public final Context context;
    public View adView;
    /**
     * Cast to InterstitialAd.VideoEvents when a video completes.
     */
    public VideoListener videoListener;
    public RenderableAd renderedAd;
    /**
     * Opens not yet matched by a close; starts at 0.
     */
    public int openCount;
    public AdRenderer renderer;
    /**
     * Must be an InterstitialAd.RenderListener, because each method that forwards through it casts
     * it to that type.
     */
    public FullScreenRendererListener listener;
    public DisplayHandle displayHandle;
    public final RenderCallbacks renderCallbacks;

    public InterstitialAdRenderer(Context context, DefaultRenderCallbacks renderCallbacks) {
        this.context = context;
        this.renderCallbacks = renderCallbacks;
    }

    @Override
    public final void onAdInteraction() {
    }

    @Override
    public final void onAdClosed() {
        // The decrement happens even with no listener. Example: two opens give 2; the first close
        // leaves 1 and reports nothing, and the second reaches 0, runs cleanup and then calls
        // onAdClosed on the ad's listener.
        int count = this.openCount - 1;
        this.openCount = count;
        FullScreenRendererListener rendererListener = this.listener;
        if (rendererListener != null && count == 0) {
            cleanup();
            InterstitialAd interstitial = ((InterstitialAd.RenderListener) rendererListener).owner;
            InterstitialAd.Listener adListener = interstitial.listener;
            if (adListener != null) {
                adListener.onAdClosed(interstitial);
            }
        }
    }

    @Override
    public final void onAdExpired() {
        // On expiry the bidder that supplied the winning bid is invalidated, but only when the
        // bid, the bid manager and that bidder are all present.
        FullScreenRendererListener rendererListener = this.listener;
        if (rendererListener != null) {
            InterstitialAd.RenderListener renderListener = (InterstitialAd.RenderListener) rendererListener;
            new StringBuilder().append("AD_EXPIRED: ").append("Ad Expired");
            renderListener.owner.getClass();
            InterstitialAd interstitial = renderListener.owner;
            Bid bid = BidManager.getWinningBid(interstitial.adResponse);
            if (bid != null) {
                BidManager bidManager = interstitial.bidManager;
                if (bidManager != null) {
                    Bidder<Bid> bidder = bidManager.getBidder(bid.partnerName);
                    if (bidder != null) {
                        SdkServices.getTracker(interstitial.context.getApplicationContext());
                        new ArrayList<>().add(bid);
                        bidder.invalidate();
                    }
                }
            }
            // The state becomes EXPIRED even when no winning bid or bidder was found.
            interstitial.state = ShowState.EXPIRED;
            // The ad's current renderer is cast to this class, so it must be an
            // InterstitialAdRenderer. After its cleanup, the ad is left holding no renderer.
            FullScreenRenderer activeRenderer = interstitial.renderer;
            if (activeRenderer != null) {
                ((InterstitialAdRenderer) activeRenderer).cleanup();
                interstitial.renderer = null;
                return;
            }
        }
    }

    @Override
    public final void onVideoCompleted() {
        // The only action is logging the COMPLETE event under the POBInterstitial tag when a video
        // listener is set.
        VideoEvent event = VideoEvent.COMPLETE;
        VideoListener videoEvents = this.videoListener;
        if (videoEvents != null) {
            InterstitialAd.VideoEvents handler = (InterstitialAd.VideoEvents) videoEvents;
            POBLog.debug("POBInterstitial", "Interstitial Video Ad event: " + event, new Object[0]);
            handler.owner.getClass();
        }
    }

    /**
     * Runs on the final close and on expiry. The cache key and the intent's RendererIdentifier
     * both use hashCode(), so one number identifies this renderer to the cache and to the receiver
     * of POB_CLOSE.
     */
    public final void cleanup() {
        AdRenderer adRenderer = this.renderer;
        if (adRenderer != null) {
            adRenderer.destroy();
        }
        RendererCache cache = SdkServices.getRendererCache();
        Integer key = Integer.valueOf(hashCode());
        RendererCache.Entry removed = cache.entries.remove(key);
        this.displayHandle = null;
        Intent intent = new Intent("POB_CLOSE");
        intent.putExtra("RendererIdentifier", hashCode());
        int i = POBFullScreenActivity.h;
        LocalBroadcastManager.getInstance(this.context).d(intent);
    }

    @Override
    public final void onAdClicked() {
        FullScreenRendererListener rendererListener = this.listener;
        if (rendererListener != null) {
            InterstitialAd interstitial = ((InterstitialAd.RenderListener) rendererListener).owner;
            InterstitialAd.Listener adListener = interstitial.listener;
            if (adListener != null) {
                adListener.onAdClicked(interstitial);
            }
        }
    }

    @Override
    public final void enableBackPress() {
        // Uses the same hashCode identifier as cleanup and adds EnableBackPress = true, then
        // passes the intent to the local broadcast manager for this context.
        int hashCode = hashCode();
        int i = POBFullScreenActivity.h;
        Intent intent = new Intent("POB_BACK_PRESS");
        intent.putExtra("RendererIdentifier", hashCode);
        intent.putExtra("EnableBackPress", Boolean.TRUE);
        LocalBroadcastManager.getInstance(this.context).d(intent);
    }

    @Override
    public final void onRenderFailed(DownloadError error) {
        // Failures go to the RenderListener itself rather than directly to the ad's listener.
        FullScreenRendererListener rendererListener = this.listener;
        if (rendererListener != null) {
            ((InterstitialAd.RenderListener) rendererListener).onRenderFailed(error);
        }
    }

    @Override
    public final void onAdProgress(int progress) {
    }

    @Override
    public final void onAdOpened() {
        // Only the first open, with the count at 0 and a listener set, notifies the renderer, sets
        // SHOWN and calls onAdOpened. Later nested opens only raise the count.
        if (this.listener != null && this.openCount == 0) {
            AdRenderer adRenderer = this.renderer;
            if (adRenderer != null) {
                adRenderer.notifyShown();
            }
            InterstitialAd interstitial = ((InterstitialAd.RenderListener) this.listener).owner;
            interstitial.state = ShowState.SHOWN;
            InterstitialAd.Listener adListener = interstitial.listener;
            if (adListener != null) {
                adListener.onAdOpened(interstitial);
            }
            BidManager.getWinningBid(interstitial.adResponse);
        }
        this.openCount++;
    }

    @Override
    public final void onLeavingApplication() {
        FullScreenRendererListener rendererListener = this.listener;
        if (rendererListener != null) {
            InterstitialAd interstitial = ((InterstitialAd.RenderListener) rendererListener).owner;
            InterstitialAd.Listener adListener = interstitial.listener;
            if (adListener != null) {
                adListener.onAppLeaving(interstitial);
            }
        }
    }

    @Override
    public final void onAdRender(View view, RenderableAd ad) {
        // The view is stored even when no listener is set.
        this.adView = view;
        FullScreenRendererListener rendererListener = this.listener;
        if (rendererListener != null) {
            InterstitialAd.RenderListener renderListener = (InterstitialAd.RenderListener) rendererListener;
            POBLog.info("POBInterstitial", renderListener.hashCode() + " : ******** onAdRender() ********", new Object[0]);
            InterstitialAd interstitial = renderListener.owner;
            // AD_SERVER_READY is kept as it is; any other state becomes READY before onAdReceived
            // is called.
            if (interstitial.state != ShowState.AD_SERVER_READY) {
                interstitial.state = ShowState.READY;
            }
            InterstitialAd.Listener adListener = interstitial.listener;
            if (adListener != null) {
                adListener.onAdReceived(interstitial);
            }
            BidManager.getWinningBid(interstitial.adResponse);
        }
    }

    public interface RenderCallbacks {
    }
}
