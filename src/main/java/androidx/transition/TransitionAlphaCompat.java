/*
 * Reads and writes a view's transition alpha, and falls back to plain alpha when the runtime lacks
 * those methods. The static flag is shared by every instance, so after the first NoSuchMethodError
 * all later calls go straight to getAlpha or setAlpha.
 */
package androidx.transition;

import android.annotation.SuppressLint;
import android.view.View;

public class TransitionAlphaCompat extends ViewUtilsBase {
   public static boolean SUPPORTS_TRANSITION_ALPHA = true;

   @SuppressLint({"NewApi"})
   public float getTransitionAlpha(View view) {
      if (SUPPORTS_TRANSITION_ALPHA) {
         try {
            float alpha = view.getTransitionAlpha();
            return alpha;
         } catch (NoSuchMethodError e) {
            // Cleared for good, so later calls skip the failing method without throwing again.
            SUPPORTS_TRANSITION_ALPHA = false;
         }
      }

      return view.getAlpha();
   }

   @SuppressLint({"NewApi"})
   public void setTransitionAlpha(View view, float alpha) {
      if (SUPPORTS_TRANSITION_ALPHA) {
         try {
            view.setTransitionAlpha(alpha);
            return;
         } catch (NoSuchMethodError e) {
            SUPPORTS_TRANSITION_ALPHA = false;
         }
      }

      view.setAlpha(alpha);
   }
}
