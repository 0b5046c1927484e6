/*
 * Shows an agenda entry of entity type 16, either as an event or as a task, and lets the user
 * toggle a task's completion from the toolbar. onCreate turns the caller's ARG_IS_TASK flag into
 * isTask before the base class's onCreate runs. loadFragment picks the fragment subtype from the
 * cached Agenda first and falls back to the flag only when the cache holds no task. The options
 * menu fills in once setData stores the model and invalidates it. The check action writes the
 * flipped completion state back through EntitiesCache.
 */
package com.veldatia.forcemanager.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.veldatia.forcemanager.EntityBreadCrumb
import com.veldatia.forcemanager.R
import com.veldatia.forcemanager.managers.TrackedIdEventsManager
import com.veldatia.forcemanager.managers.tracking.TrackerGlobalManager
import com.veldatia.forcemanager.model.Agenda
import com.veldatia.forcemanager.model.cache.EntitiesCache
import com.veldatia.forcemanager.model.interfaces.IModel
import com.veldatia.forcemanager.ui.activity.base.BaseDetailActivity
import com.veldatia.forcemanager.ui.fragments.calendar.CalendarDetailFragment
import com.veldatia.forcemanager.ui.menu.MenuManager
import com.veldatia.forcemanager.ui.strings.StringsManager
import com.veldatia.forcemanager.ui.widget.actionProvider.EntityOptionsActionProvider
import com.veldatia.forcemanager.utils.ToastUtils
import com.veldatia.forcemanager2.ui.views.managers.DialogManager

class CalendarDetailActivity : BaseDetailActivity(), EntityOptionsActionProvider.OnMenuTargetSelectedListener {

    override fun getActionBarTitle(): String {
        // isTask is 1 only when the launch flag was true, so a missing flag gives the event title.
        return if (isTask > 0) {
            StringsManager.getString(this, R.string.key_action_task)
        } else StringsManager.getString(this, R.string.key_label_event_detail)
    }

    override fun getCurrentEntityType(): Int {
        return 16
    }

    public override fun setData(model: IModel?) {
        this.model = model
        supportInvalidateOptionsMenu()
    }

    /**
     * -1 only before onCreate; onCreate always replaces it with 0 or 1.
     */
    private var isTask: Int = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate so the value is in place before the base class's onCreate
        // runs. The three-argument newInstance omits the flag, which yields 0.
        isTask = if (intent?.extras?.getBoolean(ARG_IS_TASK) == true) 1 else 0
        super.onCreate(savedInstanceState)
    }

    override fun loadFragment(): Fragment {
        val crumb = EntityBreadCrumb()

        val type = run {

            // Looks up the cached entity by this type, the server id and the local id passed as a
            // string.
            val agendaByLocalId = EntitiesCache.getById(this, getCurrentEntityType(), id, sqlId.toString())

            // The cached Agenda beats the launch flag. For example, opened with isTask false but
            // cached as a completed task, the subtype is TASK_COMPLETE.
            if (agendaByLocalId is Agenda && agendaByLocalId.isTarea) {
                if (agendaByLocalId.isCompletado()) {
                    CalendarDetailFragment.CalendarSubType.TASK_COMPLETE
                } else {
                    CalendarDetailFragment.CalendarSubType.TASK_UNCOMPLETED
                }
            } else if (isTask > 0) {
                crumb.put("typeId", "0")
                CalendarDetailFragment.CalendarSubType.TASK_UNCOMPLETED
            } else {
                CalendarDetailFragment.CalendarSubType.EVENT
            }

        }

        return CalendarDetailFragment.newInstance(crumb,id ,sqlId, type.name)
    }

    /*App Menu (Toolbar bar)*/

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Until setData stores a model, nothing is inflated here; setData's invalidation makes
        // this run again with the model.
        model?.let { model ->

            val entity = model.entityType

            menuInflater.inflate(R.menu.detail_calendar_menu, menu)

            // Edit and delete are passed to addOptionMenu along with the update and delete
            // permission checks for the model's entity type.
            addOptionMenu(
                    menu.findItem(R.id.action_edit),
                    hasUpdatePermission(entity)
            )
            addOptionMenu(
                    menu.findItem(R.id.action_delete),
                    hasDeletePermission(entity)
            )

            // The check item is set up only when the screen was launched with the task flag. The
            // cast assumes the model is an Agenda.
            if (isTask == 1) {
                configToolbarTaskCheckbox(
                        menu.findItem(R.id.action_check),
                        (model as Agenda).isCompletado
                )
            }
        }

        return super.onCreateOptionsMenu(menu)
    }

    private fun configToolbarTaskCheckbox(item: MenuItem, isCompleted: Boolean) {

        // The icon shows what a tap will do: undo for a completed task, done for an open one.
        item.icon = if (isCompleted) {
            ContextCompat.getDrawable(this, R.drawable.ic_undo_variant)
        } else {
            ContextCompat.getDrawable(this, R.drawable.ic_done)
        }

        // Made visible here; its initial state comes from detail_calendar_menu.
        item.isVisible = true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_check) {

            // The check action is handled only for an Agenda model; anything else falls through to
            // super.
            model?.let { model ->

                if (model is Agenda) {

                    val message = if (model.isCompletado) {

                        StringsManager.getString(this, R.string.key_confirm_uncomplete_task_question)

                    } else {

                        StringsManager.getString(this, R.string.key_confirm_complete_task_question)
                    }

                    // The question text matches the current state, and only the accept callback
                    // changes anything.
                    DialogManager.createDialog(this, "", message, true,
                            StringsManager.getString(this, R.string.key_label_accept),
                            StringsManager.getString(this, R.string.key_action_cancel),
                            "", {

                        // The completion flag is flipped and the CRUD status set to 1 before the
                        // cache write. The same MenuItem's icon is then refreshed from the new
                        // state.
                        model.isCompletado = !model.isCompletado
                        model.setCRUDStatus(1)

                        EntitiesCache.createEntity(this, model, true)

                        configToolbarTaskCheckbox(item, model.isCompletado)

                        TrackerGlobalManager.trackEvent(this, TrackedIdEventsManager.getCompleteOrIncompleteEvent(),
                                TrackerGlobalManager.managerTrack.TRACKER_MIX_PANEL)

                        ToastUtils.makeTextAndShowShort(this, R.string.key_succes_action_ok)

                    }, null, null, null, -1, null, null, null).show()

                    // Returns as soon as the dialog is shown, before the user answers.
                    return true

                }
            }
        }

        return super.onOptionsItemSelected(item)
    }

    /**
     * A target chosen from the entity options provider runs its own action.
     */
    override fun onMenuTargetSelected(source: MenuManager.IMenuData) {
        source.doAction()
    }

    companion object {

        private const val ARG_IS_TASK = "ARG_IS_TASK"

        /**
         * Without ARG_IS_TASK, onCreate sets isTask to 0, so the entry is treated as an event
         * unless the cache says it is a task.
         */
        @JvmStatic
        fun newInstance(context: Context?, id: Long, sqlId: Long): Intent {
            val intent = Intent(context, CalendarDetailActivity::class.java)
            intent.putExtra("ARG_ID", id)
            intent.putExtra("ARG_SQL_ID", sqlId)
            return intent
        }

        @JvmStatic
        fun newInstance(context: Context?, id: Long, sqlId: Long, isTask: Boolean): Intent {
            val intent = Intent(context, CalendarDetailActivity::class.java)
            intent.putExtra("ARG_ID", id)
            intent.putExtra("ARG_SQL_ID", sqlId)
            intent.putExtra(ARG_IS_TASK, isTask)
            return intent
        }
    }
}
