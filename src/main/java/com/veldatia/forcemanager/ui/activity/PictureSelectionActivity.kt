/*
 * Shows the picture of a company or contact passed in the intent and offers options to change it.
 * The model is read from the extras under ID_SERIALIZED_OBJECT. Its logo is loaded into the header
 * image with Glide and handed, with the model, to the options widget. The edit menu item opens
 * that widget, but only while a data connection is available.
 */
package com.veldatia.forcemanager.ui.activity

import android.view.Menu
import android.view.MenuItem

import com.bumptech.glide.Glide
import com.veldatia.forcemanager.R
import com.veldatia.forcemanager.managers.SoapManager
import com.veldatia.forcemanager.model.Company
import com.veldatia.forcemanager.model.Contacto
import com.veldatia.forcemanager.model.interfaces.IModel
import com.veldatia.forcemanager.ui.strings.StringsManager
import com.veldatia.forcemanager.ui.widget.PictureSelectionWidget
import com.veldatia.forcemanager.utils.ToastUtils
import com.veldatia.forcemanager.utils.Util
import com.veldatia.forcemanager.utils.kotlin_extensions.isValidGlideContext

class PictureSelectionActivity<T : IModel> : BasePictureSelectionActivity(), PictureSelectionWidget.IPictureSelectionWidget {
    override fun configViews() {
        // Unchecked cast: whatever object is stored under the key is treated as T.
        val model: T = intent?.extras?.getSerializable("ID_SERIALIZED_OBJECT") as T
        // Only Company and Contacto supply a logo; any other model type passes an empty logo.
        val logo: String = when (model) {
            is Company -> model.logo
            is Contacto -> model.logo
            else -> ""
        }
        // The image load is skipped when the context is not valid for Glide, so the header image
        // is left unset.
        if (this.isValidGlideContext()) {
            Glide.with(this)
                .load(SoapManager.getLogoPhotoURL(this, logo, -1, false))
                .into(binding.activityPictureSelectionImage)
        }

        // The widget is given the activity, the model with its logo, the model description as the
        // search text, and this activity as its callback.
        binding.activityPictureSelectionOptions.let { options ->
            options.setActivity(this)
            options.setModel(model, logo)
            options.setSearch(model.desc)
            options.setIPictureSelectionWidget(this)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.crud_menu, menu)

        val item = menu.findItem(R.id.action_entity_options)
        if (item != null) {
            item.isVisible = true
            // The shared crud menu is reused: its entity-options item is shown and relabelled as
            // edit.
            item.title = StringsManager.getString(this, R.string.key_action_edit)
        }
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            handleOnBackPressed()
        } else if (item.itemId == R.id.action_entity_options) {
            // Without a data connection, a short no-internet toast is shown and the options stay
            // hidden.
            if (Util.isDataConnectionEnabled(this@PictureSelectionActivity)) {
                binding.activityPictureSelectionOptions.show()
            } else {
                ToastUtils.makeTextAndShowShort(this@PictureSelectionActivity, R.string.key_error_no_internet)
            }
        }
        return super.onOptionsItemSelected(item)
    }

}
