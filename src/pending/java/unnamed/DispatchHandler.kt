/*
 * Implements many callback and parser interfaces in one class, where the constructor's type picks
 * the behaviour of each method. onEnabled reacts to a toggle in one of several ways: it registers
 * login status callbacks, sets a config flag, starts background work, requests remote settings, or
 * starts ANR report upload and a watchdog. readJson, apply and getInstallerName read JSON, cursors
 * and package data. parseKey turns serialized Tink key data into AES-GCM-SIV or AES-CMAC key
 * objects. The instance holds no state except type, while onEnabled changes shared static holders
 * such as AnrReportUploader.enabled.
 */
package unnamed

import android.database.Cursor
import android.util.Base64
import android.util.JsonReader
import com.google.crypto.tink.shaded.protobuf.ExtensionRegistryLite
import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException
import com.google.firebase.FirebaseCommonRegistrar
import java.io.IOException
import java.security.GeneralSecurityException
import java.security.InvalidAlgorithmParameterException
import java.util.concurrent.TimeUnit
import org.json.JSONException
import android.content.Context

/**
 * Each method switches on type, and values that no branch names fall to the else branch, so type
 * 5, for example, runs the ANR path of onEnabled and the AES-CMAC path of parseKey.
 */
class DispatchHandler(val type: Int) : EventStore.Function, LoginStatusChecker.CheckCallback, ListenerNotifier.Event, KeyParsers.ParseFunction, ExtractorProvider, EventDispatch.Consumer, KeyFormats.ParseFunction, LibraryVersion.Extractor, ReportJsonTransform.ObjectParser {

    override fun onEnabled(enabled: Boolean) {
        when (type) {
            // Type 0 acts only when both the toggle and UserSettings.isReportingEnabled() are
            // true, and it registers one adapter each for the crash, error and ANR states.
            0 -> if (enabled && UserSettings.isReportingEnabled()) {
                LoginCallbackHolder.addCallback(
                    StatusCallbackAdapter(
                        CallbackHandler(6),
                        LoginStatusChecker.StateHolder.CrashReport
                    )
                )
                LoginCallbackHolder.addCallback(
                    StatusCallbackAdapter(
                        ActionHandler(6),
                        LoginStatusChecker.StateHolder.ErrorReport
                    )
                )
                // This adapter wraps a DispatchHandler of type 5, which matches no numbered branch
                // here, so its onEnabled runs the else branch below that starts the ANR uploader.
                LoginCallbackHolder.addCallback(
                    StatusCallbackAdapter(
                        DispatchHandler(5),
                        LoginStatusChecker.StateHolder.AnrReport
                    )
                )
            }

            1 -> if (enabled) {
                // Type 1 only sets the flag to true; a false toggle leaves it as it was.
                AppConfig.featureFlag = true
            }

            3 -> if (enabled) {
                // While BackgroundTasks is marked as crashing, nothing is submitted; a Throwable
                // outside the inner catch, such as one from building the task, goes to
                // CrashShield.handleThrowable.
                if (!CrashShield.isCrashing(BackgroundTasks::class.java)) {
                    try {
                        val task = TaskRunnable(2)
                        try {
                            AppConfig.getExecutor().execute(task)
                        } catch (e: Exception) {
                            // A rejected task is silently dropped
                        }
                    } catch (e: Throwable) {
                        CrashShield.handleThrowable(BackgroundTasks::class.java, e)
                    }
                }
            }

            4 -> if (enabled) {
                try {
                    // Builds a GET request for the app id followed by /cloudbridge_settings, with
                    // RequestCallback(0) as its callback; it runs asynchronously, so onEnabled
                    // returns before any reply.
                    val request = Request2(null, AppConfig.getAppId() + "/cloudbridge_settings", null, HttpMethod.GET, RequestCallback(0), 32)
                    AppConfig.isLoggingEnabled(LogCategory.APP_EVENTS)
                    request.executeAsync()
                } catch (e: JSONException) {
                    // A JSONException raised while building the request becomes stack trace text
                    // and does not escape onEnabled.
                    Throwables.stackTraceText(e)
                    AppConfig.isLoggingEnabled(LogCategory.APP_EVENTS)
                }
            }

            else -> if (enabled) {
                val uploaderClass = AnrReportUploader::class.java
                // Locking on the uploader class serializes concurrent enables, and getAndSet(true)
                // lets only the first enable send reports and schedule the watchdog; later calls
                // find true and do nothing.
                synchronized(uploaderClass) {
                    if (!CrashShield.isCrashing(uploaderClass)) {
                        try {
                            if (!AnrReportUploader.enabled.getAndSet(true)) {
                                if (UserSettings.isReportingEnabled()) {
                                    // Stored reports are sent only when reporting is enabled, but
                                    // the watchdog is scheduled either way.
                                    AnrReportUploader.sendStoredReports()
                                }
                                if (!CrashShield.isCrashing(AnrWatchdog::class.java)) {
                                    try {
                                        // The check task runs at once and then at a fixed rate of
                                        // every 500 ms.
                                        AnrWatchdog.scheduler.scheduleAtFixedRate(AnrWatchdog.checkTask, 0L, 500L, TimeUnit.MILLISECONDS)
                                    } catch (e: Throwable) {
                                        CrashShield.handleThrowable(AnrWatchdog::class.java, e)
                                    }
                                }
                            }
                        } catch (e: Throwable) {
                            CrashShield.handleThrowable(uploaderClass, e)
                        }
                    }
                }
            }
        }
    }

    @Throws(IOException::class)
    override fun readJson(reader: JsonReader): Any? {
        // Type 28 hands the whole entry to ReportJsonTransform.parseEntry; every other type reads
        // one JSON object into a BinaryImageInfo.
        when (type) {
            28-> {
                val result =
                    ReportJsonTransform.parseEntry(reader)
                return result
            }
        }
        val builder = BinaryImageInfo.Builder()
        reader.beginObject()
        // Unknown keys are skipped so that extra fields do not stop parsing, and keys that never
        // appear leave the builder's field unset.
        while (reader.hasNext()) {
            val name = reader.nextName()
            when(name) {
                "size" -> builder.size = reader.nextLong()
                "baseAddress" ->      builder.baseAddress = reader.nextLong()
                "name" -> {
                    val str = reader.nextString()
                        ?: throw NullPointerException("Null name")
                    builder.name = str
                }
                "uuid" -> {
                    // The uuid arrives as Base64 text, is decoded with flag 2 (Base64.NO_WRAP),
                    // and is stored as a string built from the raw bytes with
                    // CrashReportModel.charset.
                    val decode = Base64.decode(
                        reader.nextString(),
                        2
                    )
                    builder.uuid =
                        String(
                            decode,
                            CrashReportModel.charset
                        )
                }
                else -> {
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return builder.build()
    }

    /**
     * The cast is unchecked, so a value that is not a DrmEventListener throws ClassCastException.
     */
    override fun accept(adId: Any?) {
        (adId as DrmEventListener).onDrmKeysLoaded()
    }


    override fun createExtractors(): Array<MediaExtractor> {
        return arrayOf(TrackExtractor())
    }

    override fun invoke(it: MediaPlayerControl.Listener) {
        it.onPositionDiscontinuity(1)
    }

    override fun apply(t: Any?): Any? {
        when (type) {
            // Type 6 reads the first column of the next row as a long, or returns null when no row
            // is left; the cursor stays on the row it read.
            6 -> {
                val cursor = (t as Cursor)
                return if (!cursor.moveToNext()) {
                    null
                } else cursor.getLong(0)
            }

            7 -> {
                 val cursor = (t as Cursor)
                // Type 7 checks the row count without moving the cursor, so an empty result gives
                // false.
                return if (cursor.count > 0) true else false
            }

            else -> {
                val cursor = (t as Cursor)
                // Other types advance one row and report whether a row was there; for a one-row
                // result the first call returns true and the second false.
                return cursor.moveToNext()
            }
        }

    }

    override fun getInstallerName(context: Context): String {
        when (type) {
            // Despite the method name, type 26 returns the target SDK version as text, such as
            // "34", or an empty string when applicationInfo is null.
            26 -> {
                val applicationInfo = context.applicationInfo
                return applicationInfo?.targetSdkVersion?.toString() ?: ""
            }

            else -> {
                val installerPackageName =
                    context.packageManager.getInstallerPackageName(context.packageName)
                // A null installer package name gives an empty string; any other name is passed
                // through FirebaseCommonRegistrar.safeValue.
                return if (installerPackageName != null) {
                    FirebaseCommonRegistrar.safeValue(installerPackageName)
                } else {
                    ""
                }
            }
        }
    }

    @Throws(GeneralSecurityException::class)
    override fun parseKey(parameters: SerializedKey): ParsedKey {
        when (type) {
            // Type 20 parses an AES-GCM-SIV key; a wrong type URL throws IllegalArgumentException,
            // which is not converted to GeneralSecurityException.
            20 -> {
                val serialization = parameters as ProtoKeyData
                if (!serialization.typeUrl.equals("type.googleapis.com/google.crypto.tink.AesGcmSivKey")) {
                    throw IllegalArgumentException("Wrong type URL in call to AesGcmSivParameters.parseParameters")
                }
                val keyProto = try {
                    AesGcmSivKeyProto.parseFrom(serialization.value, ExtensionRegistryLite.getEmptyRegistry())
                } catch (th: InvalidProtocolBufferException) {
                    throw GeneralSecurityException("Parsing AesGcmSivKey failed")
                }
                // Only key format version 0 is accepted.
                if (keyProto.getVersion() != 0) {
                    throw GeneralSecurityException("Only version 0 keys are accepted")
                }
                try {
                    val size = keyProto.getKeyValue().size()
                    var keySize: Int? = null
                    // The key must be exactly 16 or 32 bytes; 24 bytes, for example, throws
                    // InvalidAlgorithmParameterException, a GeneralSecurityException subclass,
                    // with the size in its message.
                    if (size != 16) {
                        if (size != 32) {
                            throw InvalidAlgorithmParameterException(
                                String.format(
                                    "Invalid key size %d; only 16-byte and 32-byte AES keys are supported",
                                    size
                                )
                            )
                        }
                        keySize = size
                    } else {
                        keySize = size
                    }
                    val outputPrefixType = serialization.outputPrefixType
                    // The variant comes from the prefix type's ordinal: 1 gives TINK, 2 and 4 give
                    // CRUNCHY, 3 gives NO_PREFIX, and any other ordinal throws; a 32-byte key with
                    // ordinal 1 thus yields parameters (32, TINK).
                    val variant: AesGcmSivParams.Variant = when (outputPrefixType.ordinal) {
                        1 -> AesGcmSivParams.Variant.TINK
                        2 -> AesGcmSivParams.Variant.CRUNCHY
                        3 -> AesGcmSivParams.Variant.NO_PREFIX
                        4 -> AesGcmSivParams.Variant.CRUNCHY
                        else -> throw GeneralSecurityException("Unable to parse OutputPrefixType: " + outputPrefixType.getNumber())
                    }
                    if (keySize != null) {
                        val params = AesGcmSivParams(keySize, variant)
                        val keyBuilder = AesGcmSivKeyData.Builder()
                        keyBuilder.parameters = params
                        // The raw key bytes from the proto become the key material, and
                        // idRequirement is carried over from the serialization unchanged.
                        keyBuilder.keyBytes = SecretKeyBytes(
                            ByteSequence.copyFrom(
                                keyProto.getKeyValue().toByteArray()
                            )
                        )
                        keyBuilder.idRequirement = serialization.idRequirement
                        return keyBuilder.build()
                    }
                    throw GeneralSecurityException("Key size is not set")
                } catch (th2: InvalidProtocolBufferException) {
                    throw GeneralSecurityException("Parsing AesGcmSivKey failed")
                }
            }
            else -> {
                // Every other type parses an AES-CMAC key with the same type URL and version
                // checks as above.
                val aesCmacKeyFormat = parameters as ProtoKeyData
                if (!aesCmacKeyFormat.typeUrl.equals("type.googleapis.com/google.crypto.tink.AesCmacKey")) {
                    throw IllegalArgumentException("Wrong type URL in call to AesCmacParameters.parseParameters")
                }
                try {
                    val keyProto = AesCmacKeyProto.parseFrom(aesCmacKeyFormat.value, ExtensionRegistryLite.getEmptyRegistry())
                    if (keyProto.getVersion() != 0) {
                        throw GeneralSecurityException("Only version 0 keys are accepted")
                    }
                    val paramsBuilder = AesCmacParams.Builder()
                    // The key size is the actual length of the key bytes, the tag size comes from
                    // the proto params, and AesCmacSerialization.toVariant maps the variant.
                    paramsBuilder.setKeySizeBytes(keyProto.getKeyValue().size())
                    paramsBuilder.setTagSizeBytes(keyProto.getParams().getTagSize())
                    paramsBuilder.variant = AesCmacSerialization.toVariant(aesCmacKeyFormat.outputPrefixType)
                    val params = paramsBuilder.build()
                    val keyBuilder = AesCmacKeyData.Builder()
                    keyBuilder.parameters = params
                    keyBuilder.keyBytes = SecretKeyBytes(
                        ByteSequence.copyFrom(
                            keyProto.getKeyValue().toByteArray()
                        )
                    )
                    keyBuilder.idRequirement = aesCmacKeyFormat.idRequirement
                    return keyBuilder.build()
                } catch (e: InvalidProtocolBufferException) {
                    throw GeneralSecurityException("Parsing AesCmacKey failed")
                } catch (e2: IllegalArgumentException) {
                    throw GeneralSecurityException("Parsing AesCmacKey failed")
                }
            }
        }
    }
}
