package unnamed;

import android.content.Context;
import java.util.Objects;
import javax.inject.Provider;
import tv.zenbetix.people.ui.home.HomeDataController;

/**
 * Provides a HomeDataController built from the dependencies of the component and the module.
 */
public final class HomeDataControllerProvider implements Provider<HomeDataController> {
  public final AppComponent2 component;

  public final NetworkModule module;

  public HomeDataControllerProvider(AppComponent2 component, NetworkModule module) {
    this.component = component;
    this.module = module;
  }

  @Override
  public HomeDataController get() {
    Objects.requireNonNull(module.view);
    Objects.requireNonNull(module.factory);
    return new HomeDataController(
            module.view,
            (NewsOfTagView) module.factory,
            component.signInController.get(),
            component.appPreferences.get(),
            component.remoteConfig.get(),
            component.appGlobals.get(),
            component.consentLauncher.get(),
            component.advertProvider.get(),
            component.analyticsInitializer.get());
  }

  /** The app's graph, from which the Home screen's component builder is taken. */
  public static AppComponent2 from(Context context) {
    return ComponentHolder.from(context);
  }
}
