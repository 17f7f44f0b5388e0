/*
 * Bundles several small adapters in one class, and the kind field picks how each interface method
 * behaves. apply turns a Report into UTF-8 JSON bytes, unwraps a ValueHolder, or runs a Query and
 * wraps its single result. create supplies a scheduled executor or defers to
 * FirebasePerfRegistrar. parse reads a ReportFile or a ThreadReport from a JSON object, or hands
 * off to ReportJsonTransform.parseValue. The same number selects different branches in different
 * methods: kind 0 means the executor in create and the ReportFile reader in parse.
 */
package unnamed;

import android.util.Base64;
import android.util.JsonReader;

import com.google.firebase.concurrent.ExecutorsRegistrar;
import com.google.firebase.perf.FirebasePerfRegistrar;

import java.io.IOException;
import java.io.StringWriter;
import java.nio.charset.Charset;
import java.util.concurrent.ScheduledExecutorService;

public final class ModelAdapter implements ReportJsonTransform.ObjectParser, Converter, Mapper, InstanceFactory {
    /**
     * Fixed at construction; every method switches on it, and any value without its own case falls
     * to that method's default branch.
     */
    public final int kind;

    public ModelAdapter(int kind) {
        this.kind = kind;
    }

    @Override
    public Object apply(Object obj) {
        Object present;
        switch (this.kind) {
            case 3:
                ReportEncoder encoder = ReportJsonTransform.ENCODER;
                StringWriter stringWriter = new StringWriter();
                try {
                    encoder.encode((Report) obj, stringWriter);
                } catch (IOException unused) {
                }
                // The bytes are the JSON text the encoder wrote into the StringWriter, encoded as
                // UTF-8.
                return stringWriter.toString().getBytes(Charset.forName("UTF-8"));
            case 4:
                return ((ValueHolder) obj).getValue();
            // Every kind other than 3 and 4 treats the input as a Query: a null result maps to the
            // shared AbsentValue.INSTANCE, and any other result is wrapped in a new PresentValue.
            default:
                Query query = (Query) obj;
                Intrinsics.checkNotNullParameter(query, "it");
                Object executeAsOneOrNull = query.executeAsOneOrNull();
                if (executeAsOneOrNull == null) {
                    return AbsentValue.INSTANCE;
                }
                present = new PresentValue(executeAsOneOrNull);
                return present;
        }
    }

    @Override
    public Object create(DependencyContainer container) {
        switch (this.kind) {
            case 0:
                return (ScheduledExecutorService) ExecutorsRegistrar.c.get();
            // Every kind except 0 delegates to FirebasePerfRegistrar.a with the container.
            default:
                return FirebasePerfRegistrar.a(container);
        }
    }

    @Override
    public Object parse(JsonReader jsonReader) throws IOException {
        switch (this.kind) {
            case 0:
                // Reads one JSON object; unknown keys are skipped, and a repeated key keeps its
                // last value.
                jsonReader.beginObject();
                String filename = null;
                byte[] contents = null;
                while (jsonReader.hasNext()) {
                    String nextName = jsonReader.nextName();
                    nextName.getClass();
                    if (!nextName.equals("filename")) {
                        if (!nextName.equals("contents")) {
                            jsonReader.skipValue();
                        } else {
                            contents = Base64.decode(jsonReader.nextString(), 2);
                            if (contents == null) {
                                throw new NullPointerException("Null contents");
                            }
                        }
                    } else {
                        filename = jsonReader.nextString();
                        if (filename == null) {
                            throw new NullPointerException("Null filename");
                        }
                    }
                }
                jsonReader.endObject();
                // Missing names are collected in order, each with a leading space: with neither
                // key present the message ends with " filename contents".
                String missing = filename == null ? " filename" : "";
                if (contents == null) {
                    missing = missing.concat(" contents");
                }
                if (missing.isEmpty()) {
                    return new ReportFile(filename, contents);
                }
                throw new IllegalStateException("Missing required properties:".concat(missing));
            case 1:
                // Fields stay null until their key is seen, so the check after endObject can tell
                // an absent property from a zero or empty one.
                Integer importance = null;
                jsonReader.beginObject();
                String name = null;
                ParsedList frames = null;
                while (jsonReader.hasNext()) {
                    String nextName = jsonReader.nextName();
                    nextName.getClass();
                    switch (nextName) {
                        case "frames":
                            // Each element of the frames array is read by a FieldParser built with
                            // kind 5.
                            frames = ReportJsonTransform.parseArray(jsonReader, new FieldParser(5));
                            break;
                        case "name":
                            name = jsonReader.nextString();
                            if (name == null) {
                                throw new NullPointerException("Null name");
                            }
                            break;
                        case "importance":
                            importance = Integer.valueOf(jsonReader.nextInt());
                            break;
                        default:
                            jsonReader.skipValue();
                            break;
                    }
                }
                jsonReader.endObject();
                // Same missing-property report as the file branch: an object holding only name
                // yields "Missing required properties: importance frames".
                String missingProps = name == null ? " name" : "";
                if (importance == null) {
                    missingProps = missingProps.concat(" importance");
                }
                if (frames == null) {
                    missingProps = FragmentTransactionFactory.concat(missingProps, " frames");
                }
                if (missingProps.isEmpty()) {
                    // importance is unboxed only here, after the check above has ruled out null.
                    return new ThreadReport(name, importance.intValue(), frames);
                }
                throw new IllegalStateException("Missing required properties:".concat(missingProps));
            // Any other kind reads a generic value through ReportJsonTransform.parseValue.
            default:
                return ReportJsonTransform.parseValue(jsonReader);
        }
    }
}
