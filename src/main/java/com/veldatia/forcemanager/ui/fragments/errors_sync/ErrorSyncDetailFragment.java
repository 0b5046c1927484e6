/*
 * Shows, as a title-less dialog, the details of one entity whose sync failed, and lets the user
 * retry the sync, discard the pending changes or email support about the error. The entity's type,
 * id and display name come in through newInstance and are read back from the arguments in
 * onCreate. onCreate then builds a SyncErrorEntityPresenter, and onViewCreated asks it to load the
 * entity. Each button handler first checks for a data connection and shows a no-connection dialog
 * instead of acting when there is none; the dialog is dismissed after any button either way.
 */
package com.veldatia.forcemanager.ui.fragments.errors_sync;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.managers.ErrorSyncManager;
import com.veldatia.forcemanager.managers.SupportManager;
import com.veldatia.forcemanager.model.cache.syncprocess.SyncPendingCrudManager;
import com.veldatia.forcemanager.ui.presenter.SyncErrorEntityPresenter;
import com.veldatia.forcemanager.ui.strings.StringsManager;
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView;
import com.veldatia.forcemanager.utils.Util;
import com.veldatia.forcemanager2.ui.views.managers.DialogManager;

public class ErrorSyncDetailFragment extends DialogFragment implements
        View.OnClickListener {

    private static final String ENTITY_TYPE = "ENTITY_TYPE";
    private static final String ENTITY_ID = "ENTITY_ID";
    private static final String ENTITY_NAME = "ENTITY_NAME";
    private int holdCounter = -1;

    private TextView errorSyncTitle;
    private CustomTextView errorSyncContent;
    private CustomTextView sync;
    private CustomTextView discard;
    private CustomTextView errorSyncSendEmail;

    private SyncErrorEntityPresenter baseEntityPresenter;
    /* main entity */
    private long entId;
    private int entType;
    /**
     * Display name that replaces the {0} placeholder in the content text; it has to be set before
     * onViewCreated runs.
     */
    private String name;

    /**
     * Type, id and name are set straight on the instance as fields and are also kept in the
     * arguments bundle, so they survive the dialog being recreated.
     */
    public static ErrorSyncDetailFragment newInstance(int entityType, long entityId, String namePath) {
        ErrorSyncDetailFragment errorSyncFragment = new ErrorSyncDetailFragment();

        Bundle args = new Bundle();
        args.putInt(ENTITY_TYPE, entityType);
        args.putLong(ENTITY_ID, entityId);
        errorSyncFragment.entType(entityType);
        errorSyncFragment.entId(entityId);

        // Arguments are attached before setName runs because setName copies the name into the
        // bundle only when getArguments() is non-null. Swapping these two lines would leave the
        // name out of the bundle, so it would be lost on recreation.
        errorSyncFragment.setArguments(args);
        errorSyncFragment.setName(namePath);

        return errorSyncFragment;
    }

    private void entId(long entId) {
        this.entId = entId;
    }

    private void entType(int entType) {
        this.entType = entType;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // requestFeature has to run before the window gets its content view, so the no-title flag
        // is set here, where the dialog is first created.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Discard goes straight to doSyncedDiscard without the confirmation dialog. The dialog
        // closes even when the connection check fails, so the no-connection dialog is the only
        // feedback.
        if (id == R.id.discard) {
            doSyncedDiscard();
            dismiss();
        } else if (id == R.id.errorSyncSendEmail) {
            if (!Util.isDataConnectionEnabled(getActivity())) {
                showErrorConnectionDialog();
            } else {
                // The support email carries the error exception text from the presenter's model,
                // so it relies on that model having been loaded by getEntity.
                SupportManager.sendEmail(getActivity(),
                        StringsManager.getString(getActivity(),
                                R.string.key_url_contact_support), baseEntityPresenter.getModel().getErrorException());
            }
            dismiss();
        } else if (id == R.id.sync) {
            doSync();
            dismiss();
        }
    }

    private void doSyncedDiscard() {
        if (!Util.isDataConnectionEnabled(getActivity())) {
            showErrorConnectionDialog();
        } else {
            baseEntityPresenter.doSyncedDiscard();
        }
    }

    private void doNotSyncedDiscard() {
        if (!Util.isDataConnectionEnabled(getActivity())) {
            showErrorConnectionDialog();
        } else {
            baseEntityPresenter.doNotSyncedDiscard();
        }
    }

    private void doSync() {
        if (!Util.isDataConnectionEnabled(getActivity())) {
            showErrorConnectionDialog();
        } else {
            // The status is set to SYNCING before the pending CRUD starts, as on the list screen.
            // entId and entType come from the arguments, while doPendingCrud takes the type and id
            // from the presenter's model.
            ErrorSyncManager.updateErrorStatus(getActivity(), entId, entType, ErrorSyncManager.ErrorState.SYNCING);
            SyncPendingCrudManager
                    .doPendingCrud(
                            getActivity(),
                            baseEntityPresenter.getModel()
                                    .getEntityType(), baseEntityPresenter.getModel()
                                    .getEntityId().longValue());
        }
    }

    /**
     * Its accept button runs doSyncedDiscard, which repeats the connection check at the moment of
     * acceptance; cancel has no callback.
     */
    public void showSyncedDialogConfirmation() {
        DialogManager
                .createDialog(
                        getActivity(),
                        "",
                        StringsManager.getString(getActivity(), R.string.key_confirm_discard_changes), false,
                        StringsManager.getString(getActivity(), R.string.key_label_accept),
                        StringsManager.getString(getActivity(), R.string.key_action_cancel), "", this::doSyncedDiscard, null, null, null, -1, null, null, null).show();
    }

    /**
     * Same confirmation as above but with the not-synced message; its accept button is the only
     * path in this class to doNotSyncedDiscard.
     */
    public void showNotSyncedDialogConfirmation() {
        DialogManager
                .createDialog(
                        getActivity(),
                        "",
                        StringsManager.getString(getActivity(), R.string.key_confirm_discard_changes_not_synced), false,
                        StringsManager.getString(getActivity(), R.string.key_label_accept),
                        StringsManager.getString(getActivity(), R.string.key_action_cancel), "", this::doNotSyncedDiscard, null, null, null, -1, null, null, null).show();
    }

    /**
     * Uses getContext() rather than getActivity(). Every caller in onClick runs it before
     * dismiss(), while the fragment is still attached.
     */
    private void showErrorConnectionDialog() {
        DialogManager
                .createDialog(
                        getContext(),
                        "",
                        StringsManager.getString(getContext(), R.string.key_error_no_connection_found), true,
                        StringsManager.getString(getContext(), R.string.key_label_accept),
                        "", "", null, null, null, null, -1, null, null, null).show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            // Each lookup falls back to the field's current value, so values set by newInstance
            // stay put when a key is absent.
            entType = args.getInt(ENTITY_TYPE, entType);
            entId = args.getLong(ENTITY_ID, entId);
            name = args.getString(ENTITY_NAME, name);
        }
        // The presenter is given this fragment and is created here, before onViewCreated calls
        // getEntity on it.
        baseEntityPresenter = new SyncErrorEntityPresenter(getActivity(), this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        // Inflated with a null parent, so the root's layout parameters are not resolved against a
        // container.
        return LayoutInflater.from(getActivity()).inflate(R.layout.fragment_data_detail_error_sync, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        errorSyncTitle = view.findViewById(R.id.errorSyncTitle);
        errorSyncContent = view.findViewById(R.id.errorSyncContent);
        sync = view.findViewById(R.id.sync);
        discard = view.findViewById(R.id.discard);
        errorSyncSendEmail = view.findViewById(R.id.errorSyncSendEmail);
        // Registers this fragment as the listener of the three buttons; onClick tells them apart
        // by view id.
        configView();
        baseEntityPresenter.getEntity(entType, entId);

        // Replaces every {0} in the layout's content text with the entity name. String.replace
        // throws NullPointerException for a null replacement, so a name must have been supplied by
        // this point.
        errorSyncContent.setText(errorSyncContent.getText().toString().replace("{0}", name));
    }

    private void configView() {
        errorSyncSendEmail.setOnClickListener(this);
        sync.setOnClickListener(this);
        discard.setOnClickListener(this);
    }

    public void setName(String name) {
        this.name = name;
        // The name reaches the bundle only when arguments already exist; otherwise it lives only
        // in the field and is lost if the fragment is recreated.
        if (getArguments() != null) getArguments().putString(ENTITY_NAME, name);
    }

    public String getName() {
        return name;
    }

    public void back() {
        // Does nothing once the fragment is detached from its activity.
        if (getActivity() != null) getActivity().getOnBackPressedDispatcher().onBackPressed();
    }


}
