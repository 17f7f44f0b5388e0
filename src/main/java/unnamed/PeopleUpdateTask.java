/*
 * Callable that records a flag for one person through the view model's data source, passing the
 * current login state and a force flag. It then sets the model's retry count from the data
 * source's favorite count. The view model, person and force flag are fixed at construction, and
 * each call returns Unit.
 */
package unnamed;

import java.util.concurrent.Callable;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public final class PeopleUpdateTask implements Callable {
    public final ProfileViewModel this$0;
    public final PersonInfo people;

    public PeopleUpdateTask(ProfileViewModel this$0, PersonInfo people, boolean force) {
        this.this$0 = this$0;
        this.people = people;
        this.force = force;
    }

    public final boolean force;

    @Override
    public final Object call() {
        invoke$lambda$0(this.this$0, this.people, this.force);
        return Unit.INSTANCE;
    }

    private static final void invoke$lambda$0(final ProfileViewModel this$0, final PersonInfo $people, final boolean $force) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter($people, "$people");
        final String s = $people.getApiId();
        this$0.getDataSource().setPeopleFlag(s, this$0.getAccountController().isLoggedIn(), $force);
        // retryCount is read from the data source only after the choice is saved.
        this$0.setRetryCount(this$0.getDataSource().favoriteCount());
    }
}
