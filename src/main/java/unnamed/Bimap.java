package unnamed;

/**
 * A two-way mapping between values of type L and values of type R; `Bijection` (a first-commit
 * file) is one.
 */
public interface Bimap<L, R> {
}
