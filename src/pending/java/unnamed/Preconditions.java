/*
 * Static null and positivity checks, plus one shared identity function instance.
 */
package unnamed;

public final class Preconditions {
   public static final IdentityFunction IDENTITY;

   static {
      IDENTITY = new IdentityFunction();
   }

   public static boolean equalsNullSafe(Object first, Object second) {
      // True when both are the same reference, including both null; otherwise first.equals
      // decides. A null first with a non-null second gives false.
      return first == second || first != null && first.equals(second);
   }

   public static void checkNotNull(Object value, String message) {
      if (value == null) {
         throw new NullPointerException(message);
      }
   }

   public static void checkPositive(int value, String name) {
      // Zero counts as invalid; for example, value 0 with name "count" throws "count > 0 required
      // but it was 0".
      if (value <= 0) {
         throw new IllegalArgumentException(name + " > 0 required but it was " + value);
      }
   }

   public static final class IdentityFunction implements Function2<Object, Object> {
   }
}
