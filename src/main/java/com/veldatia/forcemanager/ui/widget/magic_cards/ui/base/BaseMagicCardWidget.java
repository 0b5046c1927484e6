/*
 * Builds a LinearLayout card inside its constructor: the subclass inflates a ViewBinding, the root
 * is attached here if the binding did not already attach it, configViews runs, and only then is
 * the presenter created with this widget as its view. Callers then pass an entity id and type to
 * initWith, which forwards them to the presenter, and the presenter drives the card through the
 * IMagicCardPresenterView methods. Because all of this runs in the superclass constructor,
 * subclass field initializers have not yet run when createViewBinding and configViews are called.
 */
package com.veldatia.forcemanager.ui.widget.magic_cards.ui.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.veldatia.forcemanager.model.interfaces.IModel;
import com.veldatia.forcemanager.ui.widget.magic_cards.presenters.implementations.BaseMagicCardWidgetPresenter;
import com.veldatia.forcemanager.ui.widget.magic_cards.presenters.interfaces.IMagicCardWidgetPresenter;
import com.veldatia.forcemanager.ui.widget.magic_cards.views.IMagicCardPresenterView;
import com.veldatia.forcemanager.utils.DebugLog;

public abstract class BaseMagicCardWidget<T extends IModel, B extends ViewBinding> extends LinearLayout implements IMagicCardPresenterView<T> {
    protected final String TAG = getClass().getSimpleName();
    protected IMagicCardWidgetPresenter<T> presenter;
    protected B binding;

    public BaseMagicCardWidget(@NonNull Context context) {
        super(context);
        initComponent(context);
    }

    public BaseMagicCardWidget(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initComponent(context);
    }

    public BaseMagicCardWidget(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initComponent(context);
    }

    public void initWith(int idEntity, String typeEntity) {
        presenter.initWith(idEntity, typeEntity);
    }

    public void initWith(int idEntity, long idCompany) {
        // The company id is converted to its decimal string and passed in the typeEntity position
        // of the presenter call.
        presenter.initWith(idEntity, String.valueOf(idCompany));
    }

    /**
     * binding is assigned before configViews runs, but presenter is still null at that point, so
     * configViews must not use the presenter.
     */
    private void initComponent(Context context) {
        inflateView(context);
        presenter = initPresenter();
    }

    private void inflateView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        binding = createViewBinding(inflater);
        if (binding != null) {
            // A binding inflated with attachToParent set to true already has this widget as its
            // parent, and adding that root again would throw IllegalStateException.
            if (binding.getRoot().getParent() == null) {
                addView(binding.getRoot());
            }
            configViews();
        } else {
            DebugLog.d(this.getClass().getSimpleName(), "ViewBinding is null. Check createViewBinding implementation.");
        }
    }

    /**
     * Create the view binding for the subclass. Implement this in subclasses.
     */
    protected abstract B createViewBinding(LayoutInflater inflater);

    /**
     * Called once, after inflation and configViews; subclasses may override it to supply their own
     * presenter.
     */
    protected IMagicCardWidgetPresenter<T> initPresenter() {
        return new BaseMagicCardWidgetPresenter<>(this);
    }

    /**
     * Optional: Configure views after inflating. Override if needed.
     */
    protected void configViews() {
        // Override if needed
    }

    public interface CardEventsListener {
        void onCardClose();
    }
}
