/*
 * Shows one Contacto's detail screen as tabs under a collapsing top section, filling the base
 * fragment's hooks with contact-specific views. The base class drives the flow: it creates the
 * view binding and the tabs adapter, calls configView, setListener and findParticularView to
 * connect the picture selection widget and the top widget to this fragment, and calls
 * setDetailInfo once a model is ready. The shared mModel feeds the toolbar initials placeholder,
 * the logo click handling and the subtitle click that opens another detail. A logo tap either
 * shows the inline picture picker or opens a full-screen picture activity. Picker results come
 * back through onActivityResult and are passed to the same widget.
 */
package com.veldatia.forcemanager.ui.fragments.contacts

import android.app.ActivityOptions
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView

import androidx.core.content.ContextCompat

import com.amulyakhare.textdrawable.TextDrawable
import com.veldatia.forcemanager.EntityBreadCrumb
import com.veldatia.forcemanager.R
import com.veldatia.forcemanager.databinding.FragmentDataDetailContactBinding
import com.veldatia.forcemanager.managers.EntitiesManager
import com.veldatia.forcemanager.model.Contacto
import com.veldatia.forcemanager.ui.activity.PictureSelectionActivity
import com.veldatia.forcemanager.ui.fragments.BaseDetailTabsTopViewFragment
import com.veldatia.forcemanager.ui.strings.StringsManager
import com.veldatia.forcemanager.ui.widget.PictureSelectionWidget
import com.veldatia.forcemanager.ui.widget.TopInfoDetailWidget
import com.veldatia.forcemanager.utils.DebugLog
import com.veldatia.forcemanager.utils.ToastUtils
import com.veldatia.forcemanager.utils.Util
import com.veldatia.forcemanager.utils.kotlin_extensions.toGone
import com.veldatia.forcemanager.utils.kotlin_extensions.toVisible
import com.veldatia.forcemanager2.ui.adapter.tabs.ContactAdapterTabs
import com.veldatia.forcemanager2.ui.views.managers.DialogManager

/**
 * Implements both widget listener interfaces, so the top widget's slide callbacks and the picture
 * widget's logo callbacks land here; setListener also makes the fragment the top widget's click
 * listener.
 */
class ContactTabsFragment :
    BaseDetailTabsTopViewFragment<Contacto, FragmentDataDetailContactBinding, ContactAdapterTabs>(),
    TopInfoDetailWidget.TopInfoDetailWidgetListener,
    PictureSelectionWidget.IPictureSelectionWidget {
    override fun createViewBinding(inflater: LayoutInflater): FragmentDataDetailContactBinding {
        return FragmentDataDetailContactBinding.inflate(inflater)
    }

    /**
     * Stores the adapter in mTabsAdapter instead of returning it; when activity is null, both the
     * activity and the fragment manager passed to the adapter are null.
     */
    override fun createTabsAdapter(model: Contacto) {
        mTabsAdapter = ContactAdapterTabs(
            activity,
            activity?.supportFragmentManager,
            model
        )
    }

    override fun configView() {
        super.configView()
        binding.selectPicture.setIPictureSelectionWidget(this)
    }

    override fun setDetailInfo(model: Contacto) {
        binding.detailTop.setModel(model)
        val selectPicture = binding.selectPicture
        // The search text joins the formatted full name and empresa with one space, e.g. "Ana
        // Ruiz" and "Acme" give "Ana Ruiz Acme"; a null empresa becomes the text "null" through
        // string concatenation.
        selectPicture.setSearch(model.formattedFullname + " " + model.empresa)
        selectPicture.setModel(model, model.logo)

        setToolBarTitle(model.nombre)
        setToolBarSubTitle(model.tipoContacto)
    }

    override fun setCustomItemsAlpha(offset: Float) {
        super.setCustomItemsAlpha(offset)
        // The offset is used directly as the alpha, so 0 hides the initials image and 1 shows it
        // fully, in step with the other collapsing items.
        binding.imageText.alpha = offset
    }

    override fun setListener() {
        super.setListener()
        binding.detailTop.apply {
            // Taps on the top widget reach onClick below, which tells the logo view and the
            // subtitle view apart by their ids.
            setOnClickListener(this@ContactTabsFragment)
            setTopInfoDetailWidgetListener(this@ContactTabsFragment)
        }
    }

    /**
     * Draws a round initials image into imageText instead of setting a toolbar image. Initials are
     * the first letters of nombre and apellidos, e.g. "Maria" and "Lopez" give "ML"; with no
     * apellidos the first two letters of nombre are taken, e.g. "Maria" gives "Ma", drawn upper
     * case as "MA". Returns false on every path, including a null mModel or context and any
     * caught, logged exception.
     */
    override fun setToolbarImagePlaceHolder(toolbarIcono: ImageView): Boolean {
        try {
            val model = mModel
            if (model != null) {
                val initials: String
                if (!TextUtils.isEmpty(model.apellidos)) {
                    initials = model.nombre.substring(0, 1) + model.apellidos.substring(0, 1)
                } else {
                    initials = model.nombre.substring(0, 2)
                }
                val fontSize = getResources().getDimensionPixelSize(R.dimen.text_size_large_large)
                if (!TextUtils.isEmpty(initials)) {
                    val context = context
                    if (context != null) {
                        val builder = TextDrawable.builder()
                            .beginConfig()
                            .textColor(
                                ContextCompat.getColor(
                                    context,
                                    R.color.text_secondary
                                )
                            )
                            .fontSize(fontSize)
                            .toUpperCase()
                            .endConfig()
                        val roundDrawable = builder.buildRound(
                            initials.trim(),
                            ContextCompat.getColor(context, R.color.primary_white)
                        )
                        binding.imageText.setImageDrawable(roundDrawable)
                        binding.imageText.toVisible()
                        return false
                    }
                }
            }
        } catch (e: Exception) {
            DebugLog.e(javaClass.simpleName, e.message)
        }
        return false
    }

    override fun findParticularView(content: View) {
        super.findParticularView(content)
        binding.selectPicture.setActivity(activity)
    }

    override fun onClick(v: View) {
        // A logo that is null, empty or "-1" counts as missing and shows the inline picker, which
        // needs a data connection; any other value opens PictureSelectionActivity with the model
        // and a shared-element transition on the logo view.
        if (v.getId() == binding.detailTop.logoView.getId()) {
            val logo = mModel?.logo
            if (logo == null || logo.length == 0 || logo == "-1") {
                if (Util.isDataConnectionEnabled(context)) {
                    binding.selectPicture.show()
                    // The add button stays hidden while the picker is open; onActivityResult calls
                    // manageAddButtonVisibility once a picker result arrives.
                    addButton?.hide()
                } else {
                    ToastUtils.makeTextAndShowShort(context, R.string.key_label_no_internet)
                }
            } else {
                val intent = Intent(context, PictureSelectionActivity::class.java)
                intent.putExtra("ID_SERIALIZED_OBJECT", mModel)
                startActivity(
                    intent, ActivityOptions.makeSceneTransitionAnimation(
                        activity,
                        binding.detailTop.logoView,
                        getString(R.string.transition_top_widget_image)
                    ).toBundle()
                )
            }
        } else if (binding.detailTop.subTextView != null
            && v.getId() == binding.detailTop.subTextView!!.getId()
        ) {
            // Shows a progress dialog, then asks EntitiesManager to open a detail using the value
            // 1 and the contact's idEmpresa as a string; the callback dismisses the dialog
            // whatever argument it gets. If this setup throws, a data-service warning toast is
            // shown instead.
            try {
                val progressDialog = DialogManager.createProgressDialog(
                    activity, StringsManager.getString(
                        activity, R.string.key_wait_please_wait
                    ), StringsManager.getString(
                        activity, R.string.key_wait_retrieving_data
                    )
                )
                progressDialog.show()
                EntitiesManager.getInstance().openDetail(
                    activity, 1,
                    (mModel?.idEmpresa).toString()
                ) { _ -> progressDialog.dismiss() }
            } catch (e: Exception) {
                ToastUtils.makeTextAndShowShort(
                    context,
                    R.string.key_warning_data_service_required
                )
            }
        } else {
            val activity = activity
            activity?.onBackPressedDispatcher?.onBackPressed()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only these request codes go to the picture widget, together with the result data;
        // resultCode is not passed on.
        if (requestCode == 69 || requestCode == 123 || requestCode == 10234 || requestCode == 10980 ||
            requestCode == 12311 || requestCode == 12342
        ) {
            binding.selectPicture.onActivityResult(requestCode, data)
            manageAddButtonVisibility()
        }
    }

    override fun onStop() {
        // The widget stops before the fragment does, the reverse of onStart, where the widget
        // starts only after super.onStart.
        binding.selectPicture.onStop()
        super.onStop()
    }

    override fun onStart() {
        super.onStart()
        binding.selectPicture.onStart()
    }

    override fun onLoadBitmapLogo(bitmap: Bitmap?) {
        // Called by the picture widget once it loads the logo bitmap; a null bitmap is passed to
        // setToolBarIcon unchanged.
        setToolBarIcon(bitmap)
    }

    override fun onPanelSlide(parallaxOffset: Float, offset: Float) {
        binding.detailTop.setParallax(parallaxOffset, offset)
    }

    override fun showEmptyValues() {
        DialogManager.showNoPermissionDetailDialog(activity)
    }

    /**
     * The no-permission dialog appears only when iDeleteFromDeleteButton is set and reports that
     * the delete button was not the source. The top widget is hidden in every case.
     */
    override fun objectDelete(contact: Contacto) {
        val iDeleteFromDeleteButton = this.iDeleteFromDeleteButton
        if (iDeleteFromDeleteButton != null &&
            !iDeleteFromDeleteButton.isDeletedFromDeleteButton
        ) {
            DialogManager.showNoPermissionDetailDialog(activity)
        }
        binding.detailTop.toGone()
    }

    override val entityType: Int
        get() = 2

    companion object {
        @JvmStatic
        fun newInstance(
            filter: EntityBreadCrumb,
            id: Long, sqlId: Long
        ): ContactTabsFragment {
            // The setters act on the caller's own filter object before it is stored under
            // ARG_FILTER, so the caller sees these changes. Entity 2 matches entityType, and sqlId
            // is stored as a decimal string, e.g. 42 becomes "42".
            filter.setCurrentEntity(2)
            filter.setCurrentEntityId(id)
            filter.setCurrentSqlId(sqlId.toString())

            val fragment = ContactTabsFragment()
            val args = Bundle()
            args.putParcelable("ARG_FILTER", filter)
            fragment.arguments = args
            return fragment
        }
    }
}
