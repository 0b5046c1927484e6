/*
 * Translates between the app's integer entity type ids and the other forms an entity type takes:
 * server and backend ids, CRUD and deep-link strings, model classes, string and drawable resource
 * ids, report and limit keys, cursor loader ids and XML filter parameters. Every member is static,
 * and the constant table is the only shared state. Each lookup is a switch or if-chain, and an
 * unmatched input falls back to a sentinel such as -1, an empty string, null, Object.class or a
 * placeholder resource. Some methods build on others: the label getters resolve through the
 * resource-id switches and StringsManager, and getFilterFromExtraFields looks up extra-field
 * settings by the string from getCrudString.
 */
package com.veldatia.forcemanager.managers;

import android.content.Context;
import android.text.TextUtils;

import com.veldatia.forcemanager.App;
import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.Settings;
import com.veldatia.forcemanager.model.Activities;
import com.veldatia.forcemanager.model.Agenda;
import com.veldatia.forcemanager.model.Billboard;
import com.veldatia.forcemanager.model.Company;
import com.veldatia.forcemanager.model.CompanyRelation;
import com.veldatia.forcemanager.model.Contacto;
import com.veldatia.forcemanager.model.DocumentEntry;
import com.veldatia.forcemanager.model.EntityForm;
import com.veldatia.forcemanager.model.Expediente;
import com.veldatia.forcemanager.model.ExtraFieldEntry;
import com.veldatia.forcemanager.model.FoldersPipeline;
import com.veldatia.forcemanager.model.NotificationFM;
import com.veldatia.forcemanager.model.Producto;
import com.veldatia.forcemanager.model.Report;
import com.veldatia.forcemanager.model.Route;
import com.veldatia.forcemanager.model.SalesOrder;
import com.veldatia.forcemanager.model.SalesOrderLines;
import com.veldatia.forcemanager.model.Stat;
import com.veldatia.forcemanager.model.Usuario;
import com.veldatia.forcemanager.model.analytics.Analytics;
import com.veldatia.forcemanager.model.campaigns.Campaign;
import com.veldatia.forcemanager.model.interfaces.IModel;
import com.veldatia.forcemanager.ui.strings.StringsManager;
import com.veldatia.forcemanager.utils.DebugLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * This class will manage all the entities
 */
public class ForceManagerEntityManager {

    public static final String LOGTAG = "ForceManagerEntityManager";

    /**
     * Local entity type ids that most lookups below switch on. The values are not contiguous
     * (reports is 9, documents is 11, sales orders is 31), so they are only ever matched one by
     * one and never treated as a range.
     */
    public static final int ID_COMPANY = 1;
    public static final int ID_CONTACTS = 2;
    public static final int ID_FOLDERS = 3; // oportunidades
    public static final int ID_PRODUCTS = 4;
    public static final int ID_ACTIVITIES = 5;
    public static final int ID_DOCUMENTS = 11;
    public static final int ID_REPORTS = 9;

    public static final int ID_SALES_ORDERS = 31;
    public static final int ID_USERS = 12;
    public static final int ID_ROUTES = 14;
    public static final int ID_ROUTES_EMPRESA = 15;
    public static final int ID_AGENDA = 16;
    public static final int ID_RELATIONS = 13;

    /**
     * Task and detail-screen ids. getFilterDetailEntityType maps a list id to its *_DETAIL
     * counterpart, for example ID_COMPANY 1 to ID_COMPANIES_DETAIL 1400.
     */
    public static final int ID_AGENDA_TASK = 160;
    public static final int ID_AGENDA_DETAIL = 6122;
    public static final int ID_COMPANIES_DETAIL = 1400;
    public static final int ID_CONTACTS_DETAIL = 1150;
    public static final int ID_FOLDERS_DETAIL = 1300;
    public static final int ID_PRODUCTS_DETAIL = 1650;
    public static final int ID_AGENDA_TASK_DETAIL = 1500;
    public static final int ID_SALES_ORDER_DETAIL = 1600;
    public static final int ID_NOTIFICATIONS = 20;
    public static final int ID_FAST_CHECKIN = 21;
    public static final int ID_DOCUMENTLIBRARY = 19;

    public static final String ID_FORM_TEMPLATE = "tblFormsTemplate";

    /**
     * Further local type ids that appear as switch cases for labels, icons, classes and CRUD
     * strings below, for example ID_BILLBOARD 40, ID_CAMPAIGNS 43 and ID_GOALS 44.
     */
    public static final int ID_ACTIVITY_EMAIL_SEEN = 49;
    public static final int ID_ACTIVITY_EMAIL_LINK_CLICKED = 50;
    public static final int PHONE_CALL = 38;
    public static final int ID_ADDRESS = 39;
    public static final int ID_BILLBOARD = 40;
    public static final int ID_L_SALES_ORDERS = 32;
    public static final int ID_FOLDERS_PIPELINE = 24;
    public static final int RATES_PRODUCT = 34;
    public static final int RATES2 = 33;
    public static final int ID_GOALS = 44;
    public static final int ID_ANALYTICS = 47;
    public static final int ID_METRICS = 46;
    public static final int ID_IMAGES = 48;
    public static final int ID_CAMPAIGNS = 43;
    public static final int ID_CONVERSATIONS = 45;

    public static final int ID_ENTITY_DOCUMENTS = 28;
    public static final int ID_ENTITY_FORMS = 35;

    public static final int SYNC_ERRORS = 37;

    /**
     * Matched case-insensitively by getEntityIdFromCrud, so "tblSalesOrders" also resolves to
     * ID_SALES_ORDERS.
     */
    public static final String TBLSALESORDERS = "TBLSALESORDERS";

    //BACKENDS IDS
    public static final int BACKEND_USERS_ID = 5;
    /**
     * These backend ids have the same values as the matching SERVER_ID_ constants, for example
     * company 2 and folders or opportunities 1. getFMEntityFromServerEntity treats
     * BACKEND_DOCUMENTS_ID 11 as the server id for documents, and it happens to equal
     * ID_DOCUMENTS.
     */
    public static final int BACKEND_PRODUCTS_ID = 6;
    public static final int BACKEND_COMPANY_ID = 2;
    public static final int BACKEND_CONTACTS_ID = 3;
    public static final int BACKEND_ACTIVITIES_ID = 4;
    public static final int BACKEND_FOLDERS_ID = 1;
    public static final int BACKEND_DOCUMENTS_ID = 11;

    // Server ids
    public static final int SERVER_ID_OPPORTUNITY = 1;
    /**
     * Server-side type ids. getServerEntityFromLocalEntity and getFMEntityFromServerEntity convert
     * between these and the local ids above.
     */
    public static final int SERVER_ID_COMPANY = 2;
    public static final int SERVER_ID_CONTACT = 3;
    public static final int SERVER_ID_ACTIVITY = 4;
    public static final int SERVER_ID_USER = 5;
    public static final int SERVER_ID_PRODUCT = 6;
    public static final int SERVER_ID_AGENDA = 10;

    /**
     * Activity subtype ids. getCrudString reads them from an Activities model to choose
     * "PHONECALL" or "EMAIL", and getFMEntityFromServerEntity folds both into ID_ACTIVITIES.
     */
    public static final int SERVER_ID_PHONE_CALL = 15;

    public static final int SERVER_ID_EMAIL = 23;

    public static final int SERVER_ID_SALESORDER = 55;
    public static final int SERVER_ID_BILLBOARD = 59;

    /**
     * getEntityIdFromCrud returns SERVER_ID_VIDEOCALL 62 for "VIDEOCALLS", so that method can
     * yield a server id as well as local ids. SERVER_ID_CUSTOM_ACTIVITY maps back to
     * ID_ACTIVITIES.
     */
    public static final int SERVER_ID_VIDEOCALL = 62;
    public static final int SERVER_ID_CUSTOM_ACTIVITY = 63;

    /**
     * Gets the name of the properties that we should use on the creation and retrieve of data
     */
    public static String getB4EntityName(int idTipo) {
        // Maps a local id to a lowercase plural resource name. Agenda and agenda tasks share
        // "calendar", and ID_ROUTES_EMPRESA 15 gives "phones".
        switch (idTipo) {
            case ID_COMPANY:
                return "accounts";
            case ID_CONTACTS:
                return "contacts";
            case ID_FOLDERS:
                return "opportunities";
            case ID_ACTIVITIES:
                return "activities";
            case ID_USERS:
                return "users";
            case ID_PRODUCTS:
                return "products";
            case ID_ROUTES_EMPRESA:
                return "phones";
            case ID_AGENDA:
            case ID_AGENDA_TASK:
                return "calendar";
            case ID_DOCUMENTS:
                return "documents";
            // The server email id 23 is accepted here alongside local ids. No local id in this
            // class uses 23, so the case cannot shadow one.
            case SERVER_ID_EMAIL:
                return "emails";
            case ID_ENTITY_FORMS:
                return "forms";
            case ID_SALES_ORDERS:
                return "salesorders";
            case ID_L_SALES_ORDERS:
                return "salesordersLines";
        }
        // Every other id, such as ID_REPORTS or ID_ROUTES, gives an empty string rather than null.
        return "";
    }


    /**
     * Resolves the model class for a local id. Related ids share no class here; for example,
     * ID_AGENDA_TASK is not listed and so gets the fallback.
     */
    public static Class getEntityClass(int idTipo) {
        // Object.class is the fallback for any unmatched id, so callers always receive a non-null
        // Class and have to compare against Object.class to detect an unknown type.
        Class entityClass = Object.class;

        switch (idTipo) {
            case ID_COMPANY:
                entityClass = Company.class;
                break;
            case ID_CONTACTS:
                entityClass = Contacto.class;
                break;
            case ID_AGENDA:
                entityClass = Agenda.class;
                break;
            case ID_FOLDERS:
                entityClass = Expediente.class;
                break;
            case ID_ACTIVITIES:
                entityClass = Activities.class;
                break;
            case ID_PRODUCTS:
                entityClass = Producto.class;
                break;
            case ID_USERS:
                entityClass = Usuario.class;
                break;
            case ID_RELATIONS:
                entityClass = CompanyRelation.class;
                break;
            case ID_DOCUMENTS:
                entityClass = DocumentEntry.class;
                break;
            case ID_NOTIFICATIONS:
                entityClass = NotificationFM.class;
                break;
            case ID_REPORTS:
                entityClass = Report.class;
                break;
            case ID_ROUTES:
                entityClass = Route.class;
                break;
            case ID_SALES_ORDERS:
                entityClass = SalesOrder.class;
                break;
            case ID_L_SALES_ORDERS:
                entityClass = SalesOrderLines.class;
                break;
            case ID_ANALYTICS:
                entityClass = Analytics.class;
                break;
            case ID_FOLDERS_PIPELINE:
                entityClass = FoldersPipeline.class;
                break;
            case ID_ENTITY_FORMS:
                entityClass = EntityForm.class;
                break;
            case ID_BILLBOARD:
                entityClass = Billboard.class;
                break;
            case ID_CAMPAIGNS:
                entityClass = Campaign.class;
                break;
        }
        return entityClass;
    }


    public static final List<Integer> getEntities() {
        // Returns 13 entity ids in a fixed order through Arrays.asList. A new list is built on
        // each call, but it is fixed-size, so add or remove throws UnsupportedOperationException;
        // copy it before changing it.
        return Arrays.asList(
                ForceManagerEntityManager.ID_COMPANY,
                ForceManagerEntityManager.ID_CONTACTS,
                ForceManagerEntityManager.ID_FOLDERS,
                ForceManagerEntityManager.ID_ACTIVITIES,
                ForceManagerEntityManager.ID_PRODUCTS,
                ForceManagerEntityManager.ID_DOCUMENTS,
                ForceManagerEntityManager.ID_AGENDA,
                ForceManagerEntityManager.ID_USERS,
                ForceManagerEntityManager.ID_REPORTS,
                ForceManagerEntityManager.ID_ROUTES,
                ForceManagerEntityManager.ID_SALES_ORDERS,
                ForceManagerEntityManager.ID_BILLBOARD,
                ForceManagerEntityManager.ID_ANALYTICS);
    }


    public static String getEntityLabel(Context context, int idTipo) {
        // Resolves the plural label through getEntityLabelId, so an unmapped id shows the
        // key_placeholder_text string rather than failing.
        return StringsManager.getString(context, getEntityLabelId(idTipo));
    }

    public static String getEntitySingularLabel(Context context, int idTipo) {
        return StringsManager.getString(context, getEntityLabelSingularId(idTipo));
    }

    public static int getEntityLabelSingularId(int idTipo) {
        // Resource id for the singular name of an entity. Some ids deliberately share a resource:
        // ID_FOLDERS_PIPELINE reuses the opportunity title, and ID_CONVERSATIONS reuses the
        // activity label.
        switch (idTipo) {
            case ID_COMPANY:
                return R.string.key_label_account;
            case ID_CONTACTS:
                return R.string.key_label_contact;
            case ID_FOLDERS:
                return R.string.key_title_opportunity;
            case ID_ACTIVITIES:
                return R.string.key_label_activity;
            case ID_PRODUCTS:
                return R.string.key_label_product;
            case ID_REPORTS:
                return R.string.key_label_report;
            case ID_AGENDA:
                return R.string.key_label_event;
            case ID_NOTIFICATIONS:
                return R.string.key_label_notifications;
            case ID_FAST_CHECKIN:
                return R.string.key_title_fast_checkin;
            case ID_AGENDA_TASK:
                return R.string.key_action_task;
            case ID_DOCUMENTS:
                return R.string.key_label_document;
            case ID_SALES_ORDERS:
                return R.string.key_title_salesorder;
            case ID_USERS:
                return R.string.key_label_user;
            case ID_RELATIONS:
                return R.string.key_label_relation;
            case ID_ROUTES:
                return R.string.key_label_route;
            case ID_BILLBOARD:
                return R.string.key_title_billboard_billboards;
            case ID_FOLDERS_PIPELINE:
                return R.string.key_title_opportunity;
            case ID_ENTITY_FORMS:
                return R.string.key_title_entity_forms;
            case ID_ADDRESS:
                return R.string.key_label_address;
            case ID_ANALYTICS:
                return R.string.key_label_dashboards;
            case ID_METRICS:
                return R.string.key_label_metrics_and_reports;
            case ID_CAMPAIGNS:
                return R.string.key_title_campaigns;
            case ID_GOALS:
                return R.string.key_label_goal;
            case ID_CONVERSATIONS:
                return R.string.key_label_activity;
        }

        // Unmapped ids, for example ID_ROUTES_EMPRESA 15, fall back to the placeholder resource,
        // so the result is always a valid string id.
        return R.string.key_placeholder_text;
    }


    public static int getFastFilterEntityTitle(int entityType) {
        // Only accounts, opportunities and sales orders have their own "all" filter title. Every
        // other type gets the generic all-option string.
        switch (entityType) {
            case ForceManagerEntityManager.ID_COMPANY:
                return R.string.key_label_principal_filter_accounts_all_title_mobility;
            case ForceManagerEntityManager.ID_FOLDERS:
                return R.string.key_label_principal_filter_opportunities_all_title_mobility;
            case ForceManagerEntityManager.ID_SALES_ORDERS:
                return R.string.key_title_orders;
        }

        return R.string.key_label_principal_filter_all_option_mobility;
    }

    public static int getFilterDetailEntityType(int entity) {

        // Maps a list-screen id to its detail-screen id, for example ID_CONTACTS 2 to 1150, or
        // ID_AGENDA_TASK 160 to 1500.
        switch (entity) {
            case ForceManagerEntityManager.ID_COMPANY:
                return ForceManagerEntityManager.ID_COMPANIES_DETAIL;
            case ForceManagerEntityManager.ID_CONTACTS:
                return ForceManagerEntityManager.ID_CONTACTS_DETAIL;
            case ForceManagerEntityManager.ID_AGENDA:
                return ForceManagerEntityManager.ID_AGENDA_DETAIL;
            case ForceManagerEntityManager.ID_AGENDA_TASK:
                return ForceManagerEntityManager.ID_AGENDA_TASK_DETAIL;
            case ForceManagerEntityManager.ID_FOLDERS:
                return ForceManagerEntityManager.ID_FOLDERS_DETAIL;
            case ForceManagerEntityManager.ID_PRODUCTS:
                return ForceManagerEntityManager.ID_PRODUCTS_DETAIL;
            case ForceManagerEntityManager.ID_SALES_ORDERS:
                return ForceManagerEntityManager.ID_SALES_ORDER_DETAIL;
        }
        // Unmapped ids pass through unchanged, so passing an id that is already a detail id, such
        // as 1400, returns 1400.
        return entity;
    }


    public static int getEntityLabelId(int idTipo) {
        // Plural or section title resource for each type. ID_USERS maps to the team performance
        // label, whereas getCrudTranslationString uses key_title_users for the same id.
        switch (idTipo) {
            case ID_COMPANY:
                return R.string.key_title_accounts;
            case ID_CONTACTS:
                return R.string.key_title_contacts;
            case ID_FOLDERS:
            case ID_FOLDERS_PIPELINE:
                return R.string.key_title_opportunities;
            case ID_ACTIVITIES:
                return R.string.key_title_activities;
            case ID_CAMPAIGNS:
                return R.string.key_title_campaigns;
            case ID_USERS:
                return R.string.key_label_team_performance;
            case ID_PRODUCTS:
                return R.string.key_title_products;
            case ID_REPORTS:
                return R.string.key_label_reports;
            case ID_RELATIONS:
                return R.string.key_title_relations;
            case ID_ROUTES:
                return R.string.key_label_routes;
            case ID_AGENDA:
                return R.string.key_title_agenda;
            case ID_AGENDA_TASK:
                return R.string.key_action_task;
            case ID_DOCUMENTS:
                return R.string.key_title_documents;
            case ID_ANALYTICS:
                return R.string.key_label_dashboards;
            case ID_METRICS:
                return R.string.key_label_metrics_and_reports;
            case ID_IMAGES:
                return R.string.key_label_pictures;
            case ID_NOTIFICATIONS:
                return R.string.key_label_notifications;
            case ID_ENTITY_FORMS:
                return R.string.key_label_forms;
            case ID_FAST_CHECKIN:
                return R.string.key_title_fast_checkin;
            case ID_CONVERSATIONS:
                return R.string.key_title_activities;
            case ID_BILLBOARD:
                return R.string.key_title_billboard_billboards;
            case ID_SALES_ORDERS:
                return R.string.key_title_orders;
        }

        return R.string.key_placeholder_text;
    }


    public static String getXMLByEntity(int entityId, Long id) {

        // The empty default marks an entity that has no XML parameter. Only opportunities,
        // accounts, activities and sales orders produce one.
        String parameterName = "";
        switch (entityId) {
            case ForceManagerEntityManager.ID_FOLDERS:
                parameterName = "IdExpediente";
                break;
            case ForceManagerEntityManager.ID_COMPANY:
                parameterName = "IdEmpresa";
                break;
            case ForceManagerEntityManager.ID_ACTIVITIES:
                parameterName = "IdGestion";
                break;
            case ForceManagerEntityManager.ID_SALES_ORDERS:
                parameterName = "IdSalesOrder";
                break;

        }
        // For ID_COMPANY with id 42, the result is <Parameter Name="IdEmpresa" value="42" />. The
        // id is concatenated as a Long, so a null id is written as the text null.
        if (!TextUtils.isEmpty(parameterName))
            return "<Parameter Name=\"" + parameterName + "\" value=\"" + id + "\" />";

        // Unsupported entities produce an empty fragment, so a caller can append the result
        // without a null check.
        return "";
    }


    /**
     * The one-argument form behaves like duplicated = 1, giving 26567 + entityId.
     */
    public static int getCursorLoaderId(int entityId) {

        return getCursorLoaderId(entityId, 1);
    }

    public static int getCursorLoaderId(int entityId, int duplicated) {

        // The base offset keeps the result clear of small loader ids. With duplicated at or below
        // 1 (zero and negatives included), entity 5 gives 26572; with duplicated 3, entity 5 gives
        // 26567 + 15 = 26582.
        final int INITIAL_POSITION = 26567;
        return (duplicated <= 1) ? INITIAL_POSITION + (entityId) : INITIAL_POSITION + (entityId * duplicated);
    }

    public static int getEntityIdFromCrud(String crud) {
        // Null or empty input returns -1 straight away, without the error log that the final
        // branch writes.
        if (TextUtils.isEmpty(crud)) {
            return -1;
        }

        // Each branch compares case-insensitively against Spanish and English aliases, for example
        // "prospecto" returns ID_COMPANY 1. The first matching branch wins.
        if (crud.equalsIgnoreCase("ACCOUNTS") || crud.equalsIgnoreCase("EMPRESA") || crud.equalsIgnoreCase("ACCOUNT") || crud.equalsIgnoreCase("PROSPECTOS") || crud.equalsIgnoreCase("PROSPECTO")) {
            return ID_COMPANY;
        } else if (crud.equalsIgnoreCase("CONTACTS") || crud.equalsIgnoreCase("CONTACTO") || crud.equalsIgnoreCase("CONTACT")) {
            return ID_CONTACTS;
        } else if (crud.equalsIgnoreCase("EXPEDIENTE") || crud.equalsIgnoreCase("OPPORTUNITY")) {
            return ID_FOLDERS;
        } else if (crud.equalsIgnoreCase("SALESORDERS") || crud.equalsIgnoreCase(TBLSALESORDERS)) {
            return ID_SALES_ORDERS;
        } else if (crud.equalsIgnoreCase("GESTION") || crud.equalsIgnoreCase("ACTIVITY") || crud.equalsIgnoreCase("CHECKIN")) {
            return ID_ACTIVITIES;
        } else if (crud.equalsIgnoreCase("PRODUCTO") || crud.equalsIgnoreCase("PRODUCT")) {
            return ID_PRODUCTS;
        } else if (crud.equalsIgnoreCase("AGENDA")) {
            return ID_AGENDA;
        } else if (crud.equalsIgnoreCase("USER")) {
            return ID_USERS;
        } else if (crud.equalsIgnoreCase("DOCUMENT") || crud.equalsIgnoreCase("DOCUMENT_FOLDER")) {
            return ID_DOCUMENTS;
        } else if (crud.equalsIgnoreCase("DOCUMENTLIBRARY")) {
            return ID_DOCUMENTLIBRARY;
        } else if (crud.equals("ENTITY_FORMS") || crud.equals("FORMS")) {
            return ID_ENTITY_FORMS;
        } else if (crud.equalsIgnoreCase("VIDEOCALLS")) {
            return SERVER_ID_VIDEOCALL;
        } else {
            // Unknown strings are logged and return -1. Some strings produced by getCrudString,
            // such as "EMAIL", "PHONECALL", "RELATION", "LIBRARY_FOLDER", "CAMPAIGNS" and "GOALS",
            // end up here.
            DebugLog.e("getEntityIdFromCrud", "Entity not defined for " + crud);
            return -1;
        }
    }

    public static String getCrudString(int idTipo) {

        // Without a model, documents always give "DOCUMENT" and activities always give "GESTION".
        return getCrudString(idTipo, null);
    }

    public static String getCrudString(int idTipo, IModel model) {

        // Builds the upper-case CRUD string for a local id. For documents and activities, the
        // optional model refines the result.
        switch (idTipo) {
            case ID_COMPANY:
                return "EMPRESA";
            case ID_CONTACTS:
                return "CONTACTO";
            case ID_DOCUMENTS:
                // A non-null model here is cast to DocumentEntry without a type check, so a caller
                // must not pass any other model for ID_DOCUMENTS.
                if (model != null && ((DocumentEntry) model).getIsFolder()) {
                    return "LIBRARY_FOLDER";
                } else {
                    return "DOCUMENT";
                }
            case ID_FOLDERS:
                return "EXPEDIENTE";
            case ID_ACTIVITIES:
            case ID_CONVERSATIONS:
                // For an Activities model, subtype 23 gives "EMAIL" and subtype 15 gives
                // "PHONECALL". Any other subtype, a model of another class or a null model falls
                // through to "GESTION".
                if (model instanceof Activities) {
                    int subTypeServerId = ((Activities) model).getActivitySubtypeServerId();
                    if (subTypeServerId == SERVER_ID_EMAIL) {
                        return "EMAIL";
                    } else if (subTypeServerId == SERVER_ID_PHONE_CALL) {
                        return "PHONECALL";
                    }
                }

                return "GESTION";
            case ID_USERS:
                return "USER";
            case ID_RELATIONS:
                return "RELATION";
            case ID_PRODUCTS:
                return "PRODUCTO";
            case ID_SALES_ORDERS:
                return "SALESORDERS";
            case ID_ENTITY_DOCUMENTS:
                return "DOCUMENT";
            case ID_AGENDA:
            case ID_AGENDA_TASK:
                return "AGENDA";
            case ID_L_SALES_ORDERS:
                return "SALESORDERSLINES";
            case ID_ENTITY_FORMS:
                return "FORMS";
            case ID_CAMPAIGNS:
                return "CAMPAIGNS";
            case ID_GOALS:
                return "GOALS";
        }
        // Unmapped ids return null rather than an empty string. getFilterFromExtraFields passes
        // that null straight on as a map key.
        return null;
    }

    public static String getCrudTranslationString(Context context, int idTipo) {
        // Translated section name for each type, resolved on each call through StringsManager.
        // Agenda uses the calendar label here instead of key_title_agenda, and ID_ENTITY_DOCUMENTS
        // uses the picture label.
        switch (idTipo) {
            case ID_COMPANY:
                return StringsManager.getString(context, R.string.key_title_accounts);
            case ID_ADDRESS:
                return StringsManager.getString(context, R.string.key_label_shipping_address_salesorders);
            case ID_CONTACTS:
                return StringsManager.getString(context, R.string.key_title_contacts);
            case ID_BILLBOARD:
                return StringsManager.getString(context, R.string.key_title_billboard_billboards);
            case ID_FOLDERS:
            case ID_FOLDERS_PIPELINE:
                return StringsManager.getString(context, R.string.key_title_opportunities);
            case ID_SALES_ORDERS:
                return StringsManager.getString(context, R.string.key_title_orders);
            case ID_USERS:
                return StringsManager.getString(context, R.string.key_title_users);
            case ID_ACTIVITIES:
            case ID_CONVERSATIONS:
                return StringsManager.getString(context, R.string.key_title_activities);
            case ID_RELATIONS:
                return StringsManager.getString(context, R.string.key_title_relations);
            case ID_CAMPAIGNS:
                return StringsManager.getString(context, R.string.key_title_campaigns);
            case ID_PRODUCTS:
                return StringsManager.getString(context, R.string.key_title_products);
            case ID_AGENDA:
                return StringsManager.getString(context, R.string.key_label_calendar);
            case ID_AGENDA_TASK:
                return StringsManager.getString(context, R.string.key_action_task);
            case ID_DOCUMENTS:
                return StringsManager.getString(context, R.string.key_title_documents);
            case ID_REPORTS:
                return StringsManager.getString(context, R.string.key_label_reports);
            case ID_METRICS:
                return StringsManager.getString(context, R.string.key_label_metrics_and_reports);
            case ID_ANALYTICS:
                return StringsManager.getString(context, R.string.key_label_dashboards);
            case ID_ENTITY_DOCUMENTS:
                return StringsManager.getString(context, R.string.key_label_picture);
            case ID_NOTIFICATIONS:
                return StringsManager.getString(context, R.string.key_label_notifications);
            case ID_L_SALES_ORDERS:
                return StringsManager.getString(context, R.string.key_title_line_details);
            case ID_ENTITY_FORMS:
                return StringsManager.getString(context, R.string.key_label_entity_forms);
            case ID_GOALS:
                return StringsManager.getString(context, R.string.key_label_goals);
            case ID_FAST_CHECKIN:
                return StringsManager.getString(context, R.string.key_title_fast_checkin);
        }
        // Unmapped ids return null, unlike getEntityLabel, which falls back to the placeholder
        // string.
        return null;
    }


    public static String getSharingReportName(int entity) {
        // Only opportunities, sales orders and activities have a sharing report name. Every other
        // type returns an empty string.
        switch (entity) {
            case ID_FOLDERS:
                return "FM_Expediente";
            case ForceManagerEntityManager.ID_SALES_ORDERS:
                return "FM_SalesOrders";
            case ID_ACTIVITIES:
                return "FM_Activity";
        }

        return "";
    }

    public static String getLimitKeyByEntity(int entity) {
        // Gives the limit key for accounts, contacts and opportunities only, and an empty string
        // otherwise, so a caller can tell that a type has no limit.
        switch (entity) {
            case ID_COMPANY:
                return "lim_max_accounts";
            case ID_CONTACTS:
                return "lim_max_contacts";
            case ID_FOLDERS:
                return "lim_max_opportunities";
        }

        return "";
    }

    /**
     * This function is used to return the right entity id based on the string returned by the deep link
     *
     * @param deepType the entity type string of the deep link
     * @return the right entity Id
     */
    public static int getEntityTypeFromDeepLink(String deepType) {


        // All comparisons are case-insensitive apart from "FORMS", and deepType must be non-null
        // because equalsIgnoreCase is called on it directly. The accepted names cover the
        // lowercase output of getNameFromDeepLink, for example "account", "call" and
        // "entity_forms".
        if (deepType.equalsIgnoreCase("ACCOUNTS") || deepType.equalsIgnoreCase("EMPRESA") || deepType.equalsIgnoreCase("ACCOUNT") || deepType.equalsIgnoreCase("PROSPECTOS") || deepType.equalsIgnoreCase("PROSPECTO") || deepType.equalsIgnoreCase("Empresas") || deepType.equalsIgnoreCase("COMPANY")) {
            return ID_COMPANY;
        } else if (deepType.equalsIgnoreCase("CONTACTS") || deepType.equalsIgnoreCase("CONTACTO") || deepType.equalsIgnoreCase("CONTACT") || deepType.equalsIgnoreCase("Contactos") || deepType.equalsIgnoreCase("viewContactosFullName")) {
            return ID_CONTACTS;
        } else if (deepType.equalsIgnoreCase("opportunities") || deepType.equalsIgnoreCase("EXPEDIENTE") || deepType.equalsIgnoreCase("OPPORTUNITY") || deepType.equalsIgnoreCase("Expedientes")) {
            return ID_FOLDERS;
        } else if (deepType.equalsIgnoreCase("activities") || deepType.equalsIgnoreCase("GESTION") || deepType.equalsIgnoreCase("Gestiones") || deepType.equalsIgnoreCase("ACTIVITY") || deepType.equalsIgnoreCase("CALL") || deepType.equalsIgnoreCase("EMAIL")) {
            return ID_ACTIVITIES;
        } else if (deepType.equalsIgnoreCase("PRODUCTO") || deepType.equalsIgnoreCase("PRODUCT") || deepType.equalsIgnoreCase("Productos") || deepType.equalsIgnoreCase("products")) {
            return ID_PRODUCTS;
        } else if (deepType.equalsIgnoreCase("calendar") || deepType.equalsIgnoreCase("AGENDA") || deepType.equalsIgnoreCase("EVENT") || deepType.equalsIgnoreCase("TASK") || deepType.equalsIgnoreCase("tblAgenda")) {
            return ID_AGENDA;
        } else if (deepType.equalsIgnoreCase("USERS") || deepType.equalsIgnoreCase("USER") || deepType.equalsIgnoreCase("viewUsuariosFullName") || deepType.equalsIgnoreCase("tblusuarios")) {
            return ID_USERS;
        } else if (deepType.equalsIgnoreCase("DOCUMENT") || deepType.equalsIgnoreCase("DOCUMENT_FOLDER")) {
            return ID_DOCUMENTS;
        } else if (deepType.equalsIgnoreCase("REPORT") || deepType.equalsIgnoreCase("REPORTS")) {
            return ID_REPORTS;
        } else if (deepType.equalsIgnoreCase("ANALYTICS") || deepType.equalsIgnoreCase("ANALYTICSDASHBOARD")) {
            return ID_ANALYTICS;
        } else if (deepType.equalsIgnoreCase("ENTITY_FORMS") || deepType.equals("FORMS")) {
            return ID_ENTITY_FORMS;
        } else if (deepType.equalsIgnoreCase("salesorders") || deepType.equalsIgnoreCase("tblSalesOrders")) {
            return ID_SALES_ORDERS;
        } else if (deepType.equalsIgnoreCase("salesordersLines") || deepType.equalsIgnoreCase("tblSalesOrdersLines")) {
            return ID_L_SALES_ORDERS;
        } else if (deepType.equalsIgnoreCase("DOCUMENTLIBRARY")) {
            return ID_DOCUMENTLIBRARY;
        } else {
            // Unknown deep-link types are logged and return -1; the log tag is the same one that
            // getEntityIdFromCrud uses.
            DebugLog.e("getEntityIdFromCrud", "Entity not defined for " + deepType);
            return -1;
        }
    }


    public static String getNameFromEntityId(int entityId) {
        // Only opportunities (including the pipeline id) and accounts have a name here; everything
        // else gets an empty string.
        switch (entityId) {
            case ID_FOLDERS:
            case ID_FOLDERS_PIPELINE:
                return "opportunities";
            case ID_COMPANY:
                return "accounts";
        }

        return "";
    }


    public static String getEntityNameFromDeepLink(Context context, int entityId) {
        // All three flags are passed as false, so activities always give "activity" and agenda
        // always gives "event", never "call", "email" or "task".
        return getNameFromDeepLink(context, entityId, false, false, false);
    }

    private static String getNameFromDeepLink(Context context, int entityId, boolean isPhoneCall, boolean isEmail, boolean isTask) {

        // Unmapped ids keep this default and come back as "placeholder_text" once lower-cased.
        String name = "placeholder_text";

        switch (entityId) {
            case ID_ACTIVITIES:
            case ID_CONVERSATIONS: {
                name = "ACTIVITY";
                // The phone-call flag is checked before the email flag, so if both are true the
                // result is "CALL".
                if (isPhoneCall) {
                    name = "CALL";
                } else if (isEmail) {
                    name = "EMAIL";
                }
                break;
            }
            case ID_COMPANY:
                name = "ACCOUNT";
                break;
            case ID_CONTACTS:
                name = "CONTACT";
                break;
            case ID_FOLDERS:
                name = "OPPORTUNITY";
                break;
            case ID_PRODUCTS:
                name = "PRODUCT";
                break;
            case ID_AGENDA:
                name = "EVENT";
                if (isTask) {
                    name = "TASK";
                }
                break;
            case ID_ENTITY_FORMS:
                name = "ENTITY_FORMS";
                break;
            case ID_REPORTS:
                name = "REPORT";
                break;
            case ID_ANALYTICS: {
                name = "ANALYTICS";
                break;
            }
            case ID_DOCUMENTS:
                name = "DOCUMENT";
                break;
            case ID_USERS:
                name = "USER";
                break;
            case ID_FOLDERS_PIPELINE:
                name = "OPPORTUNITY";
                break;
        }

        // Lower-casing gives "opportunity" for both ID_FOLDERS and ID_FOLDERS_PIPELINE.
        // getEntityTypeFromDeepLink accepts these lowercase forms because it compares
        // case-insensitively.
        return name.toLowerCase();
    }


    public static boolean isAgendaOrTask(int entityType) {
        // Agenda events (16) and tasks (160) are grouped here, matching the shared "calendar" and
        // "AGENDA" names elsewhere in this class.
        return (entityType == ID_AGENDA || entityType == ID_AGENDA_TASK);
    }

    public static int getEntityDrawableSimpleId(int entityType) {
        // The initial -1 is returned for any type without an icon, for example ID_ANALYTICS, so
        // callers must check for it before using the result as a drawable id.
        int resId = -1;
        switch (entityType) {
            case ID_COMPANY: {
                resId = R.drawable.ic_accounts;
                break;
            }
            case ID_CONTACTS: {
                resId = R.drawable.ic_contacts;
                break;
            }

            case ID_FOLDERS: {
                resId = R.drawable.ic_opportunities;
                break;
            }
            case ID_ACTIVITIES: {
                resId = R.drawable.ic_activities;
                break;
            }
            case ID_DOCUMENTS: {
                resId = R.drawable.ic_documents;
                break;
            }
            case ID_PRODUCTS: {
                resId = R.drawable.ic_products;
                break;
            }
            case ID_AGENDA: {
                resId = R.drawable.ic_calendar;
                break;
            }
            case ID_AGENDA_TASK: {
                resId = R.drawable.ic_tasks;
                break;
            }
            // Entity forms reuse the sales orders icon, and ID_ROUTES_EMPRESA below reuses the
            // accounts icon.
            case ID_ENTITY_FORMS: {
                resId = R.drawable.ic_sales_orders;
                break;
            }
            case ID_SALES_ORDERS: {
                resId = R.drawable.ic_sales_orders;
                break;
            }
            case ID_METRICS: {
                resId = R.drawable.ic_analytics_pro;
                break;
            }
            case ID_REPORTS: {
                resId = R.drawable.ic_reports_main;
                break;
            }

            case ID_NOTIFICATIONS: {
                resId = R.drawable.ic_sms;
                break;
            }

            case ID_BILLBOARD: {
                resId = R.drawable.ic_news;
                break;
            }

            case ID_FAST_CHECKIN: {
                resId = R.drawable.ic_fast_checkin;
                break;
            }

            case ID_CAMPAIGNS: {
                resId = R.drawable.ic_campaigns;
                break;
            }
            case ID_USERS: {
                resId = R.drawable.ic_people;
                break;
            }
            case ID_ROUTES: {
                resId = R.drawable.ic_sales_force;
                break;
            }
            case ID_ROUTES_EMPRESA: {
                resId = R.drawable.ic_accounts;
                break;
            }

        }

        return resId;
    }

    /**
     * This function return the entity ServerID
     */
    public static int getServerEntityFromLocalEntity(int entity) {
        // Maps a local id to its server id, for example ID_FOLDERS 3 to SERVER_ID_OPPORTUNITY 1,
        // or ID_AGENDA 16 to SERVER_ID_AGENDA 10.
        switch (entity) {
            case ForceManagerEntityManager.ID_COMPANY:
                return ForceManagerEntityManager.SERVER_ID_COMPANY;
            case ForceManagerEntityManager.ID_CONTACTS:
                return ForceManagerEntityManager.SERVER_ID_CONTACT;
            case ForceManagerEntityManager.ID_AGENDA:
                return ForceManagerEntityManager.SERVER_ID_AGENDA;
            case ForceManagerEntityManager.ID_FOLDERS:
                return ForceManagerEntityManager.SERVER_ID_OPPORTUNITY;
            case ForceManagerEntityManager.ID_ACTIVITIES:
                return ForceManagerEntityManager.SERVER_ID_ACTIVITY;
            case ForceManagerEntityManager.ID_PRODUCTS:
                return ForceManagerEntityManager.SERVER_ID_PRODUCT;
            case ForceManagerEntityManager.ID_USERS:
                return ForceManagerEntityManager.SERVER_ID_USER;
            case ForceManagerEntityManager.ID_SALES_ORDERS:
                return ForceManagerEntityManager.SERVER_ID_SALESORDER;
            case ForceManagerEntityManager.ID_BILLBOARD:
                return ForceManagerEntityManager.SERVER_ID_BILLBOARD;
            // Campaigns and goals return their local constants, 43 and 44, as the server id.
            case ForceManagerEntityManager.ID_CAMPAIGNS:
                return ForceManagerEntityManager.ID_CAMPAIGNS;
            case ForceManagerEntityManager.ID_GOALS:
                return ForceManagerEntityManager.ID_GOALS;

        }


        // -1 marks a local type with no server id, such as ID_DOCUMENTS or ID_ROUTES.
        return -1;
    }

    /**
     * This function return the local entity id for a server entity id
     */
    public static int getFMEntityFromServerEntity(int serverEntity) {
        // This mapping is not the exact inverse of getServerEntityFromLocalEntity: agenda 10,
        // billboard 59, campaigns and goals have no case here and return -1.
        switch (serverEntity) {
            case ForceManagerEntityManager.SERVER_ID_COMPANY:
                return ForceManagerEntityManager.ID_COMPANY;
            case ForceManagerEntityManager.SERVER_ID_CONTACT:
                return ForceManagerEntityManager.ID_CONTACTS;
            case ForceManagerEntityManager.SERVER_ID_OPPORTUNITY:
                return ForceManagerEntityManager.ID_FOLDERS;
            case ForceManagerEntityManager.SERVER_ID_ACTIVITY:
            // Generic activities, phone calls, emails and custom activities all collapse into
            // ID_ACTIVITIES. For example, server id 15 gives 5, and converting 5 back with
            // getServerEntityFromLocalEntity gives 4, not 15.
            case ForceManagerEntityManager.SERVER_ID_PHONE_CALL:
            case ForceManagerEntityManager.SERVER_ID_EMAIL:
            case ForceManagerEntityManager.SERVER_ID_CUSTOM_ACTIVITY:
                return ForceManagerEntityManager.ID_ACTIVITIES;
            case ForceManagerEntityManager.SERVER_ID_USER:
                return ForceManagerEntityManager.ID_USERS;
            case ForceManagerEntityManager.SERVER_ID_PRODUCT:
                return ForceManagerEntityManager.ID_PRODUCTS;
            case ForceManagerEntityManager.SERVER_ID_SALESORDER:
                return ForceManagerEntityManager.ID_SALES_ORDERS;
            // The documents case matches on BACKEND_DOCUMENTS_ID 11, which no SERVER_ID_ constant
            // uses.
            case ForceManagerEntityManager.BACKEND_DOCUMENTS_ID:
                return ForceManagerEntityManager.ID_DOCUMENTS;
            default:
                return -1;
        }
    }


    public static Map<String, String> getFilterFromExtraFields(int entityType, ArrayList<Stat> stats) {
        // The result maps extra-field names to stat ids. It starts empty, so the method returns an
        // empty map when nothing matches or the lookup fails.
        Map<String, String> values = new HashMap<>();
        try {
            // The dependency settings are keyed first by CRUD string and then by field name. They
            // are read from the application context, so this method does not need a Context
            // argument.
            HashMap<String, HashMap<String, List<ExtraFieldEntry>>> extraFields = Settings.getExtraFieldsRootDependencies(App.getAppContext());
            String social = getCrudString(entityType);

            // A missing key, including the null that getCrudString returns for unmapped types,
            // gives no dependencies and leaves the map empty.
            HashMap<String, List<ExtraFieldEntry>> fieldDependency = extraFields.get(social);
            if (fieldDependency != null && !fieldDependency.isEmpty()) {
                for (Map.Entry<String, List<ExtraFieldEntry>> item : fieldDependency.entrySet()) {
                    // Only the first stat whose field name matches the key case-insensitively is
                    // used. With stats named "Region" and "region", the first in list order wins.
                    for (Stat stat : stats) {
                        if (stat.getFieldName().equalsIgnoreCase(item.getKey().toString())) {
                            values.put(item.getKey().toString(), stat.getId());
                            break;
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any exception, such as null settings or a stat with a null field name, is printed
            // and swallowed. Entries added before the failure stay in the returned map.
            e.printStackTrace();
        }

        return values;
    }
}
