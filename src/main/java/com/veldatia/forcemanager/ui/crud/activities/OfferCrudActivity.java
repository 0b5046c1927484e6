/*
 * Opens the offer editing fragment, passing an entity id and a filter parsed as a long from
 * entityJson when both are present.
 */
package com.veldatia.forcemanager.ui.crud.activities;

import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.veldatia.forcemanager.ui.fragments.ofertas.OfertaCrudFragment2;
import com.veldatia.forcemanager.utils.FormatsUtils;

/**
 * Represents the crud activity for an offer
 */
public class OfferCrudActivity extends BaseCrudActivity {

    @Override
    protected Fragment getConfiguredFragment(Long entityId, String entityJson) {
        // A non-positive id or an empty entityJson opens a blank fragment instead.
        if (entityId > 0 && !TextUtils.isEmpty(entityJson)) {
            long filterBy = FormatsUtils.parseLong(entityJson);
            return OfertaCrudFragment2.newInstance(entityId, filterBy);
        }
        return OfertaCrudFragment2.newInstance();
    }

    @Override
    protected int getEntityType() {
        return 10;
    }
}
