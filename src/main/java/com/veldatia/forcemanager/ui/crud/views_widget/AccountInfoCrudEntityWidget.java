/*
 * Edits a company's account details: initPresenter creates an UpdateAccountInfoPresenter for an id
 * and asks it for the account data, which setData(AccountInfo) puts into the photo, text fields
 * and country list. doSaveAction reads those views back into a new AccountInfo and hands it to the
 * presenter for upload. The presenter side uses the progress, message and error callbacks; an
 * error shows a toast and closes the hosting activity. The base widget's Usuario model methods
 * here do nothing or return null, so data moves only through the presenter.
 */
package com.veldatia.forcemanager.ui.crud.views_widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.client.rest.AccountInfo;
import com.veldatia.forcemanager.exceptions.ValueCrudException;
import com.veldatia.forcemanager.managers.PhotoPickerManager;
import com.veldatia.forcemanager.model.Usuario;
import com.veldatia.forcemanager.model.interfaces.IModel;
import com.veldatia.forcemanager.shareProjectClasses.Callback;
import com.veldatia.forcemanager.ui.crud.components_widget.AccountInfoCameraView;
import com.veldatia.forcemanager.ui.crud.components_widget.CrudTextView;
import com.veldatia.forcemanager.ui.crud.components_widget.CrudValueListView;
import com.veldatia.forcemanager.ui.details.objectsMediators.IdValueMediator;
import com.veldatia.forcemanager.ui.details.objectsMediators.StringMediator;
import com.veldatia.forcemanager.ui.presenter.UpdateAccountInfoPresenter;
import com.veldatia.forcemanager.ui.presenter.interfaces.BaseObjectViewPresenter;
import com.veldatia.forcemanager.ui.strings.StringsManager;
import com.veldatia.forcemanager.utils.FormatsUtils;
import com.veldatia.forcemanager.utils.ToastUtils;
import com.veldatia.forcemanager2.ui.views.managers.DialogManager;

import java.util.ArrayList;

public class AccountInfoCrudEntityWidget extends BaseCrudEntityWidget2<Usuario> implements BaseObjectViewPresenter<AccountInfo> {

    /**
     * Filled by ButterKnife.bind in findViewsCustom through
     * AccountInfoCrudEntityWidget_ViewBinding, and null before that call.
     */
    @BindView(R.id.widget_crud_account_info_photo) AccountInfoCameraView mAccountPhoto;
    @BindView(R.id.widget_crud_account_info_name) CrudTextView mName;
    @BindView(R.id.widget_crud_account_info_vat_number) CrudTextView mVatNumber;
    @BindView(R.id.widget_crud_account_info_phone) CrudTextView mPhone;
    @BindView(R.id.widget_crud_account_info_address) CrudTextView mAddress;
    @BindView(R.id.widget_crud_account_info_address_detail) CrudTextView mAddressDetail;
    @BindView(R.id.widget_crud_account_info_postal_code) CrudTextView mPostalCode;
    @BindView(R.id.widget_crud_account_info_region) CrudTextView mRegion;
    @BindView(R.id.widget_crud_account_info_country) CrudValueListView mCountry;

    /**
     * Created by initPresenter and used by doSaveAction, so initPresenter must run before any
     * save.
     */
    private UpdateAccountInfoPresenter<AccountInfo> updateAccountInfoPresenter;
    /**
     * Set by showProgress and dismissed by hideProgress.
     */
    private Dialog loadingDialog;

    public AccountInfoCrudEntityWidget(Context context) {
        super(context);
    }

    public AccountInfoCrudEntityWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AccountInfoCrudEntityWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void initPresenter(int id) {
        // The widget's context must be a FragmentActivity, or this cast throws ClassCastException.
        updateAccountInfoPresenter = new UpdateAccountInfoPresenter<>((FragmentActivity) getContext(), id, this);
        updateAccountInfoPresenter.getAccountData();
    }

    @Override
    public void setData(AccountInfo accountInfo) {
        if (accountInfo != null) {
            // The photo view receives both the company image and the account name.
            mAccountPhoto.setData(accountInfo.getCompanyImage(), accountInfo.getName());
            mName.setData(new StringMediator(accountInfo.getName()));
            mVatNumber.setData(new StringMediator(accountInfo.getVatNumber()));
            mPhone.setData(new StringMediator(accountInfo.getPhone()));
            mAddress.setData(new StringMediator(accountInfo.getAddressLine1()));
            mAddressDetail.setData(new StringMediator(accountInfo.getAddressLine2()));
            mPostalCode.setData(new StringMediator(accountInfo.getTown()));
            mRegion.setData(new StringMediator(accountInfo.getRegion()));
            // The country is kept as the id of an IdValueMediator with an empty value;
            // doSaveAction turns that id back into an int with FormatsUtils.parseInt.
            mCountry.setData(new IdValueMediator(String.valueOf(accountInfo.getCountry()), ""));
        } else {
            // A null account resets only the photo, and the text fields keep whatever they showed
            // before.
            mAccountPhoto.setData("", "");
        }
    }


    @Override
    public void setDataModel(Usuario model) {

    }

    @Override
    public void setData(IModel model) {

    }

    @Override
    protected void findViewsCustom() {
        ButterKnife.bind(this);
    }

    @Override
    protected void setDataWithEmptyObject() {

    }

    @Override
    protected int getLayout() {
        return R.layout.widget_crud_account_info;
    }

    @Override
    public boolean isStoreInMainThread() {
        return false;
    }

    @Override
    public int getEntityType() {
        return 12;
    }

    @Override
    public Usuario getModel(boolean validate) throws ValueCrudException {
        return null;
    }

    @Override
    public void doSaveAction(Runnable customAction, Callback.Success callbackSuccess) throws ValueCrudException {
        // The base save handling runs first; customAction and the success callback go only to the
        // base, and then the upload starts.
        super.doSaveAction(customAction, callbackSuccess);

        // The photo view's text becomes the last AccountInfo argument.
        String companuImage = mAccountPhoto.getData().getText();


        // Arguments follow the order of setData: name, VAT number, phone, two address lines, the
        // postal code field, region, country id and image.
        AccountInfo accountInfo = new AccountInfo(mName.getData().getText(), mVatNumber.getData().getText(),
                                                    mPhone.getData().getText(), mAddress.getData().getText(),
                                                    mAddressDetail.getData().getText(), mPostalCode.getData().getText(),
                                                    mRegion.getData().getText(), FormatsUtils.parseInt(mCountry.getData().getId()),
                                                    companuImage);

        updateAccountInfoPresenter.uploadAccountInfoToServer(accountInfo);
    }

    @Override
    public void showError(Exception error) {
        super.showError(error);
        ToastUtils.makeText(getContext(), error.getMessage(), Toast.LENGTH_LONG).show();
        // After an error the hosting activity closes if the context is an Activity; otherwise only
        // the toast appears.
        if (getContext() instanceof Activity) {
            ((Activity) getContext()).finish();
        }
    }

    @Override
    public void showMessage(String message) {
        super.showMessage(message);
        ToastUtils.makeText(getContext(), message, Toast.LENGTH_LONG).show();
    }

    @Override
    public void showProgress() {
        super.showProgress();
        // Each call creates and shows a new dialog, and loadingDialog keeps only the latest one.
        loadingDialog = DialogManager.createProgressDialog(getContext(),
                                        StringsManager.getString(getContext(), R.string.key_wait_retrieving_data),
                                        StringsManager.getString(getContext(), R.string.key_wait_loading));
        loadingDialog.show();
    }

    @Override
    public void hideProgress() {
        super.hideProgress();
        // The Handler posts the dismissal to the current thread's Looper, so it runs after this
        // message, while dialogCallbacks' customAction runs at once, before the dismissal.
        new Handler().post(() -> loadingDialog.dismiss());
        if (dialogCallbacks != null) {
            dialogCallbacks.customAction();
        }
    }

    public void setOnPickPhotoClickListener(PhotoPickerManager.OnPickPhotoClickListener onPickPhotoClickListener){
        // Photo picking is handled by the photo view, and setSelectedImages passes the chosen URIs
        // back to it.
        mAccountPhoto.setOnPickPhotoClickListener(onPickPhotoClickListener);
    }

    public void setSelectedImages(ArrayList<Uri> selectedPhotos) {
        mAccountPhoto.saveImagesReceived(selectedPhotos);

    }

}
