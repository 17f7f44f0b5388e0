/*
 * Keeps the given app component fixed, plus a binding left null until assigned.
 */
package unnamed;

public final class ServiceHolder {

    public final AppComponent2 context;
    public ScreenBinding binding;

    public ServiceHolder(AppComponent2 appComponent) {
        context = appComponent;
    }
}
