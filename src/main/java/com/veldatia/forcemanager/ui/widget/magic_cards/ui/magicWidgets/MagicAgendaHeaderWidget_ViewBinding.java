/*
 * Binds the agenda header's account, type and campaign text views to the widget's fields, and
 * routes taps on the close icon to closeMagicCard. The close icon is kept only in this binding.
 * Unbind uses it to remove the listener after nulling the text fields, and a second unbind throws.
 */
package com.veldatia.forcemanager.ui.widget.magic_cards.ui.magicWidgets;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView;

public class MagicAgendaHeaderWidget_ViewBinding implements Unbinder {

    private MagicAgendaHeaderWidget target;

    private View closeButtonView;

    public MagicAgendaHeaderWidget_ViewBinding(MagicAgendaHeaderWidget target) {
        this(target, target);
    }

    public MagicAgendaHeaderWidget_ViewBinding(final MagicAgendaHeaderWidget target, View source) {
        this.target = target;

        target.mCompanyName = Utils.findRequiredViewAsType(source, R.id.tv_magic_account_name, "field 'mCompanyName'", CustomTextView.class);
        target.mAccountType = Utils.findRequiredViewAsType(source, R.id.tv_magic_account_type, "field 'mAccountType'", CustomTextView.class);
        target.mCampaignName = Utils.findRequiredViewAsType(source, R.id.tv_campaign_name, "field 'mCampaignName'", CustomTextView.class);
        // The widget has no field for the close icon, so the view is saved in closeButtonView for
        // unbind.
        View view = Utils.findRequiredView(source, R.id.iv_magic_card_close, "method 'closeMagicCard'");
        closeButtonView = view;
        // Debouncing keeps a rapid double tap from running closeMagicCard more than once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.closeMagicCard();
            }
        });
    }

    @Override
    public void unbind() {
        MagicAgendaHeaderWidget target = this.target;
        // Clearing target before the fields makes any later unbind call fail fast instead of
        // touching released views.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mCompanyName = null;
        target.mAccountType = null;
        target.mCampaignName = null;

        closeButtonView.setOnClickListener(null);
        closeButtonView = null;
    }
}
