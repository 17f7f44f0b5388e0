/*
 * Exposes the NewsItem2.Impl constructor as a function reference for creating news items.
 */
package unnamed

import unnamed.NewsItem2.Impl as NewsItemImpl

internal val NewsItemFactory = ::NewsItemImpl
