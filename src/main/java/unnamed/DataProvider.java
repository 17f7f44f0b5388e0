package unnamed;

/**
 * Gives the data controller that is attached to a screen, or null while none is.
 */
public interface DataProvider<D> {
    D getData();
}
