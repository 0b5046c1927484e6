/*
 * Builds a form of input views from a list of report parameters, then turns what the user entered
 * into report parameter XML. showParamsView picks a view for each parameter by its type and list
 * name. When the caller already knows the value of an entity parameter (an id greater than zero),
 * the value goes into hiddenFields and no view is shown. getParamsXML reads the visible views
 * first and then the hidden values. onActivityResult passes picker results on to every view, so
 * showParamsView must run before the other two.
 */
package com.veldatia.forcemanager.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.Settings;
import com.veldatia.forcemanager.exceptions.ValueCrudException;
import com.veldatia.forcemanager.managers.ForceManagerEntityManager;
import com.veldatia.forcemanager.model.ReportParam;
import com.veldatia.forcemanager.model.ReportParamFM3;
import com.veldatia.forcemanager.ui.crud.components_widget.BaseCrudView;
import com.veldatia.forcemanager.ui.crud.components_widget.CrudDateView;
import com.veldatia.forcemanager.ui.crud.components_widget.CrudEntityView;
import com.veldatia.forcemanager.ui.crud.components_widget.CrudTextView;
import com.veldatia.forcemanager.ui.crud.components_widget.CrudValueListView;
import com.veldatia.forcemanager.ui.details.objectsMediators.IdValueMediator;
import com.veldatia.forcemanager.ui.details.objectsMediators.ListMediator;
import com.veldatia.forcemanager.ui.details.objectsMediators.StringMediator;
import com.veldatia.forcemanager.ui.strings.StringsManager;
import com.veldatia.forcemanager.utils.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ReportParamsWidget extends LinearLayout {

    /**
     * Views in parameter order; getParamsXML and onActivityResult walk this list.
     */
    private ArrayList<BaseCrudView> views = new ArrayList<>();

    private LinearLayout layoutContent;

    /**
     * Known values keyed by crudField; a repeated key overwrites the earlier value, and being a
     * HashMap, the output order of hidden parameters is not fixed.
     */
    private HashMap<String, String> hiddenFields = new HashMap<>();

    public ReportParamsWidget(Context context) {
        super(context);
        inflateView(context);
    }

    public ReportParamsWidget(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        inflateView(context);
    }

    public ReportParamsWidget(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateView(context);
    }

    /**
     * Inflates into this layout (attachToRoot true) before findViews, so layoutContent exists once
     * any constructor returns.
     */
    protected void inflateView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.widget_report_params, this, true);
        findViews();
    }

    protected void findViews() {
        layoutContent = findViewById(R.id.content);
    }

    //devuelve si tiene o no campos a mostrar
    public boolean showParamsView(ListMediator mediator, long accountId, long opportunityId, long productId, long userId, long salesOrderId) {
        // Ends true only when some parameter got a visible view; a null mediator leaves it false.
        boolean res = false;
        if (mediator != null) {
            // The mediator's list must hold ReportParamFM3 elements or the loop's element cast
            // fails.
            ArrayList<ReportParamFM3> reportParams = (ArrayList<ReportParamFM3>) mediator.getList();
            for (ReportParamFM3 reportParam : reportParams) {
                String reportparameter = reportParam.getId();
                // crudField is the name used both for the view's field and for the Parameter Name
                // in the XML, so visible and hidden values share one naming scheme.
                String crudField = ReportParam.removeBrackets(reportparameter);
                String label = StringsManager.getString(getContext(), reportParam.getLabel());
                String type = reportParam.getType();
                String reportParameterH = reportParam.getReportparameter();

                boolean hidden = false;
                BaseCrudView view = null;
                // With no reportparameter value, or the literal text "null", the view kind comes
                // from the type; otherwise only the presence of a list name decides it.
                if (TextUtils.isEmpty(reportParameterH) || "null".equalsIgnoreCase(reportParameterH)) {
                    // Types are compared ignoring case; the two default date labels apply only
                    // when no label came from the strings.
                    if (type.equalsIgnoreCase("date")) {
                        if (TextUtils.isEmpty(label)){
                            if ("[FECHADE]".equalsIgnoreCase(reportparameter)){
                                label = StringsManager.getString(getContext(), R.string.key_label_start_date); //sobreescribo el label
                            } else if ("[FECHAA]".equalsIgnoreCase(reportparameter)){
                                label = StringsManager.getString(getContext(), R.string.key_label_end_date); //sobreescribo el label
                            }
                        }
                        view = new CrudDateView(getContext());
                    } else if (type.equalsIgnoreCase("branch") || type.equalsIgnoreCase("environment")){

                        // Both the environment and the sucursal ids use the same tblSucursales
                        // list; any other branch or environment parameter uses the list named by
                        // the parameter.
                        if (reportparameter.toLowerCase().contains("[idenvironment]")){ //lista de valores de Sucursales
                            new CrudValueListView(getContext());
                            view = CrudValueListView.getView(getContext());
                            ((CrudValueListView)view).setValueListName("tblSucursales");
                        }else if (reportparameter.toLowerCase().contains("[idsucursal]")){
                            new CrudValueListView(getContext());
                            view = CrudValueListView.getView(getContext());
                            ((CrudValueListView)view).setValueListName("tblSucursales");
                        }else{

                            new CrudValueListView(getContext());
                            view = CrudValueListView.getView(getContext());
                            ((CrudValueListView)view).setValueListName(reportParam.getList());

                        }

                    } else if (type.equalsIgnoreCase("singlevaluelist")){

                        // Matching uses contains on the lower-cased id, and the first matching
                        // constant wins in the order province, town, country.
                        if (reportparameter.toLowerCase().contains(ReportParam.IDPROVINCIA)){

                            new CrudValueListView(getContext());
                            view = CrudValueListView.getView(getContext());
                            ((CrudValueListView)view).setValueListName("tblProvincias");

                        }else if (reportparameter.toLowerCase().contains(ReportParam.IDPOBLACION)){

                            new CrudValueListView(getContext());
                            view = CrudValueListView.getView(getContext());
                            ((CrudValueListView)view).setValueListName("tblPoblaciones");

                        }else if (reportparameter.toLowerCase().contains(ReportParam.IDPAIS)){

                            new CrudValueListView(getContext());
                            view = CrudValueListView.getView(getContext());
                            ((CrudValueListView)view).setValueListName("tblCountries");
                            // Preselects the user's DefaultCountryId setting, or "0" when that
                            // setting is absent.
                            view.setDefaultValue(String.valueOf(Settings.getUserDataInteger(getContext(), "DefaultCountryId", 0)), true); //ponemos el pais por default

                        }else{

                            new CrudValueListView(getContext());
                            view = CrudValueListView.getView(getContext());
                            ((CrudValueListView)view).setValueListName(reportParam.getList());

                        }

                    } else if (type.equalsIgnoreCase("text")){
                        new CrudTextView(getContext());
                        view = CrudTextView.getView(getContext());
                    } else if (type.equalsIgnoreCase("account")) {
                        // The same pattern repeats for each entity type: an id of zero or less
                        // shows an entity picker for that type code, with the entity label as a
                        // fallback title. A positive id becomes a hidden parameter instead.
                        if (accountId <= 0) {
                            if (TextUtils.isEmpty(label)) {
                                label = ForceManagerEntityManager.getEntityLabel(getContext(), 1);
                            }
                            view = CrudEntityView.getView(getContext(), 1);
                        } else {
                            //el valor ya se conoce, se envía como parámetro oculto
                            hiddenFields.put(crudField, String.valueOf(accountId));
                            hidden = true;
                        }
                    } else if (type.equalsIgnoreCase("opportunity")) {
                        if (opportunityId <= 0) {
                            if (TextUtils.isEmpty(label)) {
                                label = ForceManagerEntityManager.getEntityLabel(getContext(), 3);
                            }
                            view = CrudEntityView.getView(getContext(), 3);
                        } else {
                            hiddenFields.put(crudField, String.valueOf(opportunityId));
                            hidden = true;
                        }
                    } else if (type.equalsIgnoreCase("product")) {
                        if (productId <= 0) {
                            if (TextUtils.isEmpty(label)) {
                                label = ForceManagerEntityManager.getEntityLabel(getContext(), 4);
                            }
                            view = CrudEntityView.getView(getContext(), 4);
                        } else {
                            hiddenFields.put(crudField, String.valueOf(productId));
                            hidden = true;
                        }
                    } else if (type.equalsIgnoreCase("user")) {
                        // The user picker starts filled with the signed-in user's id and given
                        // name, so it already has data when the XML is built.
                        if (userId <= 0) {
                            if (TextUtils.isEmpty(label)) {
                                label = ForceManagerEntityManager.getEntityLabel(getContext(), 12);
                            }
                            view = CrudEntityView.getView(getContext(), 12);
                            ((CrudEntityView) view).setEntityTypeForReportsWithParams(true);

                            //ponemos el valor del usuario
                            view.setData(new IdValueMediator(String.valueOf(Settings.getUserId(getContext())),
                                    Settings.getUserGivenName(getContext())));
                        } else {
                            hiddenFields.put(crudField, String.valueOf(userId));
                            hidden = true;
                        }
                    } else if (type.equalsIgnoreCase("idsalesorder")
                            || (!TextUtils.isEmpty(crudField) && crudField.equalsIgnoreCase("IDSALESORDER"))) {
                        // Reached either by the type or by a crudField named IDSALESORDER, so a
                        // sales order parameter with another type still takes the known id.
                        if (salesOrderId <= 0) {
                            if (TextUtils.isEmpty(label)) {
                                label = ForceManagerEntityManager.getEntityLabel(getContext(), 31);
                            }
                            if (TextUtils.isEmpty(label)) {
                                label = ForceManagerEntityManager.getEntityLabel(getContext(), 31);
                            }
                            view = CrudEntityView.getView(getContext(), 31);
                        } else {
                            hiddenFields.put(crudField, String.valueOf(salesOrderId));
                            hidden = true;
                        }
                    } else {
                        // Any type not matched above falls back to a free-text view.
                        new CrudTextView(getContext());
                        view = CrudTextView.getView(getContext());
                    }
                } else {
                    // When reportparameter is set, a non-empty list name gives a value list;
                    // otherwise a text view.
                    if (!TextUtils.isEmpty(reportParam.getList())) {
                        new CrudValueListView(getContext());
                        view = CrudValueListView.getView(getContext());
                        ((CrudValueListView)view).setValueListName(reportParam.getList());
                    } else {
                        new CrudTextView(getContext());
                        view = CrudTextView.getView(getContext());
                    }
                }

                // view stays null only for hidden parameters; title, required flag and field are
                // set before the view joins both the layout and the views list.
                if (view != null) {
                    view.setTitle(label);
                    view.setRequired(reportParam.getRequired());
                    view.setCrudField(crudField);
                    layoutContent.addView(view);
                    views.add(view);
                }
                if (!hidden) {
                    res = true;
                }
            }
        }

        // Hides the container when every parameter was hidden; nothing shown here makes it visible
        // again.
        if (!res) { //si no hay parametros para llenar, ocultamos el contenedor
            layoutContent.setVisibility(GONE);
        }


        return res;
    }

    /**
     * Returns Parameter elements joined together with no root element. A value list with no data
     * sends -1, and other views with no data are left out. Each value passes through
     * Util.fixXMLEntities_inverse. For example, a hidden account id 42 under crudField X adds
     * <Parameter Name="X" value="42" />.
     */
    public String getParamsXML() throws ValueCrudException {
        StringBuilder res = new StringBuilder();
        for (BaseCrudView view : views) {
            if (view instanceof CrudValueListView
                    && view.getData() == null) { //si el crud valuelist no se tiene un valor
                res.append("   <Parameter Name=\"" + view.getCrudField() + "\" value=\"-1\" /> ");
            } else if (view.getData() != null){
                res.append("  <Parameter Name=\"" + view.getCrudField() + "\" value=\"" + Util.fixXMLEntities_inverse(getValue(view)) + "\" /> ");
            }
        }
        for (Map.Entry<String, String> entry : hiddenFields.entrySet()) {
            res.append("  <Parameter Name=\"" + entry.getKey() + "\" value=\"" + Util.fixXMLEntities_inverse(entry.getValue()) + "\" /> ");
        }
        return res.toString();
    }

    /**
     * Id-value data gives its id and string data gives its text; any other data type gives an
     * empty string.
     */
    private String getValue(BaseCrudView view) throws ValueCrudException {
        if (view instanceof CrudValueListView) {
            if (view.getData() == null) {

                return "-1";

            }

        }
        if (view.getData() instanceof IdValueMediator){
            return ((IdValueMediator) view.getData()).getId();
        }if (view.getData() instanceof StringMediator){
            return ((StringMediator) view.getData()).getText();
        }
        return "";
    }

    /**
     * Only RESULT_OK results are forwarded, and every view receives them with its request code, so
     * each view must ignore codes that aren't its own.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            for (BaseCrudView view : views) {
                view.onActivityResult(requestCode, "", data);
            }
        }
    }
}
