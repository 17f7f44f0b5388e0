package com.dev.voici.run

import android.accounts.Account
import android.accounts.AccountManager
import android.os.Bundle
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowAccountManager

/**
 * Robolectric's AccountManager with Android's handling of null user data: a key given with a null
 * value is stored as absent (getUserData gives null), where Robolectric's own shadow fails on it.
 * The account SDK stores a new account's unset names and avatar so.
 */
@Implements(AccountManager::class)
class ShadowAccountManagerNullData : ShadowAccountManager() {
    @Implementation
    override fun addAccountExplicitly(account: Account, password: String?, userdata: Bundle?): Boolean {
        val given = userdata?.let { data ->
            Bundle().apply { data.keySet().filter { data.get(it) != null }.forEach { putString(it, data.get(it).toString()) } }
        }
        return super.addAccountExplicitly(account, password, given)
    }
}
