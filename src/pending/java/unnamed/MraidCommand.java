/*
 * Carries out one of two MRAID commands chosen by the command code: 0 calls f() on the host and
 * returns null, and any other code resizes the ad. Resize reads size, offset and the
 * allowOffscreen flag from the "params" object, refuses non-inline ads and bridge states other
 * than 1 and 4, and fits the requested rectangle against the screen size. On the first success it
 * moves the web view into a new container with a close button on the root view; later it only
 * relays out that container. Rejections go to the bridge's notifyError, and only a missing
 * "params" object comes back as an AdFailure.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.dev.voici.R;
import com.pubmatic.sdk.common.log.POBLog;

import org.json.JSONObject;

public final class MraidCommand implements MraidAction {

    /**
     * Code 0 means close and every other value means resize, in execute, isOrientation and
     * getCommand alike.
     */
    public final int command;

    public MraidCommand(int command) {
        this.command = command;
    }

    @Override
    public final AdFailure execute(JSONObject jsonObject, MraidHost mraidHost, boolean checkBannerState) {

        switch (command) {
            case 0:
                ((com.pubmatic.sdk.webrendering.mraid.e) mraidHost).f();
                return null;
            default: {
                // optJSONObject returns null when "params" is absent or not an object, and that
                // case alone yields failure 1009.
                JSONObject objectData = jsonObject.optJSONObject("params");
                AdFailure failure;
                if (objectData == null) {
                    failure = new AdFailure(1009, "Invalid MRAID command for orientation event");
                } else {
                    // Missing fields default to 0 and allowOffscreen to false, so params without
                    // width and height fail the 50x50 check below.
                    int width = objectData.optInt("width", 0);
                    int height = objectData.optInt("height", 0);
                    int offsetX = objectData.optInt("offsetX", 0);
                    int offsetY = objectData.optInt("offsetY", 0);
                    boolean allowOffscreen = objectData.optBoolean("allowOffscreen", false);
                    com.pubmatic.sdk.webrendering.mraid.e controller = (com.pubmatic.sdk.webrendering.mraid.e) mraidHost;
                    // Resize goes ahead only when controller.b_3 equals "inline"; otherwise the
                    // else branch below logs the error and sends it with the resize tag.
                    boolean inline = controller.b_3.equals("inline");
                    MraidBridge bridge = controller.a_4;
                    handled: {
                        if (inline) {
                            if (checkBannerState) {
                                controller.l();
                            }
                            int state = bridge.state;
                            MeasurementSession.Purpose purpose = MeasurementSession.Purpose.CLOSE_AD;
                            // Only states 1 and 4 may resize; any other state is logged and
                            // reported under the resize tag with MraidStates' description of it,
                            // and no view changes are made.
                            if (state != 1 && state != 4) {
                                POBLog.debug("POBMraidController",
                                        "Ad is already open in " + MraidStates.describe(bridge.state) + " state!");
                                bridge.notifyError("Ad is already open in " + MraidStates.describe(bridge.state) + " state!", "resize");
                            } else {
                                MraidWebView webView = bridge.webView;
                                // location holds the web view's left and top on screen, to which
                                // the requested offsets are added below.
                                int[] location = DisplayUtils.getViewLocation(webView);
                                int left = location[0];
                                int top = location[1];
                                // The web view's width and height go into controller.n and
                                // controller.o only when leaving state 1, so a later resize from
                                // state 4 keeps the values saved on the first one.
                                if (OrdinalUtils.isSame(bridge.state, 1)) {
                                    controller.n = webView.getWidth();
                                    controller.o = webView.getHeight();
                                }
                                Context context = controller.q;
                                // The close button drawable's intrinsic size and the display size
                                // all pass through pixelsToDp, so the checks below compare values
                                // converted the same way.
                                int closeWidth = DisplayUtils.pixelsToDp(context.getResources().getDrawable(R.drawable.close_button)
                                        .getIntrinsicWidth());
                                int closeHeight = DisplayUtils.pixelsToDp(context.getResources().getDrawable(R.drawable.close_button)
                                        .getIntrinsicHeight());
                                int maxWidth = DisplayUtils.pixelsToDp(Resources.getSystem().getDisplayMetrics().widthPixels);
                                int maxHeight = DisplayUtils.pixelsToDp(Resources.getSystem().getDisplayMetrics().heightPixels);
                                int x = offsetX + left;
                                int y = offsetY + top;
                                ResizeResult result;
                                check: {
                                    // Rejected only when both sides reach the screen limit:
                                    // 500x100 on a 400x800 screen passes here and, without
                                    // allowOffscreen, is clamped to 400 wide.
                                    if (width >= maxWidth && height >= maxHeight) {
                                        result = new ResizeResult("Size must be smaller than the max size.");
                                    } else if (width >= 50 && height >= 50) {
                                        if (!allowOffscreen) {
                                            // Without allowOffscreen the size is clamped to the
                                            // screen, then the origin moves back so the far edge
                                            // lands on the screen edge. Example: maxWidth 400, x
                                            // 300 and width 200 give right 500 and fittedX 300 -
                                            // 100 = 200; a negative x becomes 0.
                                            if (width > maxWidth) {
                                                width = maxWidth;
                                            }
                                            if (height > maxHeight) {
                                                height = maxHeight;
                                            }
                                            int fittedX;
                                            if (x < 0) {
                                                fittedX = 0;
                                            } else {
                                                int right = x + width;
                                                if (right > maxWidth) {
                                                    fittedX = (int) ((double) x - (right - maxWidth));
                                                } else {
                                                    fittedX = x;
                                                }
                                            }
                                            int fittedY;
                                            if (y < 0) {
                                                fittedY = 0;
                                            } else {
                                                int bottom = y + height;
                                                fittedY = bottom > maxHeight ? (int) ((double) y - (bottom - maxHeight)) : y;
                                            }
                                            // Both lines reduce to x = fittedX and y = fittedY.
                                            x = (int) ((double) x - (x - fittedX));
                                            y = (int) ((double) y - (y - fittedY));
                                        } else {
                                            // With allowOffscreen the rectangle is kept as given
                                            // but must leave room for the close button: the right
                                            // edge must lie between closeWidth and maxWidth and y
                                            // between 0 and maxHeight - closeHeight, so maxHeight
                                            // 800 and closeHeight 50 allow y up to 750.
                                            int right = x + width;
                                            if (right < closeWidth || right > maxWidth || y < 0 || y > maxHeight - closeHeight) {
                                                result = new ResizeResult("Not able to show Close Button! No Space for close Button.");
                                                break check;
                                            }
                                        }
                                        // The accepted position and size pass through dpToPixels
                                        // before being used as layout values.
                                        result = new ResizeResult(DisplayUtils.dpToPixels(x), DisplayUtils.dpToPixels(y),
                                                DisplayUtils.dpToPixels(height), DisplayUtils.dpToPixels(width));
                                    } else {
                                        result = new ResizeResult("Size must be greater than the 50x50 size.");
                                    }
                                }
                                // An invalid result goes to notifyError, and the jump out of
                                // handled skips the view changes, the state change and the close
                                // button registration; execute still returns null.
                                if (!result.valid) {
                                    bridge.notifyError(result.message, "resize");
                                    break handled;
                                }
                                com.pubmatic.sdk.webrendering.mraid.f resizeView = controller.i;
                                int marginLeft = result.x;
                                int marginTop = result.y;
                                int resizedWidth = result.width;
                                int resizedHeight = result.height;
                                // On the first resize the web view is taken from its parent and
                                // put in a new container kept in controller.i; with a null parent
                                // nothing is built and only an error is logged.
                                if (resizeView == null) {
                                    ViewGroup parent = (ViewGroup) webView.getParent();
                                    controller.h = parent;
                                    if (parent != null) {
                                        parent.removeView(webView);
                                        controller.i = new com.pubmatic.sdk.webrendering.mraid.f(context);
                                        ViewGroup rootView = (ViewGroup) controller.h.getRootView();
                                        com.pubmatic.sdk.webrendering.mraid.f newView = controller.i;
                                        com.pubmatic.sdk.webrendering.mraid.d closeListener = new com.pubmatic.sdk.webrendering.mraid.d(controller);
                                        newView.c = webView;
                                        newView.b = webView.getContext();
                                        newView.a = rootView;
                                        newView.d = closeListener;
                                        newView.e = CloseButtonFactory.create(newView.getContext());
                                        // -2 is WRAP_CONTENT and rule 11 is ALIGN_PARENT_RIGHT,
                                        // which places the close button at the top right of the
                                        // inner layout.
                                        RelativeLayout.LayoutParams closeParams = new RelativeLayout.LayoutParams(-2, -2);
                                        closeParams.addRule(11);
                                        newView.e.setOnClickListener(new com.pubmatic.sdk.webrendering.mraid.g(newView, webView));
                                        newView.f = new RelativeLayout(newView.b);
                                        // The inner layout gets the resized size with the result's
                                        // left and top as margins, so its place on the root view
                                        // follows the fitted rectangle.
                                        ViewGroup.MarginLayoutParams containerParams = new RelativeLayout.LayoutParams(resizedWidth,
                                                resizedHeight);
                                        containerParams.setMargins(marginLeft, marginTop, Integer.MIN_VALUE, Integer.MIN_VALUE);
                                        // -1 is MATCH_PARENT, so the web view fills the inner
                                        // layout; the close button is added after it and is
                                        // therefore drawn above it.
                                        RelativeLayout.LayoutParams webViewParams = new RelativeLayout.LayoutParams(-1,
                                                -1);
                                        newView.f.addView(webView, webViewParams);
                                        newView.f.addView(newView.e, closeParams);
                                        newView.addView(newView.f, containerParams);
                                        MraidWebView attachedWebView = newView.c;
                                        if (attachedWebView != null) {
                                            attachedWebView.setWebViewBackPress(newView.j);
                                        }
                                        newView.setOnTouchListener(newView);
                                        RelativeLayout.LayoutParams rootParams = new RelativeLayout.LayoutParams(-1,
                                                -1);
                                        ViewGroup root = newView.a;
                                        if (root != null) {
                                            // The container is added at index 0 of the root, then
                                            // raised by bringChildToFront below so it draws over
                                            // the root's other children.
                                            root.addView(newView, 0, rootParams);
                                        }
                                        newView.g = DisplayUtils.getScreenState(newView.b);
                                        com.pubmatic.sdk.webrendering.mraid.f shownView = controller.i;
                                        ViewGroup shownRoot = shownView.a;
                                        if (shownRoot != null) {
                                            shownRoot.bringChildToFront(shownView);
                                            shownView.a.requestFocus();
                                        }
                                        shownView.getViewTreeObserver().addOnGlobalLayoutListener(shownView.i);
                                        // The close button is registered with the ad session as a
                                        // friendly obstruction for CLOSE_AD, provided the
                                        // listener, button and session all exist.
                                        MraidListener listener = controller.e_3;
                                        if (listener != null) {
                                            ImageButton closeButton = controller.i.e;
                                            if (closeButton != null) {
                                                MeasurementSession session = ((MraidRenderer) listener).adSession;
                                                if (session != null) {
                                                    session.addFriendlyObstructions(closeButton, purpose);
                                                }
                                            }
                                        }
                                    } else {
                                        POBLog.error("POBMraidController",
                                                "Unable to resize as web view parent view is null");
                                    }
                                } else if (resizeView.f != null) {
                                    // Later resizes reuse the container and only replace the inner
                                    // layout's size and margins; if its inner layout is null
                                    // nothing changes.
                                    ViewGroup.MarginLayoutParams params = new RelativeLayout.LayoutParams(resizedWidth, resizedHeight);
                                    params.setMargins(marginLeft, marginTop, Integer.MIN_VALUE, Integer.MIN_VALUE);
                                    resizeView.updateViewLayout(resizeView.f, params);
                                }
                                // onAdExpanded fires only when leaving state 1, before the state
                                // becomes 4, so repeated resizes do not raise it again.
                                if (bridge.state == 1) {
                                    MraidListener listener = controller.e_3;
                                    if (listener != null) {
                                        AdEventListener eventListener = ((MraidRenderer) listener).eventListener;
                                        if (eventListener != null) {
                                            eventListener.onAdExpanded();
                                        }
                                    }
                                }
                                // The state check above accepts state 4, so an ad that has been
                                // resized can be resized again.
                                bridge.state = 4;
                                controller.g(bridge, false);
                                controller.c = bridge;
                            }
                            // Also reached after a state rejection, so the registration runs
                            // whenever a container exists from an earlier resize; invalid sizes
                            // skip it.
                            MraidListener listener = controller.e_3;
                            if (listener != null) {
                                com.pubmatic.sdk.webrendering.mraid.f currentView = controller.i;
                                if (currentView != null) {
                                    ImageButton closeButton = currentView.e;
                                    if (closeButton != null) {
                                        MeasurementSession session = ((MraidRenderer) listener).adSession;
                                        if (session != null) {
                                            session.addFriendlyObstructions(closeButton, purpose);
                                        }
                                    }
                                }
                            }
                        } else {
                            POBLog.error("POBMraidController", "Can't resize Interstitial ad.");
                            bridge.notifyError("Can't perform resize on Interstitial ad.", "resize");
                        }
                    }
                    // Every resize path that has params returns null, including those reported
                    // through notifyError.
                    failure = null;
                }
                return failure;
            }
        }
    }

    /**
     * Only close (0) returns false.
     */
    @Override
    public final boolean isOrientation() {
        switch (command) {
            case 0:
                return false;
            default:
                return true;
        }
    }

    @Override
    public final String getCommand() {
        // The resize name matches the tag that execute passes to notifyError.
        switch (command) {
            case 0:
                return "close";
            default:
                return "resize";
        }
    }
}
