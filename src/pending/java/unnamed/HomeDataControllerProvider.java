package unnamed;

import tv.zenbetix.people.ui.home.HomeDataController;

/**
 * Provides a HomeDataController built from the dependencies of the component and the module.
 */
public final class HomeDataControllerProvider implements Provider<HomeDataController> {
  public final AppComponent2 component;

  public final ControllerProvider module;

  public HomeDataControllerProvider(AppComponent2 component, ControllerProvider module) {
    this.component = component;
    this.module = module;
  }

  @Override
  public HomeDataController createController() {
    CallAwaiter.requireNotNull(module.view);
    CallAwaiter.requireNotNull(module.factory);
    return new HomeDataController(
            module.view,
            (ControllerFactory) module.factory,
            component.signInController.get(),
            component.appPreferences.get(),
            component.remoteConfig.get(),
            component.appGlobals.get(),
            component.consentLauncher.get(),
            component.advertProvider.get(),
            component.analyticsInitializer.get());
  }
}
