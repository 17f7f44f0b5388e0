/*
 * Abstract NodeHandle base whose constructor passes null to Node.
 */
package unnamed;

public abstract class BaseNode extends Node implements NodeHandle {

  public static final int DEFAULT = 0;

  protected BaseNode() {
    super(null);
  }

}
