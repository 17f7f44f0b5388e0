/*
 * Adds nothing beyond binding ControllerProvider to a fragment and stars view.
 */
package unnamed

class StarsPresenter (fragment: FragmentHost?, starsView: MyStarsView) : ControllerProvider<MyStarsView>(fragment, starsView) {
}
