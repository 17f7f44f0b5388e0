/*
 * A login flag with an optional profile; by its types, userProfile may be null whatever loggedIn
 * is.
 */
package unnamed

import com.torvito.android.api.pojo.UserProfile

data class UserInfoState(val loggedIn: Boolean, val userProfile: UserProfile?)
