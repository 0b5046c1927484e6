/*
 * Hosts an EntityFormsCrudWebViewWidget for showing or editing an entity form. The arguments carry
 * the form's ids, its entity type, the related entity to pass and a read-only flag. onCreate reads
 * these arguments and creates a PhotoPickerManager. onCreateView inflates the layout, finds the
 * widget and initialises it with those values. onViewCreated connects the widget's pick-photo
 * clicks to the manager, and the chosen photos come back through onPhotosSelected.
 * setIFormsWebView has to be called before the view is created, because init hands the widget only
 * the value held at that moment.
 */
package com.veldatia.forcemanager.ui.fragments.entityForms;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.managers.PhotoPickerManager;
import com.veldatia.forcemanager.ui.crud.interfaces.IFormsWebView;
import com.veldatia.forcemanager.ui.crud.views_widget.EntityFormsCrudWebViewWidget;

import java.util.ArrayList;

public class EntityFormsCrudFragment2 extends Fragment implements PhotoPickerManager.PhotoPickerListener {
    private static String ARG_ENTITY_TO_PASS_ID = "ARG_ENTITY_TO_PASS_ID";
    private static String ARG_ENTITY_TO_PASS_TYPE = "ARG_ENTITY_TO_PASS_TYPE";
    private static String ARG_ENTITY_TYPE = "ARG_ENTITY_TYPE";
    protected static final  String ARG_ID = "ARG_ID";
    protected static final  String ARG_SQLID = "ARG_SQLID";
    private static final String ARG_IS_READONLY = "ARG_IS_READONLY";
    private long id;
    private long sqlId;
    /**
     * Stays -1 only when there are no arguments; otherwise it is read from the bundle.
     */
    private int entityType = -1;
    private String entityIdToPass;
    private int entityTypeToPass;
    private View content;
    private EntityFormsCrudWebViewWidget entityFormsCrudWebViewWidget;
    private IFormsWebView iFormsWebView;
    private boolean isReadOnly;
    private PhotoPickerManager photoPickerManager;

    public static EntityFormsCrudFragment2 newInstance(long id,
                                                       long sqlId,
                                                       int entityType,
                                                       String entityIdToPass,
                                                       int entityTypeToPass,
                                                       boolean isReadOnly) {
        EntityFormsCrudFragment2 fragment = newInstance();
        Bundle args = new Bundle();
        args.putLong(ARG_ID, id);
        args.putLong(ARG_SQLID, sqlId);
        args.putInt(ARG_ENTITY_TYPE, entityType);
        args.putString(ARG_ENTITY_TO_PASS_ID, entityIdToPass);
        args.putInt(ARG_ENTITY_TO_PASS_TYPE, entityTypeToPass);
        args.putBoolean(ARG_IS_READONLY, isReadOnly);
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * entityTypeToPass is unboxed by putInt, so a null value throws NullPointerException. This
     * variant stores no id, sqlId or entity type.
     */
    public static EntityFormsCrudFragment2 newInstance(String entityIdToPass, Integer entityTypeToPass, boolean isReadOnly) {
        EntityFormsCrudFragment2 fragment = newInstance();
        Bundle args = new Bundle();
        args.putString(ARG_ENTITY_TO_PASS_ID, entityIdToPass);
        args.putInt(ARG_ENTITY_TO_PASS_TYPE, entityTypeToPass);
        args.putBoolean(ARG_IS_READONLY, isReadOnly);
        fragment.setArguments(args);

        return fragment;
    }

    public static EntityFormsCrudFragment2 newInstance(){
        return new EntityFormsCrudFragment2();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            // Bundle.getInt returns 0 for a missing key, so fragments built with the
            // three-argument newInstance end up with entityType 0, while id and sqlId fall back to
            // -1.
            entityType = getArguments().getInt(ARG_ENTITY_TYPE);
            id = getArguments().getLong(ARG_ID, -1);
            entityIdToPass = getArguments().getString(ARG_ENTITY_TO_PASS_ID);
            entityTypeToPass = getArguments().getInt(ARG_ENTITY_TO_PASS_TYPE, -1);
            sqlId = getArguments().getLong(ARG_SQLID, -1);
            isReadOnly = getArguments().getBoolean(ARG_IS_READONLY);
        }

        // Registers with the activity's ActivityResultRegistry, using this class's name as the key
        // and this fragment as the listener.
        photoPickerManager = new PhotoPickerManager(requireContext(), requireActivity().getActivityResultRegistry(),
                this, getClass().getName());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the container's layout params are not applied here; the
        // returned view is attached by the fragment framework.
        content = inflater.inflate(R.layout.fragment_crud_entity_forms, null);

        // findViews must run before init, because init calls the widget it looks up.
        findViews();
        init();

        return content;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The listener is set here because the widget only exists once onCreateView has run.
        setPhotoPickerListener();
    }

    protected void findViews() {
        entityFormsCrudWebViewWidget = (EntityFormsCrudWebViewWidget) content.findViewById(R.id.crud_widget);
    }

    protected void init() {
        // -1 is passed when the id string is null or empty; otherwise it is parsed, so "123"
        // becomes 123 and a non-numeric string throws NumberFormatException.
        long entityIdtoPassLong = -1;
        if (!TextUtils.isEmpty(entityIdToPass)) {
            entityIdtoPassLong = Long.valueOf(entityIdToPass);
        }

        entityFormsCrudWebViewWidget.initModel(entityType,
                id,
                sqlId,
                entityIdtoPassLong,
                entityTypeToPass,
                isReadOnly);
        // Only the callback held at this moment reaches the widget; later setIFormsWebView calls
        // do not update it.
        entityFormsCrudWebViewWidget.setIFormsWebView(iFormsWebView);
    }

    public void setIFormsWebView(IFormsWebView iFormsWebView){
        this.iFormsWebView = iFormsWebView;
    }

    public void clearCache(boolean clearCache){
        // Needs onCreateView to have run, because the widget field is null before then.
        entityFormsCrudWebViewWidget.setClearCache(clearCache);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Every result is forwarded to the widget after the superclass has handled it.
        entityFormsCrudWebViewWidget.onActivityResult(requestCode, resultCode, data);
    }

    public void setCurrenFormId(long currenFormId) {
        // The null check allows calls before the view exists, but in that case the id is dropped.
        if (entityFormsCrudWebViewWidget != null) {
            entityFormsCrudWebViewWidget.setCurrentFormId(currenFormId);
        }
    }

    @Override
    public void onPhotosSelected(ArrayList<Uri> selectedPhotoUris) {
        // Called back by PhotoPickerManager with the URIs the user picked.
        entityFormsCrudWebViewWidget.setSelectedImages(selectedPhotoUris);
    }

    private void setPhotoPickerListener() {
        entityFormsCrudWebViewWidget.setOnPickPhotoClickListener(
                multiple -> photoPickerManager.pickPhoto(multiple));
    }
}
