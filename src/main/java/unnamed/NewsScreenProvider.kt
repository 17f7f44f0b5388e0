/*
 * Supplies a MyStarNewsScreen and a builder for its UI component.
 */
package unnamed

import tv.zenbetix.people.ui.mystar.news.MyStarNewsScreen

interface NewsScreenProvider {
    fun getNewsScreen(): MyStarNewsScreen
    fun getUiComponent(): MyStarNewsUiComponent.Builder
}
