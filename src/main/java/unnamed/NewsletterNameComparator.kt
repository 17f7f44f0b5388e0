/*
 * Orders newsletter data by their names, passed through normalizeName and compared with
 * compareValues.
 */
package unnamed

import com.torvito.android.api.pojo.NewsletterData

class NewsletterNameComparator : Comparator<NewsletterData> {
    override fun compare(o1: NewsletterData, o2: NewsletterData): Int {
        return compareValues(normalizeName(o1.name), normalizeName(o2.name))
    }
}
