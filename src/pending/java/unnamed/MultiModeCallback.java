/*
 * One class that serves several callback interfaces, with each method picking its behaviour from
 * the mode fixed at construction, so an instance is meaningful only for the interface its mode was
 * chosen for. Its parts cover database result mapping, DRM listener notification, media extractor
 * creation, device-type detection, reactions to feature switches, and parsing serialized Tink keys
 * for AES-GCM, XChaCha20-Poly1305 and HMAC. The methods share no state beyond mode, and any mode
 * not matched in a switch takes that method's default branch.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;

import com.brightcove.player.data.Optional;
import com.brightcove.player.edge.AbstractOfflineCatalog;
import com.google.firebase.components.ComponentRegistrar;

import java.io.File;
import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;

public final class MultiModeCallback implements com.batch.android.y0.f, ValueMapper, LoginStatusChecker.CheckCallback, EventStore.Function, ListenerDispatcher.Event, ExtractorProvider, VersionComponent.Extractor, PrimitiveFactory.Function, KeyParsers.ParseFunction, RegistrarProcessor {
   /**
    * Selects the branch inside apply, notifyDrmEvent, onStateChanged and parseKey; the other
    * methods ignore it.
    */
   public final int mode;

   public MultiModeCallback(int mode) {
      this.mode = mode;
   }

   @Override
   public final void a(com.batch.android.y0.e event) {
      com.batch.android.l0.i.i(event);
   }

   @Override
   public final Object apply(Object input) {
      // Mode 1 expects an Optional, mode 7 a SQLiteDatabase and any other mode a Cursor; the wrong
      // type throws ClassCastException.
      switch (this.mode) {
      case 1:
         return AbstractOfflineCatalog.a((Optional) input);
      case 7: {
         SQLiteDatabase database = (SQLiteDatabase) input;
         RequestKey key = EventStore.defaultKey;
         // Lists each transport context that has at least one event, once per context because of
         // distinct; tryWithCursor maps the rows with CursorMapper(11) into the returned List.
         return (List) EventStore.tryWithCursor(database.rawQuery("SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id", new String[0]), new CursorMapper(11));
      }
      default: {
         Cursor cursor = (Cursor) input;
         RequestKey key = EventStore.defaultKey;
         // Reads the first column of the next row as a long; an empty result gives 0 rather than
         // null.
         return cursor.moveToNext() ? Long.valueOf(cursor.getLong(0)) : Long.valueOf(0L);
      }
      }
   }

   @Override
   public final Object buildKeyManager(CryptoKey key) throws GeneralSecurityException {
      // The key argument is never inspected; every call returns a new CipherPrimitive.
      PrimitiveKey primitiveKey = (PrimitiveKey) key;
      return new CipherPrimitive();
   }

   @Override
   public final void notifyDrmEvent(Object listener) {
      switch (this.mode) {
      // Mode 9 reports a released DRM session; every other mode reports restored keys.
      case 9:
         ((DrmListener) listener).onDrmSessionReleased();
         return;
      default:
         ((DrmListener) listener).onDrmKeysRestored();
         return;
      }
   }

   @Override
   public final StreamExtractor[] createExtractors() {
      StreamExtractor[] extractors = new StreamExtractor[1];
      // Exactly one extractor, created fresh on each call.
      extractors[0] = new SingleStreamExtractor();
      return extractors;
   }

   @Override
   public final String getDeviceType(Context context) {
      // Checks run in a fixed order, so a device reporting several features gets the first match;
      // one with both television and automotive features is reported as tv.
      if (context.getPackageManager().hasSystemFeature("android.hardware.type.television")) {
         return "tv";
      } else if (context.getPackageManager().hasSystemFeature("android.hardware.type.watch")) {
         return "watch";
      } else if (context.getPackageManager().hasSystemFeature("android.hardware.type.automotive")) {
         return "auto";
      } else {
         // The embedded feature is only queried on API 26 and above; a device with none of these
         // features yields the empty string.
         return Build.VERSION.SDK_INT >= 26 && context.getPackageManager().hasSystemFeature("android.hardware.type.embedded") ? "embedded" : "";
      }
   }

   @Override
   public final void onStateChanged(boolean enabled) {
      // Loop counter for the error-report batch in the default branch.
      int index = 0;
      switch (this.mode) {
      case 2:
         // Only switches the flag on; a false event leaves featureEnabled as it was and just
         // touches AppConfig.INSTANCE.
         if (enabled) {
            AppConfig.featureEnabled = true;
         } else {
            AppConfig config = AppConfig.INSTANCE;
         }
         return;
      case 3:
         // A false event does nothing here, so this callback never stops the suggester.
         if (enabled) {
            EventSuggester suggester = EventSuggester.INSTANCE;
            // The crash guard skips the work once the class is flagged and turns any failure into
            // a guard report instead of an exception to the caller.
            if (!CrashGuard.isCrashing(EventSuggester.class)) {
               try {
                  EventSuggester.enabled = true;
                  EventSuggester.INSTANCE.start();
               } catch (Throwable e) {
                  CrashGuard.handleThrowable(EventSuggester.class, e);
               }
            }
         }
         return;
      case 4:
         if (enabled) {
            EventMonitor monitor = EventMonitor.INSTANCE;
            // Same guard pattern as mode 3: set the flag, then initialize, in that order.
            if (!CrashGuard.isCrashing(EventMonitor.class)) {
               try {
                  EventMonitor.enabled.set(true);
                  EventMonitor.initialize();
               } catch (Throwable e) {
                  CrashGuard.handleThrowable(EventMonitor.class, e);
               }
            }
         }
         return;
      case 5: {
         EventBridge bridge = EventBridge.INSTANCE;
         // Unlike modes 3 and 4, this mode mirrors both states by setting the filter flag to true
         // or false.
         if (enabled) {
            EventFilter filter = EventFilter.INSTANCE;
            if (!CrashGuard.isCrashing(EventFilter.class)) {
               try {
                  EventFilter.enabled.set(true);
               } catch (Throwable e) {
                  CrashGuard.handleThrowable(EventFilter.class, e);
               }
            }
         } else {
            EventFilter filter = EventFilter.INSTANCE;
            if (!CrashGuard.isCrashing(EventFilter.class)) {
               try {
                  EventFilter.enabled.set(false);
               } catch (Throwable e) {
                  CrashGuard.handleThrowable(EventFilter.class, e);
               }
            }
         }
         return;
      }
      default:
         if (enabled) {
            AppConfig config = AppConfig.INSTANCE;
            // Reports are sent only when logging is enabled and the SDK is not restricted.
            if (SdkSettings.isLoggingEnabled() && !SdkUtils.isRestricted()) {
               File reportDir = ReportUtils.getReportDir();
               File[] files;
               // A missing report directory gives an empty array, so no reports are collected and
               // an empty batch is sent.
               if (reportDir == null) {
                  files = new File[0];
               } else {
                  files = reportDir.listFiles(new ReportFileFilter(1));
                  xq1.e(files, "reportDir.listFiles { dir, name ->\n      name.matches(Regex(String.format(\"^%s[0-9]+.json$\", InstrumentUtility.ERROR_REPORT_PREFIX)))\n    }");
               }

               ArrayList reports = new ArrayList<>();
               int length = files.length;
               int fileIndex = 0;
               while (fileIndex < length) {
                  File file = files[fileIndex];
                  fileIndex++;
                  ErrorReport report = new ErrorReport(file);
                  // Reports with a null message or timestamp are dropped; three files with one
                  // lacking a timestamp yield two reports.
                  if (report.message != null && report.timestamp != null) {
                     reports.add(report);
                  }
               }

               ReportComparator comparator = new ReportComparator(3);
               // Sorting is skipped for zero or one report, where the order cannot change.
               if (reports.size() > 1) {
                  Collections.sort(reports, comparator);
               }

               JSONArray array = new JSONArray();
               // At most the first 1000 sorted reports go into the batch; with 1500 reports,
               // indexes 0 to 999 are sent.
               for (; index < reports.size() && index < 1000; index++) {
                  array.put(reports.get(index));
               }

               // The callback receives the full list rather than the batch, so it also sees any
               // reports beyond the first 1000.
               ReportUtils.sendReports("error_reports", array, new ReportsCallback(reports, 1));
            }
         }
         return;
      }
   }

   @Override
   public final CryptoKey parseKey(KeySerialization serialization) throws GeneralSecurityException {
      // Mode 19 parses AES-GCM keys, mode 23 XChaCha20-Poly1305 keys and every other mode HMAC
      // keys; each first rejects a mismatched type URL with IllegalArgumentException, which is
      // thrown outside the try and so is not wrapped.
      switch (this.mode) {
      case 19: {
         ProtoKey serialized = (ProtoKey) serialization;
         ParserEntry parser = AesGcmSerialization.parser;
         if (!serialized.typeUrl.equals("type.googleapis.com/google.crypto.tink.AesGcmKey")) {
            throw new IllegalArgumentException("Wrong type URL in call to AesGcmParameters.parseParameters");
         }

         try {
            AesGcmKeyProto keyProto = AesGcmKeyProto.parseFrom(serialized.value, com.google.crypto.tink.shaded.protobuf.i.a());
            // Any proto version other than 0 is rejected before the key size is checked.
            if (keyProto.getVersion() != 0) {
               throw new GeneralSecurityException("Only version 0 keys are accepted");
            }

            AesGcmParams.Variant variant = AesGcmParams.Variant.NO_PREFIX;
            int size = keyProto.getKeyValue().size();
            // AES allows 128-, 192- and 256-bit keys; a 20-byte key value, for example, throws
            // InvalidAlgorithmParameterException.
            if (size != 16 && size != 24 && size != 32) {
               throw new InvalidAlgorithmParameterException(String.format("Invalid key size %d; only 16-byte, 24-byte and 32-byte AES keys are supported", Integer.valueOf(size)));
            }

            Integer keySize = size;
            // IV and tag sizes are fixed at 12 and 16 bytes rather than read from the proto.
            Integer ivSize = 12;
            Integer tagSize = 16;
            OutputPrefix outputPrefix = serialized.outputPrefixType;
            int ordinal = outputPrefix.ordinal();
            // The output prefix ordinal picks the variant: 1 is TINK, 2 and 4 are CRUNCHY, 3 keeps
            // the initial NO_PREFIX, and any other ordinal throws GeneralSecurityException naming
            // the prefix number.
            if (ordinal != 1) {
               if (ordinal != 2) {
                  if (ordinal != 3) {
                     if (ordinal != 4) {
                        throw new GeneralSecurityException("Unable to parse OutputPrefixType: " + outputPrefix.getNumber());
                     }

                     variant = AesGcmParams.Variant.CRUNCHY;
                  }
               } else {
                  variant = AesGcmParams.Variant.CRUNCHY;
               }
            } else {
               variant = AesGcmParams.Variant.TINK;
            }

            if (keySize == null) {
               throw new GeneralSecurityException("Key size is not set");
            }

            if (ivSize == null) {
               throw new GeneralSecurityException("IV size is not set");
            }

            if (tagSize == null) {
               throw new GeneralSecurityException("Tag size is not set");
            }

            AesGcmParams params = new AesGcmParams(keySize, ivSize, tagSize, variant);
            AesGcmKeyData.Builder builder = new AesGcmKeyData.Builder();
            builder.parameters = params;
            byte[] keyBytes = keyProto.getKeyValue().m();
            builder.keyBytes = new SecretKeyBytes(ByteArrays.copy(keyBytes));
            // The id requirement comes from the serialization wrapper, not from the proto.
            builder.idRequirement = serialized.idRequirement;
            return builder.build();
         } catch (com.google.crypto.tink.shaded.protobuf.q e) {
            throw new GeneralSecurityException("Parsing AesGcmKey failed");
         }
      }
      case 23: {
         ProtoKey serialized = (ProtoKey) serialization;
         ParserEntry parser = XChaChaSerialization.parser;
         if (!serialized.typeUrl.equals("type.googleapis.com/google.crypto.tink.XChaCha20Poly1305Key")) {
            throw new IllegalArgumentException("Wrong type URL in call to XChaCha20Poly1305Parameters.parseParameters");
         }

         try {
            XChaChaKeyProto keyProto = XChaChaKeyProto.parseFrom(serialized.value, com.google.crypto.tink.shaded.protobuf.i.a());
            if (keyProto.getVersion() != 0) {
               throw new GeneralSecurityException("Only version 0 keys are accepted");
            }

            OutputPrefix outputPrefix = serialized.outputPrefixType;
            int ordinal = outputPrefix.ordinal();
            XChaChaParams.Variant variant;
            // Same ordinal mapping as AES-GCM, but NO_PREFIX is assigned explicitly for 3 because
            // variant has no initial value here.
            if (ordinal != 1) {
               if (ordinal != 2) {
                  if (ordinal == 3) {
                     variant = XChaChaParams.Variant.NO_PREFIX;
                  } else {
                     if (ordinal != 4) {
                        throw new GeneralSecurityException("Unable to parse OutputPrefixType: " + outputPrefix.getNumber());
                     }

                     variant = XChaChaParams.Variant.CRUNCHY;
                  }
               } else {
                  variant = XChaChaParams.Variant.CRUNCHY;
               }
            } else {
               variant = XChaChaParams.Variant.TINK;
            }

            byte[] keyBytes = keyProto.getKeyValue().m();
            return XChaChaKeyData.create(variant, new SecretKeyBytes(ByteArrays.copy(keyBytes)), serialized.idRequirement);
         } catch (com.google.crypto.tink.shaded.protobuf.q e) {
            throw new GeneralSecurityException("Parsing XChaCha20Poly1305Key failed");
         }
      }
      default: {
         ProtoKey serialized = (ProtoKey) serialization;
         ParserEntry parser = HmacSerialization.parser;
         if (!serialized.typeUrl.equals("type.googleapis.com/google.crypto.tink.HmacKey")) {
            throw new IllegalArgumentException("Wrong type URL in call to HmacProtoSerialization.parseKey");
         }

         try {
            HmacKeyProto keyProto = HmacKeyProto.parseFrom(serialized.value, com.google.crypto.tink.shaded.protobuf.i.a());
            if (keyProto.getVersion() != 0) {
               throw new GeneralSecurityException("Only version 0 keys are accepted");
            }

            HmacParams.Builder paramsBuilder = new HmacParams.Builder();
            // Key size is the actual length of the key bytes, while tag size and hash come from
            // the proto's params.
            paramsBuilder.keySize = keyProto.getKeyValue().size();
            paramsBuilder.tagSize = keyProto.getParams().getTagSize();
            paramsBuilder.hashType = HmacSerialization.toHashType(keyProto.getParams().getHash());
            // An IllegalArgumentException while building these parameters is caught below and
            // rethrown as GeneralSecurityException, like proto parse errors.
            paramsBuilder.variant = HmacSerialization.toVariant(serialized.outputPrefixType);
            HmacParams params = paramsBuilder.build();
            HmacKeyData.Builder keyBuilder = new HmacKeyData.Builder();
            keyBuilder.parameters = params;
            byte[] keyBytes = keyProto.getKeyValue().m();
            keyBuilder.keyBytes = new SecretKeyBytes(ByteArrays.copy(keyBytes));
            keyBuilder.idRequirement = serialized.idRequirement;
            return keyBuilder.build();
         } catch (com.google.crypto.tink.shaded.protobuf.q | IllegalArgumentException e) {
            throw new GeneralSecurityException("Parsing HmacKey failed");
         }
      }
      }
   }

   @Override
   public final List collectComponents(ComponentRegistrar registrar) {
      // Delegates straight to the registrar and returns its list as given.
      return registrar.getComponents();
   }
}
