package com.veldatia.forcemanager.ui.crud.views_widget;

import android.content.Context;
import android.util.AttributeSet;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.exceptions.ValueCrudException;
import com.veldatia.forcemanager.managers.EntitiesManager;
import com.veldatia.forcemanager.model.interfaces.IModel;
import com.veldatia.forcemanager.shareProjectClasses.Callback;
import com.veldatia.forcemanager.ui.crud.components_widget.CrudCallAssociateView;
import com.veldatia.forcemanager.ui.details.objectsMediators.MapMediator;
import com.veldatia.forcemanager.ui.strings.StringsManager;
import com.veldatia.forcemanager.utils.ToastUtils;
import com.veldatia.forcemanager2.ui.views.managers.DialogManager;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * Description Abstract class for entities that associate a phone number to themselves when the user is making new calls or receiving
 * calls to create a relationship between the call and the entity. For example if a user calls to 12345 and then discovers 12345 number is a client,
 * then that user wants to associate this number to this entity
 */
public abstract class AbstractAssociatePhoneCrudEntityWidget<T extends IModel> extends BaseCrudEntityWidget2<T> {

    protected LinkedHashMap<Integer, String> phoneList = new LinkedHashMap<>();
    /**
     * Its data is read as a MapMediator whose list holds the selected numbers.
     */
    protected CrudCallAssociateView associate;
    protected String phone;

    public AbstractAssociatePhoneCrudEntityWidget(Context context) {
        super(context);
    }

    public AbstractAssociatePhoneCrudEntityWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AbstractAssociatePhoneCrudEntityWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void findViewsCustom() {
        associate = findViewById(R.id.associate);
    }

    @Override
    protected int getLayout() {
        return R.layout.widget_crud_call_associate;
    }

    @Override
    public boolean isStoreInMainThread() {
        return false;
    }

    /**
     * Indicates if there's an overwrite action for the selected number on the associate view. If so, the user
     * will be warned before the property is overwritten
     *
     * @param value Number selected
     */
    protected abstract boolean needOverrideNumber(String value);

    /**
     * Runs the base save first, then handles each selected number. It asks before an overwrite,
     * otherwise it sets the number as a hint. customAction runs once per handled entry, and for an
     * overwrite only after confirmation. A null list shows a "select one" toast and customAction
     * never runs.
     */
    @Override
    public void doSaveAction(Runnable customAction, Callback.Success successCallback) throws ValueCrudException {
        super.doSaveAction(customAction, successCallback);
        LinkedHashMap<?, ?> mapPhoneList = ((MapMediator) associate.getData()).getList();
        if (mapPhoneList != null) {
            Set<?> set = mapPhoneList.entrySet();
            for (Object o : set) {
                Map.Entry mentry = (Map.Entry) o;
                // The map's values, not its keys, are the phone numbers passed on.
                String key = (String) mentry.getValue();

                if (needOverrideNumber(key)) {
                    showOverrideDialog(key, customAction);
                } else {
                    setPhoneNumberHint(key);
                    if (customAction != null)
                        customAction.run();
                }
            }
        } else {
            ToastUtils.makeTextAndShowShort(getContext(), StringsManager.getString(getContext(),R.string.key_label_selectone));
        }
    }

    @Override
    public void onSaveSuccess(IModel item) {
        super.onSaveSuccess(item);
        // Links the saved item to the number set with setTelToAssociate; phone stays null if that
        // was never called.
        EntitiesManager.getInstance().updatePhoneCallContactCompany(getContext(), item, phone);
    }

    /**
     * It shows a warning showing the user that the data that he is going to use will be overwritten
     *
     * @param key Number selected
     * @param customAction Action that needs to be executed
     */
    private void showOverrideDialog(String key, Runnable customAction) {
        DialogManager.createDialog(getContext(), "", StringsManager.getString(getContext(), R.string.key_confirm_overwrite_phonenumber),
                true, StringsManager.getString(getContext(), R.string.key_action_overwrite), StringsManager.getString(getContext(), R.string.action_cancel), "",
                () -> {
                    // Both the overwrite and customAction happen only when the user confirms;
                    // cancelling does neither.
                    setPhoneNumberNumber(key);
                    if (customAction != null)
                        customAction.run();
                },
                null, null, null, -1, null, null, null).show();
    }

    /**
     * Sets the phone number currently on this entity property as a hint
     *
     * @param key Phone to choose
     */
    protected abstract void setPhoneNumberHint(String key);

    /**
     * Sets the phone number choosed by the user and that will be used to associate with this entity
     *
     * @param key Number selected by the user
     */
    protected abstract void setPhoneNumberNumber(String key);

    /**
     * Sets the number that will be used to associate to this entity
     *
     * @param phone Number typed for associate
     */
    public void setTelToAssociate(String phone) {
        this.phone = phone;
    }
}
