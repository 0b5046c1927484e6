/*
 * Edits a CompanyRelation made of a from company, a to company and a relation type, each held in
 * its own field view. setDataModel fills the views from an existing relation. setFromCompany
 * instead loads one company through EntitiesManager and prefills the from field once it arrives.
 * getModel builds a new CompanyRelation from the views, keeps the inherited sqlId and id, and
 * rejects a relation whose two companies share an id.
 */
package com.veldatia.forcemanager.ui.crud.views_widget;

import android.content.Context;
import android.util.AttributeSet;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.exceptions.ValueCrudException;
import com.veldatia.forcemanager.managers.EntitiesManager;
import com.veldatia.forcemanager.model.Company;
import com.veldatia.forcemanager.model.CompanyRelation;
import com.veldatia.forcemanager.model.interfaces.IModel;
import com.veldatia.forcemanager.shareProjectClasses.Callback;
import com.veldatia.forcemanager.ui.crud.components_widget.CrudEntityView;
import com.veldatia.forcemanager.ui.crud.components_widget.CrudValueListView;
import com.veldatia.forcemanager.ui.details.objectsMediators.IdValueMediator;
import com.veldatia.forcemanager.ui.strings.StringsManager;

public class CompaniesRelatedCrudEntityWidget extends BaseCrudEntityWidget2<CompanyRelation> {
    /**
     * Entity pickers whose IdValueMediator holds the company id as a string and the company name
     * as the value.
     */
    private CrudEntityView fromCompany, toCompany;
    private CrudValueListView relationtype;
    /**
     * Filled only by setFromCompany's callback, and used to prefill the from field of a new
     * relation.
     */
    private Company fromCompanyEntity;

    public CompaniesRelatedCrudEntityWidget(Context context) {
        super(context);
    }

    public CompaniesRelatedCrudEntityWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CompaniesRelatedCrudEntityWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayout() {
        return R.layout.widget_crud_related_companies;
    }

    @Override
    protected void findViewsCustom() {
        fromCompany = findViewById(R.id.fromCompany);
        toCompany = findViewById(R.id.toCompany);
        relationtype = findViewById(R.id.relationtype);
    }

    @Override
    public void setDataModel(CompanyRelation model) {
        fromCompany.setData(new IdValueMediator(String.valueOf(model.getFrom().getId()),model.getFrom().getNombre()));
        toCompany.setData(new IdValueMediator(String.valueOf(model.getTo().getId()),model.getTo().getNombre()));
        // The relation type is passed as an id with a null value, so only its id is given to the
        // list view.
        relationtype.setData(new IdValueMediator(String.valueOf(model.getRelationType()),null));
    }

    @Override
    protected void setDataWithEmptyObject() {
        // Does nothing until setFromCompany's load has stored a company, and that load's callback
        // calls it again.
        if (fromCompanyEntity!=null) {
            fromCompany.setData(new IdValueMediator(String.valueOf(fromCompanyEntity.getId()), fromCompanyEntity.getNombre()));
        }
    }

    @Override
    public boolean isStoreInMainThread() {
        return true;
    }

    @Override
    public CompanyRelation getModel(boolean withErrorControl) throws ValueCrudException {
        CompanyRelation relation = new CompanyRelation();
        relation.setSqlId(sqlId);
        relation.setId(id);
        // A view that yields null leaves the matching relation fields unset. A non-numeric id
        // makes Long.valueOf or Integer.valueOf throw NumberFormatException.
        IdValueMediator from = fromCompany.getData(withErrorControl);
        if (from!=null) {
            relation.setEmpresaFrom(from.getValue());
            relation.setIdEmpresaFrom(Long.valueOf(from.getId()));
        }
        IdValueMediator to = toCompany.getData(withErrorControl);
        if (to!=null) {
            relation.setEmpresaTo(to.getValue());
            relation.setIdEmpresaTo(Long.valueOf(to.getId()));
        }
        IdValueMediator type = relationtype.getData(withErrorControl);
        if (type!=null) {
            relation.setRelationType(Integer.valueOf(type.getId()));
        }
        // A company can't be related to itself
        if (from!=null && to!=null && from.getId().equalsIgnoreCase(to.getId())){
            // as a custom validation, so the form shows the message (it shows no other kind's)
            throw new ValueCrudException(toCompany, StringsManager.getString(getContext(),R.string.key_error_ralated_same_account), toCompany.getTop(), true);
        }
        return relation;
    }

    public void setFromCompany(Long fromEntity){
        // Type code 1 loads a Company, which the cast depends on. On failure the callback does
        // nothing, and the from field stays empty.
        EntitiesManager.getInstance().getModelById(getContext(), 1, String.valueOf(fromEntity), new Callback.SuccessObjectException<IModel>() {
            @Override
            public void completion(boolean success, IModel value, Exception exception) {
                if (success) {
                    fromCompanyEntity = (Company) value;
                    setDataWithEmptyObject();
                }
            }
        });
    }

    @Override
    public int getEntityType() {
        return 13;
    }
}
