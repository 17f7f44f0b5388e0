package unnamed;

/**
 * Processes JSON data and tells its observers; `JsonDataHolder` (a first-commit file) is an
 * {@link Observer}.
 */
public interface JsonProcessor {

    /**
     * One observer of the processed JSON.
     */
    interface Observer {
    }
}
