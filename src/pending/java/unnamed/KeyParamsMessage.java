/*
 * A protobuf-lite message, built on Tink's shaded GeneratedMessageLite, that holds an int version
 * (field 1) and a nested KeyParams (field 2). The static helpers change a given instance in place.
 * q answers the runtime's requests by ordinal, supplying new instances, builders, the field list,
 * the shared default instance and a lazily created parser. The static block registers the default
 * instance when the class loads, and newBuilder and parseFrom both start from that instance.
 */
package unnamed;

public final class KeyParamsMessage extends
    com.google.crypto.tink.shaded.protobuf.GeneratedMessageLite<KeyParamsMessage, KeyParamsMessage.Builder> implements
    MessageOrBuilder {

  public static final int VERSION_FIELD_NUMBER = 1;
  private int version_;

  /**
   * @return The version.
   */
  public int getVersion() {
    return version_;
  }

  /**
   * Sets the version to 0, which is also what getVersion returns when the version was never set.
   */
  public static void clearVersion(KeyParamsMessage message) {
    message.version_ = 0;
  }

  public static final int PARAMS_FIELD_NUMBER = 2;
  private KeyParams params_;

  /**
   * @return The params, or the default params when none are set.
   */
  public KeyParams getParams() {
    // Never returns null: when no params are set, callers get the shared default KeyParams
    // instead.
    return params_ == null ? KeyParams.getDefaultInstance() : params_;
  }

  public static void setParams(KeyParamsMessage message, KeyParams value) {
    // getClass() throws NullPointerException for a null value before the field changes, so this
    // method can never store null.
    value.getClass();
    message.params_ = value;
  }

  public static Builder newBuilder() {
    return (Builder) DEFAULT_INSTANCE.o();
  }

  public static KeyParamsMessage parseFrom(
      InputSource data,
      com.google.crypto.tink.shaded.protobuf.ExtensionRegistryLite extensionRegistry) {
    return com.google.crypto.tink.shaded.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }

  @Override
  public final com.google.crypto.tink.shaded.protobuf.GeneratedMessageLite.Builder a() {
    return C();
  }

  @Override
  public final com.google.crypto.tink.shaded.protobuf.GeneratedMessageLite.Builder e() {
    return y();
  }

  @Override
  public final com.google.crypto.tink.shaded.protobuf.GeneratedMessageLite f() {
    return t();
  }

  @Override
  public final Object q(com.google.crypto.tink.shaded.protobuf.GeneratedMessageLite.MethodToInvoke method) {
    // Dispatches on the enum's ordinal, so the case numbers depend on MethodToInvoke's declaration
    // order; any ordinal not listed throws UnsupportedOperationException.
    switch (method.ordinal()) {
      case 3: {
        // new mutable instance
        return new KeyParamsMessage();
      }
      case 4: {
        // new builder
        return new Builder();
      }
      case 2: {
        // message info
        Object[] objects = new Object[]{"version_", "params_"};
        String info = "";
        return new RawMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case 5: {
        // default instance
        return DEFAULT_INSTANCE;
      }
      case 6: {
        // lazily created parser
        MessageParser<KeyParamsMessage> parser = PARSER;
        // Double-checked locking: the volatile PARSER makes the unlocked first read safe. The
        // second read, under the class lock, keeps two racing threads from each installing their
        // own parser.
        if (parser == null) {
          synchronized (KeyParamsMessage.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new com.google.crypto.tink.shaded.protobuf.GeneratedMessageLite.DefaultInstanceBasedParser<KeyParamsMessage>(
                      DEFAULT_INSTANCE);
              PARSER = parser;
            }
          }
        }
        return parser;
      }
      case 0: {
        return (byte) 1;
      }
      case 1: {
        return null;
      }
    }
    throw new UnsupportedOperationException();
  }

  public static final class Builder extends
      com.google.crypto.tink.shaded.protobuf.GeneratedMessageLite.Builder<KeyParamsMessage, Builder> implements
      MessageOrBuilder {
    public Builder() {
      // Every builder starts from the shared default instance, not from a new empty message.
      super(KeyParamsMessage.getDefaultInstance());
    }

    @Override
    public final com.google.crypto.tink.shaded.protobuf.GeneratedMessageLite build() {
      return h();
    }

    @Override
    public final com.google.crypto.tink.shaded.protobuf.GeneratedMessageLite f() {
      return a;
    }

    @Override
    public final com.google.crypto.tink.shaded.protobuf.GeneratedMessageLite p() {
      return i();
    }
  }

  private static final KeyParamsMessage DEFAULT_INSTANCE;

  static {
    KeyParamsMessage defaultInstance = new KeyParamsMessage();
    DEFAULT_INSTANCE = defaultInstance;
    // Registration runs once, when the class is initialised, so the default instance exists before
    // any builder or parse call can reach it.
    com.google.crypto.tink.shaded.protobuf.GeneratedMessageLite.registerDefaultInstance(KeyParamsMessage.class, defaultInstance);
  }

  public static KeyParamsMessage getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile MessageParser<KeyParamsMessage> PARSER;

}
