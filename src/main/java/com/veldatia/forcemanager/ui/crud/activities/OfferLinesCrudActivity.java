/*
 * Hosts editing of offer lines. The boolean extras in the launching intent choose between a list
 * of existing lines and a form for adding a section or a product.
 */
package com.veldatia.forcemanager.ui.crud.activities;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.model.OfertaDetail;
import com.veldatia.forcemanager.ui.fragments.ofertas.OfertaAddSectionOrProductFragment2;
import com.veldatia.forcemanager.ui.fragments.ofertas.OfertaLineasListCrudFragment;
import com.veldatia.forcemanager.ui.strings.StringsManager;

/**
 * Represents the crud activity for an offer line
 */
public class OfferLinesCrudActivity extends BaseCrudActivity {

    @Override
    public boolean isEditionAction() {
        // Counts as an edit only when the intent carries a non-empty "values" array.
        return getIntent().getParcelableArrayExtra("values") != null
                && getIntent().getParcelableArrayExtra("values").length > 0;
    }

    @Override
    protected String getCreateTitle() {
        return StringsManager.getString(this, R.string.key_label_add_lines);
    }

    @Override
    protected String getEditTitle() {
        return StringsManager.getString(this, R.string.key_title_edit_lines);
    }

    @Override
    protected Fragment getConfiguredFragment(Long entityId, String entityJson) {
        Bundle args = getIntent().getExtras();
        // Missing boolean extras read as false, so an intent with neither flag shows the line
        // list. That list receives the "values" array and a "totalDiscount" that defaults to 0.
        if (!args.getBoolean("isSection") && !args.getBoolean("isProduct")) {
            return OfertaLineasListCrudFragment.newInstance(getIntent().getParcelableArrayExtra("values"), getIntent().getDoubleExtra("totalDiscount", 0));
        } else {
            // The product line is optional; when it is absent the form receives null.
            OfertaDetail ofertaDetail = args.getParcelable("productLine") != null ? (OfertaDetail) args.getParcelable("productLine") : null;
            return OfertaAddSectionOrProductFragment2.newInstance(entityId, entityJson, args.getBoolean("isSection"), args.getBoolean("isProduct"), ofertaDetail);
        }
    }

    @Override
    protected int getEntityType() {
        return 27;
    }
}
