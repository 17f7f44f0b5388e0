package tv.zenbetix.people.ui.view.behavior;

import android.view.View;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * Leaves a floating action button that {@link FabQuickReturnBehavior} hid INVISIBLE rather than
 * GONE, so that it keeps its place in the layout and the behavior shows it again when the content
 * scrolls back.
 */
class FabHideListener extends FloatingActionButton.OnVisibilityChangedListener {

    @Override
    public void onHidden(FloatingActionButton fab) {
        super.onHidden(fab);
        fab.setVisibility(View.INVISIBLE);
    }
}
