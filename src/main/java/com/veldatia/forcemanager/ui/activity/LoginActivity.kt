/*
 * Hosts the login screen around a LoginFragment and passes single sign-on results to it. onCreate
 * places the fragment, reusing one found by tag, and records it in loginFragment. It then adds a
 * layout listener that removes itself the first time the keyboard covers part of the screen. Each
 * onResume reads the current intent, and onNewIntent swaps in the new one, so SSO extras sent to a
 * running instance are handled on the next resume. onStop hides the keyboard.
 */
package com.veldatia.forcemanager.ui.activity

import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.util.Log
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import com.veldatia.forcemanager.R
import com.veldatia.forcemanager.ui.fragments.signup_login.LoginFragment
import com.veldatia.forcemanager.utils.UtilsFunctions

class LoginActivity : BaseActionBarFragmentActivity() {
    private var cardsLayout: FrameLayout? = null
    /**
     * This is set inside getLoginFragment during onCreate; manageSSO in onResume relies on that
     * having happened.
     */
    private lateinit var loginFragment: Fragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.login_activity_layout)
        // Replacing under the LoginFragment tag lets getLoginFragment find the restored instance
        // after recreation instead of creating a second one.
        supportFragmentManager
            .beginTransaction()
            .replace(R.id.container_login, getLoginFragment(), "LoginFragment")
            .commit()

        findViews()
        configViews()
    }

    override fun onResume() {
        super.onResume()

        manageSSO()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Without setIntent the intent getter would keep returning the first launch intent, and
        // manageSSO would miss the new SSO extras.
        setIntent(intent)
    }

    /**
     * This function is called when SSO login is needed
     */
    private fun manageSSO() {
        val intent = intent
        if (intent != null && intent.extras != null) {
            if (intent.extras!!.containsKey("comesFromSSO")) {
                // SSO is handled only when the comesFromSSO key is present, whatever its value.
                // The is check guards the cast, because a fragment restored under the tag is only
                // typed as Fragment.
                if (loginFragment is LoginFragment) {
                    // A missing token or email becomes an empty string, and a missing noErrorKey
                    // becomes false.
                    val loginToken = intent.extras?.getString("LoginTokenKey")?:""
                    val username = intent.extras?.getString("LoginEmailKey")?:""
                    val noError = intent.extras?.getBoolean("noErrorKey",false)?:false
                    (loginFragment as LoginFragment).manageSSO(loginToken, username, noError)
                }
            }
        }
    }

    private fun configViews() {
        //Detect screen with keyboard
        if (cardsLayout?.viewTreeObserver != null) {
            cardsLayout?.viewTreeObserver?.addOnGlobalLayoutListener(object :
                ViewTreeObserver.OnGlobalLayoutListener {

                override fun onGlobalLayout() {
                    val r = Rect()
                    cardsLayout?.getWindowVisibleDisplayFrame(r)
                    // Worked example: a root height of 2000 px and a visible frame bottom of 1200
                    // px give 800 px covered. That is above the 300 px threshold (15%), so the
                    // keyboard counts as open.
                    val screenHeight = cardsLayout!!.rootView.height

                    // 'screenHeight - r.bottom' is the height of the keyboard
                    val keypadHeight = screenHeight - r.bottom
                    // A zero or negative difference leaves the listener attached, so it runs again
                    // on the next layout pass.
                    if (keypadHeight > 0) {
                        // keyboard is opened
                        if (keypadHeight > screenHeight * 0.15) {
                            // Both branches remove the listener, so once any part of the screen is
                            // covered the check does not run again for this onCreate.
                            cardsLayout?.viewTreeObserver?.removeGlobalOnLayoutListener(this)
                            Log.d("LoginActivity", "keyboard is opened = $keypadHeight")
                        } else { // keyboard is closed
                            cardsLayout?.viewTreeObserver?.removeGlobalOnLayoutListener(this)
                            Log.d("LoginActivity", "keyboard is closed = $keypadHeight")

                            // Example: a root height of 2000 px and a bottom of 1900 px give 100
                            // px, which is under the 300 px threshold. The keyboard is treated as
                            // closed and showKeyboard is called for cardsLayout.
                            UtilsFunctions.showKeyboard(
                                this@LoginActivity,
                                cardsLayout,
                                true,
                                500,
                                true,
                                false
                            )
                        }
                    }
                }
            })
        }
    }

    private fun findViews() {
        cardsLayout = findViewById(R.id.cards_layout)
    }

    private fun getLoginFragment(): Fragment {
        // Reuses a fragment the fragment manager restored under the tag. Only a newly created
        // fragment gets the intent extras as its arguments.
        var loginFragment = supportFragmentManager.findFragmentByTag("LoginFragment")
        if (loginFragment == null) {
            loginFragment = LoginFragment()
            val args = intent.extras
            loginFragment.arguments = args
        }
        this.loginFragment = loginFragment

        return loginFragment
    }

    override fun onStop() {
        // Hides the keyboard every time the screen stops.
        UtilsFunctions.hideKeyboard(this)
        super.onStop()
    }

    companion object {

        @JvmStatic
        fun start(context: Context) {
            // Starts the login screen with the intent restricted to the caller's package.
            context.startActivity(Intent(context,LoginActivity::class.java).setPackage(context.packageName))
        }

    }
}
