/*
 * Report detail screen that either downloads or signs a report, depending on the isSign flag from
 * the launching intent. getData reads the extras, loadFragment hands the filter (with the docType)
 * to ReportDetailFragment and registers this activity for its enable and disable callbacks, and
 * the menu shows only one of the two actions. A menu tap or doReportNextStep calls the fragment's
 * search or sign method; a ValueCrudException re-enables the item and shows its message in a
 * dialog. The companion builds the intent with the same extra keys getData reads.
 */
package com.veldatia.forcemanager.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Parcelable
import android.view.Menu
import android.view.MenuItem

import androidx.fragment.app.Fragment

import com.veldatia.forcemanager.EntityBreadCrumb
import com.veldatia.forcemanager.R
import com.veldatia.forcemanager.exceptions.ValueCrudException
import com.veldatia.forcemanager.model.Report
import com.veldatia.forcemanager.model.interfaces.IModel
import com.veldatia.forcemanager.ui.activity.base.BaseDetailActivity
import com.veldatia.forcemanager.ui.fragments.reports.ReportDetailFragment
import com.veldatia.forcemanager.ui.interfaces.IReportParams
import com.veldatia.forcemanager.ui.strings.StringsManager
import com.veldatia.forcemanager.utils.DebugLog
import com.veldatia.forcemanager2.ui.views.managers.DialogManager

class ReportsDetailActivity2 : BaseDetailActivity(), IReportParams {
    private var docType = ""
    private var report: Report? = null
    private var downloadButton: MenuItem? = null
    private var signButton: MenuItem? = null
    /**
     * Assigned only in loadFragment; the menu, result and next-step handlers throw
     * UninitializedPropertyAccessException if they run before it.
     */
    private lateinit var reportParamsDetailFragment: ReportDetailFragment
    /**
     * Set only from ARG_IS_SIGN in getData and read by the menu, the button manager and
     * doReportNextStep.
     */
    private var isSign = false
    private var entityWillShow = 0

    /**
     * Optiene la información de entrada de otro activity
     */
    override fun getData() {
        // Base data is read first; then filter is replaced by ARG_FILTER, or by a new empty
        // EntityBreadCrumb if that extra is missing.
        super.getData()
        val argumentos = intent.extras
        if (argumentos != null) {
            docType = argumentos.getString("ARG_DOC_TYPE", "")
            report = argumentos.getParcelable("ARG_REPORT")
            filter = argumentos.getParcelable("ARG_FILTER") ?: EntityBreadCrumb()
            isSign = argumentos.getBoolean("ARG_IS_SIGN", false)
            entityWillShow = argumentos.getInt(
                "ARG_ENTITY_SHOW",
                0
            )
        }
    }

    override fun configViews() {
        super.configViews()
        hiddenLoading()

        //Colocamos el titulo del reports.
        if (supportActionBar != null) {
            // The title is null when no ARG_REPORT extra was given.
            supportActionBar!!.title = report?.nombre
        }
    }

    /**
     * Instancia el fragment de vista donde se cargaran los datos del reporte
     * @return fragment de vista donde se cargaran los datos del reporte
     */
    override fun loadFragment(): Fragment {
        // The docType is stored in the filter so it reaches the fragment along with the other
        // breadcrumb values.
        filter.put("docType", docType)
        reportParamsDetailFragment =
            ReportDetailFragment.newInstance(filter, id, sqlId, report, entityWillShow) as ReportDetailFragment
        reportParamsDetailFragment.setiEnableDownloadButton(this)
        return reportParamsDetailFragment
    }

    override fun setData(model: IModel?) {
        // Rebuilding the menu runs onCreateOptionsMenu again, which re-reads isSign to decide
        // which item is visible.
        invalidateOptionsMenu()
    }

    /**
     * Carga el menu de la actividad
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.detail_report_menu, menu)
        downloadButton = menu.findItem(R.id.download_report)
        signButton = menu.findItem(R.id.sign_report)

        // Exactly one of the two items is visible, for example download when isSign is false.
        downloadButton?.isVisible = !isSign
        signButton?.isVisible = isSign

        return super.onCreateOptionsMenu(menu)
    }

    /**
     * @param item opcion seleccionado
     * @return true si la opcion ha sido gestionada
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        super.onOptionsItemSelected(item)
        // Any item other than the two report actions returns false, whatever super returned.
        when (item.itemId) {
            R.id.download_report -> {
                // Disabled before the search so it cannot be tapped again while running; here it
                // is re-enabled only on a ValueCrudException, otherwise through enableButton.
                downloadButton?.isEnabled = false
                try {
                    reportParamsDetailFragment.searchWithReportParameters()
                } catch (e: ValueCrudException) {
                    downloadButton?.isEnabled = true
                    showValueCrudExceptionError(e)
                }
                return true
            }
            R.id.sign_report -> {
                try {
                    reportParamsDetailFragment.signWithReportParameters()
                    // The screen closes only if signing did not throw.
                    finish()
                } catch (e: ValueCrudException) {
                    signButton?.isEnabled = true
                    showValueCrudExceptionError(e)
                }
                return true
            }
        }
        return false;

    }

    private fun showValueCrudExceptionError(valueCrudException: ValueCrudException) {
        // A null message is shown as an empty string.
        val message = valueCrudException.message ?: ""
        DebugLog.e(this::class.java.simpleName, message)
        val dialog = DialogManager.createDialog(
            this, "",
            message,
            true,
            StringsManager.getString(this, R.string.key_label_accept),
            "",
            "",
            null, null, null, null, -1, null, null, null
        )
        dialog.show()
    }


    /**
     * Visibility and enabled state move together for both items. enableButton shows only the
     * action chosen by isSign.
     */
    private fun manageActionProviderButton(enable: Boolean) {
        // With enable false both items are hidden and disabled; with enable true and isSign true,
        // only sign is shown, although both are enabled.
        downloadButton?.also {
            it.isVisible = enable && !isSign
            it.isEnabled = enable
        }
        signButton?.also {
            it.isVisible = enable && isSign
            it.isEnabled = enable
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        reportParamsDetailFragment.onActivityResult(requestCode, resultCode, data)
    }

    override fun showPlaceholder(): Boolean {
        return false
    }

    /**
     * Same choice as the menu items, but a ValueCrudException is not caught here, so it reaches
     * the caller.
     */
    override fun doReportNextStep() {
        if (isSign) {
            reportParamsDetailFragment.signWithReportParameters()
            finish()
        } else {
            reportParamsDetailFragment.searchWithReportParameters()
        }
    }

    override fun getCurrentEntityType(): Int = 9

    companion object {
        fun newInstance(
            context: Context?, id: Long, sqlId: Long, report: Report, docType: String,
            filter: EntityBreadCrumb, entityWillShow: Int, isSign: Boolean
        ): Intent {
            // Every extra uses the key that getData reads back.
            val intent = Intent(context, ReportsDetailActivity2::class.java)
            intent.putExtra("ARG_ID", id)
            intent.putExtra("ARG_SQL_ID", sqlId)
            intent.putExtra("ARG_DOC_TYPE", docType)
            // The cast selects the Parcelable overload of putExtra.
            intent.putExtra("ARG_REPORT", report as Parcelable)
            intent.putExtra("ARG_FILTER", filter)
            intent.putExtra("ARG_ENTITY_SHOW", entityWillShow)
            intent.putExtra("ARG_IS_SIGN", isSign)
            return intent
        }

        /**
         * Puts the five ids into a new filter under the numeric keys 1, 3, 4, 12 and 31, passing
         * null values through as they are, and always opens in download mode because isSign is
         * false.
         */
        @JvmStatic
        fun newInstance(
            context: Context?, id: Long, sqlId: Long, report: Report, docType: String,
            id1: Long?, id3: Long?, id4: Long?, id12: Long?,
            id31: Long?, entityWillShow: Int
        ): Intent {
            val filter = EntityBreadCrumb()
            filter.put(1, id1)
            filter.put(3, id3)
            filter.put(4, id4)
            filter.put(12, id12)
            filter.put(31, id31)
            return newInstance(context, id, sqlId, report, docType, filter, entityWillShow, false)
        }
    }

    override fun enableButton() {
        manageActionProviderButton(true)
    }

    override fun disableButton() {
        manageActionProviderButton(false)
    }
}
