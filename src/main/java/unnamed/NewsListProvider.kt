/*
 * Gives callers access to a news feed and a flexible news list screen.
 */
package unnamed

import tv.zenbetix.people.ui.flexible.list.FlexibleNewsListScreen

interface NewsListProvider {
    
    fun getNewsFeed(): NewsFeed
    
    fun getListScreen(): FlexibleNewsListScreen
    
}
