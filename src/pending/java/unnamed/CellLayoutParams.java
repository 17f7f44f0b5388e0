/*
 * Layout parameters that add how many columns and rows a child spans.
 */
package unnamed;

public final class CellLayoutParams extends BaseLayoutParams {
   public int columnSpan;
   public int rowSpan;
}
