/*
 * Represents one line of a sales order: product, quantity, unit price, final price and up to four
 * percentage discounts, plus the CRUD, deletion and ordering bookkeeping of the IModel contract.
 * It can cross Android components as a Parcel, where writeToParcel and readFromParcel must use the
 * same field order, and it can be copied field by field from another line. The discount setters
 * replace NaN with 0, and the discounts are combined multiplicatively into a total, shown either
 * as a formatted percentage or as a fraction. Prices are formatted with a currency symbol that
 * falls back to the app setting when none is stored.
 */
package com.veldatia.forcemanager.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.veldatia.forcemanager.App;
import com.veldatia.forcemanager.Settings;
import com.veldatia.forcemanager.managers.ForceManagerEntityManager;
import com.veldatia.forcemanager.managers.FormatTo4DigitsManager;
import com.veldatia.forcemanager.model.interfaces.IModel;
import com.veldatia.forcemanager.utils.Pair;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SalesOrderLines implements Parcelable, IModel, Serializable {
    private static final long serialVersionUID = 0L;
    /**
     * id, sqlId, idproducto and idSalesOrder default to -1 as not-assigned markers; idproducto and
     * idSalesOrder are unboxed when parceled, so they must not be null at that point.
     */
    private Long id = -1L;
    private Long sqlId = -1L;
    private Long idproducto = -1L;
    private String model = "";
    private String descripcion = "";
    private Long idSalesOrder = -1L;
    private double quantity = -1;
    private double price;
    private double finalprice;
    private double discount1 = 0;
    private double discount2 = 0;
    private double discount3 = 0;
    private double discount4 = 0;
    private String idThumbnail = "";
    private int isDeleted = 0;
    private int pendingCrud = 0;
    private int serverOrder = -1;
    private String searchString = "";
    private String symbolCurrency = "";
    /**
     * Local fallback identifier that getAssignedId uses when the line has no positive id; it is
     * the first value written to the parcel.
     */
    private long auxIdentifier = -1L;
    private ArrayList<Stat> stats = new ArrayList<>();

    public SalesOrderLines() {
    }

    public SalesOrderLines(Parcel in) {
        readFromParcel(in);
    }

    /**
     * Parcel factory; each new line reads its fields through readFromParcel in the order
     * writeToParcel wrote them.
     */
    public static final Creator CREATOR = new Creator() {
        public SalesOrderLines createFromParcel(Parcel in) {
            return new SalesOrderLines(in);
        }

        public SalesOrderLines[] newArray(int size) {
            return new SalesOrderLines[size];
        }
    };

    /**
     * Copies values from another line, but not isDeleted, pendingCrud or auxIdentifier. The
     * currency copied is the source's resolved symbol, so an empty source symbol arrives here as
     * the Settings symbol. The stats list is shared by reference rather than duplicated.
     */
    public void copySalesOrderLine(SalesOrderLines salesOrderLines) {
        setId(salesOrderLines.getId());
        setSqlId(salesOrderLines.getSqlId());
        setIdproducto(salesOrderLines.getIdproducto());
        setModel(salesOrderLines.getModel());
        setDescripcion(salesOrderLines.getDescripcion());
        setIdSalesOrder(salesOrderLines.getIdSalesOrder());
        setQuantity(salesOrderLines.getQuantity());
        setPrice(salesOrderLines.getPrice());
        setDiscount1(salesOrderLines.getDiscount1());
        setDiscount2(salesOrderLines.getDiscount2());
        setDiscount3(salesOrderLines.getDiscount3());
        setDiscount4(salesOrderLines.getDiscount4());
        setFinalprice(salesOrderLines.getFinalprice());
        setIdThumbnail(salesOrderLines.getIdThumbnail());
        setServerOrder(salesOrderLines.getServerOrder());
        setSearchString(salesOrderLines.getSearchString());
        setSymbolCurrency(salesOrderLines.getSymbolCurrency(App.getAppContext()));
        setStats(salesOrderLines.getStats());
    }

    @Override
    public String toString() {
        return "SalesOrderLines{" +
                "id=" + id +
                ", idSalesOrder=" + idSalesOrder +
                ", quantity=" + quantity +
                ", price=" + price +
                ", pendingCrud=" + pendingCrud +
                '}';
    }

    public Long getIdproducto() {
        return this.idproducto;
    }

    public void setIdproducto(Long value) {
        this.idproducto = value;
    }


    public String getIdThumbnail() {
        return this.idThumbnail;
    }

    public void setIdThumbnail(String value) {
        this.idThumbnail = value;
    }


    public double getFinalprice() {
        return this.finalprice;
    }

    public void setFinalprice(double value) {
        this.finalprice = value;
    }


    public double getDiscount4() {
        return this.discount4;
    }

    /**
     * Turns NaN into 0 so the discount arithmetic never produces NaN; every other value, negatives
     * included, passes through unchanged.
     */
    private double getDiscountSafely(double discount) {
        if (Double.isNaN(discount))
            return 0;
        return discount;
    }

    public void setDiscount4(double value) {
        this.discount4 = getDiscountSafely(value);
    }


    public double getDiscount3() {
        return this.discount3;
    }

    public void setDiscount3(double value) {
        this.discount3 = getDiscountSafely(value);
    }


    public double getDiscount2() {
        return this.discount2;
    }

    public void setDiscount2(double value) {
        this.discount2 = getDiscountSafely(value);
    }


    public double getDiscount1() {
        return this.discount1;
    }

    public void setDiscount1(double value) {
        this.discount1 = getDiscountSafely(value);
    }


    public double getPrice() {
        // Only this getter maps NaN to 0; getPriceFormatted and getSubTotalFormatted read the
        // field directly.
        return Double.isNaN(this.price) ? 0 : this.price;
    }

    public String getPriceFormatted(Context context, boolean useDecimals) {
        return formatPrice(context, price, useDecimals);
    }

    /**
     * Converts the double to its Java string form, e.g. 12.5 becomes "12.5", and passes it with
     * the line's resolved currency symbol to FormatTo4DigitsManager for locale formatting.
     */
    public String formatPrice(Context context, double price, boolean useDecimals) {
        String totalString = price + "";
        String symbolCurrency = this.getSymbolCurrency(context);
        return FormatTo4DigitsManager.getCurrencyStringByUserLocale(symbolCurrency, totalString, useDecimals);
    }

    public String getFinalPriceFormatted(Context context) {
        return formatPrice(context, finalprice, false);
    }

    /**
     * The subtotal is unit price times quantity before discounts, e.g. 10.0 x 3.0 gives 30.0;
     * while quantity is still its default of -1, the result is negative.
     */
    public String getSubTotalFormatted(Context context) {
        return formatPrice(context, this.price * this.quantity, false);
    }

    public void setPrice(double value) {
        this.price = value;
    }


    public double getQuantity() {
        return this.quantity;
    }

    public void setQuantity(double value) {
        this.quantity = value;
    }


    public Long getIdSalesOrder() {
        return this.idSalesOrder;
    }

    public void setIdSalesOrder(Long value) {
        this.idSalesOrder = value;
    }


    public String getDescripcion() {
        return this.descripcion;
    }

    public void setDescripcion(String value) {
        this.descripcion = value;
    }


    public String getModel() {
        return this.model;
    }

    public void setModel(String value) {
        this.model = value;
    }


    public long getId() {
        return this.id;
    }


    /**
     * A null sqlId is replaced with -1 before unboxing, so unboxing cannot throw here.
     */
    public long getSqlId() {
        if (this.sqlId == null) {
            this.sqlId = -1L;
        }
        return this.sqlId;
    }


    public void setSqlId(long value) {
        this.sqlId = value;
    }


    public void setSearchString(String searchString) {
        this.searchString = searchString;
    }

    /**
     * Always returns null, even though setSearchString stores a value and that stored value is
     * still written to the parcel.
     */
    @Override
    public String getSearchString() {
        return null;
    }

    public void setCRUDStatus(int crudStatus) {
        this.pendingCrud = crudStatus;
    }


    public int getCRUDStatus() {
        return pendingCrud;
    }


    /**
     * This only sets the soft-delete flag, and copySalesOrderLine does not carry the flag over.
     */
    public void Delete() {
        this.isDeleted = 1;
    }

    public int isDeleted() {
        return this.isDeleted;
    }


    public String getDesc() {
        return descripcion;
    }


    public void setId(long value) {
        this.id = value;
    }


    /**
     * A null list is replaced with an empty one on first access, so callers such as
     * getFilterByType always receive a list.
     */
    public ArrayList<Stat> getStats() {
        if (stats == null)
            this.stats = new ArrayList<>();
        return stats;
    }


    public void setStats(ArrayList<Stat> stats) {
        this.stats = stats;
    }


    public int getEntityType() {
        return 32;
    }


    public int getEntityTypeForTracking() {
        return getEntityType();
    }


    public int getIsFollowed() {
        return 0;
    }


    public void setServerOrder(int serverOrder) {
        this.serverOrder = serverOrder;
    }


    public int getServerOrder() {
        return this.serverOrder;
    }


    public String getCrudXml(Context context) {
        return null;
    }


    /**
     * A non-empty stored symbol wins; otherwise the app-wide symbol from Settings is returned
     * without being stored.
     */
    public String getSymbolCurrency(Context context) {
        if (!TextUtils.isEmpty(symbolCurrency)) {
            return symbolCurrency;
        }
        return Settings.getCurrencySymbol(context);
    }


    public void setSymbolCurrency(String currencySymbol) {
        this.symbolCurrency = currencySymbol;
    }


    public Long getDateOrder() {
        return null;
    }


    /**
     * Builds filters from this line's entity type and stats, then copies them into a new HashMap
     * so that changes to the result stay local.
     */
    public Map<String, String> getFilterByType() {
        return new HashMap<>(ForceManagerEntityManager.getFilterFromExtraFields(getEntityType(), getStats()));
    }


    public void setFolderId(Integer folderId) {

    }


    public Integer getIdEnvironment() {
        return -1;
    }


    public List<Pair<Integer, Long>> getFilteredValues() {
        return null;
    }

    @Override
    public boolean isReadOnly() {
        return false;
    }

    @Override
    public boolean canBeSendToServer() {
        return false;
    }


    public int describeContents() {
        return 0;
    }

    /**
     * The field order here must match readFromParcel exactly. A null id is written as 0 and a null
     * sqlId as -1, while idproducto and idSalesOrder are unboxed directly.
     */
    public void writeToParcel(Parcel out, int flags) {
        out.writeLong(auxIdentifier);
        out.writeLong(this.id == null ? 0 : this.id);
        out.writeLong(this.sqlId == null ? -1 : this.sqlId);
        out.writeLong(this.idproducto);
        out.writeString(this.model);
        out.writeString(this.descripcion);
        out.writeLong(this.idSalesOrder);
        out.writeDouble(this.quantity);
        out.writeDouble(this.price);
        out.writeDouble(this.discount1);
        out.writeDouble(this.discount2);
        out.writeDouble(this.discount3);
        out.writeDouble(this.discount4);
        out.writeDouble(this.finalprice);
        out.writeString(this.idThumbnail);
        out.writeInt(this.isDeleted);
        out.writeInt(this.pendingCrud);
        out.writeInt(this.serverOrder);
        out.writeString(this.searchString);
        out.writeString(this.symbolCurrency);
        out.writeList(stats);
    }

    public void readFromParcel(Parcel in) {
        auxIdentifier = in.readLong();
        this.id = in.readLong();
        this.sqlId = in.readLong();
        this.idproducto = in.readLong();
        this.model = in.readString();
        this.descripcion = in.readString();
        this.idSalesOrder = in.readLong();
        this.quantity = in.readDouble();
        this.price = in.readDouble();
        this.discount1 = in.readDouble();
        this.discount2 = in.readDouble();
        this.discount3 = in.readDouble();
        this.discount4 = in.readDouble();
        this.finalprice = in.readDouble();
        this.idThumbnail = in.readString();
        this.isDeleted = in.readInt();
        this.pendingCrud = in.readInt();
        this.serverOrder = in.readInt();
        this.searchString = in.readString();
        this.symbolCurrency = in.readString();
        // readList appends to the existing stats list, so a new instance gets exactly the parceled
        // entries, while a reused instance adds them to any entries already present.
        in.readList(stats, Stat.class.getClassLoader());
    }

    /**
     * Converts a positive percentage to a fraction, e.g. 15 becomes 0.15; zero and negative values
     * are returned unscaled. The three methods below apply the same rule to discounts 2 to 4.
     */
    private double getDiscount1Base1() {
        if (discount1 > 0) {
            return discount1 * 0.01;
        }
        return discount1;
    }

    private double getDiscount2Base1() {
        if (discount2 > 0) {
            return discount2 * 0.01;
        }
        return discount2;
    }

    private double getDiscount3Base1() {
        if (discount3 > 0) {
            return discount3 * 0.01;
        }
        return discount3;
    }

    private double getDiscount4Base1() {
        if (discount4 > 0) {
            return discount4 * 0.01;
        }
        return discount4;
    }

    /**
     * Compounds the positive discounts as a product of the remaining fractions: 10 and 20 give 0.9
     * x 0.8 = 0.72, so (1 - 0.72) x 100 is shown as "28.00%". Discounts of zero or less are
     * skipped.
     */
    public String getDescuentoFormated() {
        double desc = 0;

        if (discount1 > 0) {
            desc = 1 - getDiscount1Base1();
        }

        if (discount2 > 0) {
            if (desc > 0)
                desc *= 1 - getDiscount2Base1();
            else
                desc = 1 - getDiscount2Base1();
        }

        if (discount3 > 0) {
            if (desc > 0)
                desc *= (1 - getDiscount3Base1());
            else
                desc = 1 - getDiscount3Base1();
        }

        if (discount4 > 0) {
            if (desc > 0)
                desc *= 1 - getDiscount4Base1();
            else
                desc = 1 - getDiscount4Base1();
        }

        // "0%" is returned only when every discount is exactly 0. The "100%" check is needed
        // because a discount of exactly 100 sets desc to 0, after which the next positive discount
        // restarts the product instead of keeping it at 0.
        if (getDiscount1Base1() == 0 && getDiscount2Base1() == 0 && getDiscount3Base1() == 0 && getDiscount4Base1() == 0)
            return "0%";

        if (getDiscount1Base1() == 1 || getDiscount2Base1() == 1 || getDiscount3Base1() == 1 || getDiscount4Base1() == 1)
            return "100%";

        desc = ((1 - desc) * 100);

        // String.format uses the default locale, so the decimal separator may be a comma, e.g.
        // "28,00%".
        return String.format("%.2f", desc) + "%";
    }

    /**
     * Uses the same compounding as getDescuentoFormated but returns a fraction: 10 and 20 give 1 -
     * 0.72 = 0.28. A discount of exactly 100 returns 1 before any compounding, and no positive
     * discount returns 0.
     */
    public double getDescuentoTotalBase1() {
        double desc = 0;

        if (getDiscount1Base1() == 1 || getDiscount2Base1() == 1 || getDiscount3Base1() == 1 || getDiscount4Base1() == 1)
            return 1;

        if (discount1 > 0) {
            desc = 1 - getDiscount1Base1();
        }

        if (discount2 > 0) {
            if (desc > 0)
                desc *= 1 - getDiscount2Base1();
            else
                desc = 1 - getDiscount2Base1();
        }

        if (discount3 > 0) {
            if (desc > 0)
                desc *= (1 - getDiscount3Base1());
            else
                desc = 1 - getDiscount3Base1();
        }

        if (discount4 > 0) {
            if (desc > 0)
                desc *= 1 - getDiscount4Base1();
            else
                desc = 1 - getDiscount4Base1();
        }

        if (desc == 0)
            return 0;


        desc = 1 - desc;
        return desc;
    }

    /**
     * Counts the discounts whose string form is not "0.0", "0" or empty; a double always
     * concatenates with a decimal part, so any non-zero value counts, negatives included.
     */
    public int getSalesOrderActiveDiscount() {
        int descuentosActivos = 0;

        String descuento = getDiscountAvoid0(getDiscount1() + "");
        boolean descuento1isEmpty = descuento.isEmpty();
        if (!descuento1isEmpty)
            descuentosActivos++;

        descuento = getDiscountAvoid0(getDiscount2() + "");
        boolean descuento2isEmpty = descuento.isEmpty();
        if (!descuento2isEmpty)
            descuentosActivos++;

        descuento = getDiscountAvoid0(getDiscount3() + "");
        boolean descuento3isEmpty = descuento.isEmpty();
        if (!descuento3isEmpty)
            descuentosActivos++;

        descuento = getDiscountAvoid0(getDiscount4() + "");
        boolean descuento4isEmpty = descuento.isEmpty();
        if (!descuento4isEmpty)
            descuentosActivos++;

        return descuentosActivos;
    }

    /**
     * Returns "" for empty, "0" or "0.0" input; otherwise appends a percent sign, e.g. "12.5"
     * becomes "12.5%".
     */
    public String getDiscountAvoid0(String numberStr) {
        if (TextUtils.isEmpty(numberStr) || "0.0".equalsIgnoreCase(numberStr) || "0".equalsIgnoreCase(numberStr)) {
            return "";
        } else {
            return numberStr + "%";
        }
    }

    public void setAuxIdentifier(long auxIdentifier) {
        this.auxIdentifier = auxIdentifier;
    }

    public long getAuxIdentifier() {
        return this.auxIdentifier;
    }

    /**
     * Returns the id when it is positive and auxIdentifier otherwise, e.g. an id of -1 gives
     * auxIdentifier.
     */
    public long getAssignedId() {
        if (id != null && id > 0)
            return id;
        return getAuxIdentifier();
    }
}
