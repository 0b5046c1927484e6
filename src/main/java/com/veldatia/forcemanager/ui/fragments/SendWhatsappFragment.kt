/*
 * Collects a WhatsApp message, and optionally a phone prefix and number, then hands the send to an
 * ISendWhatsappActions listener from a Send menu item. onCreateView inflates the layout, and
 * onViewCreated points the parent's tvCommentText at this layout's field, so text and
 * checkEmptyMessage work only after both have run. Calling showUpdatePhoneOptions reveals the
 * phone container, and that changes what Send does: the prefix, the number and then the message
 * are checked in that order, and the phone goes to the listener before sendWhatsapp. Activity
 * results can fill the message from voice recognition, and each result is also passed to the
 * prefix field.
 */
package com.veldatia.forcemanager.ui.fragments

import android.os.Bundle
import android.speech.RecognizerIntent
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.result.ActivityResult
import com.veldatia.forcemanager.R
import com.veldatia.forcemanager.Settings
import com.veldatia.forcemanager.databinding.FragmentSendWhatsappBinding
import com.veldatia.forcemanager.exceptions.ValueCrudException
import com.veldatia.forcemanager.managers.ActivityResultContractManager
import com.veldatia.forcemanager.managers.TrackedIdEventsManager
import com.veldatia.forcemanager.managers.tracking.TrackerGlobalManager
import com.veldatia.forcemanager.ui.details.objectsMediators.IdValueMediator
import com.veldatia.forcemanager.ui.details.objectsMediators.StringMediator
import com.veldatia.forcemanager.ui.interfaces.ISendWhatsappActions
import com.veldatia.forcemanager.ui.strings.StringsManager
import com.veldatia.forcemanager.utils.ToastUtils
import com.veldatia.forcemanager.utils.kotlin_extensions.capitalizeFirst
import com.veldatia.forcemanager.utils.kotlin_extensions.toVisible
import com.veldatia.forcemanager2.ui.views.managers.DialogManager
import kotlin.text.substringAfter
import kotlin.text.substringBefore

class SendWhatsappFragment : AddCommentFragment() {
    var iSendWhatsappActions: ISendWhatsappActions? = null

    private lateinit var whatsappBinding: FragmentSendWhatsappBinding

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // The Send item is added each time the menu is created and always shows in the action bar.
        // Its listener returns true, so the tap counts as handled.
        val sendItem = menu.add(StringsManager.getString(context, R.string.key_action_send))
        sendItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        sendItem.setOnMenuItemClickListener {
            // The event is tracked on every tap before any check, so taps that end in an error
            // dialog are counted too.
            TrackerGlobalManager.trackEvent(
                context,
                TrackedIdEventsManager.getWhatsappSentEvent(),
                TrackerGlobalManager.managerTrack.TRACKER_MIX_PANEL
            )
            // isShown is true only while the container and all its ancestors are visible, so
            // calling showUpdatePhoneOptions selects this branch.
            if (whatsappBinding.fragmentSendWhatsappPhoneContainer.isShown()) {
                var country = ""
                var number = ""
                var error = false
                try {
                    country = whatsappBinding.fragmentSendWhatsappPrefix.data.value
                } catch (e: ValueCrudException) {
                    DialogManager.createDialog(
                        context, StringsManager.getString(R.string.key_label_empty_code),
                        StringsManager.getString(R.string.key_helptext_phone_include_country_code),
                        false, StringsManager.getString(R.string.label_accept)
                    ).show()
                    // The flag skips the number and message checks, so one tap shows at most one
                    // dialog.
                    error = true
                }
                if (!error) {
                    try {
                        number = whatsappBinding.fragmentSendWhatsappNumber.data.text ?: ""
                    } catch (e: ValueCrudException) {
                        DialogManager.createDialog(
                            context, StringsManager.getString(R.string.key_label_incorrect_phone_number),
                            StringsManager.getString(R.string.key_label_no_phonenumber_desc),
                            false, StringsManager.getString(R.string.label_accept)
                        ).show()
                        error = true
                    }
                }
                // The empty-message check comes last and runs only after both phone fields were
                // read without error.
                if (!error && !checkEmptyMessage()) {
                    // Keeps only the text between the first "(" and the next ")", so "Name (34)"
                    // gives "34". With no "(", the whole value is kept up to any ")".
                    country = country.substringAfter("(").substringBefore(")")
                    iSendWhatsappActions?.updatePhoneNumber(country, number)
                    iSendWhatsappActions?.sendWhatsapp()
                }
            } else if (!checkEmptyMessage()) {
                iSendWhatsappActions?.sendWhatsapp()
            }
            true
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // The parent's returned view is ignored. This binding's root is what the fragment shows.
        super.onCreateView(inflater, container, savedInstanceState)
        this.whatsappBinding = FragmentSendWhatsappBinding.inflate(inflater, container, false)
        return whatsappBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // From here on, the parent's handling, text and checkEmptyMessage all work on this visible
        // field.
        this.tvCommentText = whatsappBinding.tvCommentText
        this.tvCommentText.setHint(StringsManager.getString(R.string.key_placeholder_type_whatsapp_here))
        whatsappBinding.fabSpeak.setOnClickListener(View.OnClickListener { v: View? ->
            startVoiceRecognizer()
        })
    }

    /**
     * Shows a dialog and returns true when the message is empty, and callers send only on false. A
     * message of spaces does not count as empty.
     */
    private fun checkEmptyMessage(): Boolean {
        if (text.isEmpty()) {
            DialogManager.createDialog(
                context,
                "",
                StringsManager.getString(R.string.key_label_whatsapp_message_no_empty),
                false,
                StringsManager.getString(R.string.label_accept)
            ).show()
            return true
        }
        return false
    }

    val text: String
        get() = tvCommentText.getText().toString()

    /**
     * Fills the number with the given text and the prefix with the stored "idPrefix" integer as
     * its id and an empty value. It then reveals the container, so later Send taps check and push
     * the phone.
     */
    fun showUpdatePhoneOptions(phoneNumber: String) {
        whatsappBinding.fragmentSendWhatsappNumber.data = StringMediator(phoneNumber)
        whatsappBinding.fragmentSendWhatsappPrefix.data = IdValueMediator(
            Settings.getUserDataInteger(
                context,
                "idPrefix"
            ).toString(), ""
        )
        whatsappBinding.fragmentSendWhatsappPhoneContainer.toVisible()
    }

    fun isUpdatingPhone(): Boolean {
        return whatsappBinding.fragmentSendWhatsappPhoneContainer.isShown()
    }

    override fun onActivityResultReceived(
        key: ActivityResultContractManager.ActivityResultKey,
        result: ActivityResult,
    ) {
        // The voice result is put into this layout's field below; the parent would insert it a
        // second time, based on its own discarded field.
        if (key !== ActivityResultContractManager.ActivityResultKey.VOICE_RECOGNITION) {
            super.onActivityResultReceived(key, result)
        }

        var fieldId: Int = -1;
        if (result.data != null) {
            fieldId = result.data!!.getIntExtra("arg_request_code", -1)
        }

        if (key === ActivityResultContractManager.ActivityResultKey.VOICE_RECOGNITION) {
            result.data?.let {
                val matches: List<String>? = it.getStringArrayListExtra(
                    RecognizerIntent.EXTRA_RESULTS
                )

                // A null or empty match list shows an error toast. An empty first match changes
                // nothing.
                if (matches?.isNotEmpty() == true) {
                    val text: String = matches[0]
                    if (!TextUtils.isEmpty(text)) {
                        val editTextValue: String = whatsappBinding.tvCommentText.getText().toString()

                        // When the field is empty, the capitalized spoken text becomes the whole
                        // message.
                        var finalString: String = text.capitalizeFirst()
                        if (!TextUtils.isEmpty(editTextValue)) {
                            // The spoken text replaces the current selection, or goes in at the
                            // cursor when start equals end, and its case is not changed. For
                            // example, field "ab" with the cursor at 1 and spoken "x" gives "axb".
                            val cursorStartPosition: Int = whatsappBinding.tvCommentText.getSelectionStart()
                            val cursorEndPosition: Int = whatsappBinding.tvCommentText.getSelectionEnd()

                            val firstFragment: String = editTextValue.substring(
                                0, cursorStartPosition
                            )
                            val lastFragment: String = editTextValue.substring(
                                cursorEndPosition, editTextValue.length
                            )
                            finalString = firstFragment + text + lastFragment

                            // Text inserted at the very start capitalizes the whole message: "x"
                            // put at 0 in "ab" gives "Xab".
                            if (cursorStartPosition == 0) {
                                finalString = finalString.capitalizeFirst()
                            }
                        }

                        whatsappBinding.tvCommentText.setText(finalString)
                    }
                } else {
                    ToastUtils.makeText(context, resources.getString(R.string.error_error), Toast.LENGTH_LONG)
                        .show()
                }
            }
        }

        // Every result, voice or not, goes to the prefix field with fieldId. fieldId is -1 when
        // the result carries no data.
        whatsappBinding.fragmentSendWhatsappPrefix.onActivityResult(
            fieldId, "", result.data
        )
    }

    companion object {
        fun newInstance(bundle: Bundle): SendWhatsappFragment {
            val fragment = SendWhatsappFragment()
            fragment.setArguments(bundle)
            return fragment
        }
    }
}
