/*
 * Installs change-password validation on the dialog's positive button once the dialog is shown.
 * Giving the button its own click listener replaces the dialog's default button handling, so a
 * press runs validateInputs on the ChangePasswordDialog instead of closing the dialog outright.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.View;
import kotlin.jvm.internal.Intrinsics;

public final class AlertDialogShowListener implements DialogInterface.OnShowListener {

    public final androidx.appcompat.app.AlertDialog alertDialog;
    public final ChangePasswordDialog clickListener;

    public AlertDialogShowListener(androidx.appcompat.app.AlertDialog alertDialog, ChangePasswordDialog clickListener) {
        this.alertDialog = alertDialog;
        this.clickListener = clickListener;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        final androidx.appcompat.app.AlertDialog alertDialog$inlined = this.alertDialog;
        final ChangePasswordDialog this$0 = this.clickListener;
        // Both checks throw NullPointerException if the matching field was null.
        Intrinsics.checkNotNullParameter(alertDialog$inlined, "$alertDialog");
        Intrinsics.checkNotNullParameter(this$0, "");
        // getButton returns the button only after the dialog is shown; -1 is
        // DialogInterface.BUTTON_POSITIVE.
        if (alertDialog$inlined.isShowing()) {
            final View button = alertDialog$inlined.getButton(-1);
            if (button != null) {
                button.setOnClickListener(new DelegatingClickListener(view -> { this$0.validateInputs(); return kotlin.Unit.INSTANCE; }));
            }
        }
    }

}
