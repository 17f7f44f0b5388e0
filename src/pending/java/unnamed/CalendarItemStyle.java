/*
 * Describes how one calendar item is drawn and applies that look as a TextView background. The
 * description covers insets, fill, text and stroke colors, stroke width and shape. create reads
 * these values from a style resource. apply builds a ripple over a filled, stroked shape and wraps
 * it in the insets. The values are fixed at construction, and every apply call builds fresh
 * drawables, so one instance can style many views.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.RippleDrawable;
import android.view.View;
import android.widget.TextView;

import java.util.WeakHashMap;

public final class CalendarItemStyle {
    public final Rect insets;
    public final ColorStateList textColor;
    public final ColorStateList fillColor;
    public final ColorStateList todayColor;
    public final int strokeWidth;
    public final ShapeSpec itemShape;

    /**
     * Rejects negative insets before storing anything. The first list is the fill color, the
     * second the text color and the third the stroke color.
     */
    public CalendarItemStyle(ColorStateList colorStateList, ColorStateList colorStateList2, ColorStateList colorStateList3, int i, ShapeSpec shapeSpec, Rect rect) {
        CoroutineUtils.requireNonNegative(rect.left);
        CoroutineUtils.requireNonNegative(rect.top);
        CoroutineUtils.requireNonNegative(rect.right);
        CoroutineUtils.requireNonNegative(rect.bottom);
        this.insets = rect;
        this.textColor = colorStateList2;
        this.fillColor = colorStateList;
        this.todayColor = colorStateList3;
        this.strokeWidth = i;
        this.itemShape = shapeSpec;
    }

    public static CalendarItemStyle create(Context context, int i) {
        // A style id of 0 is rejected, because there is no style to read.
        CoroutineUtils.checkArgument(i != 0, "Cannot create a CalendarItemStyle with a styleResId of 0");
        TypedArray typedArray = context.obtainStyledAttributes(i, StyleableAttrs.calendarItem);
        // Rect takes left, top, right and bottom, so attribute 0 is the left inset, 2 the top, 1
        // the right and 3 the bottom. Missing attributes default to 0.
        Rect rect = new Rect(typedArray.getDimensionPixelOffset(0, 0), typedArray.getDimensionPixelOffset(2, 0), typedArray.getDimensionPixelOffset(1, 0), typedArray.getDimensionPixelOffset(3, 0));
        ColorStateList fillColorList = ResourceUtils.getColorStateList(context, typedArray, 4);
        ColorStateList textColorList = ResourceUtils.getColorStateList(context, typedArray, 9);
        ColorStateList todayColorList = ResourceUtils.getColorStateList(context, typedArray, 7);
        int dimensionPixelSize = typedArray.getDimensionPixelSize(8, 0);
        ShapeSpec.Builder builder = ShapeSpec.builder(context, typedArray.getResourceId(5, 0), typedArray.getResourceId(6, 0), new FixedCorner(0));
        ShapeSpec shapeSpec = new ShapeSpec(builder);
        // Recycled only after every attribute has been read, because a recycled TypedArray must
        // not be used again.
        typedArray.recycle();
        return new CalendarItemStyle(fillColorList, textColorList, todayColorList, dimensionPixelSize, shapeSpec, rect);
    }

    public final void apply(TextView textView) {
        ShapedDrawable backgroundDrawable = new ShapedDrawable();
        ShapedDrawable maskDrawable = new ShapedDrawable();
        ShapeSpec shapeSpec = this.itemShape;
        // The background and the mask share one shape, so the ripple is confined to the outline it
        // draws over.
        backgroundDrawable.setShapeAppearanceModel(shapeSpec);
        maskDrawable.setShapeAppearanceModel(shapeSpec);
        backgroundDrawable.setFillColor(this.fillColor);
        backgroundDrawable.drawableState.strokeWidth = this.strokeWidth;
        backgroundDrawable.invalidateSelf();
        // The stroke takes the today color. The drawable's state is reapplied only when that list
        // actually changes.
        ColorStateList colorStateList = backgroundDrawable.drawableState.strokeColor;
        ColorStateList colorStateList2 = this.todayColor;
        if (colorStateList != colorStateList2) {
            backgroundDrawable.drawableState.strokeColor = colorStateList2;
            backgroundDrawable.onStateChange(backgroundDrawable.getState());
        }
        textView.setTextColor(this.textColor);
        // The ripple uses the text color at alpha 30 out of 255, with the mask limiting where it
        // shows.
        RippleDrawable rippleDrawable = new RippleDrawable(this.textColor.withAlpha(30), backgroundDrawable, maskDrawable);
        Rect rect = this.insets;
        // The inset wraps the whole ripple, so neither the fill nor the ripple draws into the
        // inset margin.
        InsetDrawable insetDrawable = new InsetDrawable(rippleDrawable, rect.left, rect.top, rect.right, rect.bottom);
        WeakHashMap<View, ViewAnimator> weakHashMap = ViewHelper.viewProperties;
        ViewHelper.impl.setBackground(textView, insetDrawable);
    }
}
