/*
 * Shows one shareable entity as a row with name, email, icon and checkbox. getView records the
 * entity and a breadcrumb for it. init then has BaseEntityPresenter load the entity, with this row
 * as its view. The presenter callbacks switch between the info text (loading, deleted, error) and
 * the content. setData writes the loaded name and email back into the MultiSelectEntity that the
 * parent section reads through getShareEntity. The checkbox state is what counts as selected.
 */
package com.veldatia.forcemanager.ui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.veldatia.forcemanager.EntityBreadCrumb;
import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.managers.ForceManagerEntityManager;
import com.veldatia.forcemanager.model.Company;
import com.veldatia.forcemanager.model.Contacto;
import com.veldatia.forcemanager.model.MultiSelectEntity;
import com.veldatia.forcemanager.model.Usuario;
import com.veldatia.forcemanager.model.interfaces.IModel;
import com.veldatia.forcemanager.ui.presenter.BaseEntityPresenter;
import com.veldatia.forcemanager.ui.presenter.interfaces.BaseEntityViewPresenter;
import com.veldatia.forcemanager.ui.strings.StringsManager;

public class ShareEntityRowWidget extends RelativeLayout implements View.OnClickListener, BaseEntityViewPresenter {
    private TextView name;
    private TextView message;
    private ImageView icono;
    private EntityBreadCrumb entityBreadCrumb;
    /**
     * Model from the last setData call.
     */
    private IModel modelo;
    private CheckBox checkBox;
    private MultiSelectEntity shareEntity;
    private View content;
    private TextView info;
    private BaseEntityPresenter baseEntityPresenter;

    public ShareEntityRowWidget(Context context) {
        super(context);
    }

    public ShareEntityRowWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShareEntityRowWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * setInfo runs before returning, so the breadcrumb exists when the caller later calls init.
     */
    public static ShareEntityRowWidget getView(final LayoutInflater inflater, final ViewGroup parent, int entityType, MultiSelectEntity shareEntity) {
        View view = inflater.inflate(R.layout.widget_share_entity_row, parent, false);
        ShareEntityRowWidget shareEntityRowWidget = view.findViewById(R.id.widget_share_entity_row);
        shareEntityRowWidget.setInfo(entityType, shareEntity);
        return shareEntityRowWidget;
    }

    private void setInfo(int entityType, MultiSelectEntity shareEntity) {
        this.shareEntity = shareEntity;
        this.entityBreadCrumb = new EntityBreadCrumb();
        // The lookup key is the entity type passed in plus the entity's id.
        entityBreadCrumb.setCurrentEntity(entityType, shareEntity.getId());
        entityBreadCrumb.setCurrentSqlId("-1");
    }

    @Override
    public void onClick(View view) {
    }

    /**
     * Needs the breadcrumb from setInfo, so call it only on rows built by getView. A new presenter
     * is created on each call.
     */
    public void init(FragmentActivity fragmen) {
        baseEntityPresenter = new BaseEntityPresenter(fragmen, this);
        baseEntityPresenter.getEntity(entityBreadCrumb);
    }

    @Override
    public void setData(IModel iModel) {
        // For a model that is not a Company, Contacto or Usuario, name and message keep their
        // current text.
        modelo = iModel;
        if (iModel instanceof Company) {
            name.setText(((Company) iModel).getNombre());
            message.setText(((Company) iModel).getEmail());
        } else if (iModel instanceof Contacto) {
            name.setText(((Contacto) iModel).getNombre());
            message.setText(((Contacto) iModel).getEmail());
        } else if (iModel instanceof Usuario) {
            name.setText(((Usuario) iModel).getNombre());
            message.setText(((Usuario) iModel).getEmail());
        }

        // Rows with neither a name nor an email are hidden rather than removed.
        if (TextUtils.isEmpty(name.getText().toString()) && TextUtils.isEmpty(message.getText().toString())) {
            setVisibility(View.GONE);
        } else {
            setVisibility(View.VISIBLE);
            // The email is copied before the no-email placeholder below is set, so the entity
            // keeps an empty email while the row shows the placeholder.
            shareEntity.setName(name.getText().toString());
            shareEntity.setEmail(message.getText().toString());
            // The icon comes from the loaded model's own entity type, not the type used to build
            // the row.
            icono.setImageResource(ForceManagerEntityManager.getEntityDrawableSimpleId(iModel.getEntityType()));

            if (TextUtils.isEmpty(message.getText()))
                message.setText(StringsManager.getString(getContext(), R.string.key_dialog_no_email));

        }


    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        name = findViewById(R.id.widget_share_entity_row_title);
        message = findViewById(R.id.widget_share_entity_row_desc);
        icono = findViewById(R.id.widget_share_entity_row_icono);
        info = findViewById(R.id.widget_share_entity_row_cargando);
        content = findViewById(R.id.widget_share_entity_row_layout_title);
        checkBox = findViewById(R.id.widget_share_entity_row_checkbox);
    }

    @Override
    public void showEmptyValuesWhileRefreshing() {

    }

    /**
     * Replaces the row content with a deleted notice and hides the checkbox, so the row can no
     * longer be picked.
     */
    @Override
    public void objectDelete(IModel iModel) {
        info.setText(StringsManager.getString(getContext(), R.string.key_dialog_session_model_delete));
        icono.setVisibility(View.GONE);
        content.setVisibility(View.GONE);
        checkBox.setVisibility(View.GONE);
        info.setVisibility(View.VISIBLE);
    }

    @Override
    public void permissionDenied(IModel iModel) {

    }

    @Override
    public boolean hasPermission(IModel iModel) {
        // Always reports permission as granted.
        return true;
    }

    /**
     * ShareEntityWidget attaches a listener only to the row of its default entity.
     */
    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener onCheckedChangeListener) {
        checkBox.setOnCheckedChangeListener(onCheckedChangeListener);
    }

    /**
     * While loading, only the info text shows; the checkbox is hidden so it cannot be toggled.
     */
    @Override
    public void showProgress() {
        icono.setVisibility(View.GONE);
        content.setVisibility(View.GONE);
        info.setVisibility(View.VISIBLE);
        checkBox.setVisibility(View.GONE);
    }

    /**
     * Reverses showProgress: content, icon and checkbox come back and the info text is hidden.
     */
    @Override
    public void hideProgress() {
        icono.setVisibility(View.VISIBLE);
        content.setVisibility(View.VISIBLE);
        info.setVisibility(View.GONE);
        checkBox.setVisibility(View.VISIBLE);
    }

    @Override
    public void showMessage(String s) {
        info.setText(s);
    }

    @Override
    public void showEmptyValues() {
        setVisibility(View.GONE);
    }

    /**
     * Shows the error text in place of the content, but keeps the icon and checkbox visible.
     */
    @Override
    public void showError(Exception e) {
        info.setText(e.getMessage());
        icono.setVisibility(View.VISIBLE);
        content.setVisibility(View.GONE);
        info.setVisibility(View.VISIBLE);
        checkBox.setVisibility(View.VISIBLE);
    }

    public void setClicked(boolean checked) {
        checkBox.setChecked(checked);
    }

    /**
     * Returns the displayed text, which after setData can be the no-email placeholder.
     */
    public String getEmail() {
        return message.getText().toString();
    }

    @Override
    public boolean isSelected() {
        return checkBox.isChecked();
    }

    public MultiSelectEntity getShareEntity() {
        return shareEntity;
    }
}
