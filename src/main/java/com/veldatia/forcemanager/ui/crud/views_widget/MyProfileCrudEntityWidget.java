/*
 * Edits the signed-in user's own profile: name, surname, photo, interface language, phone prefix
 * and mobile, with the email shown locked. Initial values come from stored user data in Settings,
 * not from a Usuario model. On save, doSaveAction copies the field values into a new Usuario,
 * sends it through UpdateProfileEntityPresenter, and writes the values back into Settings only
 * when the server accepts them. The language read in configView is the baseline against which the
 * chosen language is compared at save time; the result is kept for callers through hasToLogout.
 */
package com.veldatia.forcemanager.ui.crud.views_widget;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.Settings;
import com.veldatia.forcemanager.exceptions.ValueCrudException;
import com.veldatia.forcemanager.managers.ActivityResultContractManager;
import com.veldatia.forcemanager.managers.ActivityResultManagerProvider;
import com.veldatia.forcemanager.managers.IntentManager;
import com.veldatia.forcemanager.managers.PhotoPickerManager;
import com.veldatia.forcemanager.model.Usuario;
import com.veldatia.forcemanager.model.ValueListEntry;
import com.veldatia.forcemanager.model.ValuesListManager;
import com.veldatia.forcemanager.shareProjectClasses.Callback;
import com.veldatia.forcemanager.ui.crud.components_widget.CrudPhonePrefixValueListView;
import com.veldatia.forcemanager.ui.crud.components_widget.CrudProfileCameraView;
import com.veldatia.forcemanager.ui.crud.components_widget.CrudTextView;
import com.veldatia.forcemanager.ui.crud.components_widget.CrudValueListView;
import com.veldatia.forcemanager.ui.details.objectsMediators.ListMediator;
import com.veldatia.forcemanager.ui.details.objectsMediators.StringMediator;
import com.veldatia.forcemanager.ui.details.objectsMediators.UIButtonMediator;
import com.veldatia.forcemanager.ui.details.widgets.UIButton;
import com.veldatia.forcemanager.ui.presenter.UpdateProfileEntityPresenter;
import com.veldatia.forcemanager.ui.strings.StringsManager;
import com.veldatia.forcemanager.utils.DebugLog;
import com.veldatia.forcemanager.utils.FormatsUtils;
import com.veldatia.forcemanager.utils.ToastUtils;

import java.util.ArrayList;

public class MyProfileCrudEntityWidget extends BaseCrudEntityWidget2<Usuario> {

    private static final int PROFILE_CONTAINER = 50;
    private static final String ERROR_DUPLICATED_PHONE = "Error -52";

    private CrudProfileCameraView mImageViewProfile;
    private CrudTextView mName;
    private CrudTextView mSurname;
    private UIButton mChangePassword;
    private CrudValueListView mLanguage;
    private CrudPhonePrefixValueListView mPrefix;
    private CrudTextView mPhone;
    private CrudTextView mEmail;
    private UpdateProfileEntityPresenter updateProfileEntityPresenter;
    private boolean mHasToLogout;
    private String mCurrentLanguage;

    public MyProfileCrudEntityWidget(Context context) {
        super(context);
        initView();
    }

    public MyProfileCrudEntityWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public MyProfileCrudEntityWidget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    /**
     * The presenter needs a FragmentActivity, so constructing this widget with any other kind of
     * Context fails on this cast.
     */
    private void initView() {
        updateProfileEntityPresenter  = new UpdateProfileEntityPresenter((FragmentActivity) getContext(), this);
    }

    @Override
    protected void findViewsCustom() {
        mImageViewProfile = findViewById(R.id.image_profile);
        mName = findViewById(R.id.nombre);
        mSurname = findViewById(R.id.apellidos);
        mChangePassword = findViewById(R.id.password);
        mLanguage = findViewById(R.id.language);
        mPrefix = findViewById(R.id.widget_crud_my_profile_prefix);
        mPhone = findViewById(R.id.widget_crud_my_profile_mobile);
        mEmail = findViewById(R.id.widget_crud_my_profile_email);
    }

    @Override
    protected void configView() {
        super.configView();
        mEmail.setReadOnlyLock(true);
        // Read once here and kept as the baseline for hasChangedLanguage, so a later selection in
        // mLanguage does not overwrite it.
        mCurrentLanguage = Settings.getUserLanguage(getContext());
        mChangePassword.setTextKey(R.string.key_title_change_password);
        // A tap launches the change-profile intent only when the hosting Activity implements
        // ActivityResultManagerProvider; in any other Activity the button does nothing.
        mChangePassword.setData(new UIButtonMediator(()->{
            Activity context = (Activity) getContext();
            if (context instanceof ActivityResultManagerProvider){
                ((ActivityResultManagerProvider)context).getActivityResultManager().launchIntent(
                        ActivityResultContractManager.ActivityResultKey.PROFILE,
                        IntentManager.intentChangeProfile(true)
                );
            }
        }));

        // The selector is filled inside the callback with the entry whose ISO code matches the
        // stored language; if no entry matches, the selector is left unset.
        ValuesListManager.getValueList(getContext(), "tblTiposIdioma", true, (b, table) -> {
            ValueListEntry entryLanguage = table.getEntryIso(mCurrentLanguage);
            if(entryLanguage != null){
                mLanguage.setData(String.valueOf(entryLanguage.id), entryLanguage.label);
            }
        });
        // Only the stored prefix id is passed, as a string with an empty label; for example a
        // stored id of 7 is set as "7".
        mPrefix.setData(String.valueOf(Settings.getUserDataInteger(getContext(), "idPrefix")),"");

    }

    @Override
    protected void setDataWithEmptyObject() {
        // Without the User_Upload_Picture permission the photo view is hidden entirely; otherwise
        // it starts from an empty string.
        if (!Settings.getPermissionValue(getContext(), "User_Upload_Picture")) {
            mImageViewProfile.setVisibility(GONE);
        } else{
            mImageViewProfile.setData(new StringMediator(""));
        }
        mName.setData(new StringMediator(Settings.getUserGivenName(getContext())));
        mSurname.setData(new StringMediator(Settings.getUserLastName(getContext())));
        mPhone.setData(new StringMediator(Settings.getUserMobile(getContext())));
        mEmail.setData(new StringMediator(Settings.getUserEmail(getContext())));
        new ListMediator<com.veldatia.forcemanager.model.Stat>().setList(Settings.getProfileExtraFields(getContext()));
    }

    @Override
    public void setDataModel(Usuario dataModel) {

    }


   /**
    * A profile with no mobile number gets the phone field made editable and required after the
    * base rules run, overriding any read-only state set there.
    */
   @Override
   public void configReadonlyMandatoryFields() {
        super.configReadonlyMandatoryFields();
      if(mPhone.isEmpty()){
           mPhone.setReadOnly(false);
           mPhone.setRequired(true);
      }
   }



    @Override
    public Usuario getModel(boolean validateDuplicates) throws ValueCrudException {
        return null;
    }

    /**
     * The base save runs first, then the current field values are copied into a new Usuario keyed
     * by the stored user id; the picture goes into it only when isPictureModified reports a
     * change.
     */
    @Override
    public void doSaveAction(Runnable onRequestUploadListener, Callback.Success onPerformedDoSaveAction) throws ValueCrudException {
        super.doSaveAction(onRequestUploadListener, onPerformedDoSaveAction);
        String newLanguage = mLanguage.getData().getValue();
        // Set before the upload starts, so hasToLogout reflects this attempt even if the request
        // fails.
        mHasToLogout = hasChangedLanguage(newLanguage);
        Usuario usuarioLogin= new Usuario();
        usuarioLogin.setId(Settings.getUserId(getContext()));
        final String name = mName.getData().getText();
        usuarioLogin.setNombre(name);
        final String surname = mSurname.getData().getText();
        usuarioLogin.setApellidos(surname);
        usuarioLogin.setLangIsoInterface(newLanguage);
        final int idPrefix=FormatsUtils.parseInt(mPrefix.getData().getId());
        usuarioLogin.setIdPrefix(idPrefix);
        final String movil = mPhone.getData().getText();
        usuarioLogin.setMovil(movil);
        // Read outside the check so the callback below can reuse the same string it sent.
        final String base64Photo = mImageViewProfile.getData().getText();
        if (mImageViewProfile.isPictureModified()) {
            usuarioLogin.setFoto(base64Photo);
        }
        // The callback works from the final locals captured above, so Settings receives exactly
        // the values that were sent, even if the fields are edited while the request runs.
        updateProfileEntityPresenter.uploadInfoToServer(usuarioLogin, mHasToLogout, (b, c) -> {
            if (b) {
                // The photo is stored only under the same condition used when sending it.
                if (mImageViewProfile.isPictureModified()) {
                    Settings.saveUserDataValue(getContext(), "foto", base64Photo);
                }
                Settings.saveUserDataValue(getContext(), "Nombre", name);
                Settings.saveUserDataValue(getContext(), "Apellidos", surname);
                Settings.saveUserDataValue(getContext(), "Movil", movil);
                Settings.saveUserDataValue(getContext(), "idPrefix", idPrefix);

                if (onPerformedDoSaveAction != null)
                    onPerformedDoSaveAction.completion(true);
            } else {
                // A server error whose text contains ERROR_DUPLICATED_PHONE becomes an error on
                // the phone field. throwException is expected to raise a ValueCrudException; the
                // catch turns it into a re-enabled save button and a shown error.
                if (c != null && c.error != null && c.error.contains(ERROR_DUPLICATED_PHONE)) {
                    try {
                        mPhone.throwException(StringsManager.getString(R.string.key_error_server_52));
                    } catch (ValueCrudException e) {
                        iCrudSave.enableSave();
                        showError(e);
                    }
                } else {
                    // Any other failure, including a null result or a null error text, shows the
                    // generic updating-data message.
                    showError(new Exception(StringsManager.getString(getContext(), R.string.key_error_updating_data)));
                }
                // Every failure path reports false to the completion callback, after the error has
                // been shown.
                if (onPerformedDoSaveAction != null)
                    onPerformedDoSaveAction.completion(false);
            }
        });
    }

    /**
     * The comparison ignores case, so "en" against "EN" counts as unchanged and mHasToLogout stays
     * false.
     */
    private boolean hasChangedLanguage(String isoLanguageSelected) {
        return !mCurrentLanguage.equalsIgnoreCase(isoLanguageSelected);
    }

    @Override
    public int getEntityType() {
        return 12;
    }

    @Override
    protected int getLayout() {
        return R.layout.widget_crud_my_profile;
    }

    @Override
    public boolean isStoreInMainThread() {
        return false;
    }

    /**
     * Besides the base message, this writes the current name, surname and, if it was changed, the
     * photo into Settings. Any exception is only logged, so a failed write never stops the
     * message.
     */
    @Override
    public void showMessage(String message) {
        super.showMessage(message);
        try {
            if (mImageViewProfile.isPictureModified()) {
                Settings.saveUserDataValue(getContext(), "foto", mImageViewProfile.getData().getText());
            }
            Settings.saveUserDataValue(getContext(), "Nombre", mName.getData().getText());
            Settings.saveUserDataValue(getContext(), "Apellidos", mSurname.getData().getText());
        } catch (Exception e) {
            DebugLog.e(getClass().getSimpleName(), e.getMessage());
        }
    }

    @Override
    public void showError(Exception e) {
        // The message is also shown as a long toast, so it reaches the user even when the base
        // handling shows nothing.
        super.showError(e);
        ToastUtils.makeText(getContext(), e.getMessage(), Toast.LENGTH_LONG).show();
    }

    @Override
    public void hideProgress() {
        super.hideProgress();
        // Runs the custom action of dialogCallbacks whenever progress is hidden, but only if
        // callbacks were set.
        if (dialogCallbacks != null) {
            dialogCallbacks.customAction();
        }
    }

    /**
     * False until doSaveAction has run; afterwards it holds the language comparison from the most
     * recent save.
     */
    public boolean hasToLogout() {
        return mHasToLogout;
    }

    public void setOnPickPhotoClickListener(PhotoPickerManager.OnPickPhotoClickListener listener) {
        mImageViewProfile.setOnPickPhotoClickListener(listener);
    }

    /**
     * The picked image URIs go straight to the photo view, which decides how to load them and
     * marks the picture as modified.
     */
    public void setSelectedImages(ArrayList<Uri> imagesUris) {
        mImageViewProfile.saveImagesReceived(imagesUris);
    }
}
