package unnamed;

/**
 * Builds the data controller of a screen; MVPAttacher asks for it the first time the data is read.
 */
public interface DataHolder<D> {
    D getDataPresenter();
}
