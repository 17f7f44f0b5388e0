/*
 * Tracks what percentage of a view is on screen and whether its window has focus, and starts or
 * stops a video when that combined state flips. Attaching the view registers for window focus
 * changes, plus layout and scroll changes when trackLayout is set, and detaching removes them.
 * Each of those events runs updateVisibility, which tells the callback, treated as a
 * VideoViewHolder, only about changes.
 */
package unnamed;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * A class for watching the visibility state of a given view.
 */
public final class ViewVisibilityWatcher implements ViewTreeObserver.OnGlobalLayoutListener, ViewTreeObserver.OnScrollChangedListener, ViewTreeObserver.OnWindowFocusChangeListener, View.OnAttachStateChangeListener {
    public final View view;
    public VisibilityCallback listener;
    public boolean trackLayout;
    /**
     * A percentage from 0 to 100, not a fraction: 50 needs half the view's area on screen.
     */
    public float minVisibleRatio;
    public boolean visible;

    public ViewVisibilityWatcher(VideoView view) {
        this.view = view;
        visible = false;
        trackLayout = false;
        // Listeners are added only on attach, so trackLayout must be set before then; a view
        // already attached gets no attach callback from this call.
        view.addOnAttachStateChangeListener(this);
    }

    public final void updateVisibility() {
        View v = view;
        float ratio = v == null ? 0.0f : computeViewVisibleRatio(v);
        // A view fully on screen (100) in an unfocused window still counts as hidden.
        boolean val = ratio >= minVisibleRatio && v.hasWindowFocus();

        // Repeated events with an unchanged result do nothing.
        if (visible != val) {
            if (val) {
                if (listener != null) {
                    VideoViewHolder holder = (VideoViewHolder) listener;
                    VideoView videoView = holder.g;
                    videoView.setAutoPlayOnForeground(true);
                    videoView.p();
                }
            } else {
                if (listener != null) {
                    VideoViewHolder holder2 = (VideoViewHolder) listener;
                    VideoView videoView2 = holder2.g;
                    videoView2.setAutoPlayOnForeground(false);
                    Player player = videoView2.g;
                    // f() is called only when the player exists and reports PLAYING.
                    if (player != null && player.getPlayerState() == Player.PlayerState.PLAYING && videoView2.g.getPlayerState() != Player.PlayerState.STOPPED) {
                        videoView2.g.f();
                    }
                }
            }

            // Updated even without a callback, so one set later only hears about the next change.
            visible = val;
        }
    }

    // Visible area of the view in percent of its full area
    private static float computeViewVisibleRatio(View view) {
        Rect rect = new Rect();
        if (!view.getGlobalVisibleRect(rect)) {
            return 0.0f;
        }

        // A 200x100 view showing a 200x50 region gives 100 * 50 * 200 / 20000 = 50.
        int h = 100 * rect.height() * rect.width();
        int h2 = view.getHeight() * view.getWidth();

        return ((float) h / (float) h2);
    }

    @Override
    public final void onGlobalLayout() {
        updateVisibility();
    }

    @Override
    public final void onScrollChanged() {
        updateVisibility();
    }

    @Override
    public final void onViewAttachedToWindow(View ignore) {
        // A dead observer throws when used, hence the isAlive check before each call.
        if (view.getViewTreeObserver().isAlive()) {
            view.getViewTreeObserver().addOnWindowFocusChangeListener(this);
        }

        if (trackLayout && view.getViewTreeObserver().isAlive()) {
            view.getViewTreeObserver().addOnGlobalLayoutListener(this);
            view.getViewTreeObserver().addOnScrollChangedListener(this);
        }

        updateVisibility();
    }

    @Override
    public final void onViewDetachedFromWindow(View ignore) {
        if (view.getViewTreeObserver().isAlive()) {
            view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            view.getViewTreeObserver().removeOnScrollChangedListener(this);
        }

        if (view.getViewTreeObserver().isAlive()) {
            view.getViewTreeObserver().removeOnWindowFocusChangeListener(this);
        }

        updateVisibility();
    }

    @Override
    public final void onWindowFocusChanged(boolean ignore) {
        updateVisibility();
    }

    public interface VisibilityCallback {

    }
}
