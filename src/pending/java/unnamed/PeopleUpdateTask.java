package unnamed;

import java.util.concurrent.Callable;

public final class PeopleUpdateTask implements Callable {
    public final ProfileViewModel this$0;
    public final PersonItem people;

    public PeopleUpdateTask(ProfileViewModel this$0, PersonItem people, boolean force) {
        this.this$0 = this$0;
        this.people = people;
        this.force = force;
    }

    public final boolean force;

    @Override
    public final Object call() {
        invoke$lambda$0(this.this$0, this.people, this.force);
        // The Callable's result carries no data beyond Unit.a.
        return Unit.a;
    }

    private static final void invoke$lambda$0(final ProfileViewModel this$0, final PersonItem $people, final boolean $force) {
        Intrinsics.f(this$0, "this$0");
        Intrinsics.f($people, "$people");
        final String s = $people.getApiId();
        this$0.dataSource.i(s, this$0.accountController.d(), $force);
        // retryCount is read from the data source only after i() returns.
        this$0.retryCount = this$0.dataSource.q();
    }
}
