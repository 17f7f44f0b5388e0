/*
 * SwipeRefreshLayout that decides whether a pull may start a refresh from a set of registered
 * child views. Either setter replaces the whole set, and canChildScrollUp then lets the refresh
 * gesture start once any shown registered child sits at its top.
 */
package tv.zenbetix.people.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class MultiSwipeRefreshLayout extends SwipeRefreshLayout {

    public View[] swipeableChildren;

    public MultiSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final boolean canChildScrollUp() {
        // With no children registered this returns true, which keeps the refresh gesture from
        // starting at all.
        if (swipeableChildren != null && swipeableChildren.length > 0) {

            for (View view : swipeableChildren) {
                if (view != null && view.isShown()) {
                    // canScrollVertically(-1) false means the view is already at its top; null or
                    // hidden entries are skipped.
                    if (!view.canScrollVertically(-1)) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    public void setSwipeableChildren(int... idsOfChildren) {
        swipeableChildren = new View[idsOfChildren.length];
        int i = 0;
        for (int resId : idsOfChildren) {
            // Lookup happens at call time, so ids not yet in the hierarchy leave null entries that
            // canChildScrollUp skips.
            swipeableChildren[i++] = this.findViewById(resId);
        }
    }

    public void setSwipeableChildren(View... children) {
        swipeableChildren = new View[children.length];
        // Copying means later changes to the caller's array do not alter the registered set.
        System.arraycopy(children, 0, swipeableChildren, 0, children.length);
    }

    /** True while a pull-to-refresh runs, until the list reports that its load ended. */
    public boolean isRefreshPending() {
        return isRefreshing();
    }
}
