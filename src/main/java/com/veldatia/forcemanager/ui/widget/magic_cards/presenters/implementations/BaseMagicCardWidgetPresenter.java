/*
 * Loads a model by entity type and id through EntitiesManager and hands it to the card view. A
 * non-null model fills the widget fields, while a null one hides the empty fields and writes a
 * debug log. The model-based initWith does nothing here.
 */
package com.veldatia.forcemanager.ui.widget.magic_cards.presenters.implementations;

import com.veldatia.forcemanager.managers.EntitiesManager;
import com.veldatia.forcemanager.model.interfaces.IModel;
import com.veldatia.forcemanager.ui.widget.magic_cards.presenters.interfaces.IMagicCardWidgetPresenter;
import com.veldatia.forcemanager.ui.widget.magic_cards.views.IMagicCardPresenterView;
import com.veldatia.forcemanager.utils.DebugLog;

public class BaseMagicCardWidgetPresenter<T extends IModel> implements IMagicCardWidgetPresenter<T> {
    protected final String TAG = this.getClass().getSimpleName();

    protected IMagicCardPresenterView view;

    public BaseMagicCardWidgetPresenter(IMagicCardPresenterView<T> view) {
        this.view = view;
    }

    @Override
    public void initWith(int entityType, String id) {
        // The result arrives through the callback, so the view is updated only when the lookup
        // responds, not when initWith returns.
        EntitiesManager.getInstance().getModelById(view.getContext(), entityType, id, (onResponse, model, error) -> {
            if (model != null) {
                view.fillWidgetFields(model);
            } else {
                view.hideEmptyFields();
                DebugLog.d(TAG, "Model with id: " + id + ", of entityType: " + entityType + " is null");
            }
        });
    }

    /**
     * Subclasses that work from an already loaded model override this.
     */
    public void initWith(T model) {
    }
}
