/*
 * Turns task completion into a one-shot latch: success and failure both count it down, so a
 * waiting thread wakes either way.
 */
package unnamed;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import java.util.concurrent.CountDownLatch;

public final class LatchResultListener implements OnSuccessListener<Object>, OnFailureListener {
   /**
    * A count of one means the first callback releases all waiters and later callbacks change
    * nothing.
    */
   public final CountDownLatch latch = new CountDownLatch(1);

   @Override
   public final void onFailure(Exception exception) {
      this.latch.countDown();
   }

   @Override
   public final void onSuccess(Object result) {
      this.latch.countDown();
   }
}
