package unnamed;

public interface ViewModelExtrasOwner {

  /**
   * Returns the default extras for the view model creation.
   *
   * @return the default extras.
   */
  AttributeMap getDefaultViewModelCreationExtras();
}
