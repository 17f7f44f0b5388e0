/*
 * Exposes a constant default id of zero, set in the static initializer.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicInteger;

public final class WorkerIds {
   public static final int DEFAULT_ID;

   static {
      DEFAULT_ID = 0;
      new AtomicInteger(1);
   }
}
