package unnamed;

/**
 * Something that has an inverse of type T; `Bijection` (a first-commit file) is one.
 */
public interface Invertible<T> {
}
