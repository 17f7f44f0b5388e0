/*
 * Holds a width, a height and a bounds Rect in final fields, with no logic of its own.
 */
package unnamed;

public final class SizedDrawable {

  public final int width;
  public final int height;
  public final android.graphics.Rect bounds;

  public SizedDrawable(int width, int height, android.graphics.Rect bounds) {
    this.width = width;
    this.height = height;
    this.bounds = bounds;
  }

}
