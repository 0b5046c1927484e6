/*
 * Builds the list-row presentation of a sales order and handles changing its state from that row.
 * The constructor derives labels, colours and drawables once from the order and the Context, and
 * setClosedDate turns the expected close date into either a formatted date or a countdown label. A
 * state change goes through showStatesDialog, which loads a value list through a
 * ValueListPresenter bound to this object; setValuesListData then shows the choices, updates the
 * held order and saveChanges persists it asynchronously. The options array is static, so every
 * instance shares it.
 */
package com.veldatia.forcemanager2.ui.model;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.Settings;
import com.veldatia.forcemanager.managers.EntitiesManager;
import com.veldatia.forcemanager.managers.ForceManagerEntityManager;
import com.veldatia.forcemanager.managers.FormatManager;
import com.veldatia.forcemanager.managers.FormatTo4DigitsManager;
import com.veldatia.forcemanager.model.ExtraFieldEntry;
import com.veldatia.forcemanager.model.SalesOrder;
import com.veldatia.forcemanager.model.ValueListTable;
import com.veldatia.forcemanager.ui.crud.components_widget.interfaces.ValueListViewPresenter;
import com.veldatia.forcemanager.ui.crud.components_widget.presenter.ValueListPresenter;
import com.veldatia.forcemanager.ui.strings.StringsManager;
import com.veldatia.forcemanager.utils.ToastUtils;
import com.veldatia.forcemanager.utils.UtilsFunctions;
import com.veldatia.forcemanager2.ui.views.managers.DialogManager;

import java.text.SimpleDateFormat;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.Days;

public class SalesOrderViewModel extends ViewModel<SalesOrder> implements ValueListViewPresenter {
    /**
     * Built by the first instance whose constructor finds it null, using that instance's Context
     * and edition-restriction check; later instances reuse it unchanged.
     */
    public static String []options;
    public boolean isFollowed;
    public Context context;
    private SalesOrder salesOrder;

    public String salesOrderNumber;
    public String reference;
    public String state;
    public boolean isWin;
    public boolean isLost;
    public String entityName;
    public int indicatorColor;
    public Drawable iconIndicator;
    public Drawable followIco;
    public String responsible;
    public int countLines;
    public int isFavorite;
    public String date;
    public String amount;
    /**
     * These hold resource ids, a colour and a drawable, only when the close date is one to seven
     * days ahead; otherwise both stay -1.
     */
    public int infoBackgroundColor = -1;
    public int infoTextColor = -1;


    public SalesOrderViewModel(Context context, SalesOrder salesOrder) {
        super(salesOrder.getSqlId(),salesOrder.getId(),(salesOrder.getCRUDStatus()!=0),salesOrder.isReadOnly());
        this.context = context;
        this.salesOrder = salesOrder;

        salesOrderNumber = salesOrder.getSalesOrderNumber();
        reference = salesOrder.getReference();

        if(TextUtils.isEmpty(salesOrder.getStateSalesOrder())) state = StringsManager.getString(context, R.string.key_label_withoutState);
        else state = salesOrder.getStateSalesOrder();

        isWin = salesOrder.isWin();
        isLost = salesOrder.isLost();

        entityName = "-";

        if (!TextUtils.isEmpty(salesOrder.getOpportunity()))
            entityName = salesOrder.getOpportunity();
        else if (!TextUtils.isEmpty(salesOrder.getCompany()))
            entityName = salesOrder.getCompany();

        // Defaults are a transparent indicator and a grey-tinted order icon. The won check runs
        // first, so an order flagged both won and lost shows as won.
        indicatorColor = ContextCompat.getColor(context, android.R.color.transparent);
        iconIndicator= UtilsFunctions.tintDrawable(context, R.drawable.ic_sales_orders, R.color.grey_500);

        if(isWin) {
            indicatorColor = ContextCompat.getColor(context, R.color.positive_500);
            iconIndicator = ContextCompat.getDrawable(context, R.drawable.ic_shopping_thumbs_up);
        } else if(isLost) {
            indicatorColor = ContextCompat.getColor(context, R.color.negative_500);
            iconIndicator = ContextCompat.getDrawable(context, R.drawable.ic_shopping_thumbs_down);
        }

        followIco = UtilsFunctions.tintDrawable(context,
                R.drawable.ic_flag,
                salesOrder.isFollowed() ? R.color.actionMajor_500 : R.color.grey_200);

        responsible = "-";
        if (!TextUtils.isEmpty(salesOrder.getResponsible())) responsible = salesOrder.getResponsible();
        countLines = salesOrder.getLinesCount();

        isFavorite = salesOrder.getIsFollowed();

        // Only a positive close-date timestamp goes on to parsing; zero or negative leaves the
        // date blank.
        long expirationDate = salesOrder.getDateLong(salesOrder.getExpectedClosedDate());
        if(expirationDate > 0){
            setClosedDate(salesOrder);
        }else date="";


        // amount is set only when both the amount text and the currency symbol are non-empty;
        // otherwise it stays null.
        if (!TextUtils.isEmpty(salesOrder.getAmountStateSalesOrder()) && !TextUtils.isEmpty(salesOrder.getSymbolCurrency(context))) {
            amount = FormatTo4DigitsManager.getCurrencyStringByUserLocale(salesOrder.getSymbolCurrency(context), salesOrder.getAmountStateSalesOrder(), true);
        }

        // The check runs only while options is still null, so a later change in extra-field
        // settings does not rebuild the array; with a restriction, the change-state action is
        // listed before duplicate.
        if (SalesOrderViewModel.options==null) {
            if(hasEditionRestriction()) SalesOrderViewModel.options = new String[] {StringsManager.getString(context, "_Cambiar estado"), StringsManager.getString(context, R.string.key_action_duply )};
            else SalesOrderViewModel.options = new String[] {StringsManager.getString(context, R.string.key_action_duply )};
        }


    }

    /**
     * Parses the backend text with the dd_MM_yyyy_HH_mm_ss pattern, stores the formatted date,
     * then compares calendar days against today. Only a difference from -1 to 7 can change that
     * text: -1 keeps the formatted date, 0 gives the expires-today label, 1 the tomorrow label,
     * and 2 to 7 the plural label with the count. For example, a close date five days ahead gives
     * the plural label filled with '5', and days 1 to 7 also set the highlight colours.
     */
    private void setClosedDate(SalesOrder salesOrder) {

        if(TextUtils.isEmpty(salesOrder.getExpectedClosedDate())){
            date = "";
        }else {

            SimpleDateFormat dateFormatFromBackend = new SimpleDateFormat(UtilsFunctions.dd_MM_yyyy_HH_mm_ss);
            try {
                long timeTxExMilliseconds = dateFormatFromBackend.parse(salesOrder.getExpectedClosedDate()).getTime();
                date = FormatManager.getDateFormatted(context, timeTxExMilliseconds, 2, -1);

                // Both instants are cut to the start of their day, so the difference counts
                // calendar days whatever the time of day.
                DateTime opportunityDateTime = new DateTime(timeTxExMilliseconds).withTimeAtStartOfDay();
                DateTime currentDateTime = DateTime.now().withTimeAtStartOfDay();
                // Days.daysBetween(start, end) counts end minus start, so this is the close date
                // minus today: a close date three days after today gives 3, one day before today
                // gives -1.
                Days dateDays = Days.daysBetween(currentDateTime, opportunityDateTime);

                // Values of -100 or less pass this test but fail the next one, so in practice only
                // -1 to 7 reach the label logic.
                if(dateDays.getDays() <= 7  && ((dateDays.getDays() >= -1) || dateDays.getDays()<=-100)) {
                    if(dateDays.getDays()> -100) {
                        if (dateDays.getDays() == -1 ) {
                            // nothing to do
                        }
                        else if (dateDays.getDays() == 0) date = StringsManager.getString(context, R.string.key_label_opportunity_expires_today);
                        else if (dateDays.getDays() == 1) {
                            infoTextColor = R.color.focus_500;
                            infoBackgroundColor = R.drawable.background_folder_no_expired;
                            date = StringsManager.getString(context, R.string.key_label_opportunity_expires_tomorrow);
                        } else {
                            infoTextColor = R.color.focus_500;
                            infoBackgroundColor = R.drawable.background_folder_no_expired;
                            date = StringsManager.getString(context, R.string.key_label_opportunity_expires_in_plural, String.valueOf(dateDays.getDays()));
                        }

                    }
                }
            } catch (Exception e) {
                // This method is called only from the constructor, so an exception from parsing or
                // formatting leaves date null; one thrown later keeps the formatted date.
                e.printStackTrace();
            }
        }
    }
    /**
     * Returns true when any extra field for the entity whose crud string comes from code 1 is
     * hidden and has idestadoempresa as its dynamism parent, compared case-insensitively. A null
     * list or no match returns false.
     */
    protected boolean hasEditionRestriction(){
        boolean result=false;
        List<ExtraFieldEntry> extraFields=Settings.getExtraFieldsByEntity(context,ForceManagerEntityManager.getCrudString(1));
        if(extraFields!=null) {
            for (ExtraFieldEntry entry:extraFields)
                if(!entry.shouldBeShown()&&"idestadoempresa".equalsIgnoreCase(entry.getDynamismParentName())) {
                    result=true;
                    break;
                }
        }
        return result;
    }

    @Override
    public Integer getEntityType() {
        return 31;
    }

    public void openDuplicatedForm(){
        ToastUtils.makeText(context, "Duplicate order... NOT IMPLEMENTED", Toast.LENGTH_LONG).show();
    }

    private ValueListPresenter valueListPresenter;

    /**
     * The presenter is created once, bound to the Context of the first call and to this object as
     * its view; later calls reuse it and only reload the state table.
     */
    public void showStatesDialog(Context context) {
        if(valueListPresenter==null) valueListPresenter = new ValueListPresenter(context, "tblestadossalesorders", this);
        valueListPresenter.getValueList();
    }

    @Override
    public void setValuesListData(ValueListTable valueListTable, Context context) {
        // selectedIndex indexes the labels shown in the dialog but is applied to the values array,
        // so both arrays must be in the same order. The value must be an Integer, or the cast
        // throws.
        DialogInterface.OnClickListener selectionInterface = (dialog, selectedIndex) -> {
            salesOrder.setIdStateSalesOrder((Integer) valueListTable.getValues()[selectedIndex]);
            saveChanges(StringsManager.getString(context, R.string.key_succes_entityupdatedsuccessfully), context);
        };

        DialogManager.createDialog(context,
                "",
                "",
                true,
                "",
                "",
                ",",
                null,
                null,
                null,
                null,
                -1,
                null,
                valueListTable.getLabels(),
                selectionInterface).show();
    }

    private void saveChanges(final String message, Context context) {
        // Saves the held order to the cache in the background and shows the message as an info
        // toast once the save succeeds.
        EntitiesManager.getInstance().saveCacheAsync(context, salesOrder, successObject -> ToastUtils.showInfo(context, message));
    }

    /**
     * ValueListViewPresenter implementation section
     */

    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void showEmptyValues() {

    }

    @Override
    public void showEmptyValuesWhileRefreshing() {

    }

    @Override
    public void showError(Exception e) {

    }

    @Override
    public void showMessage(String message) {

    }
}
