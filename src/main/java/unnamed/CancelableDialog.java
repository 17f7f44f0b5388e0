package unnamed;

import android.content.Context;

import androidx.appcompat.app.AppCompatDialog;

/**
 * A dialog that its own close control dismisses by cancelling it, as the back key or a tap
 * outside would: the cancel listener runs before the dismiss listener. The click action with id 0
 * of {@code ViewActionListener} calls {@link #cancel()} on it.
 */
public class CancelableDialog extends AppCompatDialog {

    /**
     * A cancelable dialog with the context's dialog theme.
     */
    public CancelableDialog(Context context) {
        super(context);
        setCancelable(true);
    }
}
