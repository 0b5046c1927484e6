/*
 * Collects external attendee email addresses typed by the user and returns them to the hosting
 * activity as its result. Each address confirmed with the keyboard's done action is validated,
 * then added to the top of an ExternalAttendeesEmailsAdapter. The adapter reports changes through
 * onAdapterDataChanged, which rebuilds the options menu so the save action is enabled only while
 * the list has items. Saving turns every entry into an AttendeeCRUDViewModel, stores the list on
 * the activity's intent and closes the screen.
 */
package com.veldatia.forcemanager.features.calendar_rsvp.view.fragments

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.veldatia.forcemanager.R
import com.veldatia.forcemanager.base.view.adapter.BaseAdapter
import com.veldatia.forcemanager.databinding.FragmentInviteByEmailBinding
import com.veldatia.forcemanager.features.calendar_rsvp.model.Attendee
import com.veldatia.forcemanager.features.calendar_rsvp.view.adapter.ExternalAttendeesEmailsAdapter
import com.veldatia.forcemanager.features.calendar_rsvp.view.view_model.AttendeeCRUDViewModel
import com.veldatia.forcemanager.features.calendar_rsvp.view.view_model.ExternalAttendeeEmailViewModel
import com.veldatia.forcemanager.ui.fragments.BaseFragment
import com.veldatia.forcemanager.ui.strings.StringsManager
import com.veldatia.forcemanager.utils.UtilsFunctions

class InviteAttendeeByEmailFragment: BaseFragment(), BaseAdapter.AdapterDataChangedListener {

    private lateinit var binding: FragmentInviteByEmailBinding

    /**
     * Set once in onViewCreated and null before that; menu and validation code treat null as an
     * empty list.
     */
    private var mAdapter: ExternalAttendeesEmailsAdapter? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentInviteByEmailBinding.inflate(inflater, container, false)
        // Without this, onCreateOptionsMenu and onOptionsItemSelected are not called for this
        // fragment.
        setHasOptionsMenu(true)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The listener is registered before any item is added, so every addition triggers the menu
        // refresh.
        val adapter = ExternalAttendeesEmailsAdapter().let {
            it.setAdapterDataChangedListener(this)
            mAdapter = it
            mAdapter!!
        }
        val recyclerview: RecyclerView = binding.fragmentInviteByEmailRecyclerviewEmails
        recyclerview.layoutManager = LinearLayoutManager(recyclerview.context)
        recyclerview.adapter = adapter
        // Only the done action is consumed; other actions return false so the editor's default
        // handling still runs.
        binding.fragmentInviteByEmailEdittextEmail.setOnEditorActionListener { v, actionId, event ->
            when (actionId) {
                EditorInfo.IME_ACTION_DONE -> {
                    onEnterPressed()
                    return@setOnEditorActionListener true
                }
                else -> false
            }
        }
        binding.fragmentInviteByEmailEdittextEmail.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            // Any edit clears a shown validation error, so the message never stays over text that
            // has changed.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                binding.fragmentInviteByEmailTextInputLayout.apply {
                    isErrorEnabled = false
                    error = null
                }
            }

            override fun afterTextChanged(s: Editable?) {}

        })
    }

    /**
     * On a validation error the text stays in the field for correction; otherwise the address is
     * inserted at position 0 so the newest appears first, and the field is emptied.
     */
    private fun onEnterPressed() {
        val mEmail: String = binding.fragmentInviteByEmailEdittextEmail.text?.trim().toString()
        val validationError = getValidationEmailError(mEmail)
        if (!validationError.isNullOrEmpty()) {
            binding.fragmentInviteByEmailTextInputLayout.apply {
                isErrorEnabled = true
                error = validationError
            }
        }else {
            mAdapter?.addItem(ExternalAttendeeEmailViewModel(mEmail), 0)
            binding.fragmentInviteByEmailEdittextEmail.setText("")
        }
    }

    private fun getValidationEmailError(mEmail: String): String? {
        if (!UtilsFunctions.isValidEmail(mEmail)) return StringsManager.getString(context, R.string.key_error_invalid_email_format)
        val emailExist = mAdapter?.getItems()?.firstOrNull { it.title == mEmail } != null
        if (emailExist) return StringsManager.getString(context, R.string.key_label_email_exists)
        return null
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.invite_users_by_email, menu)
        menu.findItem(R.id.action_save).apply {
            title = StringsManager.getString(R.string.key_action_save)
            // Recomputed on each menu rebuild: with two emails the item count is 2 and save is
            // enabled; with none, or before the adapter exists, it is disabled.
            isEnabled = (mAdapter?.itemCount ?: 0) > 0
        }
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> activity?.onBackPressedDispatcher?.onBackPressed()
            R.id.action_save -> {
                activity?.run {
                    // Return the invited attendees as an OK result
                    val intent: Intent? = this.intent
                    // Each email becomes an external-user attendee with id -1, the email as
                    // address, empty name, phone and company, and a not-answered status; the event
                    // times keep their -1 defaults.
                    intent?.putParcelableArrayListExtra("attendeesList", ArrayList<AttendeeCRUDViewModel>(adapter?.getItems()?.map {
                        AttendeeCRUDViewModel(
                            -1, Attendee.AttendeeType.ATTENDEE_TYPE_EXTERNAL_USER,
                            it.title, "", "", "",
                            Attendee.AttendeeStatus.ATTENDEE_STATUS_NOT_ANSWERED
                        )
                    } ?: arrayListOf()))
                    // The result is set before the back press below closes the screen, so the
                    // caller receives the list with RESULT_OK.
                    this.setResult(Activity.RESULT_OK, intent);
                }
                activity?.onBackPressedDispatcher?.onBackPressed()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Invalidating the activity's menu makes onCreateOptionsMenu run again, which recomputes the
     * save item's enabled state from the current item count.
     */
    override fun onAdapterDataChanged(hasItems: Boolean) = activity?.invalidateOptionsMenu() ?: Unit

    override fun refreshOptionsMenu() = super.refreshOptionsMenu()

    val adapter: ExternalAttendeesEmailsAdapter?
        get() = mAdapter
}
