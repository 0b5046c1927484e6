/*
 * Password change screen built on the generic crud fragment. A ChangeExpiredPasswordCrudWidget
 * loads the password policies using a hash and user name taken from the host BaseCrudActivity's
 * filter, and saving is handed entirely to that widget. An optional message from the arguments is
 * shown in a dialog each time the fragment starts. Validation errors appear as a toast with a
 * scroll to the failing field, and the screen stays open after a save.
 */
package com.veldatia.forcemanager.ui.fragments;

import android.os.Bundle;
import android.text.TextUtils;

import com.veldatia.forcemanager.EntityBreadCrumb;
import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.exceptions.ValueCrudException;
import com.veldatia.forcemanager.model.interfaces.IModel;
import com.veldatia.forcemanager.shareProjectClasses.Callback;
import com.veldatia.forcemanager.ui.crud.activities.BaseCrudActivity;
import com.veldatia.forcemanager.ui.crud.views_widget.BaseCrudEntityWidget2;
import com.veldatia.forcemanager.ui.crud.views_widget.ChangeExpiredPasswordCrudWidget;
import com.veldatia.forcemanager.ui.strings.StringsManager;
import com.veldatia.forcemanager.utils.ToastUtils;
import com.veldatia.forcemanager2.ui.views.managers.DialogManager;

public class ChangePasswordCrudFragment extends BaseCrudFragment2 {

    /**
     * ARG_HASH and ARG_USER_NAME are read from the host activity's filter, not from the fragment
     * arguments.
     */
    protected static final String ARG_MESSAGE = "ARG_MESSAGE";
    protected static final String ARG_EXPIRED_VIEW = "ARG_EXPIRED_VIEW";
    public static final String ARG_HASH = "hash";
    public static final String ARG_USER_NAME = "userName";

    private ChangeExpiredPasswordCrudWidget changeExpiredPasswordCrudWidget;
    private String message;

    /**
     * The message is later passed through StringsManager before it is displayed.
     */
    public static ChangePasswordCrudFragment newInstance(String message, boolean viewExpiredPassword) {
        ChangePasswordCrudFragment myFragment = newInstance();

        Bundle args = new Bundle();

        args.putString(ARG_MESSAGE, message);
        args.putBoolean(ARG_EXPIRED_VIEW, viewExpiredPassword);
        myFragment.setArguments(args);

        return myFragment;
    }

    public static ChangePasswordCrudFragment newInstance() {
        return new ChangePasswordCrudFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Fragments made with the no-argument newInstance have no arguments, so message stays null
        // and no dialog appears.
        if (getArguments() != null) {
            message = getArguments().getString(ARG_MESSAGE);
        }
    }

    @Override
    protected void findViews() {
        super.findViews();
    }

    @Override
    protected void setListener() {
        super.setListener();
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_crud_password;
    }

    @Override
    protected BaseCrudEntityWidget2 getBaseCrudFragment() {
        changeExpiredPasswordCrudWidget = (ChangeExpiredPasswordCrudWidget) content.findViewById(R.id.crud_widget_change_password);
        // Policy loading starts as soon as the widget is bound, with empty strings when the host
        // or its filter is missing.
        changeExpiredPasswordCrudWidget.getPolicies(getHash(), getUserName());
        return changeExpiredPasswordCrudWidget;
    }

    private String getHash() {
        return getParam(ARG_HASH);
    }

    private String getUserName() {
        return getParam(ARG_USER_NAME);
    }

    private String getParam(String key) {
        // Falls back to an empty string when detached, when the host is not a BaseCrudActivity, or
        // when the host has no filter.
        if (getActivity() != null && getActivity() instanceof BaseCrudActivity) {
            EntityBreadCrumb filter = ((BaseCrudActivity) getActivity()).getFilter();
            if (filter != null) {
                return filter.getString(key);
            }
        }
        return "";
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so the dialog appears again each time the fragment starts while
        // message is set.
        if (!TextUtils.isEmpty(message)) {
            DialogManager.createDialog(getActivity(),
                    "",
                    StringsManager.getString(getContext(), message),
                    true,
                    StringsManager.getString(getActivity(), R.string.key_label_accept),
                    "", "", null, null, null, null, -1, null, null, null).show();
        }
    }

    @Override
    public void saveEntity(IModel iModel, Callback.Success completion) throws ValueCrudException {
        // iModel and completion are ignored; the widget runs its own save and is given the
        // inherited runnable.
        changeExpiredPasswordCrudWidget.doSaveAction(getRunnable(), null);
    }

    @Override
    public void showAndFocusRequiredFields(ValueCrudException exception, boolean showError) {
        ToastUtils.showErrorInfoWithButton(getActivity(), exception.getMessage());
        if (exception.getView() != null && scrollView != null) {
            scrollView.smoothScrollTo(0, exception.getTop());
        }
    }

    @Override
    public boolean finishAfterSave() {
        return false;
    }
}
