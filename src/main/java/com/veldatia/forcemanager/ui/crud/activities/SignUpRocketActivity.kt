/*
 * Shows the last sign-up step. It parses the JSON SignUpData sent by SignUpActivity and places a
 * SignUpRocketFragment holding it in the container, while back presses are ignored.
 */
package com.veldatia.forcemanager.ui.crud.activities

import android.os.Bundle
import com.google.gson.Gson
import com.veldatia.forcemanager.R
import com.veldatia.forcemanager.databinding.ActivityRocketSignUpBinding
import com.veldatia.forcemanager.ui.activity.BaseActivity
import com.veldatia.forcemanager.ui.fragments.signup_login.SignUpRocketFragment
import com.veldatia.forcemanager2.rest.request.SignUpData

class SignUpRocketActivity : BaseActivity<ActivityRocketSignUpBinding>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityRocketSignUpBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setFragment()
    }

    /**
     * The empty body swallows back presses, so the user cannot return to the wizard from here.
     */
    override fun handleOnBackPressed() {}

    private fun setFragment() {
        val transaction = supportFragmentManager.beginTransaction()
        val data = Gson().fromJson(intent.getStringExtra(SignUpActivity.SIGNUP_MODEL_KEY),
            SignUpData::class.java)
        // data!! makes a missing extra, or one holding JSON null, fail here with a
        // NullPointerException.
        transaction.replace(R.id.fragment_container, SignUpRocketFragment(data!!))
        transaction.commit()
    }
}
