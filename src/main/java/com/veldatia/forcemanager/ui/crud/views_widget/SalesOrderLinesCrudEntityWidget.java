/*
 * Edits one sales order line and shows its running total. The line's data includes product name,
 * description, quantity, unit price, four discounts and stats. Callers first pass in either an
 * existing line or a product id, plus an optional currency symbol, price override and default
 * discounts; setDataWithEmptyObject reads these, so they only take effect if set before it runs.
 * Edits to quantity, price and discounts update three cached numbers (priceStaticValue,
 * quantityValueApplied, discountApplied), and calculateTotal redraws the total and subtotal from
 * them. getModel writes the view text and those cached numbers back into the line, creating the
 * line if none was given.
 */
package com.veldatia.forcemanager.ui.crud.views_widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.Settings;
import com.veldatia.forcemanager.exceptions.ValueCrudException;
import com.veldatia.forcemanager.managers.CrudManager;
import com.veldatia.forcemanager.managers.EntitiesManager;
import com.veldatia.forcemanager.managers.FormatTo4DigitsManager;
import com.veldatia.forcemanager.managers.PermissionsManager;
import com.veldatia.forcemanager.model.Producto;
import com.veldatia.forcemanager.model.SalesOrderLines;
import com.veldatia.forcemanager.model.Stat;
import com.veldatia.forcemanager.ui.crud.components_widget.BaseCrudView;
import com.veldatia.forcemanager.ui.crud.components_widget.CrudButton;
import com.veldatia.forcemanager.ui.crud.components_widget.CrudDiscounts;
import com.veldatia.forcemanager.ui.crud.components_widget.CrudStatView;
import com.veldatia.forcemanager.ui.crud.components_widget.CrudTextView;
import com.veldatia.forcemanager.ui.crud.interfaces.ISubtotals;
import com.veldatia.forcemanager.ui.details.objectsMediators.ListMediator;
import com.veldatia.forcemanager.ui.details.objectsMediators.StringMediator;
import com.veldatia.forcemanager.ui.details.specifics.UISalesOrderSection;
import com.veldatia.forcemanager.ui.fragments.interfaces.IDeleteLine;
import com.veldatia.forcemanager.ui.strings.StringsManager;
import com.veldatia.forcemanager.utils.DebugLog;
import com.veldatia.forcemanager.utils.UtilsFunctions;
import com.veldatia.forcemanager2.ui.views.managers.DialogManager;

import java.util.ArrayList;

/**
 * Acts as its own listener for quantity and price text changes, discount changes and the delete
 * button, so every recalculation goes through the callbacks below.
 */
public class SalesOrderLinesCrudEntityWidget extends BaseCrudEntityWidget2<SalesOrderLines> implements CrudTextView.ICrudTextViewChanged, ISubtotals, View.OnClickListener {
    private CrudTextView productName, descripcion, quantity, price;
    private SalesOrderLines salesOrderLines;
    private CrudDiscounts discounts;
    private UISalesOrderSection total, subtotal;
    /**
     * A value of -1 means no product. setDataWithEmptyObject only loads a product when the id is
     * above zero, and getModel only stores it on the line when it is above zero.
     */
    private long productId = -1;
    /**Producto original*/
    private double priceStaticValue=-1, discountApplied = 0, quantityValueApplied = 0;
    private CrudButton buttonDelete;
    private IDeleteLine iDeleteLine;
    /**
     * desc1 to desc4 are default discount texts, used when the line or product has no positive
     * discount of its own. idThumbnail comes from the loaded product and is copied into the model.
     * currencySymbol replaces the settings symbol in displayed amounts. productPrice overrides the
     * displayed price.
     */
    private String desc1, desc2, desc3, desc4, idThumbnail, currencySymbol, productPrice;

    public SalesOrderLinesCrudEntityWidget(Context context) {
        super(context);
    }

    public SalesOrderLinesCrudEntityWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SalesOrderLinesCrudEntityWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setCurrencySymbol(String currencySymbol) {
        this.currencySymbol = currencySymbol;
    }

    /**
     * Stored as text and only shown in the price field. It becomes the calculation price only on
     * the product path of setDataWithEmptyObject.
     */
    public void setPrice(String price) {
        this.productPrice = price;
    }

    @Override
    protected int getLayout() {
        return R.layout.widget_crud_sales_orders_lines;
    }

    @Override
    protected void findViewsCustom() {
        productName = findViewById(R.id.product_name);
        descripcion = findViewById(R.id.descripcion);
        quantity = findViewById(R.id.quantity);
        price = findViewById(R.id.price);
        discounts = findViewById(R.id.subtotals);
        total = findViewById(R.id.total);
        subtotal = findViewById(R.id.subtotal);
        statView = findViewById(R.id.stats);
        buttonDelete = findViewById(R.id.button_delete);
    }

    @Override
    protected void configView() {
        super.configView();
        // The product name can't be edited here; it always comes from the line or the product.
        productName.setReadOnlyLock(true);//Lock view
        discounts.setiSubtotals(this);
        buttonDelete.setListener(this);
        discounts.setDiscount1Text("label_discount1_line");
        discounts.setDiscount2Text("label_discount2_line");
        discounts.setDiscount3Text("label_discount3_line");
        discounts.setDiscount4Text("label_discount4_line");

        // Quantity and price both report to onTextChanged, which tells them apart by title and
        // then recalculates the total.
        quantity.setICrudTextViewChanged(this);
        price.setICrudTextViewChanged(this);
    }


    @Override
    protected void setDataWithEmptyObject() {
        // Two ways to fill the view: from an existing line, or, when no line was set, from a
        // product fetched by productId. If neither is set, the views stay empty.
        if (salesOrderLines != null) {
            // Hiding the button only applies to saved lines (id above zero) when the user lacks
            // delete permission; unsaved lines keep it.
            if (salesOrderLines.getId() > 0 && !PermissionsManager.deleteEntity(getContext(), getEntityType())) {
                /*Si no tengo permiso
                 * para borrar cacheLine
                 * el boton desaparece*/
                buttonDelete.setVisibility(View.GONE);
            }
            // The price is cached as a number so totals can be computed without parsing the field
            // text.
            priceStaticValue = salesOrderLines.getPrice();
            productName.setData(new StringMediator(salesOrderLines.getModel()));
            descripcion.setData(new StringMediator(salesOrderLines.getDescripcion()));
            quantity.setData(new StringMediator(String.valueOf(salesOrderLines.getQuantity())));
            // A stored quantity of 0 is shown as 0 but counted as 1 in the totals, so a new line
            // doesn't show a zero total.
            if (salesOrderLines.getQuantity() == 0) {
                quantityValueApplied = 1;
            } else {
                quantityValueApplied = salesOrderLines.getQuantity();
            }
            price.setData(new StringMediator(String.valueOf(salesOrderLines.getPrice())));

            ListMediator<Stat> stats = new ListMediator<>();
            stats.setList(salesOrderLines.getStats());
            statView.setData(stats);

            ArrayList<String> discounts1 = new ArrayList<>();

            // Each slot shows the line's discount if it is positive; otherwise it shows the
            // matching default, otherwise empty text. Example: discount1 = 5.0 gives "5.0";
            // discount1 = 0 with desc1 "10" gives "10".
            discounts1.add(!TextUtils.isEmpty(String.valueOf(salesOrderLines.getDiscount1())) && salesOrderLines.getDiscount1() > 0 ? String.valueOf(salesOrderLines.getDiscount1()) : !TextUtils.isEmpty(desc1) ? desc1 : "");
            discounts1.add(!TextUtils.isEmpty(String.valueOf(salesOrderLines.getDiscount2())) && salesOrderLines.getDiscount2() > 0 ? String.valueOf(salesOrderLines.getDiscount2()) : !TextUtils.isEmpty(desc2) ? desc2 : "");
            discounts1.add(!TextUtils.isEmpty(String.valueOf(salesOrderLines.getDiscount3())) && salesOrderLines.getDiscount3() > 0 ? String.valueOf(salesOrderLines.getDiscount3()) : !TextUtils.isEmpty(desc3) ? desc3 : "");
            discounts1.add(!TextUtils.isEmpty(String.valueOf(salesOrderLines.getDiscount4())) && salesOrderLines.getDiscount4() > 0 ? String.valueOf(salesOrderLines.getDiscount4()) : !TextUtils.isEmpty(desc4) ? desc4 : "");

            ListMediator<String> discounts2 = new ListMediator<>();
            discounts2.setList(discounts1);
            discounts.setData(discounts2);


            //Seteo el total:
            if (!TextUtils.isEmpty(currencySymbol)) {
                // The formatted final price carries the settings currency symbol, so it is swapped
                // for the override symbol when one is set.
                total.setValueText(salesOrderLines.getFinalPriceFormatted(getContext()).replace(Settings.getCurrencySymbol(getContext()), currencySymbol));
            } else {
                total.setValueText(salesOrderLines.getFinalPriceFormatted(getContext()));
            }
            // The override only changes what the field shows here; priceStaticValue keeps the
            // line's own price.
            if (!TextUtils.isEmpty(productPrice)) {
                price.setData(new StringMediator(String.valueOf(productPrice)));
            }

            // discountApplied holds whatever onDiscountChanged last set. The subtotal shows the
            // amount before discount with two decimals, for example price 20 and quantity 3 give
            // "60.00".
            if (discountApplied > 0) {
                subtotal.setValueText(FormatTo4DigitsManager.getCurrencyStringByUserLocale(!TextUtils.isEmpty(currencySymbol) ? currencySymbol : Settings.getCurrencySymbol(getContext()), String.format("%.2f", (priceStaticValue * quantityValueApplied)), true));

                subtotal.setVisibility(View.VISIBLE);
            } else {
                subtotal.setVisibility(View.GONE);
            }
        } else if (productId > 0) {
            // A line built from a product isn't saved yet, so there is nothing to delete.
            buttonDelete.setVisibility(View.GONE);
            /*Sin cache line,
             * seteo el producto*/
            EntitiesManager.getInstance().getModelById(getContext(), 4, String.valueOf(productId), (success, model, isFromBackUp) -> {
                if (success && model != null) {
                    Producto p = (Producto) model;

                    productName.setData(new StringMediator(p.getNombre()));
                    descripcion.setData(new StringMediator(p.getDescripcion()));
                    // The price override wins over the product's model price and also becomes the
                    // calculation price.
                    if (!TextUtils.isEmpty(productPrice)) {
                        price.setData(new StringMediator(productPrice));
                        priceStaticValue = Double.valueOf(productPrice);
                    } else {
                        price.setData(new StringMediator(String.valueOf(p.getPrecioModel())));
                        // An empty model price counts as 0 for the totals.
                        priceStaticValue = Double.valueOf(TextUtils.isEmpty(p.getPrecioModel()) ? "0" : p.getPrecioModel());
                    }

                    ArrayList<String> discounts1 = new ArrayList<>();

                    // Same fallback as for existing lines, except that a default of "-1.0" is
                    // treated as no default.
                    discounts1.add(!TextUtils.isEmpty(String.valueOf(p.getDiscount1())) && p.getDiscount1() > 0 ? String.valueOf(p.getDiscount1()) : !TextUtils.isEmpty(desc1) && !"-1.0".equals(desc1) ? desc1 : "");
                    discounts1.add(!TextUtils.isEmpty(String.valueOf(p.getDiscount2())) && p.getDiscount2() > 0 ? String.valueOf(p.getDiscount2()) : !TextUtils.isEmpty(desc2) && !"-1.0".equals(desc2) ? desc2 : "");
                    discounts1.add(!TextUtils.isEmpty(String.valueOf(p.getDiscount3())) && p.getDiscount3() > 0 ? String.valueOf(p.getDiscount3()) : !TextUtils.isEmpty(desc3) && !"-1.0".equals(desc3) ? desc3 : "");
                    discounts1.add(!TextUtils.isEmpty(String.valueOf(p.getDiscount4())) && p.getDiscount4() > 0 ? String.valueOf(p.getDiscount4()) : !TextUtils.isEmpty(desc4) && !"-1.0".equals(desc4) ? desc4 : "");

                    ListMediator<String> discounts2 = new ListMediator<>();
                    discounts2.setList(discounts1);
                    discounts.setData(discounts2);

                    // Kept so that getModel can copy it onto the line.
                    idThumbnail = p.getIdThumbnail();

                    // A quantity of 0 becomes 1 and is written to the field, so a new product line
                    // starts with one unit.
                    if (quantityValueApplied == 0) {
                        quantityValueApplied = 1;
                        quantity.setData(new StringMediator(String.valueOf(quantityValueApplied)));
                    } else {
                        quantity.setData(new StringMediator(String.valueOf(quantityValueApplied)));
                    }
                }
            });

        }
    }

    @Override
    protected void fillCrossEntityDynamicsFields(BaseCrudView baseCrudView) {
        super.fillCrossEntityDynamicsFields(baseCrudView);

        if (CrudManager.getCrossEntityDynamismMap().containsKey(baseCrudView.getDynamismParentName())) {
            crossEntityDynamicFields.add(baseCrudView);
        }
    }

    /**
     * Filled by fillCrossEntityDynamicsFields and read in initDynamicFields.
     */
    private ArrayList<BaseCrudView> crossEntityDynamicFields = new ArrayList<>();


    @Override
    protected void initDynamicFields() {
        super.initDynamicFields();
        //Update cross entities
        for (BaseCrudView view : crossEntityDynamicFields) {
            // Each collected field gets the map's value for its parent name and updates its
            // visibility from it.
            view.parentDataChanged_UpdateVisibility(null, CrudManager.getCrossEntityDynamismMap().get(view.getDynamismParentName()), true, allowUpdateSmartFieldDefaultValues);
        }
    }


    @Override
    public SalesOrderLines getModel(boolean checkVisibility) throws ValueCrudException {
        if (salesOrderLines == null) {
            salesOrderLines = new SalesOrderLines();
            salesOrderLines.setAuxIdentifier(System.currentTimeMillis());
        }
        salesOrderLines.setModel(productName.getData(checkVisibility).getText());
        salesOrderLines.setDescripcion(descripcion.getData(checkVisibility).getText());
        // Empty quantity text is stored as 0. The stored quantity comes from the field text, while
        // the totals use quantityValueApplied.
        if (!TextUtils.isEmpty(quantity.getData(checkVisibility).getText())) {
            salesOrderLines.setQuantity(Double.valueOf(quantity.getData(checkVisibility).getText()));
        } else {
            salesOrderLines.setQuantity(0);
        }
        ArrayList<String> dis = discounts.getData(checkVisibility).getList();

        // The discounts list is read by position 0 to 3; an empty entry is stored as 0.
        salesOrderLines.setDiscount1(!TextUtils.isEmpty(dis.get(0))?+Double.valueOf(dis.get(0)):0);
        salesOrderLines.setDiscount2(!TextUtils.isEmpty(dis.get(1))?+Double.valueOf(dis.get(1)):0);
        salesOrderLines.setDiscount3(!TextUtils.isEmpty(dis.get(2))?+Double.valueOf(dis.get(2)):0);
        salesOrderLines.setDiscount4(!TextUtils.isEmpty(dis.get(3))?+Double.valueOf(dis.get(3)):0);
        salesOrderLines.setIdThumbnail(idThumbnail);

        // Stores the cached priceStaticValue rather than the field text. The final price is price
        // times quantity minus the same product times discountApplied, for example 10 × 2 with 0.1
        // gives 20 − 2 = 18.
        if (!TextUtils.isEmpty(price.getData(checkVisibility).getText())) {
            salesOrderLines.setPrice(priceStaticValue);
            double discounted = ((priceStaticValue * quantityValueApplied) * discountApplied);
            salesOrderLines.setFinalprice((priceStaticValue * quantityValueApplied) - discounted);
        } else {
            // With an empty price field, only the price is zeroed; any earlier final price on the
            // line stays as it was.
            salesOrderLines.setPrice(0);
        }
        if (productId > 0) {
            salesOrderLines.setIdproducto(productId);
        }
        salesOrderLines.setStats(statView.getData(checkVisibility).getList());


        return salesOrderLines;
    }

    @Override
    public boolean isStoreInMainThread() {
        return true;
    }

    public void setSalesOrderLines(SalesOrderLines salesOrderLines) {
        this.salesOrderLines = salesOrderLines;
    }

    public SalesOrderLines getSalesOrderLines() {
        return salesOrderLines;
    }

    @Override
    public int getEntityType() {
        return 32;
    }

    @Override
    public void onTextChanged(String title, String newText) {
        if (title.equalsIgnoreCase(quantity.getTitle())) {
            // Reset first so cleared text counts as 0. Text that fails to parse returns without
            // recalculating, which leaves the quantity at 0 and the total unchanged.
            quantityValueApplied = 0;
            if (!TextUtils.isEmpty(newText)) {
                try {
                    quantityValueApplied = Double.valueOf(newText);
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            }
        } else if (title.equalsIgnoreCase(price.getTitle())) {//Si es el price cambio el price
            // Text that is neither an integer nor a double leaves the price at 0 before the total
            // is recalculated.
            priceStaticValue = 0;
            if (!TextUtils.isEmpty(newText)) {
                if(UtilsFunctions.isInteger(newText) || UtilsFunctions.isDouble(newText)) {
                    priceStaticValue = Double.valueOf(newText);
                }
            }
        }
        calculateTotal();
    }

    @Override
    public void onClearText() {

    }

    @Override
    public void onFocusChanged(String text, boolean hasFocus, String serverField) {

        if (serverField.equalsIgnoreCase(price.getServerField())) {
            /**El comportamiento tendria q ser que cuando el foco vuelve sin nada escrito tenga
             * un 0 o debe estar vacio, hay que ver el orden en que dispara los eventos android
             * y el orden que deben ocurrir estos varios eventos que cambia el valor de price*/
            if (hasFocus) {
                if (!TextUtils.isEmpty(text)) {
                    // isNumber is true only when the text parses to zero. Non-numeric text leaves
                    // the field as it is.
                    boolean isNumber = (UtilsFunctions.isInteger(text) || UtilsFunctions.isDouble(text)) && Double.valueOf(text) == 0;
                    if (isNumber) {
                        price.setData(new StringMediator(""));
                    }
                } else {
                    price.setData(new StringMediator(""));
                }
            }
        }
    }

    public void setProductId(long productId) {
        this.productId = productId;
    }

    public long getProductId() {
        return productId;
    }

    @Override
    public void setDataModel(SalesOrderLines d) {
    }

    @Override
    public void onTotalChanged(String newText) {
    }

    @Override
    public void onDiscountChanged(double newDiscountToApplied) {
        discountApplied = newDiscountToApplied;
        calculateTotal();
        total.setTitle(StringsManager.getString(getContext(), R.string.key_label_total)+" ("+discounts.getTotal()+")");
    }

    private void calculateTotal() {
        // The settings symbol is saved into currencySymbol, so later calls and redraws reuse it.
        if(TextUtils.isEmpty(currencySymbol)){
            currencySymbol = Settings.getCurrencySymbol(getContext());
        }
        // Example: price 50, quantity 2 and discountApplied 0.25 give 25 off, so the total is 75.
        double discounted = ((priceStaticValue * quantityValueApplied) * discountApplied);
        double totalDiscounted = (priceStaticValue * quantityValueApplied) - discounted;
        total.setValueText(FormatTo4DigitsManager.getCurrencyStringByUserLocale(currencySymbol, String.valueOf(totalDiscounted), false));

        // The subtotal (price times quantity, before discount) is only shown while a discount
        // applies.
        if (discountApplied > 0) {
            subtotal.setValueText(FormatTo4DigitsManager.getCurrencyStringByUserLocale(currencySymbol, String.valueOf((priceStaticValue * quantityValueApplied)), false));
            subtotal.setVisibility(View.VISIBLE);
        } else {
            subtotal.setVisibility(View.GONE);
        }
    }

    public void setQuantityValueApplied(double quantityValueApplied) {
        // Zero is stored as 1, the same rule setDataWithEmptyObject uses for quantity.
        if (quantityValueApplied == 0) {
            this.quantityValueApplied = 1;
        } else {
            this.quantityValueApplied = quantityValueApplied;
        }
    }

    @Override
    public void onClick(View v) {
        String titleDialog = StringsManager.getString(getContext(), R.string.key_confirm_cancel);
        try {
            String okText = StringsManager.getString(getContext(), R.string.key_succes_ok);
            String cancelText = StringsManager.getString(getContext(), R.string.key_action_cancel);
            DialogManager.createDialog(getContext(), "", titleDialog, true
                    , okText, cancelText, "", () -> {
                if (iDeleteLine != null && salesOrderLines != null) {
                    iDeleteLine.deleteLine(salesOrderLines.getAssignedId());
                }

            }, null, null, null, -1, null, null, null)
                    .show();
        } catch (Exception e) {
            DebugLog.e(getClass().getSimpleName(), e.getMessage());
        }
    }

    public void setIDeleteLine(IDeleteLine iDeleteLine) {
        this.iDeleteLine = iDeleteLine;
    }

    /**
     * Gives callers direct access to the quantity and price fields.
     */
    public CrudTextView getQuantity() {
        return quantity;
    }
    public CrudTextView getPrice() {
        return price;
    }

    public void setDesc1(String desc1) {
        this.desc1 = desc1;
    }

    public void setDesc2(String desc2) {
        this.desc2 = desc2;
    }

    public void setDesc3(String desc3) {
        this.desc3 = desc3;
    }

    public void setDesc4(String desc4) {
        this.desc4 = desc4;
    }

    /**
     * Disables the delete button rather than hiding it.
     */
    public void disableDeleteButton() {
        buttonDelete.disableButton();
    }
}
