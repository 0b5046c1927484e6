/*
 * Offer form that binds each Oferta field to one crud view. setDataModel copies the model into the
 * views as StringMediator, IdValueMediator and ListMediator values. getModel reads them back into
 * the same Oferta, or into a new one whose responsible id is Settings.getUserId when none was
 * loaded. Discounts go to the views as text and come back as text. The statView stats list is
 * filled and read the same way. setCompanyId, setContactId and setFolderId give company, contacts
 * and folder default values.
 */
package com.veldatia.forcemanager.ui.crud.views_widget;

import android.content.Context;
import android.util.AttributeSet;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.Settings;
import com.veldatia.forcemanager.exceptions.ValueCrudException;
import com.veldatia.forcemanager.model.Oferta;
import com.veldatia.forcemanager.model.OfertaDetail;
import com.veldatia.forcemanager.ui.crud.components_widget.CrudEntityView;
import com.veldatia.forcemanager.ui.crud.components_widget.CrudMultipleEntity;
import com.veldatia.forcemanager.ui.crud.components_widget.CrudNotesTextView;
import com.veldatia.forcemanager.ui.crud.components_widget.CrudOfferProductList;
import com.veldatia.forcemanager.ui.crud.components_widget.CrudTextView;
import com.veldatia.forcemanager.ui.crud.components_widget.CrudValueListView;
import com.veldatia.forcemanager.ui.details.objectsMediators.IdValueMediator;
import com.veldatia.forcemanager.ui.details.objectsMediators.ListMediator;
import com.veldatia.forcemanager.ui.details.objectsMediators.StringMediator;
import com.veldatia.forcemanager.utils.FormatsUtils;

import java.util.ArrayList;

/**
 * Offer form: subject, company, opportunity, contacts, type, rate, won state, discounts, product
 * lines, notes and extra fields.
 */
public class OfertaCrudEntityWidget extends BaseCrudEntityWidget2<Oferta> {

    /**
     * The model last passed to setDataModel, or the one created by getModel. getModel writes into
     * this same instance, so fields the form never sets are kept.
     */
    private Oferta oferta;
    private CrudNotesTextView asunto;
    private CrudNotesTextView comentarioInterno;
    private CrudMultipleEntity contacts;
    private CrudTextView descuento1;
    private CrudTextView descuento2;
    private CrudTextView descuento3;
    private CrudTextView descuento4;
    private CrudEntityView company;
    private CrudEntityView folder;
    private CrudValueListView ganada;
    private CrudValueListView tarifa;
    private CrudValueListView tipoOferta;
    private CrudOfferProductList products;

    public OfertaCrudEntityWidget(Context context) {
        super(context);
    }

    public OfertaCrudEntityWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OfertaCrudEntityWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayout() {
        return R.layout.widget_crud_oferta;
    }

    @Override
    protected void findViewsCustom() {
        asunto = findViewById(R.id.ausnto);
        comentarioInterno = findViewById(R.id.comentarioInterno);
        contacts = findViewById(R.id.contacts);
        descuento1 = findViewById(R.id.descuento1);
        descuento2 = findViewById(R.id.descuento2);
        descuento3 = findViewById(R.id.descuento3);
        descuento4 = findViewById(R.id.descuento4);
        company = findViewById(R.id.entityCompany);
        folder = findViewById(R.id.entityFolder);
        ganada = findViewById(R.id.ganada);
        tarifa = findViewById(R.id.tarifa);
        tipoOferta = findViewById(R.id.tipoOferta);
        products = findViewById(R.id.products);
    }

    @Override
    public int getEntityType() {
        return 10;
    }

    @Override
    public boolean isStoreInMainThread() {
        return true;
    }

    @Override
    public void setDataModel(Oferta oferta) {
        this.oferta = oferta;
        asunto.setData(new StringMediator(oferta.getAsunto()));
        comentarioInterno.setData(new StringMediator(oferta.getInternalcomment()));
        // Company, folder and rate ids become text through String.valueOf for the views, while the
        // tipoOferta and ganada ids are passed as they are.
        company.setData(new IdValueMediator(String.valueOf(oferta.getIdEmpresa()), oferta.getEmpresa()));
        folder.setData(new IdValueMediator(String.valueOf(oferta.getIdExpediente()), oferta.getExpediente()));
        contacts.setData(oferta.getContacts());
        tipoOferta.setData(new IdValueMediator(oferta.getIdTipoOferta(), oferta.getTipoOferta()));
        tarifa.setData(new IdValueMediator(String.valueOf(oferta.getIdTarifa()), oferta.getTarifa()));
        // The won state is given only an id; its display text is empty.
        ganada.setData(new IdValueMediator(oferta.getGanada(), ""));
        // A discount of 12.5 shows as "12.5"; getModel hands the text back to the setters without
        // parsing it.
        descuento1.setData(new StringMediator(String.valueOf(oferta.getDescuento1())));
        descuento2.setData(new StringMediator(String.valueOf(oferta.getDescuento2())));
        descuento3.setData(new StringMediator(String.valueOf(oferta.getDescuento3())));
        descuento4.setData(new StringMediator(String.valueOf(oferta.getDescuento4())));
        // The product lines are copied into a new list, so the view does not hold the model's own
        // list until getModel sets it back.
        products.setData(new ListMediator<>(new ArrayList<>(oferta.getDetalls())));

        ListMediator statsList = new ListMediator();
        statsList.setList(oferta.getStats());
        statView.setData(statsList);
    }

    @Override
    public Oferta getModel(boolean checkValues) throws ValueCrudException {
        // A form opened without setDataModel builds a new offer here once; later calls reuse it.
        if (oferta == null) {
            oferta = new Oferta();
            oferta.setIdResponsable(Settings.getUserId(getContext()));
        }
        // sqlId and id come from the base widget and are written on every call, replacing any ids
        // in the loaded model.
        oferta.setSqlId(sqlId);
        oferta.setId(id);

        // Subject and internal comment are read without a null check, so their views must return a
        // mediator here.
        oferta.setAsunto(asunto.getData(checkValues).getText());
        oferta.setInternalcomment(comentarioInterno.getData(checkValues).getText());

        // Entity and value-list views can return null; a null leaves the model's existing id and
        // text unchanged.
        IdValueMediator companyValue = company.getData(checkValues);
        if (companyValue != null) {
            oferta.setIdEmpresa(companyValue.getId());
            oferta.setEmpresa(companyValue.getValue());
        }
        IdValueMediator folderValue = folder.getData(checkValues);
        if (folderValue != null) {
            oferta.setIdExpediente(folderValue.getId());
            oferta.setExpediente(folderValue.getValue());
        }
        ListMediator<IdValueMediator> contactsValue = contacts.getData(checkValues);
        if (contactsValue != null && contactsValue.getList() != null) {
            oferta.setContacts(contactsValue.getList());
            // The first contact's id becomes the main contact id, so contacts [7, 9] give "7". An
            // empty list stores "-1", and a null list leaves both fields as they were.
            oferta.setIdContacto(contactsValue.getList().isEmpty() ? "-1" : contactsValue.getList().get(0).getId());
        }
        IdValueMediator typeValue = tipoOferta.getData(checkValues);
        if (typeValue != null) {
            oferta.setIdTipoOferta(typeValue.getId());
            oferta.setTipoOferta(typeValue.getValue());
        }
        IdValueMediator rateValue = tarifa.getData(checkValues);
        if (rateValue != null) {
            // The rate id is parsed with FormatsUtils.parseInt before it is stored.
            oferta.setIdTarifa(FormatsUtils.parseInt(rateValue.getId()));
            oferta.setTarifa(rateValue.getValue());
        }
        IdValueMediator wonValue = ganada.getData(checkValues);
        if (wonValue != null) {
            // Only the id of the won state is kept; its display text is ignored.
            oferta.setGanada(wonValue.getId());
        }
        oferta.setDescuento1(descuento1.getData(checkValues).getText());
        oferta.setDescuento2(descuento2.getData(checkValues).getText());
        oferta.setDescuento3(descuento3.getData(checkValues).getText());
        oferta.setDescuento4(descuento4.getData(checkValues).getText());

        ListMediator<OfertaDetail> lines = products.getData(checkValues);
        if (lines != null && lines.getList() != null) {
            // A null product list keeps the lines set by setDataModel.
            oferta.setDetalls(lines.getList());
        }
        // Stats are read back without a null check and replace the model's stats on each call.
        oferta.setStats(statView.getData(checkValues).getList());
        setCrudStatus(oferta);
        return oferta;
    }

    /**
     * Each setter gives its view the id as text as a particular default; only the company also
     * gets a display text.
     */
    public void setCompanyId(long companyId, String desc) {
        company.setModelDesc(desc);
        company.setParticularDefaultValue(String.valueOf(companyId));
    }

    public void setContactId(long contactId) {
        contacts.setParticularDefaultValue(String.valueOf(contactId));
    }

    public void setFolderId(long folderId) {
        folder.setParticularDefaultValue(String.valueOf(folderId));
    }
}
