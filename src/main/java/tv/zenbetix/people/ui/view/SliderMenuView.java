/*
 * Collapsible action view that pairs an icon with a SeekBar and a confirm button. Tapping the icon
 * while collapsed shows the slider and button and calls onOpen; user drags report progress through
 * onValueChanged; tapping confirm calls onConfirm, clears focus and collapses. The expanded flag
 * is the one piece of visibility state, changed only through updateVisibility and kept across
 * instance-state save and restore. Callbacks fire only after a listener is set with
 * setOnProgressChangeListener.
 */
package tv.zenbetix.people.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.CollapsibleActionView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.SeekBar;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.dev.voici.R;

public class SliderMenuView extends LinearLayoutCompat implements
        CollapsibleActionView, View.OnClickListener
{
    /**
     * Nullable; every callback site checks it before calling.
     */
    OnValueChangeListener mOnValueChangeListener;
    private SeekBar mSeekBar;
    private View mValidValueButton;
    private int mValue;
    /**
     * Starts false while init leaves the inflated layout's visibilities untouched, so a collapse
     * request before any expand changes nothing.
     */
    private boolean mIsExpanded;

    private final SeekBar.OnSeekBarChangeListener mOnSeekBarChangeListener =
            new SeekBar.OnSeekBarChangeListener()
            {
                @Override
                public final void onProgressChanged(
                        SeekBar seekBar,
                        int progress,
                        boolean fromUser
                )
                {
                    // fromUser filters out progress set in code, such as by setInitialValue, so
                    // only user drags reach the listener.
                    if (mOnValueChangeListener != null && fromUser) {
                        mOnValueChangeListener.onValueChanged(progress);
                    }
                }

                @Override
                public final void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public final void onStopTrackingTouch(SeekBar seekBar) {
                }
            };

    public SliderMenuView(Context context) {
        super(context);
        init(context, null, 0);
    }

    public SliderMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public SliderMenuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        // Defaults used when no attributes are given: a maximum of 5 and the standard slider
        // layout.
        int max = 5;
        int layoutRes = 0;
        if (attrs != null) {
            TypedArray appOptions = context.obtainStyledAttributes(
                    attrs,
                    R.styleable.SliderMenuView,
                    defStyleAttr,
                    0
            );

            // Styleable index 0 is the layout override and index 1 the maximum; each falls back to
            // the same default as the no-attributes path.
            layoutRes = appOptions.getResourceId(
                    0,
                    R.layout.view_menu_slider
            );

            // Attaching to this view makes the layout's views its children, so the lookups below
            // find them; any override layout must contain all three ids.
            LayoutInflater.from(context).inflate(layoutRes, this, true);

            max = appOptions.getInteger(1, 5);

            appOptions.recycle();
        } else {
            LayoutInflater.from(context).inflate(R.layout.view_menu_slider, this, true);

        }

        // These lookups assume the ids exist; a missing one leaves null and the listener setup
        // below throws.
        mSeekBar = findViewById(R.id.menu_slider_seekBar);
        mSeekBar.setOnSeekBarChangeListener(mOnSeekBarChangeListener);
        mSeekBar.setMax(max);
        mValidValueButton = findViewById(R.id.menu_slide_validValue);
        mValidValueButton.setOnClickListener(this);
        findViewById(R.id.menu_slider_icon).setOnClickListener(this);

    }

    @Override
    public void onActionViewCollapsed() {
        updateVisibility(false);
    }

    @Override
    public void onActionViewExpanded() {
        updateVisibility(true);
    }

    public boolean isIconified() {
        return !mIsExpanded;
    }

    private void updateVisibility(boolean expanded) {
        // Returns early when the state already matches, so repeated expand or collapse calls do no
        // work.
        if (mIsExpanded == expanded) {
            return;
        }

        mIsExpanded = expanded;
        // Only the confirm button and seek bar change visibility; the icon stays as laid out so it
        // can reopen the slider.
        final int visibility = expanded ? View.VISIBLE : View.GONE;
        mValidValueButton.setVisibility(visibility);
        mSeekBar.setVisibility(visibility);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.menu_slide_validValue:
                if (mOnValueChangeListener != null) {
                    mSeekBar.getProgress();
                    mOnValueChangeListener.onConfirm();
                }
                // Confirm clears focus and collapses even when no listener is set.
                this.clearFocus();
                updateVisibility(false);
                break;
            case R.id.menu_slider_icon:
                // Icon taps while expanded do nothing.
                if (isIconified()) {
                    updateVisibility(true);
                    if (mOnValueChangeListener != null) {
                        mSeekBar.getProgress();
                        mOnValueChangeListener.onOpen();
                    }
                }
                break;
        }
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();

        SavedState myState = new SavedState(superState);
        // Only the expanded flag is added on top of the parent's saved state.
        myState.expanded = mIsExpanded;
        return myState;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // States not produced by this view are handed straight to the parent.
        if (!(state instanceof SavedState)) {
            super.onRestoreInstanceState(state);
        } else {
            SavedState myState = (SavedState) state;
            super.onRestoreInstanceState(myState.getSuperState());
            // Restoring goes through updateVisibility, so a saved true shows the slider and button
            // again.
            updateVisibility(myState.expanded);
            requestLayout();
        }
    }

    public void setInitialValue(int value) {
        // Progress set here is not reported to onValueChanged, because it does not come from the
        // user.
        mSeekBar.setProgress(value);
    }

    public void setOnProgressChangeListener(OnValueChangeListener listener) {
        mOnValueChangeListener = listener;
    }

    public interface OnValueChangeListener {
        void onValueChanged(int value);

        void onConfirm();

        void onOpen();
    }

    public static final class SavedState extends BaseSavedState {
        /**
         * Parcelable requires this CREATOR to rebuild the state from a parcel.
         */
        public static final Creator<SavedState> CREATOR = new Creator<SavedState>() {
            @Override
            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };

        public boolean expanded;

        public SavedState(Parcelable superState) {
            super(superState);
        }

        public SavedState(Parcel source) {
            super(source);
            // readValue(null) returns the Boolean written by writeToParcel; both sides must keep
            // it in the same position, after the parent's data.
            this.expanded = (Boolean)source.readValue(null);
        }

        @Override
        public final void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeValue(expanded);
        }
    }
}
