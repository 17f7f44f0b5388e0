package unnamed;

/**
 * Holds an AppComponent2 together with a ScreenBinding that is set after construction.
 */
public final class ComponentHolder2 {

  public final AppComponent2 component;
  public ScreenBinding modelProvider;

  public ComponentHolder2(final AppComponent2 component) {
    this.component = component;
  }

}
