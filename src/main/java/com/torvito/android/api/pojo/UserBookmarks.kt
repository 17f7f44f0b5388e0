/*
 * Holds the user's bookmarks read from JSON key "bookmarks".
 */
package com.torvito.android.api.pojo

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class UserBookmarks(val bookmarks: List<Bookmark>)
