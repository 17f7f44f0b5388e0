/*
 * Adds nothing to BasePresenter and only fixes its listener type to ItemsListener.
 */
package unnamed

class ItemsPresenter(networkModule: NetworkModule?, view: ItemsListener) :
  BasePresenter<ItemsListener>(networkModule, view)
