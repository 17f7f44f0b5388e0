package unnamed;

public final class ServiceHolder {

    public final AppComponent2 context;
    public ServiceBinding binding;

    public ServiceHolder(AppComponent2 appComponent) {
        context = appComponent;
    }
}
