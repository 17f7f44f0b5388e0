/*
 * Requests a user-data reset by enqueuing an Intent with the reset action on AppService, using the
 * given Context.
 */
package unnamed

import android.content.Context
import android.content.Intent
import tv.zenbetix.people.data.service.AppService

class UserDataReset {
    fun resetUserData(context: Context) {
        AppService.enqueueWork(context, Intent("tv.zenbetix.people.data.service.action.reset_user_data"))
    }
}
