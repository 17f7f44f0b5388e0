package tv.zenbetix.people.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;

import unnamed.AppLog;

public class HackyViewPager extends ViewPager {

    public HackyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * An IllegalArgumentException from the parent is logged (AppLog) and swallowed. Returning
     * false leaves the gesture to the children.
     */
    @Override
    public final boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            AppLog.forest.logThrowableWithMessage(e, "onInterceptTouchEvent", new Object[0]);
            return false;
        }
    }

    /**
     * On any reflection failure the exception is logged (AppLog) and the existing scroller stays in
     * place.
     */
    public void setDurationScroll(int duration) {
        try {
            // "j" is the shrunk name of ViewPager's scroller field
            Field scroller = ViewPager.class.getDeclaredField("j");
            scroller.setAccessible(true);
            scroller.set(this, new FixedDurationScroller(getContext(), duration));
        } catch (Exception e) {
            AppLog.forest.logThrowableWithMessage(e, "setDurationScroll", new Object[0]);
        }

    }

    /**
     * Every scroll runs for the fixed duration, whatever length the pager asks for.
     */
    public final class FixedDurationScroller extends Scroller {

        public final int duration;

        public FixedDurationScroller(Context context, int duration) {
            super(context, new DecelerateInterpolator());
            this.duration = duration;
        }

        @Override
        public final void startScroll(int startX, int startY, int dx, int dy, int duration) {
            super.startScroll(startX, startY, dx, dy, this.duration);
        }
    }
}
