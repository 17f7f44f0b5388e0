/*
 * Callback that receives the position and NewsItem2 of a selected item.
 */
package unnamed

interface OnItemSelectedListener {

    fun onItemSelected(position: Int, item: NewsItem2)
}
