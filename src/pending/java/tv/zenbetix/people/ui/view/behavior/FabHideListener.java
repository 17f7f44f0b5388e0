package tv.zenbetix.people.ui.view.behavior;

import android.view.View;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class FabHideListener extends FloatingActionButton.a {
    /**
     * INVISIBLE rather than GONE, because onNestedScroll shows the button again only in that
     * state.
     */
    @Override
    public final void a(final FloatingActionButton fab) {
        fab.setVisibility(View.INVISIBLE);
    }
}
