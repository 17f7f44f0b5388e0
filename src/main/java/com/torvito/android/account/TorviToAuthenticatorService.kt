/*
 * Hosts an account authenticator as a bound service: onCreate builds it, and onBind hands its
 * binder to callers. If construction throws NameNotFoundException, the error is logged,
 * authenticator stays null and every bind returns null.
 */
package com.torvito.android.account

import android.app.Service
import android.content.Intent
import android.content.pm.PackageManager
import android.os.IBinder
import unnamed.AccountAuthenticator
import unnamed.PrismaLogger

class TorviToAuthenticatorService : Service()
{
    @JvmField
    var authenticator: AccountAuthenticator? = null

    override fun onCreate() {
        super.onCreate()
        try {
           authenticator = AccountAuthenticator(this)
        }
        catch (e: PackageManager.NameNotFoundException) {
            PrismaLogger.logError(e, "TorviToAuthenticatorService")
        }
    }

    override fun onBind(intent: Intent?): IBinder? {
        return authenticator?.iBinder
    }

}
