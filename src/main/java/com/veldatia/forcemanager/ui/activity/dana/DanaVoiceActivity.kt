/*
 * Hosts the voice screen and keeps a recording going across pauses. newInstance flattens an
 * EntityBreadCrumb into Intent extras, first resolving the entity id and, for one entity type,
 * swapping in a company or folder entity. onCreate hands those extras as arguments to a
 * DanaVoiceFragment and keeps a reference to it. Two flags then drive the lifecycle: after the
 * first resume, each pause pauses recording, and the next resume restarts it unless it is already
 * running.
 */
package com.veldatia.forcemanager.ui.activity.dana

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.veldatia.forcemanager.EntityBreadCrumb
import com.veldatia.forcemanager.R
import com.veldatia.forcemanager.model.Activities
import com.veldatia.forcemanager.ui.activity.PermissionActivity
import com.veldatia.forcemanager.ui.fragments.DanaVoiceFragment
import com.veldatia.forcemanager.utils.UtilsFunctions
import java.io.Serializable

class DanaVoiceActivity : PermissionActivity() {

    private lateinit var fragment: DanaVoiceFragment

    companion object {
        @JvmStatic
        fun newInstance(context: Context?, filter: EntityBreadCrumb?) =
            Intent(context, DanaVoiceActivity::class.java).apply {
                // A null filter leaves the bundle empty, so the fragment gets no entity data.
                putExtras(Bundle().apply {
                    filter?.let { f -> // EntityBreadCrumb
                        var currentEntityType = f.currentEntityType
                        // Uses the breadcrumb's own id unless that id is -1L; in that case it
                        // falls back to the Int under "currentEntityId". For example,
                        // currentEntityID -1L with currentEntityId 42 gives 42.
                        var currentEntityID: Number? = when (f.currentEntityID) {
                            -1L -> f.getInt("currentEntityId")
                            else -> f.currentEntityID
                        }
                        // Entity type 16 resolves to the company or folder given by its check-in type
                        if (currentEntityType == 16) {
                            // A check-in type of -1, or any type other than the two listed, leaves
                            // the type and id unchanged.
                            when (f.getInt(EntityBreadCrumb.CHECKIN_TYPE)) {
                                -1 -> { }
                                Activities.ACTIVITY_GESTION_TYPE.IS_COMPANY_CHECKIN.id -> {
                                    currentEntityType = 1
                                    // The id is parsed from the breadcrumb's string for that
                                    // entity type, and toLong throws NumberFormatException if the
                                    // text is not a number.
                                    currentEntityID = f.getString(1).toLong()
                                }
                                Activities.ACTIVITY_GESTION_TYPE.IS_FOLDER_CHECKIN.id -> {
                                    currentEntityType = 3
                                    currentEntityID = f.getString(3).toLong()
                                }
                            }
                        }
                        putSerializable("entityType", currentEntityType)
                        // The Int from getInt and the Long from toLong are both Serializable on
                        // the JVM, as this cast requires.
                        putSerializable("entityId", currentEntityID as Serializable?)
                        putSerializable("companyName", f.getString("companyName"))
                        putSerializable("opportunityName", f.getString("opportunityName"))
                        putSerializable("opportunityId", f.getString("opportunityId"))
                        putSerializable("companyId",
                            if (f.containsKey("companyId")) f.getInt("companyId") else f.getInt(1))
                        putSerializable("companyName", f.getString("companyName"))
                        putSerializable("outOfRange", f.getInt("outOfRange"))
                        putSerializable("distanceCheckin", f.getString("distanceCheckin"))
                        putSerializable("opportunityLocation", f.getString("opportunityLocation"))
                        putSerializable("companyLocation", f.getString("companyLocation"))
                        putSerializable("checkin", f.getInt("checkin"))
                        putSerializable("danaCampaignsIds", f.getString("danaCampaignsIds"))
                        putSerializable("danaEntityModel", f.danaEntityModel)
                        putSerializable(EntityBreadCrumb.CHECKIN_TYPE, f.getInt(EntityBreadCrumb.CHECKIN_TYPE))
                        putSerializable("environmentId", f.environmentId)
                    }
                })
        }
    }

    /**
     * isFirstResume makes the first onResume skip the fragment, and fragmentPaused records that
     * onPause has paused recording so the next onResume knows to restart it.
     */
    private var isFirstResume = true
    private var fragmentPaused = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Reuses the chat screen's layout, which supplies fragment_container.
        setContentView(R.layout.activity_dana_chat)

        configViews()
    }

    private fun configViews() {

        supportFragmentManager.beginTransaction().apply {
            // apply runs before replace, so fragment is assigned while onCreate runs, before any
            // onPause or onResume reads it, even though commit itself runs later.
            replace(R.id.fragment_container, DanaVoiceFragment().apply {
                fragment = this
                arguments = intent.extras
            })
            commit()
        }
    }

    override fun handleOnBackPressed() {
        UtilsFunctions.hideKeyboard(this)
        super.handleOnBackPressed()
    }

    override fun onPause() {
        super.onPause()

        if(!isFirstResume) {
            fragment.pauseRecording()
            fragmentPaused = true
        }
    }

    override fun onResume() {
        super.onResume()

        // Trace: the first onResume only sets isFirstResume to false. After that, each onPause
        // sets fragmentPaused, and the following onResume clears it and calls
        // startRecordingPermissionGranted only when isRecording() is false.
        when(!isFirstResume) { true -> {
            when(fragmentPaused) {
                true -> {
                    fragmentPaused = false
                    when(fragment.isRecording()) {
                        false -> { fragment.startRecordingPermissionGranted() }
                        else -> {}
                    }
                }
                else -> {}
            }
        } false -> {
            isFirstResume = false
        }
        }
    }

    override fun onRecordAudioPermissionGranted() {
        super.onRecordAudioPermissionGranted()

        // After the parent's handling, this starts recording in the fragment directly, regardless
        // of the pause flags.
        fragment.startRecordingPermissionGranted()
    }
}
