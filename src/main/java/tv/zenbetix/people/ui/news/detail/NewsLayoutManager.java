/*
 * GridLayoutManager that alters one reported value, the horizontal scroll offset, and otherwise
 * lays out exactly as its parent.
 */
package tv.zenbetix.people.ui.news.detail;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class NewsLayoutManager extends GridLayoutManager {

    /**
     * This is the XML inflation signature, so span count and orientation are read from the layout
     * attributes by the parent constructor.
     */
    public NewsLayoutManager(
            Context context,
            AttributeSet attrs,
            int defStyleAttr,
            int defStyleRes
    )
    {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * When the inherited computeHorizontalScrollOffset gives 0, this returns 2. Any other result passes through unchanged.
     */
    @Override
    public final int computeHorizontalScrollOffset(RecyclerView.State state) {
        int spanSize = super.computeHorizontalScrollOffset(state);
        return spanSize == 0 ? 2 : spanSize;
    }
}
