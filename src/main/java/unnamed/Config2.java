package unnamed;

/**
 * A configuration; `ConfigHolder` (a first-commit file) holds one as its delegate.
 */
public interface Config2 {
}
