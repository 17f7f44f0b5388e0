package com.torvito.android.ui

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import com.dev.voici.R
import com.dev.voici.run.ShadowAccountManagerNullData
import com.dev.voici.run.StandInServer
import com.dev.voici.run.forgetAccountSdk
import com.dev.voici.run.logout
import com.dev.voici.run.waitFor
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import tv.zenbetix.people.ui.home.HomeActivity
import unnamed.NewsletterListViewModel
import unnamed.TorviToImpl
import unnamed.loadNewsletters

/**
 * The account activity as Home's account item opens it (the sign-in controller's sign-up flow),
 * against the stand-in account server: an account created from the welcome screen signs in again
 * with the same email and password through the sign-in choices and the password screen and its
 * profile shows the account's email, the profile's "Mes newsletters" shows the newsletters, where a
 * switch subscribes (sent and read back), a wrong password shows the server's error, and the
 * sign-up form refuses an empty email.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowAccountManagerNullData::class])
class TorviToActivityTest {

    companion object {
        @get:ClassRule
        @JvmStatic
        val server = StandInServer()

        private const val PASSWORD = "motdepasse1"
    }

    /** The SDK is one instance a process; each test starts from the app's fresh state. */
    @Before
    fun freshSdk() {
        forgetAccountSdk()
    }

    @Test
    fun signUpThenSignInWithTheSameEmailAndPasswordGivesASignedInSession() {
        val email = "nina.compte@example.com"
        val signUp = signUp(email)
        waitFor { signUp.supportFragmentManager.findFragmentByTag("UserProfile") != null }
        val torviTo = TorviToImpl.getInstance(signUp)
        assertTrue(torviTo.isConnected())
        logout(torviTo)

        val signIn = openPasswordScreen(email)
        signIn.type(R.id.passwordInputET, PASSWORD)
        signIn.click(R.id.submitBtn)
        waitFor { signIn.supportFragmentManager.findFragmentByTag("UserProfile") != null }

        assertTrue(torviTo.isConnected())
        assertEquals(email, torviTo.accountName)
        assertEquals(email, torviTo.userProfile?.email)
        waitFor { signIn.findViewById<TextView>(R.id.userMailTV)?.text?.toString() == email }
    }

    @Test
    fun aWrongPasswordShowsTheError() {
        val email = "nina.erreur@example.com"
        val signUp = signUp(email)
        val torviTo = TorviToImpl.getInstance(signUp)
        waitFor { torviTo.isConnected() }
        logout(torviTo)

        val signIn = openPasswordScreen(email)
        signIn.type(R.id.passwordInputET, "pas le bon")
        signIn.click(R.id.submitBtn)
        val passwordLayout = signIn.findViewById<TextInputLayout>(R.id.passwordInputTIL)!!
        waitFor { passwordLayout.error != null }

        assertEquals("Email ou mot de passe incorrect.", passwordLayout.error.toString())
        assertFalse(torviTo.isConnected())
        assertNotNull(signIn.supportFragmentManager.findFragmentByTag("EmailWithPassword"))
    }

    @Test
    fun anEmptyEmailIsRefusedByTheForm() {
        val signUp = openAccount()
        signUp.click(R.id.goToCreateAccountBtn)
        signUp.type(R.id.passwordInputET, PASSWORD)
        signUp.click(R.id.submitBtn)

        assertEquals(
            signUp.getString(R.string.pmc_error_empty_field),
            signUp.findViewById<TextInputLayout>(R.id.emailInputTIL)!!.error.toString()
        )
        assertFalse(TorviToImpl.getInstance(signUp).isConnected())
        assertNotNull(signUp.supportFragmentManager.findFragmentByTag("Signup"))
    }

    @Test
    fun theProfilesNewslettersButtonShowsTheNewslettersWhereASwitchSubscribes() {
        val account = signUp("nina.newsletters@example.com")
        waitFor { account.supportFragmentManager.findFragmentByTag("UserProfile") != null }
        account.click(R.id.showNewslettersBtn)
        val brands = account.findViewById<RecyclerView>(R.id.rv_brands)!!
        waitFor { newsletterRow(brands, "Les exclus") != null }
        val row = newsletterRow(brands, "Les exclus")!!
        assertFalse(row.findViewById<SwitchCompat>(R.id.switch_btn)!!.isChecked)

        row.findViewById<SwitchCompat>(R.id.switch_btn)!!.performClick()
        val readBack = NewsletterListViewModel(account.application, null)
        // The switch's request runs in the background: the list is read again until it shows it.
        waitFor {
            runBlocking { loadNewsletters(readBack) }
            shadowOf(Looper.getMainLooper()).idle()
            readBack.hasSubscribed.value == true
        }

        val voici = readBack.brandGroups.value!!.single()
        assertEquals("Voici", voici.name)
        assertEquals(listOf("voici_exclus"), voici.newsletters.filter { it.isSubscribed }.map { it.id })
    }

    /** The row of the newsletter named [name] in the brands list, once laid out. */
    private fun newsletterRow(brands: RecyclerView, name: String): View? {
        brands.measure(
            View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY)
        )
        brands.layout(0, 0, 1080, 1920)
        val brandRow = brands.getChildAt(0) ?: return null
        val newsletters = brandRow.findViewById<RecyclerView>(R.id.rv_newsletters)!!
        return (0 until newsletters.childCount).map { newsletters.getChildAt(it) }
            .firstOrNull { it.findViewById<TextView>(R.id.tv_name)!!.text.toString() == name }
    }

    /**
     * Presses Home's account item, signed out, and starts the account activity that it asks for.
     * Home stays open, as in the app: its login holder hears the account's profile load.
     */
    private fun openAccount(): TorviToActivity {
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        shadowOf(home).clickMenuItem(R.id.account)
        val intent: Intent = shadowOf(home).nextStartedActivityForResult.intent
        val activity = Robolectric.buildActivity(TorviToActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    /** From the welcome screen: the sign-up form, sent with [email] and the test's password. */
    private fun signUp(email: String): TorviToActivity {
        val signUp = openAccount()
        signUp.click(R.id.goToCreateAccountBtn)
        signUp.type(R.id.emailInputET, email)
        signUp.type(R.id.passwordInputET, PASSWORD)
        signUp.click(R.id.submitBtn)
        return signUp
    }

    /** From the welcome screen: the sign-in choices, the email form, then the password screen. */
    private fun openPasswordScreen(email: String): TorviToActivity {
        val activity = openAccount()
        activity.click(R.id.goToLoginBtn)
        activity.click(R.id.emailLoginBtn)
        activity.type(R.id.emailInputET, email)
        activity.click(R.id.connectWithPasswordBtn)
        assertNotNull(activity.supportFragmentManager.findFragmentByTag("EmailWithPassword"))
        activity.type(R.id.emailInputET, email)
        return activity
    }

    private fun TorviToActivity.click(id: Int) {
        findViewById<View>(id)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun TorviToActivity.type(id: Int, text: String) {
        findViewById<TextInputEditText>(id)!!.setText(text)
    }
}
