/*
 * Builds EncodedTransport objects for a fixed set of encodings, each sharing the settings store
 * and event dispatcher given to the constructor.
 */
package unnamed;

import java.util.Set;

public final class EncoderFactory implements TransportSource {
    public final Set<RequestKey> supportedEncodings;
    public final SettingsStore transportFactory;
    public final EventDispatcher payloadEncoder;

    public EncoderFactory(Set supportedEncodings, DefaultSettingsStore transportFactory, EventDispatcher payloadEncoder) {
        this.supportedEncodings = supportedEncodings;
        this.transportFactory = transportFactory;
        this.payloadEncoder = payloadEncoder;
    }

    @Override
    public final EncodedTransport getTransport(String name, RequestKey requestKey, Converter converter) {
        Set<RequestKey> set = this.supportedEncodings;
        // Only keys in the construction-time set get a transport; any other key raises
        // IllegalArgumentException whose message lists that key and the whole set.
        if (set.contains(requestKey)) {
            return new EncodedTransport(this.transportFactory, name, requestKey, converter, this.payloadEncoder);
        }
        throw new IllegalArgumentException(String.format("%s is not supported byt this factory. Supported encodings are: %s.", new Object[]{requestKey, set}));
    }
}
