/*
 * Puts an Agenda's subject and formatted time into two text views taken from the inflated layout,
 * then hides whichever came out empty. The views are read from the binding in configViews, so
 * fillWidgetFields depends on configViews having run first.
 */
package com.veldatia.forcemanager.ui.widget.magic_cards.ui.magicWidgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.veldatia.forcemanager.ui.widget.custom.CustomTextView;
import com.veldatia.forcemanager.databinding.WidgetMagicEventInfoBinding;
import com.veldatia.forcemanager.model.Agenda;
import com.veldatia.forcemanager.ui.widget.magic_cards.ui.base.BaseMagicCardWidget;

/**
 * Subject and time span of the event of a magic card.
 */
public class MagicEventInfoWidget extends BaseMagicCardWidget<Agenda, WidgetMagicEventInfoBinding> {

    CustomTextView magicEventTime;
    CustomTextView magicEventDescription;

    public MagicEventInfoWidget(@NonNull Context context) {
        super(context);
    }

    public MagicEventInfoWidget(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MagicEventInfoWidget(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected WidgetMagicEventInfoBinding createViewBinding(LayoutInflater inflater) {
        return WidgetMagicEventInfoBinding.inflate(inflater, this, true);
    }

    @Override
    protected void configViews() {
        super.configViews();
        magicEventTime = binding.tvMagicEventTime;
        magicEventDescription = binding.tvMagicEventDescription;
    }

    @Override
    public void fillWidgetFields(Agenda agenda) {
        magicEventDescription.setText(agenda.getAsunto());
        magicEventTime.setText(agenda.getAgendaTime(getContext(), true));
        // Hiding runs after both texts are set, so each view is checked against its new value.
        hideEmptyFields();
    }

    @Override
    public void hideEmptyFields() {
        // Each view hides itself according to its own text, so an empty time still leaves the
        // subject showing.
        magicEventDescription.hideIfEmpty();
        magicEventTime.hideIfEmpty();
    }
}
