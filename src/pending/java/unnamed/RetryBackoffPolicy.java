/*
 * Retry policy for loads. Data, missing-file and connection errors get the sentinel
 * -9223372036854775807 instead of a delay.
 */
package unnamed;

import java.io.FileNotFoundException;
import java.io.IOException;

public final class RetryBackoffPolicy implements RetryPolicy {
   public final long getRetryDelay(IOException cause, int attempts) {
      if (!(cause instanceof DataException) && !(cause instanceof FileNotFoundException) && !(cause instanceof LoadTask.ConnectionException)) {
         // One second per earlier attempt, capped at five; for example, attempt 3 gives 2000 ms
         // and attempt 7 gives 5000 ms.
         return Math.min((long)((attempts - 1) * 1000), 5000L);
      } else {
         return -9223372036854775807L;
      }
   }

   public final long getRetryDelayOnHttpError(IOException cause) {
      if (cause instanceof HttpSource.HttpException) {
         int statusCode = ((HttpSource.HttpException)cause).statusCode;
         // Only HTTP 404 and 410 get a fixed 60-second delay; every other case returns the
         // sentinel.
         if (statusCode == 404 || statusCode == 410) {
            return 60000L;
         }
      }

      return -9223372036854775807L;
   }

   public final int getMaxAttempts(int requestType) {
      // Request type 7 allows 6 attempts and every other type allows 3.
      return requestType == 7 ? 6 : 3;
   }
}
