/*
 * Builds one shared RegistryConfig when the class loads, mapping seven model classes to their
 * encoder singletons. For each class, the encoder is put into the serializer map and the same
 * class is removed from the deserializer map, so a class never ends up in both. Both maps are
 * copied into fresh HashMaps and passed to RegistryConfig together with the fallbackEncoder read
 * through RegistryConfig.Defaults.
 */
package unnamed;

import java.util.HashMap;

public abstract class ConverterRegistry {

    public static final RegistryConfig registry;

    public abstract ConfigData getConfig();

    static {
        HashMap serializers = new HashMap();
        HashMap deserializers = new HashMap();
        ConfigHolder1 cfg = ((RegistryConfig.Defaults) null).fallbackEncoder;

        serializers.put(ConverterRegistry.class, ConverterRegistryEncoder.INSTANCE);
        deserializers.remove(ConverterRegistry.class);

        serializers.put(ConfigData.class, ConfigDataEncoder.INSTANCE);
        deserializers.remove(ConfigData.class);

        serializers.put(DataRecord.class, DataRecordEncoder.INSTANCE);
        deserializers.remove(DataRecord.class);

        serializers.put(LogEntry.class, LogEntryEncoder.INSTANCE);
        deserializers.remove(LogEntry.class);

        serializers.put(LogSource.class, LogSourceEncoder.INSTANCE);
        deserializers.remove(LogSource.class);

        serializers.put(ClientData.class, ClientDataEncoder.INSTANCE);
        deserializers.remove(ClientData.class);

        serializers.put(NetworkData.class, NetworkDataEncoder.INSTANCE);
        deserializers.remove(NetworkData.class);

        registry = new RegistryConfig(
                new HashMap(serializers),
                new HashMap(deserializers),
                cfg);
    }
}
