/*
 * Base for magic cards bound to an Agenda: it fixes the model type of BaseMagicCardWidget to
 * Agenda, keeps the last Agenda passed to fillWidgetFields for getAgenda, and leaves close-event
 * wiring and teardown to subclasses through setCardEventsListener and onDestroy.
 */
package com.veldatia.forcemanager.ui.widget.magic_cards.ui.base;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.veldatia.forcemanager.model.Agenda;
import com.veldatia.forcemanager.ui.widget.magic_cards.ui.agenda.adapters.IPagerItem;

public abstract class BaseAgendaMagicCard<B extends ViewBinding> extends BaseMagicCardWidget<Agenda, B> implements IPagerItem {
    public BaseAgendaMagicCard(@NonNull Context context) {
        super(context);
    }

    public BaseAgendaMagicCard(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseAgendaMagicCard(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    protected Agenda agenda;

    @Override
    public void fillWidgetFields(Agenda model) {
        // Subclasses that override fillWidgetFields must call super, or getAgenda keeps returning
        // the previous agenda, or null.
        this.agenda = model;
    }

    public void onDestroy() {
        // Override on need
    }

    public Agenda getAgenda() { return agenda; }

    public abstract void setCardEventsListener(CardEventsListener listener);
}
