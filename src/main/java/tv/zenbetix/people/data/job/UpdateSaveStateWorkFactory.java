/*
 * Injection provider that builds an UpdateSaveStateWork.Factory on demand. Each get call asks the
 * four injected providers for a value, in the order sign-in controller, data source, string, graph
 * message API, and passes them to the factory constructor in that same order.
 */
package tv.zenbetix.people.data.job;

import javax.inject.Provider;

import unnamed.GraphMessageApi;
import unnamed.PeopleDataSource;
import unnamed.SignInController;

/**
 * Implemented as a raw Provider, so get returns Object and callers must cast the result to
 * UpdateSaveStateWork.Factory.
 */
public final class UpdateSaveStateWorkFactory implements Provider {
    public final Provider<SignInController> signInControllerProvider;
    public final Provider<PeopleDataSource> dataSourceProvider;
    public final Provider<String> stringProvider;
    public final Provider<GraphMessageApi> graphMessageApiProvider;

    public UpdateSaveStateWorkFactory(
            Provider<SignInController> signInControllerProvider,
            Provider<PeopleDataSource> dataSourceProvider,
            Provider<String> stringProvider,
            Provider<GraphMessageApi> graphMessageApiProvider
    )
    {
        this.signInControllerProvider = signInControllerProvider;
        this.dataSourceProvider = dataSourceProvider;
        this.stringProvider = stringProvider;
        this.graphMessageApiProvider = graphMessageApiProvider;
    }

    @Override
    public final Object get() {
        // The providers are resolved only here, at get time, so constructing this class triggers
        // none of their dependencies.
        SignInController accountController = signInControllerProvider.get();
        PeopleDataSource dataSource = dataSourceProvider.get();
        String brand = stringProvider.get();
        GraphMessageApi graphMessageApi = graphMessageApiProvider.get();
        return new UpdateSaveStateWork.Factory(
                accountController,
                dataSource,
                brand,
                graphMessageApi
        );
    }
}
