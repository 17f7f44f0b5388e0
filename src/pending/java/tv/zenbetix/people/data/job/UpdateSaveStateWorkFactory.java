package tv.zenbetix.people.data.job;

import unnamed.GraphMessageApi;
import unnamed.PeopleDataSource;
import unnamed.SignInController;
import unnamed.i01;
import unnamed.pd3;

public final class UpdateSaveStateWorkFactory implements i01 {
    /**
     * Providers are kept rather than resolved here, so nothing is built until get() runs.
     */
    public final pd3<SignInController> signInControllerProvider;
    public final pd3<PeopleDataSource> dataSourceProvider;
    public final pd3<String> stringProvider;
    public final pd3<GraphMessageApi> graphMessageApiProvider;

    public UpdateSaveStateWorkFactory(
            pd3<SignInController> signInControllerProvider,
            pd3<PeopleDataSource> dataSourceProvider,
            pd3<String> stringProvider,
            pd3<GraphMessageApi> graphMessageApiProvider
    )
    {
        this.signInControllerProvider = signInControllerProvider;
        this.dataSourceProvider = dataSourceProvider;
        this.stringProvider = stringProvider;
        this.graphMessageApiProvider = graphMessageApiProvider;
    }

    /**
     * Each call asks every provider again and builds a new UpdateSaveStateWork.Factory. The
     * arguments follow that constructor's order.
     */
    @Override
    public final Object get() {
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
