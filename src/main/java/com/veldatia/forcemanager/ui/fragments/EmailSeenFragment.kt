/*
 * Lists each time a tracked email activity was opened, newest first, or shows an empty state
 * chosen from the email's send status. onViewCreated reads the entity type and server id from the
 * arguments, then uses getModel to find the entity in EntitiesCache. If that entity is an
 * Activities, it takes its email tracking and builds the RecyclerView from that. The view binding
 * and adapter exist only between onCreateView and onDestroyView, while the fields read from the
 * arguments stay on the retained instance.
 */
package com.veldatia.forcemanager.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.veldatia.forcemanager.R
import com.veldatia.forcemanager.databinding.FragmentEmailSeenBinding
import com.veldatia.forcemanager.model.Activities
import com.veldatia.forcemanager.model.ActivityEmailTracking
import com.veldatia.forcemanager.model.cache.EntitiesCache
import com.veldatia.forcemanager.model.interfaces.IModel
import com.veldatia.forcemanager.utils.kotlin_extensions.toGone
import com.veldatia.forcemanager.utils.kotlin_extensions.toVisible
import com.veldatia.forcemanager2.ui.adapter.EmailTrackingAdapter

open class EmailSeenFragment : Fragment() {

    private var _binding: FragmentEmailSeenBinding? = null
    /**
     * Throws if read outside the window from onCreateView to onDestroyView, because _binding is
     * null there.
     */
    private val binding get() = _binding!!

    private var emailTrackingAdapter: EmailTrackingAdapter? = null
    var tracking: ActivityEmailTracking.EmailTracking? = null
    var entityId: Long = -1
    var entityType: Int = -1
    var searchString = ""

    //////////////////////////////////////////////////////////////////////////////
    // LIFE CYCLE
    //////////////////////////////////////////////////////////////////////////////

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The instance survives configuration changes, so its fields persist while the views are
        // rebuilt.
        retainInstance = true
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentEmailSeenBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clears the references to the old views so the retained instance doesn't keep them after
        // they are destroyed.
        emailTrackingAdapter = null
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // getTracking depends on the type and id that getArgs sets, and configViews depends on the
        // tracking.
        getArgs()
        getTracking()
        configViews()
    }

    //////////////////////////////////////////////////////////////////////////////
    // GETTERS FROM ARGS
    //////////////////////////////////////////////////////////////////////////////

    fun getTracking() {
        val entity = getModel()
        // Any result that is not an Activities, null included, leaves tracking unchanged.
        if (entity != null && entity is Activities) {
            this.tracking = entity.emailTracking
        }
    }

    open fun getArgs() {
        // Keys missing from the bundle fall back to -1, and a null bundle leaves every field at
        // its default.
        arguments?.let {
            this.entityId = it.getLong("entityId", -1)
            this.entityType = it.getInt("entityType", -1)
            this.searchString = it.getString("searchString") ?: ""
        }
    }

    //////////////////////////////////////////////////////////////////////////////
    // CONFIGURATION & LISTENER METHODS
    //////////////////////////////////////////////////////////////////////////////

    private fun configViews() {

        // Both a missing tracking and an empty or null opened list lead to the empty state.
        if (this.tracking == null || this.tracking?.emailOpenedList.isNullOrEmpty()) {
            binding.recyclerView.toGone()
            configEmptyView(true)
        } else {
            // Most recently opened first
            val emailOpenedList = this.tracking?.emailOpenedList?.sortedByDescending { it.openedDate }

            with(binding.recyclerView) {
                layoutManager = LinearLayoutManager(activity)
                // The false flag passed here is where this screen differs from the link screen,
                // which passes true.
                emailTrackingAdapter = EmailTrackingAdapter(context, emailOpenedList ?: emptyList(), false)
                adapter = emailTrackingAdapter
            }
        }

    }

    private fun configEmptyView(show: Boolean) {
        if (show) {
            binding.emptyView.toVisible()
            // If tracking is null, the empty view becomes visible with the content the layout
            // already has.
            if(this.tracking != null) {
                val status = ActivityEmailTracking.EmailStatus.fromInt(tracking!!.emailStatus)

                var msgKey = 0
                var msgMessageKey = 0
                var imgRes = 0
                when(status) {
                    ActivityEmailTracking.EmailStatus.PENDING -> {
                        msgKey = (R.string.key_title_empty_screen_emails_status_sending)
                        msgMessageKey = (R.string.key_label_empty_screen_emails_status_sending_desc)

                        imgRes = R.drawable.illustration_open_email_tracking
                    }
                    ActivityEmailTracking.EmailStatus.ERROR -> {
                        msgKey = (R.string.key_title_empty_screen_emails_status_error)
                        msgMessageKey = (R.string.key_label_empty_screen_emails_status_error_desc)

                        imgRes = R.drawable.illustration_error_sending_email
                    }
                    // Both SENT and a status that fromInt cannot map (null) use the opened-email
                    // empty texts and the progress illustration.
                    null,
                    ActivityEmailTracking.EmailStatus.SENT -> {
                        msgKey = (R.string.key_label_no_data_opened_link_emails)
                        msgMessageKey = (R.string.key_label_no_data_email_open_desc)

                        imgRes = R.drawable.illustration_email_progress
                    }
                }
                binding.emptyViewTitle.setTextKey(msgKey)
                binding.emptyViewMessage.setTextKey(msgMessageKey)
                binding.emptyViewImage.setImageResource(imgRes)
            }
        } else {
            binding.emptyView.toGone()
        }
    }

    //////////////////////////////////////////////////////////////////////////////
    // GETTERS
    //////////////////////////////////////////////////////////////////////////////

    open fun getModel(): IModel? {
        // Server ids are looked up as strings, so an entityId of 7 becomes "7".
        return EntitiesCache.getByServerId(context, entityType, entityId.toString())
    }
}
