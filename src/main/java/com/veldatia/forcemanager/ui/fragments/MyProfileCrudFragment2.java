/*
 * Edits the user's profile through the base CRUD fragment, adding a photo picker and a progress
 * dialog around saving. init makes this fragment the widget's callback and builds the picker on
 * the activity's result registry. onViewCreated routes the widget's pick-photo clicks to the
 * picker, and selected photos go back to the widget. saveEntity shows the dialog and starts the
 * widget's save. A validation failure or customAction dismisses it.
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
import com.veldatia.forcemanager.ui.crud.views_widget.BaseCrudEntityWidget2;
import com.veldatia.forcemanager.ui.crud.views_widget.MyProfileCrudEntityWidget;
import com.veldatia.forcemanager.ui.strings.StringsManager;
import com.veldatia.forcemanager2.ui.views.managers.DialogManager;

import java.util.ArrayList;

public class MyProfileCrudFragment2 extends BaseCrudFragment2 implements BaseCrudEntityWidget2.FragmentCallback, PhotoPickerManager.PhotoPickerListener {

    private PhotoPickerManager photoPickerManager;
    private AlertDialog savingDataDialog;

    public static MyProfileCrudFragment2 newInstance(){
        return new MyProfileCrudFragment2();
    }

    protected void init() {
        super.init();
        baseCrudEntityWidget.setFragmentCallback(this);
        // requireContext and requireActivity throw if the fragment is not attached, so init must
        // run while it is attached.
        photoPickerManager = new PhotoPickerManager(requireContext(), requireActivity().getActivityResultRegistry(), this, getClass().getName());
    }

    protected BaseCrudEntityWidget2 getBaseCrudFragment() {
        return (BaseCrudEntityWidget2) content.findViewById(R.id.crud_widget);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setPhotoPickerListener();
    }

    public void saveEntity(IModel entity, Callback.Success successOnValidate) throws ValueCrudException {
        if (baseCrudEntityWidget != null) {
            // The progress dialog is shown only when a widget exists. Failed validation
            // dismisses it in showAndFocusRequiredFields, and so does customAction. Each save
            // creates a new dialog.
            if (savingDataDialog != null) {
                savingDataDialog.dismiss();
            }
            savingDataDialog = DialogManager.createProgressDialog(getContext(), StringsManager.getString(getContext(),R.string.key_wait_please_wait), StringsManager.getString(getContext(),R.string.key_wait_sending_data));
            savingDataDialog.show();
            // The widget validates and saves, using the base runnable and the caller's
            // successOnValidate.
            baseCrudEntityWidget.doSaveAction(getRunnable(), successOnValidate);
        }
    }

    @Override
    public void showAndFocusRequiredFields(ValueCrudException e, boolean isFixedCrud) {
        super.showAndFocusRequiredFields(e, isFixedCrud);
        if(savingDataDialog!=null) {
            savingDataDialog.dismiss();
        }
    }

    @Override
    public boolean finishAfterSave() {
        if(baseCrudEntityWidget instanceof MyProfileCrudEntityWidget) {
            return !(((MyProfileCrudEntityWidget) baseCrudEntityWidget).hasToLogout());
        }
        return true;
    }

    @Override
    public void customAction() {
        // Dismisses the dialog only while the fragment is still added to its activity.
        if(isAdded()) {
            savingDataDialog.dismiss();
        }
    }

    /**
     * Casts without a check, so the layout's crud_widget must be a MyProfileCrudEntityWidget.
     */
    private void setPhotoPickerListener(){
        ((MyProfileCrudEntityWidget)baseCrudEntityWidget).setOnPickPhotoClickListener(source -> {
            photoPickerManager.pickPhoto(source);
        });
    }

    /**
     * The picker's full list of chosen URIs is handed straight to the profile widget.
     */
    @Override
    public void onPhotosSelected(ArrayList<Uri> uriList) {
        ((MyProfileCrudEntityWidget)baseCrudEntityWidget).setSelectedImages(uriList);
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_crud_profile;
    }
}
