/*
 * Registers a crypto configuration when the class is first initialized, and on platforms other
 * than Android also registers a key manager. Any GeneralSecurityException raised here makes class
 * initialization fail with ExceptionInInitializerError.
 */
package unnamed;

import java.security.GeneralSecurityException;

public final class CryptoRegistration {
   public static final int REGISTRY_VERSION;

   static {
      REGISTRY_VERSION = 0;
      new RegistryInitializer();
      int configNameField = ConfigProto.CONFIG_NAME_FIELD_NUMBER;

      try {
         Registry.registerConfig(CryptoConfig.DEFAULT);
         if (!Platform.isAndroid()) {
            Registry.registerKeyManager(new RegistryInitializer(), true);
         }

      } catch (GeneralSecurityException e) {
         throw new ExceptionInInitializerError(e);
      }
   }
}
