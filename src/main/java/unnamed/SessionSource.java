package unnamed;

/**
 * Where a session's data comes from; `JsonDataHolder` (a first-commit file) keeps one.
 */
public interface SessionSource {
}
