// Stands in for the PubMatic OpenWrap SDK (com.pubmatic.sdk), which no registry serves: only the
// members that the app calls.
package com.pubmatic.sdk.openwrap.rewarded;

import android.content.Context;
import android.view.View;

import com.pubmatic.sdk.common.base.POBAdDescriptor;
import com.pubmatic.sdk.webrendering.ui.POBFullScreenActivityListener;

/**
 * OpenWrap's own renderer of a rewarded ad (when OpenWrap's bid wins): the creative's view and
 * what it is. The stand-in ad server's ads win at the ad server, so this renderer only shows what
 * it is given.
 */
public class POBRewardedAdRenderer {

    public final Context context;
    public final POBAdDescriptor adDescriptor;
    public final View adView;
    /** The rewarded ad's {@link POBRewardedAd.RendererListener}. */
    public Object rendererListener;
    public ContainerListener containerListener;
    /** True while the ad is on screen. */
    public boolean showing;

    public POBRewardedAdRenderer(Context context, POBAdDescriptor adDescriptor, View adView) {
        this.context = context;
        this.adDescriptor = adDescriptor;
        this.adView = adView;
    }

    public void onShowStarted() {
        showing = true;
    }

    public void release() {
        showing = false;
        rendererListener = null;
        containerListener = null;
    }

    /** Hears the full-screen activity of a renderer's ad. */
    public static class ContainerListener implements POBFullScreenActivityListener {
        private final POBRewardedAdRenderer renderer;

        public ContainerListener(POBRewardedAdRenderer renderer) {
            this.renderer = renderer;
        }

        @Override
        public void onOpened() {
        }

        @Override
        public void onClosed() {
            renderer.showing = false;
        }
    }
}
