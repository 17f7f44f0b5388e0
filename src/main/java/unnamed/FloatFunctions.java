package unnamed;

/**
 * Float arithmetic shared by the interpolators. {@link PiecewiseInterpolator} reads its curve
 * between two neighbouring table values with {@link #interpolate}.
 */
public final class FloatFunctions {

    private FloatFunctions() {
    }

    /**
     * Linear interpolation from {@code start} towards {@code end}: {@code (end - from) * fraction
     * + start}. The interpolator passes the lower table value as both {@code from} and
     * {@code start}, so a fraction of 0 gives that value and 1 gives the next one.
     */
    public static float interpolate(float end, float from, float fraction, float start) {
        return (end - from) * fraction + start;
    }
}
