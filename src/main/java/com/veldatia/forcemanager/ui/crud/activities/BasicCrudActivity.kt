/*
 * Hosts one BasicCrudFragment in a shared toolbar layout and sends toolbar, menu and back actions
 * to it. onCreate inflates the binding and creates the activity result manager only if none is set
 * yet. It then installs the back callback, the toolbar and its listener, and the fragment, in that
 * order, and hides the loading view. The fragment reports back through ICrudSave: a successful
 * save sets RESULT_OK with its intent and finishes, and an error shows a toast. Subclasses supply
 * the title and the fragment, and launch results are passed on to that fragment.
 */
package com.veldatia.forcemanager.ui.crud.activities

import android.app.Activity
import android.content.Intent
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResult
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.veldatia.forcemanager.R
import com.veldatia.forcemanager.databinding.ActivityBasicBinding
import com.veldatia.forcemanager.managers.ActivityResultContractManager
import com.veldatia.forcemanager.managers.ActivityResultContractManager.ActivityResultKey
import com.veldatia.forcemanager.managers.ActivityResultManagerProvider
import com.veldatia.forcemanager.managers.IActivityResultHandler
import com.veldatia.forcemanager.ui.crud.interfaces.ICrudSave
import com.veldatia.forcemanager.ui.fragments.BasicCrudFragment
import com.veldatia.forcemanager.ui.strings.StringsManager
import com.veldatia.forcemanager.utils.ToastUtils
import com.veldatia.forcemanager.utils.kotlin_extensions.slideOutFromBottom
import com.veldatia.forcemanager.utils.kotlin_extensions.toGone

/**
 * T is only passed through to the hosted BasicCrudFragment; the activity itself never reads a T
 * value.
 */
abstract class BasicCrudActivity<T> : AppCompatActivity(),
    View.OnClickListener,
    ICrudSave,
    ActivityResultManagerProvider, IActivityResultHandler {
    lateinit var binding: ActivityBasicBinding
    /**
     * Stays null when getFragment returns null, so the save menu item and result forwarding then
     * do nothing.
     */
    protected var crudFragment: BasicCrudFragment<T>? = null
    override lateinit var activityResultManager: ActivityResultContractManager
    private lateinit var onBackPressedCallback: OnBackPressedCallback

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityBasicBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The isInitialized check keeps a manager that was already assigned, for example by a
        // subclass before calling super.onCreate, instead of replacing it.
        if (!::activityResultManager.isInitialized) {
            activityResultManager = ActivityResultContractManager.createForActivity(
                this,
                this,
                ActivityResultContractManager.ActivityResultKey.VOICE_RECOGNITION,
                ActivityResultContractManager.ActivityResultKey.CAMERA,
                ActivityResultContractManager.ActivityResultKey.IMAGE_PICKER,
                ActivityResultContractManager.ActivityResultKey.DOCUMENT_PICKER,
                ActivityResultContractManager.ActivityResultKey.CRUD_ACTION
            )
        }
        // configViews and setListener touch binding, so they must follow setContentView; the
        // fragment is attached after the toolbar is set up.
        setupOnBackPressedCallback()
        configViews()
        setListener()
        setFragment()
        hideLoading()
    }

    private fun hideLoading() {
        binding.fragmentLoading.toGone()
    }

    private fun setupOnBackPressedCallback() {
        // Enabled from the start, so system back presses go to handleOnBackPressed until
        // setBackPressEnabled(false) is called.
        onBackPressedCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                this@BasicCrudActivity.handleOnBackPressed()
            }
        }
        onBackPressedDispatcher.addCallback(this, onBackPressedCallback)
    }

    /**
     * Toolbar navigation, the home menu item and system back all end up here, so one override
     * changes all three.
     */
    protected open fun handleOnBackPressed() {
        finish()
    }

    /**
     * When disabled, the dispatcher skips this callback and back presses fall through to other
     * callbacks or the default handling.
     */
    protected fun setBackPressEnabled(enabled: Boolean) {
        onBackPressedCallback.isEnabled = enabled
    }

    private fun setFragment() {
        // After recreation the fragment manager has already restored the fragment, so it is reused
        // rather than replaced, and the ICrudSave listener is set again on this activity instance.
        @Suppress("UNCHECKED_CAST")
        val restored = supportFragmentManager.findFragmentById(R.id.fragment_container) as? BasicCrudFragment<T>
        if (restored != null) {
            restored.setICrudSave(this)
            crudFragment = restored
            return
        }
        // If getFragment returns null, nothing is committed and also() stores null into
        // crudFragment.
        getFragment()?.apply {
            val fragment = this
            setICrudSave(this@BasicCrudActivity)
            supportFragmentManager.beginTransaction().apply {
                replace(R.id.fragment_container, fragment)
                commit()
            }
        }.also { crudFragment = it }
    }

    private fun setListener() {
        binding.toolbar.setNavigationOnClickListener(this)
    }

    open fun configViews() {
        setSupportActionBar(binding.toolbar)
        supportActionBar?.apply {
            title = getActionBarTitle()
            setDisplayHomeAsUpEnabled(true)
            setHomeAsUpIndicator(ContextCompat.getDrawable(this@BasicCrudActivity, R.drawable.ic_close))
        }

        binding.progressBar.indeterminateDrawable.setColorFilter(
            resources.getColor(R.color.actionMajor_500), PorterDuff.Mode.SRC_IN
        )
    }

    /**
     * The slide animation is applied after super.finish so it sets the exit transition of this
     * finish.
     */
    override fun finish() {
        super.finish()
        slideOutFromBottom()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // The save item's title is replaced with the localized string from StringsManager.
        menuInflater.inflate(R.menu.add_signer_menu, menu)
        menu.findItem(R.id.action_save).title = StringsManager.getString(this, R.string.key_action_save)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                handleOnBackPressed()
            }

            R.id.action_save -> {
                crudFragment?.onSaveClicked()
            }
        }
        // Handled items still return whatever the superclass returns, rather than true.
        return super.onOptionsItemSelected(item)
    }

    override fun onClick(view: View) {
        handleOnBackPressed()
    }

    /**
     * data may be null; RESULT_OK is set either way before closing.
     */
    override fun onSaveSuccess(data: Intent?) {
        setResult(Activity.RESULT_OK, data)
        finish()
    }


    override fun onError(message: String?) {
        ToastUtils.showErrorInfo(this, message)
    }

    /**
     * Every key is forwarded unfiltered, even ones the fragment may not expect.
     */
    override fun onActivityResultReceived(key: ActivityResultKey, result: ActivityResult) {
        crudFragment?.onActivityResultReceived(key, result)
    }

    protected abstract fun getActionBarTitle(): String
    protected abstract fun getFragment(): BasicCrudFragment<T>?
}
