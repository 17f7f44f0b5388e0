/*
 * Color helpers for Android views: one tests whether text over a background has a contrast ratio
 * above 3.0, the other builds a ColorStateList that maps selection, focus, checked and press
 * states to highlight or ripple colors, with the base color as the fallback.
 */
package unnamed;

import android.content.res.ColorStateList;

import androidx.core.graphics.ColorUtils;

public final class ColorStates {
    /**
     * Checks whether the contrast ratio between the opaque text color
     * and the background is greater than 3.0.
     */
    public static boolean hasEnoughContrast(int textColor, int bgColor) {

        // calculateContrast rejects a non-opaque second argument, and the text color is passed in
        // that position, so its alpha is forced to 255.
        var fgColor = ColorUtils.setAlphaComponent(textColor, 255);
        return ColorUtils.calculateContrast(bgColor, fgColor) > 3.0;
    }

    public static ColorStateList createColorStateList(int baseColor, int highlightColor, int rippleColor) {
        // ColorStateList uses the first state set that matches, so focused plus pressed must
        // precede plain focused and plain pressed, and the empty set must come last as the
        // default.
        int[][] states = new int[][]{{android.R.attr.state_selected},
                                     {android.R.attr.state_focused,  
                                      android.R.attr.state_pressed}, 
                                     {android.R.attr.state_focused}, 
                                     {android.R.attr.state_checked}, 
                                     {android.R.attr.state_pressed}, 
                                     new int[]{}};

        // Colors line up by index with the state sets; for example, a pressed view that is not
        // selected, focused or checked reaches the fifth set and gets rippleColor.
        int[] colors = new int[]{highlightColor, rippleColor, highlightColor, highlightColor, rippleColor, baseColor};

        return new ColorStateList(states, colors);
    }
}
