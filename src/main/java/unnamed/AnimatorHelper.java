/*
 * Thin static wrapper that forwards an auto-cancel flag to an ObjectAnimator.
 */
package unnamed;

import android.animation.ObjectAnimator;

public final class AnimatorHelper {
   public static void setAutoCancel(ObjectAnimator animator, boolean autoCancel) {
      animator.setAutoCancel(autoCancel);
   }
}
