/*
 * Mutable holder for one Integer, which is null until a caller assigns it.
 */
package unnamed;

public final class IntegerHolder {

    public Integer value;

    public IntegerHolder() {
    }
}
