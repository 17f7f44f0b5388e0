/*
 * Wraps a Config2 instance so that it can act as a ResultProcessor.ResultHandler.
 */
package unnamed;

public final class ConfigHolder implements ResultProcessor.ResultHandler {
  public final Config2 delegate;

  public ConfigHolder(Config2 delegate) {
    this.delegate = delegate;
  }
}
