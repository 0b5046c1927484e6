/*
 * Shows one product's details by placing a ProductDetailWidget inside the layout's widget frame.
 * The product arrives through newInstance, which sets both the field and the arguments bundle, or
 * later through setModel. onCreateView falls back to the bundle when the field is empty, as after
 * recreation. Both paths end in setData, which builds the widget only while none exists for the
 * current view.
 */
package com.veldatia.forcemanager.ui.fragments.products

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import com.veldatia.forcemanager.R
import com.veldatia.forcemanager.managers.FirebaseTraceManager
import com.veldatia.forcemanager.managers.ForceManagerEntityManager
import com.veldatia.forcemanager.model.Producto
import com.veldatia.forcemanager.model.interfaces.IModel
import com.veldatia.forcemanager.ui.fragments.activity.IBaseDetailFragment
import com.veldatia.forcemanager.ui.widget.ProductDetailWidget

class ProductDetailFragment2 : Fragment(), IBaseDetailFragment {
    private var product: Producto? = null
    private var productDetailWidget: ProductDetailWidget? = null
    private var widgetLayout: FrameLayout? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = LayoutInflater.from(activity)
            .inflate(R.layout.fragment_detail_product, container, false)
        findViews(rootView)
        product = product ?: arguments?.getSerializable(ARG_PRODUCT) as Producto?
        productDetailWidget = null
        setData()
        return rootView
    }

    private fun findViews(rootView: View) {
        widgetLayout = rootView.findViewById(R.id.layout_widget)
    }

    override fun onStart() {
        super.onStart()
        FirebaseTraceManager.stopTrace(
            ForceManagerEntityManager.getB4EntityName(4) + "ListToDetail"
        )
    }

    override fun setModel(model: IModel) {
        // Any model other than a Producto fails this cast with ClassCastException; the bundle copy
        // lets onCreateView restore it after recreation.
        product = model as Producto
        arguments?.putSerializable(ARG_PRODUCT, product)
        setData()
    }

    private fun setData() {
        // Runs from both onCreateView and setModel. The widget is created at most once per view, and
        // later calls do nothing.
        if (productDetailWidget == null) {
            // With no activity attached nothing is built and the widget stays null, so a later
            // call can still create it.
            activity?.let {
                val widget = ProductDetailWidget(it)
                widget.setData(product)
                productDetailWidget = widget
                widgetLayout?.addView(widget)
            }
        }
    }

    companion object {
        private const val ARG_PRODUCT = "ARG_PRODUCT"

        @JvmStatic
        fun newInstance(product: Producto): Fragment {
            val frag = ProductDetailFragment2()
            // The field serves the first onCreateView directly, while the bundle copy covers
            // recreation, when the field starts as null.
            frag.product = product
            frag.arguments = Bundle().apply { putSerializable(ARG_PRODUCT, product) }
            return frag
        }
    }
}
