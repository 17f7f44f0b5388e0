/*
 * Converts an IBinder into a value of type T.
 */
package unnamed;

import android.os.IBinder;

public interface BinderConverter<T> {
    T fromBinder(IBinder iBinder);
}
