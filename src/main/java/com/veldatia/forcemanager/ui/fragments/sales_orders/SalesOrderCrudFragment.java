package com.veldatia.forcemanager.ui.fragments.sales_orders;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.crud.interfaces.IExpandableSignature;
import com.veldatia.forcemanager.ui.crud.interfaces.ISubtotals;
import com.veldatia.forcemanager.ui.crud.views_widget.BaseCrudEntityWidget2;
import com.veldatia.forcemanager.ui.crud.views_widget.SalesOrderCrudEntityWidget;
import com.veldatia.forcemanager.ui.details.specifics.UISalesOrderSection;
import com.veldatia.forcemanager.ui.fragments.BaseCrudFragment2;
import com.veldatia.forcemanager.ui.strings.StringsManager;

/**
 * Fragment to create or edit a SalesOrder.
 */
public class SalesOrderCrudFragment extends BaseCrudFragment2 implements IExpandableSignature, ISubtotals {

    /**
     * Key for the JSON string that addDataFromDanaModel stores and onCreate reads back.
     */
    private static String ARG_DANA_JSON = "ARG_DANA_JSON";

    private UISalesOrderSection total;

    /**
     * -1 means the id was not supplied; fillDefaultViewValues skips any id still at -1.
     */
    private long folderId = -1;
    private long contactId = -1;
    private long userId = -1;
    private String danaModel;

    /**
     * Adds a DANA model data to the fragment's arguments.
     *
     * @param fragment   The fragment to which the data is added.
     * @param danaModel  The DANA model data in JSON format.
     * @return The fragment with the added data.
     */
    public static Fragment addDataFromDanaModel(Fragment fragment, String danaModel) {
        // A null model leaves the arguments untouched. Existing arguments are kept and extended,
        // so this can follow newInstance.
        if (danaModel != null) {
            Bundle args = fragment.getArguments();
            if (args == null)
                args = new Bundle();
            args.putString(ARG_DANA_JSON, danaModel);

            fragment.setArguments(args);
        }
        return fragment;
    }

    /**
     * Creates a new instance of SalesOrderCrudFragment with the specified ID and SQL ID.
     *
     * @param id     The ID of the sales order.
     * @param sqlId  The SQL ID of the sales order.
     * @return A new SalesOrderCrudFragment instance.
     */
    public static SalesOrderCrudFragment newInstance(long id, long sqlId) {
        SalesOrderCrudFragment contactCrudFragment = newInstance();
        Bundle args = new Bundle();
        args.putLong("ARG_ID", id);
        args.putLong("ARG_SQLID", sqlId);
        contactCrudFragment.setArguments(args);
        return contactCrudFragment;
    }

    /**
     * Creates a new instance of SalesOrderCrudFragment.
     *
     * @return A new SalesOrderCrudFragment instance.
     */
    public static SalesOrderCrudFragment newInstance() {
        return new SalesOrderCrudFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // newInstance does not set these keys; when absent they default to -1.
            userId = getArguments().getLong("USER_ID", -1);
            folderId = getArguments().getLong("FOLDER_ID", -1);
            contactId = getArguments().getLong("CONTACT_ID", -1);
            danaModel = getArguments().getString(ARG_DANA_JSON);
        }
    }

    /**
     * Finds and initializes the views used in the layout.
     */
    @Override
    protected void findViews() {
        super.findViews();
        total = content.findViewById(R.id.total_fragment);
    }

    /**
     * Fills default values for the views based on the arguments.
     */
    @Override
    protected void fillDefaultViewValues() {
        super.fillDefaultViewValues();
        if (companyId != -1) {
            ((SalesOrderCrudEntityWidget) baseCrudEntityWidget).setCompanyId(companyId, companyName);
        }

        if (contactId != -1) {
            ((SalesOrderCrudEntityWidget) baseCrudEntityWidget).setContactId(contactId);
        }

        if (folderId != -1) {
            ((SalesOrderCrudEntityWidget) baseCrudEntityWidget).setFolderId(folderId);
        }

        ((SalesOrderCrudEntityWidget) baseCrudEntityWidget).setiExpandableSignature(this);
        ((SalesOrderCrudEntityWidget) baseCrudEntityWidget).setiSubtotals(this);

        if (danaModel != null)
            ((SalesOrderCrudEntityWidget) baseCrudEntityWidget).loadDanaModel(danaModel);

        total.setValueText(((SalesOrderCrudEntityWidget) baseCrudEntityWidget).getTotal());

        // An empty total hides the row. onTotalChanged shows it again whatever value arrives.
        if (TextUtils.isEmpty(total.getValue().getText().toString())) {
            total.setVisibility(View.GONE);
        } else {
            total.setVisibility(View.VISIBLE);
        }

        total.setValueTotalTextSize();
        total.showTopLine();
    }

    /**
     * Retrieves the base crud fragment.
     *
     * @return The SalesOrderCrudEntityWidget instance.
     */
    @Override
    protected BaseCrudEntityWidget2 getBaseCrudFragment() {
        // The crud widget in this layout must be a SalesOrderCrudEntityWidget, because the other
        // methods cast to it.
        return (SalesOrderCrudEntityWidget) content.findViewById(R.id.crud_widget);
    }

    /**
     * Callback when a section is expanded; scrolls to the given vertical position.
     *
     * @param location The location of the expanded section.
     */
    @Override
    public void onClickExpandable(final int location) {
        // Posted so the scroll runs after the pending layout, once the expanded section has its
        // size.
        if (scrollView != null)
            scrollView.post(() -> scrollView.scrollTo(0, location));
    }

    @Override
    public void onTotalChanged(String total) {
        this.total.setValueText(total);
        this.total.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDiscountChanged(double valueDiscount) {
        ((SalesOrderCrudEntityWidget) baseCrudEntityWidget).setDiscountApplied(valueDiscount);
        ((SalesOrderCrudEntityWidget) baseCrudEntityWidget).calculateTotal();
        // The discount is applied and the total recalculated before the title is built. A discount
        // total of 10 gives the total label followed by " (10)". getActivity() must be non-null
        // here.
        total.setTitle(StringsManager.getString(getActivity().getApplicationContext(), R.string.key_label_total) + " (" + ((SalesOrderCrudEntityWidget) baseCrudEntityWidget).getDiscounts().getTotal() + ")");
    }

    /**
     * Passes Dana data to the sales order widget.
     *
     * @param danaModelJson The Dana data in JSON format.
     */
    public void setDanaData(String danaModelJson) {
        // Ignored while the widget is null or of another type, including before the views are
        // found.
        if (baseCrudEntityWidget instanceof SalesOrderCrudEntityWidget) {
            ((SalesOrderCrudEntityWidget) baseCrudEntityWidget).setDataDataFromCrud(danaModelJson);
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_crud_sales_order;
    }
}
