/*
 * BroadcastReceiver that passes every received broadcast, with its context and intent, to the
 * IntentHandler given at construction.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public final class ForwardingReceiver extends BroadcastReceiver {
    public final IntentHandler handler;

    public ForwardingReceiver(IntentHandler intentHandler) {
        this.handler = intentHandler;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        this.handler.handle(context, intent);
    }
}
