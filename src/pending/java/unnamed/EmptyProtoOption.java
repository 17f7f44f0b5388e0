/*
 * Every query gives the empty answer, hasValue false, getValue null and getSize 0, so reading the
 * value without checking hasValue yields null.
 */
package unnamed;

/**
 * Proto option that holds no value.
 */
public final class EmptyProtoOption implements ProtoOption {

    @Override
    public final boolean hasValue() {
        return false;
    }

    @Override
    public final com.google.protobuf.w getValue() {
        return null;
    }

    @Override
    public final int getSize() {
        return 0;
    }
}
