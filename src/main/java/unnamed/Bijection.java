/*
 * Declares a bimap that can also be inverted into a bijection.
 */
package unnamed;

public interface Bijection<L, R> extends Bimap<L, R>, Invertible<Bijection<Bijection<L, R>, Bimap<?, ?>>> {
}
