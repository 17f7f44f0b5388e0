/*
 * Interpolates across evenly spaced samples: input is clamped to 0..1, its segment is found, and
 * that segment's two samples are blended by the position inside it.
 */
package unnamed;

import android.view.animation.Interpolator;

public abstract class PiecewiseInterpolator implements Interpolator {
    public final float[] values;
    public final float step;

    public PiecewiseInterpolator(float[] values) {
        this.values = values;
        step = 1.0f / (values.length - 1);
    }

    @Override
    public final float getInterpolation(float input) {
        if (input >= 1.0f) {
            return 1.0f;
        } else if (input <= 0.0f) {
            return 0.0f;
        } else {
            // Capped at length - 2 so index + 1 stays valid; five values and input 0.6 give index
            // 2, and localT (0.6 - 0.5) / 0.25 = 0.4.
            int index = Math.min((int) (input * ((float) (values.length - 1))), values.length - 2);
            float step = this.step;
            float currentValue = values[index];
            float nextValue = values[index + 1];
            float localT = (input - (float) index * step) / step;
            return FloatFunctions.interpolate(nextValue, currentValue, localT, currentValue);
        }
    }
}
