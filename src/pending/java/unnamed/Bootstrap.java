/*
 * The static initializer sets initialFlag to 0 and builds two ValueProvider instances, wrapping
 * each one in a CachingProvider unless it already is one.
 */
package unnamed;

public final class Bootstrap {

    public static final int initialFlag;

    static {
        initialFlag = 0;
        ValueProvider blankApiAdapter13 = new ValueProvider<>();
        if (!((Object) blankApiAdapter13 instanceof CachingProvider)) {
            new CachingProvider<>(blankApiAdapter13);
        }
        ValueProvider blankApiAdapter12 = new ValueProvider<>();
        if (!((Object) blankApiAdapter12 instanceof CachingProvider)) {
            new CachingProvider<>(blankApiAdapter12);
        }
    }
}
