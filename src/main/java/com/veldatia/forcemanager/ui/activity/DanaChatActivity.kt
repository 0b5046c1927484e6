/*
 * Hosts a DanaChatFragment in fragment_container, passing the launching Intent's extras to it
 * unchanged as arguments. Back presses hide the soft keyboard before the default back handling
 * runs.
 */
package com.veldatia.forcemanager.ui.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentTransaction
import com.veldatia.forcemanager.R
import com.veldatia.forcemanager.ui.fragments.companies.DanaChatFragment
import com.veldatia.forcemanager.utils.UtilsFunctions

class DanaChatActivity : AppCompatActivity() {

    private lateinit var fragment : DanaChatFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_dana_chat)
        configViews()
    }

    /**
     * A new fragment is created on every onCreate, and replace swaps out whatever fragment the
     * container already holds.
     */
    private fun configViews(){
        val fragmentTransaction: FragmentTransaction = supportFragmentManager.beginTransaction()
        fragment = DanaChatFragment()
        fragment.arguments = intent.extras
        fragmentTransaction.replace(R.id.fragment_container, fragment)
        fragmentTransaction.commit()
    }
    override fun onBackPressed() {
        UtilsFunctions.hideKeyboard(this)
        super.onBackPressed()
    }
}
