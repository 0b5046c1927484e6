/*
 * Hosts a DanaVoiceFragment and ties its recording to the activity lifecycle. newInstance flattens
 * an EntityBreadCrumb into a Bundle of serializable extras, and onCreate hands those extras to the
 * fragment as arguments. After the first resume, each pause stops recording and records that fact,
 * and the next resume restarts recording only if this activity paused it and the fragment is not
 * already recording. When PermissionActivity reports the audio permission granted, recording
 * starts directly.
 */
package com.veldatia.forcemanager.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.FragmentTransaction
import com.veldatia.forcemanager.EntityBreadCrumb
import com.veldatia.forcemanager.R
import com.veldatia.forcemanager.ui.fragments.DanaVoiceFragment
import com.veldatia.forcemanager.utils.UtilsFunctions
import java.io.Serializable

class DanaVoiceActivity : PermissionActivity() {

    private lateinit var fragment: DanaVoiceFragment
    /**
     * onPause skips pausing while this is still true; the first onResume only clears it.
     */
    private var isFirstResume = true
    /**
     * Marks that onPause stopped recording, so onResume restarts only what this activity itself
     * paused.
     */
    private var fragmentPaused = false

    companion object {
        @JvmStatic
        fun newInstance(
            context: Context?,
            filter: EntityBreadCrumb?
        ): Intent {
            val intent = Intent(context, DanaVoiceActivity::class.java)
            val bundle = Bundle()
            filter?.let {
                var entityType: Any? = filter.getCurrentEntityType()
                // The ID comes from getCurrentEntityID unless it is -1L, else from the
                // "currentEntityId" int; e.g. -1L with currentEntityId 7 stores the Int 7, while a
                // real ID stores a Long, so readers must accept both types.
                var entityId: Any? = if (filter.getCurrentEntityID() != -1L) {
                    filter.getCurrentEntityID()
                } else {
                    filter.getInt("currentEntityId")
                }
                // For entity type 16, use the opportunity (1) or company (3) filter value when set
                if (filter.getCurrentEntityType() == 16) {
                    // Example: getString(1) returning "42" makes entityType 1 and entityId 42L; if
                    // both values are "-1" the earlier type and ID stay.
                    if (filter.getString(1) != "-1") {
                        entityType = 1
                        entityId = filter.getString(1).toLong()
                    } else if (filter.getString(3) != "-1") {
                        entityType = 3
                        entityId = filter.getString(3).toLong()
                    }
                }
                // Each value is stored as Serializable; a null filter skips all of this and leaves
                // the bundle empty, so the fragment gets no entity data.
                bundle.putSerializable("entityType", entityType as Serializable?)
                bundle.putSerializable("entityId", entityId as Serializable?)
                bundle.putSerializable("companyName", filter.getString("companyName") as Serializable?)
                bundle.putSerializable("opportunityName", filter.getString("opportunityName") as Serializable?)
                bundle.putSerializable("opportunityId", filter.getString("opportunityId") as Serializable?)
                bundle.putSerializable("companyId", filter.getInt("companyId") as Serializable?)
                bundle.putSerializable("companyName", filter.getString("companyName") as Serializable?)
                bundle.putSerializable("outOfRange", filter.getInt("outOfRange") as Serializable?)
                bundle.putSerializable("opportunityLocation", filter.getString("opportunityLocation") as Serializable?)
                bundle.putSerializable("companyLocation", filter.getString("companyLocation") as Serializable?)
                bundle.putSerializable("checkin", filter.getInt("checkin") as Serializable?)
                bundle.putSerializable("danaCampaignsIds", filter.getString("danaCampaignsIds") as Serializable?)
                bundle.putSerializable("danaEntityModel", filter.getDanaEntityModel() as Serializable?)
            }
            intent.putExtras(bundle)
            return intent
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_dana_chat)
        configViews()
    }

    private fun configViews() {
        val fragmentTransaction: FragmentTransaction = supportFragmentManager.beginTransaction()
        fragment = DanaVoiceFragment()
        fragment.arguments = intent.extras
        fragmentTransaction.replace(R.id.fragment_container, fragment)
        fragmentTransaction.commit()
    }

    override fun onBackPressed() {
        UtilsFunctions.hideKeyboard(this)
        super.onBackPressed()
    }

    override fun onPause() {
        super.onPause()
        if (!isFirstResume) {
            fragment.pauseRecording()
            fragmentPaused = true
        }
    }

    /**
     * After a pause, recording restarts through startRecordingPermissionGranted unless the
     * fragment already reports it is recording.
     */
    override fun onResume() {
        super.onResume()
        if (isFirstResume) {
            isFirstResume = false
        } else {
            if (fragmentPaused) {
                fragmentPaused = false
                if (!fragment.isRecording()) {
                    fragment.startRecordingPermissionGranted()
                }
            }
        }
    }

    override fun onRecordAudioPermissionGranted() {
        super.onRecordAudioPermissionGranted()
        fragment.startRecordingPermissionGranted()
    }
}
