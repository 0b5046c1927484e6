/*
 * Shows the detail of one sales order line. getData takes the SalesOrderLines from the intent and
 * sets it as the model before the base class reads its own data, and loadFragment passes that same
 * line to SalesOrderDetailLineFragment with an empty EntityBreadCrumb. setData fills the model
 * only if the intent supplied none.
 */
package com.veldatia.forcemanager.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Parcelable

import androidx.fragment.app.Fragment

import com.veldatia.forcemanager.EntityBreadCrumb
import com.veldatia.forcemanager.R
import com.veldatia.forcemanager.model.SalesOrderLines
import com.veldatia.forcemanager.model.interfaces.IModel
import com.veldatia.forcemanager.ui.activity.base.BaseDetailActivity
import com.veldatia.forcemanager.ui.fragments.sales_orders.SalesOrderDetailLineFragment
import com.veldatia.forcemanager.ui.strings.StringsManager

class SalesOrderDetailLineActivity : BaseDetailActivity() {
    //Objetos a utilizar
    private var salesOrderLines: SalesOrderLines? = null

    /**
     * Optiene la información de entrada de otro activity
     */
    override fun getData() {
        val arguments = intent.extras
        if (arguments != null) {
            salesOrderLines = arguments.getParcelable(ARG_MODEL)
            model = salesOrderLines
        }
        // Called after model is assigned, so the base class's own reading already finds the line
        // in place.
        super.getData()
    }

    override fun getActionBarTitle(): String  = StringsManager.getString(this,R.string.key_label_line_details_salesorders)


    /**
     * Instancia el fragment de vista con el detalle de la linea del pedido
     * @return fragment de vista con el detalle de la linea del pedido
     */
    override fun loadFragment(): Fragment {
        return SalesOrderDetailLineFragment.newInstance(
            EntityBreadCrumb(),
            sqlId,
            salesOrderLines
        )
    }
    override fun setData(model: IModel?) {
        // A model from the intent is kept; the loaded model is used only when none was passed in.
        if (this.model == null) this.model=model
        invalidateOptionsMenu()
    }

    override fun getCurrentEntityType(): Int {
        return 32
    }

    companion object {

        //String identificadores de clase
        private const val ARG_MODEL = "ARG_MODEL"

        @JvmStatic
        fun newInstance(
            context: Context?, sqlId: Long,
            model: SalesOrderLines
        ): Intent {
            val intent = Intent(context, SalesOrderDetailLineActivity::class.java)
            // ARG_ID comes from the line itself, so callers pass only the sqlId separately.
            intent.putExtra("ARG_ID", model.id)
            intent.putExtra("ARG_SQL_ID", sqlId)
            // The cast selects the Parcelable overload of putExtra, matching getParcelable in
            // getData.
            intent.putExtra(ARG_MODEL, model as Parcelable)
            return intent
        }
    }
}
