package unnamed;

/**
 * Processes results through its handlers; `ConfigHolder` (a first-commit file) is a
 * {@link ResultHandler}.
 */
public interface ResultProcessor {

    /**
     * One handler of the results.
     */
    interface ResultHandler {
    }
}
