/*
 * Base for list-row view models: each subclass copies the fields it displays from one IModel and
 * reports an integer entity code. The static getViewModel factory maps that code to the matching
 * subclass, and getModel uses the same code with the stored ids to reload the full model through
 * EntitiesManager. groupDocumentModelsByDate reshapes entity-document rows into one ImageViewModel
 * per calendar day. The ids and the sync and read-only flags are final and set once by either
 * constructor.
 */
package com.veldatia.forcemanager2.ui.model;

import android.content.Context;

import com.veldatia.forcemanager.EntityBreadCrumb;
import com.veldatia.forcemanager.managers.EntitiesManager;
import com.veldatia.forcemanager.model.Activities;
import com.veldatia.forcemanager.model.Address;
import com.veldatia.forcemanager.model.Agenda;
import com.veldatia.forcemanager.model.Billboard;
import com.veldatia.forcemanager.model.Company;
import com.veldatia.forcemanager.model.Contacto;
import com.veldatia.forcemanager.model.DocumentEntry;
import com.veldatia.forcemanager.model.EntityDocument;
import com.veldatia.forcemanager.model.EntityForm;
import com.veldatia.forcemanager.model.Expediente;
import com.veldatia.forcemanager.model.FoldersPipeline;
import com.veldatia.forcemanager.model.NotificationFM;
import com.veldatia.forcemanager.model.Producto;
import com.veldatia.forcemanager.model.Report;
import com.veldatia.forcemanager.model.SalesOrder;
import com.veldatia.forcemanager.model.Survey;
import com.veldatia.forcemanager.model.SyncError;
import com.veldatia.forcemanager.model.Usuario;
import com.veldatia.forcemanager.model.activity_timeline.Conversation;
import com.veldatia.forcemanager.model.analytics.Analytics;
import com.veldatia.forcemanager.model.campaigns.Campaign;
import com.veldatia.forcemanager.model.goals.Goal;
import com.veldatia.forcemanager.model.interfaces.IModel;
import com.veldatia.forcemanager.shareProjectClasses.Callback;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public abstract class ViewModel<T extends IModel> {
    public final long sqlId;
    public final long id;
    /**
     * True whenever the model's CRUD status is non-zero.
     */
    public final boolean isSync;
    public final boolean isReadOnly;
    public String distanceRaw = "";

    /**
     * Only this constructor stores the model. The four-argument one leaves mIModel null, so
     * getIModel returns null for subclasses built that way, such as the report, sales order and
     * user view models.
     */
    public ViewModel(T model) {
        this.sqlId = model.getSqlId();
        this.id = model.getId();
        this.isSync = model.getCRUDStatus() != 0;
        this.isReadOnly = model.isReadOnly();
        this.mIModel = model;
    }

    public long getId() {
        return id;
    }

    public long getSqlId() {
        return sqlId;
    }

    public ViewModel(long sqlId, long id, boolean isSync, boolean isReadOnly) {
        this.sqlId = sqlId;
        this.id = id;
        this.isSync = isSync;
        this.isReadOnly = isReadOnly;
    }

    /**
     * Builds a breadcrumb from the entity code and from the server id and local sql id, both as
     * strings, then asks EntitiesManager to look the model up by sql id; the outcome arrives
     * through the callback.
     */
    public void getModel(Context context, Callback.SuccessObjectException callback){
        EntityBreadCrumb entityBreadCrumb = new EntityBreadCrumb();

        entityBreadCrumb.setCurrentEntity(this.getEntityType()); //set general entity type

        entityBreadCrumb.put("currentEntityId", String.valueOf(this.id));
        entityBreadCrumb.setCurrentSqlId(String.valueOf(this.sqlId));

        EntitiesManager.getInstance().getModelBySqlId(context, entityBreadCrumb, callback);
    }

    /**
     * Returns null for a null model. Each code selects one subclass and casts the model to its
     * type, so the model must match the code or a ClassCastException is thrown; for example, code
     * 31 with a SalesOrder yields a SalesOrderViewModel.
     */
    public static ViewModel getViewModel(Context context, int entityType, IModel iModel ){
        if(iModel != null) {

            // -1 means: take the entity type from the model itself
            if (entityType == -1) entityType = iModel.getEntityType();

            switch (entityType) {
                case 39:
                    return new AddressViewModel((Address) iModel);
                case 5:
                    return new ActivitiesViewModel(context, (Activities) iModel);
                case 1:
                    return new CompanyViewModel(context, (Company) iModel);
                case 2:
                    return new ContactViewModel(context, (Contacto) iModel);
                case 11:
                    return new DocumentViewModel(context, (DocumentEntry) iModel);
                case 28:
                    return new EntityDocumentViewModel((EntityDocument) iModel);
                case 45:
                    return new ConversationsViewModel(context, (Conversation) iModel);
                case 40:
                    return new BillboardViewModel(context, (Billboard) iModel);
                case 20:
                    return new NotificationViewModel(context, (NotificationFM) iModel);
                case 37:
                    return new ErrorSyncViewModel((SyncError) iModel);
                case 12:
                    return new UsuarioViewModel(context, (Usuario) iModel);
                case 16:
                    return new AgendaViewModel(context, (Agenda) iModel);
                case 9:
                    return new ReportViewModel((Report) iModel);
                case 31:
                    return new SalesOrderViewModel(context, (SalesOrder) iModel);
                case 47:
                    return new AnalyticsViewModel((Analytics) iModel);
                case 3:
                    return new ExpedienteViewModel(context, (Expediente) iModel);
                case 43:
                    return new CampaignViewModel((Campaign) iModel, context);
                case 44:
                    return new GoalViewModel((Goal) iModel, context);
                case 24:
                    return new FolderPipelineViewModel(context, (FoldersPipeline) iModel);
                case 35:
                    return new EntityFormsViewModel((EntityForm) iModel);
                case 4:
                    return new ProductoViewModel(context, (Producto) iModel);
                case 17:
                    return new SurveyViewModel(context, (Survey) iModel);
                default:
                    //no implementado
                    return new ContactViewModel(context, (Contacto) iModel);
            }
        }
        return null;
    }

    /**
     * Shortcut that lets the model supply its own entity code.
     */
    public static ViewModel getViewModel(Context context, IModel iModel ){
        return getViewModel(context, -1, iModel);
    }


    /**
     * Every element must be an EntityDocumentViewModel despite the IModel type, or the cast
     * throws. Timestamps are cut to local midnight so all documents from one day share a key, and
     * each day's attachment images go into one list. An empty input returns an empty list.
     */
    public static List<ViewModel> groupDocumentModelsByDate(List<IModel> iModels) {
        Map<Date, List> groupedImagesMap = new HashMap<>();

        for (int i = 0; i < iModels.size(); i++) {
            EntityDocumentViewModel model = (EntityDocumentViewModel) iModels.get(i);

            Date dateWithoutTime = removeTime(model.getDateTimestamp());

            if (!groupedImagesMap.containsKey(dateWithoutTime)) {
                groupedImagesMap.put(dateWithoutTime, new ArrayList<>());
            }

            List linkedList = groupedImagesMap.get(dateWithoutTime);
            linkedList.add(model.getAttachmentImage());
        }

        List<ViewModel> mapToModelList = new ArrayList<>();
        // HashMap iteration order is unspecified, so only the sort below fixes the order of the
        // days.
        Set<Map.Entry<Date, List>> entrySet= groupedImagesMap.entrySet();
        for(Map.Entry<Date, List> entry:entrySet){

            mapToModelList.add(new ImageViewModel(entry.getKey(), entry.getValue()));
        }

        // Sort mapToModelList by DESC from textDate
        mapToModelList.sort((o1, o2) -> ((ImageViewModel) o2).textDate.compareTo(((ImageViewModel) o1).textDate));

        return mapToModelList;
    }

    /**
     * Uses the default time zone: a timestamp at 15:42:10.123 becomes 00:00:00.000 of the same
     * local day. A null argument throws NullPointerException when unboxed.
     */
    private static Date removeTime(Long date) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(date);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTime();
    }

    protected T mIModel;

    public T getIModel() {
        return mIModel;
    }

    /**
     * Defaults to the entity code; because the method is public and non-final, subclasses can
     * report a different code for tracking.
     */
    public int getEntityTypeForTracking(){
        return this.getEntityType();
    }

    /**
     * Each subclass returns the code that selects it in getViewModel, such as 9 for reports.
     */
    public abstract Integer getEntityType();
}
