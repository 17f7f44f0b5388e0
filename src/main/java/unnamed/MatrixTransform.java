/*
 * Abstract base holding a Matrix that subclasses apply and reset.
 */
package unnamed;

import android.graphics.Matrix;

public abstract class MatrixTransform {
    public Matrix matrix;

    public abstract void apply();

    public abstract void reset();
}
