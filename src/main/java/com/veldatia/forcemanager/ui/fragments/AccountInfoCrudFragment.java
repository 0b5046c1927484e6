/*
 * Fragment for creating or editing account information inside the environment given by
 * idEnvironment. init restores that id from the arguments, hands it to the
 * AccountInfoCrudEntityWidget presenter, registers itself as the widget's callback and creates the
 * photo picker. saveEntity shows a progress dialog and passes the save to the widget. The dialog
 * is dismissed when required fields are shown or when customAction runs. Photo picking starts from
 * the widget's button, goes through PhotoPickerManager, and the chosen photos come back to the
 * widget through onPhotosSelected.
 */
package com.veldatia.forcemanager.ui.fragments;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.exceptions.ValueCrudException;
import com.veldatia.forcemanager.managers.PhotoPickerManager;
import com.veldatia.forcemanager.model.interfaces.IModel;
import com.veldatia.forcemanager.shareProjectClasses.Callback;
import com.veldatia.forcemanager.ui.crud.views_widget.AccountInfoCrudEntityWidget;
import com.veldatia.forcemanager.ui.crud.views_widget.BaseCrudEntityWidget2;
import com.veldatia.forcemanager.ui.strings.StringsManager;
import com.veldatia.forcemanager2.ui.views.managers.DialogManager;

import java.util.ArrayList;

public class AccountInfoCrudFragment extends BaseCrudFragment2 implements BaseCrudEntityWidget2.FragmentCallback, PhotoPickerManager.PhotoPickerListener {

    private static final String ARG_ID_ENVIRONMENT = "idEnvironment";

    private int idEnvironment;
    private AlertDialog savingDataDialog;
    private PhotoPickerManager photoPickerManager;

    public AccountInfoCrudFragment() {
    }

    /**
     * idEnvironment is kept in a field and in the arguments bundle.
     */
    public static AccountInfoCrudFragment newInstance(int idEnvironment) {

        AccountInfoCrudFragment fragment = new AccountInfoCrudFragment();
        fragment.setIdEnvironment(idEnvironment);
        Bundle args = new Bundle();
        args.putInt(ARG_ID_ENVIRONMENT, idEnvironment);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void init() {
        super.init();
        if (getArguments() != null) {
            // Falls back to the current field when the key is missing, so a value set only through
            // setIdEnvironment is kept.
            idEnvironment = getArguments().getInt(ARG_ID_ENVIRONMENT, idEnvironment);
        }
        ((AccountInfoCrudEntityWidget) baseCrudEntityWidget).initPresenter(idEnvironment);
        // Registers this fragment as the widget's FragmentCallback.
        baseCrudEntityWidget.setFragmentCallback(this);
        // Created in init so it exists before the click listener set in onViewCreated can use it.
        photoPickerManager = new PhotoPickerManager(requireContext(), requireActivity().getActivityResultRegistry(), this, getClass().getName());
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Casts baseCrudEntityWidget to AccountInfoCrudEntityWidget, so the layout's crud_widget
        // must be that type or a ClassCastException follows.
        setPhotoPickerListener();
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_crud_account_info;
    }

    @Override
    protected BaseCrudEntityWidget2 getBaseCrudFragment() {
        // Looks up the widget inside the inflated content view.
        return content.findViewById(R.id.crud_widget);
    }

    @Override
    public void saveEntity(IModel data, Callback.Success completion) throws ValueCrudException {
        // Does nothing when the widget is absent; otherwise the data and completion arguments are
        // not used, and the widget performs the save with getRunnable().
        if (baseCrudEntityWidget != null) {
            // Stored in a field so that showAndFocusRequiredFields and customAction can dismiss it
            // later.
            savingDataDialog = DialogManager.createProgressDialog(getContext(), StringsManager.getString(getContext(), R.string.key_wait_please_wait), StringsManager.getString(getContext(), R.string.key_wait_sending_data));
            savingDataDialog.show();
            baseCrudEntityWidget.doSaveAction(getRunnable(), null);
        }
    }

    @Override
    public void showAndFocusRequiredFields(@NonNull ValueCrudException exception, boolean showError) {
        super.showAndFocusRequiredFields(exception, showError);
        if (savingDataDialog != null) {
            // Dismissed so that the user can correct the required fields that are now shown.
            savingDataDialog.dismiss();
        }
    }

    @Override
    public void customAction() {
        // isAdded guards against dismissing after the fragment has left its activity.
        if (isAdded() && savingDataDialog != null)
            savingDataDialog.dismiss();

    }

    public void setIdEnvironment(int idEnvironment) {
        this.idEnvironment = idEnvironment;
    }

    private void setPhotoPickerListener() {
        ((AccountInfoCrudEntityWidget) baseCrudEntityWidget).setOnPickPhotoClickListener(
                view -> photoPickerManager.pickPhoto(view)
        );
    }

    /**
     * Hands the picked photo URIs straight to the widget for display.
     */
    @Override
    public void onPhotosSelected(ArrayList<Uri> selectedPhotos) {
        ((AccountInfoCrudEntityWidget) baseCrudEntityWidget).setSelectedImages(selectedPhotos);
    }
}
