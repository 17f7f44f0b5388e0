package unnamed;

import androidx.annotation.LayoutRes;

/**
 * A screen that builds its own data controller and names the layout it shows.
 */
public interface ComponentHost<D> extends DataHolder<D> {
    @LayoutRes
    int getLayoutId();
}
