/*
 * Holds one sales order: its status, parties, dates, signature and product lines, and turns them
 * into totals, display strings, icons and an XML change request. Money is never stored as entered;
 * getAmount and getSubtotal rebuild their strings from the product list on each call and overwrite
 * the matching fields. Dates come from either parsed strings or timestamps, and the timestamp,
 * once set to something other than -1, is preferred. The same -1 value marks ids and timestamps as
 * unset. getCrudXml reads almost every getter, so changing how a getter defaults or formats
 * changes what is sent.
 */
package com.veldatia.forcemanager.model;

import com.veldatia.forcemanager.model.interfaces.IModel;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.veldatia.forcemanager.App;
import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.Settings;
import com.veldatia.forcemanager.managers.ForceManagerEntityManager;
import com.veldatia.forcemanager.managers.FormatManager;
import com.veldatia.forcemanager.managers.FormatTo4DigitsManager;
import com.veldatia.forcemanager.model.cache.Cacheable;
import com.veldatia.forcemanager.model.cache.cursor.BaseCursorHelper;
import com.veldatia.forcemanager.model.cache.cursor.OrderCursorHelper;
import com.veldatia.forcemanager.model.cache.tables.Orders;
import com.veldatia.forcemanager.ui.strings.StringsManager;
import com.veldatia.forcemanager.utils.Base64;
import com.veldatia.forcemanager.utils.FormatsUtils;
import com.veldatia.forcemanager.utils.Pair;
import com.veldatia.forcemanager.utils.Util;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class Order implements IModel, Cacheable {

    /**
     * Status codes compared against idStatus by the is*, filter and icon methods.
     */
    public static final int ORDER_PENDING = 1;
    public static final int ORDER_ACCEPTED = 2;
    public static final int ORDER_CANCELED = 3;

    /**
     * Shares the value 3 with ORDER_CANCELED, so a filter string of "3" alone cannot tell
     * cancelled orders from other non-pending ones.
     */
    public static final int ORDER_FILTER_TYPE_NO_PENDING = 3;
    private static final long serialVersionUID = 0L;

    private String symbolCurrency;
    private Long idEmpresa, idContacto, fCreadoLong;
    private String number, status, empresa, contacto;

    /**
     * idStatus starts at 1, so a new order counts as pending before any status is set.
     */
    private int idStatus = 1, pendingCrud;
    private String creationDate, responsableStatus, idBranch, statusDate, level;
    private Long idResponsable, idResponsableStatus;
    private String fborrado, subtotal, amount, comments, id_signature, responsable, discount, uuid;
    private boolean borrado;
    private ArrayList<Stat> stats;
    private String fcreado, fmodificado, searchString;
    private ArrayList<OrderProduct> productsList = new ArrayList<>();
    /**
     * -1 marks an id or time that has not been assigned; canBeSendToServer and getCrudXml test id
     * and parent ids against ranges.
     */
    private long id = -1, sqlId = -1, updateTime = -1, fmodificadoTimeStamp;
    private int isDeleted = 0;

    /**
     * Each timestamp stays -1 until set, and each date getter falls back to the string-based date
     * while it is -1.
     */
    private long fCreadoTimeStamp = -1, creadoTimeStamp = -1, fModificadoTimeStamp = -1;

    /**
     * The status label is read from resources through the app context, so the app context must
     * exist before an Order is built; ids start at -1 so the id setters and getFilteredValues
     * treat them as unset.
     */
    public Order() {
        id = -1L;
        status = StringsManager.getString(App.getAppContext(), R.string.key_label_order_pending);
        idEmpresa = -1L;
        idContacto = -1L;
        fCreadoLong = -1L;
        pendingCrud = 0;
        idResponsable = -1L;
        idResponsableStatus = -1L;
    }

    @Override
    public String getUUID() {
        return uuid;
    }

    @Override
    public void setUUID(String uuid) {
        this.uuid = uuid;
    }

    @Override
    public String getDesc() {
        return " ";
    }

    @Override
    public void setSymbolCurrency(String symbolCurrency) {
        this.symbolCurrency = symbolCurrency;
    }

    @Override
    public String getSymbolCurrency(Context context) {
        // An order-specific symbol wins; an empty or null one falls back to the symbol in
        // Settings.
        return !TextUtils.isEmpty(this.symbolCurrency) ? this.symbolCurrency : Settings.getCurrencySymbol(context);
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getResponsableStatus() {
        return responsableStatus;
    }

    public void setResponsableStatus(String responsableStatus) {
        this.responsableStatus = responsableStatus;
    }

    public Long getIdResponsableStatus() {
        return idResponsableStatus;
    }

    public void setIdResponsableStatus(Long idResponsableStatus) {
        this.idResponsableStatus = idResponsableStatus;
    }

    public int getIdStatus() {
        return idStatus;
    }

    public void setIdStatus(int idStatus) {
        this.idStatus = idStatus;
    }

    public String getNumber() {
        // An empty or null number shows as "-", which also feeds getSearchString.
        return TextUtils.isEmpty(this.number) ? "-" : this.number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Pending gives "1"; every other status, accepted and cancelled included, gives "3".
     */
    public String getStatusFilterType() {
        if (ORDER_PENDING != getIdStatus()) {
            return String.valueOf(ORDER_FILTER_TYPE_NO_PENDING);
        }
        return String.valueOf(ORDER_PENDING);
    }

    public boolean isPendiente() {
        return (ORDER_PENDING == getIdStatus());
    }

    public boolean isAceptado() {
        return (ORDER_ACCEPTED == getIdStatus());
    }

    public boolean isCancelado() {
        return (ORDER_CANCELED == getIdStatus());
    }

    public String getComment() {
        return comments;
    }

    public void setComment(String comments) {
        this.comments = comments;
    }

    /**
     * Rebuilds one line per product as price, " x ", quantity and the units label, joined by
     * newlines with none after the last. Two products priced 10 and 5 with quantities 3 and 1 give
     * two lines, "10 x 3" and "5 x 1", each followed by the label. The result also replaces the
     * stored subtotal field, and an empty list yields "".
     */
    public String getSubtotal(Context context, String currencySymbol, boolean addCurrency) {
        subtotal = "";
        int count = 0;
        int orderProductSize = getProductsList().size();

        for (OrderProduct orderProduct : getProductsList()) {
            if (addCurrency) {
                // With addCurrency the price goes through the locale currency formatter; otherwise
                // the raw price string is used.
                subtotal += FormatTo4DigitsManager.getCurrencyStringByUserLocale(currencySymbol, orderProduct.getProducto().getPrecioModel(), true)
                        + " x " + orderProduct.getTotal() + " " + StringsManager.getString(context, R.string.key_label_units);
            } else {
                subtotal += orderProduct.getProducto().getPrecioModel()
                        + " x " + orderProduct.getTotal() + " " + StringsManager.getString(context, R.string.key_label_units);
            }
            count++;
            // count is compared with the size read before the loop, so no separator follows the
            // last line.
            if (count < orderProductSize) {
                subtotal += "\n";
            }
        }

        return subtotal;
    }

    public String getSubtotalValue() {
        // The subtotal value is the discounted total, so it always matches getAmount(true).
        return getAmount(true);
    }

    public String getSubtotalWithCurrency(Context context) {
        return getSubtotal(context, getSymbolCurrency(context), true);
    }

    public void setSubtotal(String subtotal) {
        this.subtotal = subtotal;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    /**
     * Sums price times quantity for each product, less the discount fraction when asked. A price
     * of 10.0 with quantity 3 and a fraction of 0.2 adds 30 - 6 = 24.0; with useDiscount false it
     * adds 30.0. The sum replaces the stored amount field and is returned as String.valueOf of a
     * double, for example "24.0"; an empty list gives "0.0".
     */
    public String getAmount(boolean useDiscount) {
        double amount = 0;
        for (OrderProduct orderProduct : getProductsList()) {
            // A discount is applied only when useDiscount is set and the fraction is not negative;
            // a negative fraction counts the full price. Both branches pass 0 as the parse
            // fallback, so a non-numeric price counts as 0.
            amount += orderProduct.getDiscountBase1().doubleValue() >= 0 && useDiscount ? (FormatsUtils.parseDouble(orderProduct.getProducto().getPrecioModel(), 0) * orderProduct.getTotal() - (FormatsUtils.parseDouble(orderProduct.getProducto().getPrecioModel(), 0) * orderProduct.getTotal() * orderProduct.getDiscountBase1().doubleValue())) : FormatsUtils.parseDouble(orderProduct.getProducto().getPrecioModel(), 0) * orderProduct.getTotal();
        }

        this.amount = String.valueOf(amount);

        return this.amount;
    }

    public String getAmountWithCurrency(Context context, boolean subTotal, boolean addCurrency) {
        return FormatTo4DigitsManager.getCurrencyStringByUserLocale(getSymbolCurrency(context), getAmount(subTotal), addCurrency);
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getSignature() {
        return id_signature;
    }

    public void setSignature(String id_signature) {
        this.id_signature = id_signature;
    }

    public String getFborrado() {
        return fborrado;
    }

    public void setFborrado(String fborrado) {
        this.fborrado = fborrado;
    }

    public boolean isBorrado() {
        return borrado;
    }

    public void setBorrado(boolean borrado) {
        this.borrado = borrado;
    }

    public String getIdBranch() {
        return idBranch;
    }

    public void setIdBranch(String idBranch) {
        this.idBranch = idBranch;
    }

    public String getStatusDate() {
        return statusDate;
    }

    public void setStatusDate(String statusDate) {
        this.statusDate = statusDate;
    }

    /**
     * A creation timestamp, when set, is reformatted on every call and overwrites creationDate.
     * Otherwise the stored string is used, and when that is empty the current device time is
     * stamped and cached, so later calls and getCrudXml reuse the same moment.
     */
    public String getCreationDate(Context context) {

        if (creadoTimeStamp != -1) {
            creationDate = FormatManager.getDateFormatted(context, getCreadoTimeStamp(), 1);
        }

        if (TextUtils.isEmpty(creationDate)) {
            creationDate = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss").format(Calendar.getInstance().getTime());
        }

        return creationDate;
    }

    public void setCreationDate(String creationDate) {
        this.creationDate = creationDate;
    }

    /**
     * Recreates an empty list if one was set to null, so callers can iterate without null checks.
     */
    public ArrayList<OrderProduct> getProductsList() {
        if (productsList == null) {
            productsList = new ArrayList<>();
        }
        return productsList;
    }

    public void setProductsList(ArrayList<OrderProduct> productsList) {
        this.productsList = productsList;
    }

    /**
     * Sums quantities, not lines: two products with quantities 3 and 1 give 4.
     */
    public int getAllCountProducts() {
        int total = 0;
        for (OrderProduct orderProduct : getProductsList()) {
            total += orderProduct.getTotal();
        }
        return total;
    }

    /**
     * Returns false as soon as any parent id in getFilteredValues is 1000000000 or more; an order
     * without positive parent ids can always be sent.
     */
    @Override
    public boolean canBeSendToServer() {

        //Check if parent has dependence
        List<Pair<Integer, Long>> parents = getFilteredValues();
        for (Pair<Integer, Long> pair : parents) {

            //This logic indicates that this entity has parents pending to send to the server
            if (pair.getSecond() >= 1000000000) {
                return false;
            }
        }

        return true;
    }

    @Override
    public long getId() {
        return id;
    }

    @Override
    public void setId(long id) {
        this.id = id;
    }

    @Override
    public long getSqlId() {
        return sqlId;
    }

    @Override
    public void setSqlId(long sqlId) {
        this.sqlId = sqlId;
    }

    @Override
    public String getTableName() {
        return Orders.getInstance().getName();
    }

    @Override
    public BaseCursorHelper getBaseCursorHelper() {
        return new OrderCursorHelper();
    }

    /**
     * The creation timestamp wins when set; otherwise the long parsed from the date string is
     * formatted. Any exception from formatting is printed and an empty string returned.
     */
    public String getFcreado(Context context) {
        try {
            if (getfCreadoTimeStamp() != -1) {
                return FormatManager.getDateFormatted(context, getfCreadoTimeStamp(), 3, 3);
            }
            return FormatManager.getDateFormatted(context, getfCreadoLong(), 3, 3);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public void setFcreadoLong(Long fCreadoLong) {
        this.fCreadoLong = fCreadoLong;
    }

    /**
     * The string is stored before parsing, so if parsing throws, fcreado holds the new text while
     * fCreadoLong keeps its old value.
     */
    public void setFcreado(String fcreado) {
        try {
            this.fcreado = fcreado;
            this.fCreadoLong = FormatManager.getDateInLongValue(App.getAppContext(), fcreado);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getFmodificado(Context context) {
        try {
            if (getfCreadoTimeStamp() != -1) {
                return FormatManager.getDateFormatted(context, getfModificadoTimeStamp(), 3, 3);
            }
            return FormatManager.getDateFormatted(context, getFmodificadoLong(), 3, 3);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public void setFmodificado(String fmodificado) {
        this.fmodificado = fmodificado;
    }

    /**
     * Parses the string on every call; an empty string or a parse failure returns -1.
     */
    public Long getFmodificadoLong() {
        try {
            if (!TextUtils.isEmpty(fmodificado)) {
                return FormatManager.getDateInLongValue(App.getAppContext(), fmodificado);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1L;
    }

    public String getEmpresa() {
        // A value rejected by Util.isNull is shown as an empty string, keeping search text and
        // display free of it.
        return Util.isNull(this.empresa) ? "" : empresa;
    }

    public void setEmpresa(String empresa) {
        this.empresa = empresa;
    }

    public String getContacto() {
        return Util.isNull(this.contacto) ? "" : contacto;
    }

    public void setContacto(String contacto) {
        this.contacto = contacto;
    }

    public String getResponsable() {
        return responsable;
    }

    public void setResponsable(String responsable) {
        this.responsable = responsable;
    }

    public long getCreado() {
        return fCreadoLong;
    }

    @Override
    public int getEntityTypeForTracking() {
        return getEntityType();
    }

    @Override
    public ArrayList<Stat> getStats() {
        if (stats == null) {
            stats = new ArrayList<>();
        }
        return stats;
    }

    @Override
    public void setStats(ArrayList<Stat> stats) {
        this.stats = stats;
    }

    @Override
    public String getSearchString() {
        // A string set explicitly is used as is; otherwise one is built from number, description,
        // company and contact separated by spaces, with "-" when there is no number.
        return this.searchString != null ? this.searchString : getNumber() + " " + getDesc() + " " + getEmpresa() + " " + getContacto();
    }

    @Override
    public void setSearchString(String searchString) {
        this.searchString = searchString;
    }

    /**
     * Returns the later of modified and created times; an unset modified time gives -1, so the
     * creation time is returned.
     */
    @Override
    public long getServerUpdated() {

        if (getFmodificadoLong() < getfCreadoLong()) {
            return getfCreadoLong();
        }

        return getFmodificadoLong();
    }

    public Long getIdEmpresa() {
        return idEmpresa;
    }

    /**
     * Only positive ids replace the current one, so 0 or a negative value keeps the previous id
     * (initially -1). The argument must be non-null because the comparison unboxes it.
     */
    public void setIdEmpresa(Long idEmpresa) {
        if (idEmpresa > 0) {
            this.idEmpresa = idEmpresa;
        }
    }

    /**
     * Unlike the Long overload, any non-empty text is parsed and stored, including 0 or negatives;
     * non-numeric text throws NumberFormatException from Long.valueOf.
     */
    public void setIdEmpresa(String idString) {
        if (!TextUtils.isEmpty(idString)) {
            this.idEmpresa = Long.valueOf(idString);
        }
    }

    public Long getIdContacto() {
        return idContacto;
    }

    /**
     * Same rule as setIdEmpresa(Long): only positive ids are kept, and the argument must be
     * non-null.
     */
    public void setIdContacto(Long idContacto) {
        if (idContacto > 0) {
            this.idContacto = idContacto;
        }
    }

    public void setIdContacto(String idString) {
        if (!TextUtils.isEmpty(idString)) {
            this.idContacto = Long.valueOf(idString);
        }
    }

    public Long getfCreadoLong() {
        return fCreadoLong;
    }

    public void setfCreadoLong(Long fCreadoLong) {
        this.fCreadoLong = fCreadoLong;
    }

    public int getPendingCrud() {
        return pendingCrud;
    }

    public void setPendingCrud(int pendingCrud) {
        this.pendingCrud = pendingCrud;
    }

    /**
     * Pending has no case of its own and shares the default error icon without a tint; accepted is
     * tinted orange and cancelled red. color stays -1 when no tint applies.
     */
    public Drawable getEstadoIcon(Context context) {
        Drawable estadoIcon;

        int icon = 0, color = -1;
        switch (idStatus) {

            default:
                icon = R.drawable.ic_error_outline;
                break;

            case Order.ORDER_ACCEPTED:
                icon = R.drawable.ic_check_circle_outline_two_toned_checked;
                color = R.color.orange_500;
                break;

            case Order.ORDER_CANCELED:
                icon = R.drawable.ic_highlight_off;
                color = R.color.red_500;
                break;
        }

        estadoIcon = ResourcesCompat.getDrawable(context.getResources(), icon, null);
        if (color != -1) {
            estadoIcon.setTint(ContextCompat.getColor(context, color));
        }

        return estadoIcon;
    }

    /**
     * Any status outside the three codes shows the pending icon.
     */
    public int getOrderListState() {
        switch (idStatus) {
            case Order.ORDER_PENDING:
                return R.drawable.orders_pending_32px;
            case Order.ORDER_ACCEPTED:
                return R.drawable.orders_approved_32px;
            case Order.ORDER_CANCELED:
                return R.drawable.orders_rejected_32px;
        }
        return R.drawable.orders_pending_32px;
    }

    public Long getIdResponsable() {
        return idResponsable;
    }

    public void setIdResponsable(Long idResponsable) {
        this.idResponsable = idResponsable;
    }

    /**
     * Builds a lightweight Company holding only id and name; only a null id returns null, so the
     * default -1 still yields a company.
     */
    public IModel getEmpresaModel() {
        if (null == this.idEmpresa) {
            return null;
        }
        Company company = new Company();
        company.setId(idEmpresa);
        company.setNombre(empresa);
        return company;
    }

    /**
     * Unlike getEmpresaModel, the unset value -1 also returns null.
     */
    public IModel getContactoModel() {
        if (null == this.idContacto || -1 == this.idContacto) {
            return null;
        }
        Contacto contacto = new Contacto();
        contacto.setId(this.idContacto);
        contacto.setNombre(this.contacto);
        return contacto;
    }

    /**
     * Treats the signature field as Base64 text; an empty field or a decoding IOException gives an
     * empty array rather than null.
     */
    public byte[] getSignatureImage() {
        if (!TextUtils.isEmpty(id_signature)) {
            try {
                return Base64.decode(id_signature);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return new byte[0];
    }

    /**
     * Decodes the stored signature and encodes it again, decoding twice; when nothing decodes, the
     * result is an empty string.
     */
    public String getIdSignatureFromBytes() {
        if (getSignatureImage().length > 0) {
            try {
                return Base64.encodeBytes(getSignatureImage());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return "";
    }

    /**
     * Lists each positive parent id, tagged with its code, for dependency checks such as
     * canBeSendToServer; ids that are null, zero or -1 are left out, so a fresh order yields an
     * empty list.
     */
    @Override
    public List<Pair<Integer, Long>> getFilteredValues() {

        List<Pair<Integer, Long>> list = new LinkedList<>();

        if (idContacto != null && idContacto > 0)
            list.add(new Pair<>(2, idContacto));

        if (idEmpresa != null && idEmpresa > 0)
            list.add(new Pair<>(1, idEmpresa));

        if (idResponsable != null && idResponsable > 0)
            list.add(new Pair<>(12, idResponsable));

        return list;
    }

    @Override
    public Long getDateOrder() {
        return getServerUpdated();
    }

    @Override
    public String getCrudXml(Context context) {

        // Ids from 0 to 1000000000 are written as is; any other id, including the unset -1, is
        // written as the token ID_ORDER, which product lines reference as @ID_ORDER.
        StringBuilder crud = new StringBuilder("<list>");
        if (id >= 0 && id <= 1000000000) {
            crud.append("<order id=\"" + id + "\">");
        } else {
            crud.append("<order id=\"ID_ORDER\">");
        }
        crud.append("   <field name=\"signature\" value=\"" + Util.fixXMLEntities_inverse(String.valueOf(getSignature())) + "\" /> ");
        crud.append("   <field name=\"status\" value=\"" + Util.fixXMLEntities_inverse(String.valueOf(getIdStatus())) + "\" /> ");
        crud.append("   <field name=\"comments\" value=\"" + Util.fixXMLEntities_inverse(String.valueOf(getComment())) + "\" /> ");
        // Subtotal and amount both come from getAmount(true), so the two fields carry the same
        // discounted figure.
        crud.append("   <field name=\"Subtotal\" value=\"" + Util.fixXMLEntities_inverse(String.valueOf(getSubtotalValue())) + "\" /> ");
        crud.append("   <field name=\"discount\" value=\"" + Util.fixXMLEntities_inverse(String.valueOf(getDiscount())) + "\" /> ");
        crud.append("   <field name=\"amount\" value=\"" + Util.fixXMLEntities_inverse(String.valueOf(getAmount(true))) + "\" /> ");
        crud.append("   <field name=\"id_empresa\" value=\"" + Util.fixXMLEntities_inverse(String.valueOf(getIdEmpresa())) + "\" /> ");
        crud.append("   <field name=\"id_contacto\" value=\"" + Util.fixXMLEntities_inverse(String.valueOf(getIdContacto())) + "\" /> ");
        // The responsible id sent is the user id held in Settings, not the idResponsable field of
        // this order.
        crud.append("   <field name=\"id_responsible\" value=\"" + Util.fixXMLEntities_inverse(String.valueOf(Settings.getUserId(App.getAppContext()))) + "\" /> ");
        // Calling getCreationDate here can stamp and cache the current time when no creation date
        // was set.
        crud.append("   <field name=\"creation_date\" value=\"" + Util.fixXMLEntities_inverse(String.valueOf(getCreationDate(App.getAppContext()))) + "\" /> ");
        crud.append("   <field name=\"id_responsible_status\" value=\"" + Util.fixXMLEntities_inverse(String.valueOf(getIdResponsableStatus())) + "\" /> ");
        crud.append("   <field name=\"status_date\" value=\"" + Util.fixXMLEntities_inverse(String.valueOf(getStatusDate())) + "\" /> ");
        crud.append("   <field name=\"id_branch\" value=\"" + Util.fixXMLEntities_inverse(String.valueOf(getIdBranch())) + "\" /> ");
        crud.append("   <field name=\"level\" value=\"" + Util.fixXMLEntities_inverse(String.valueOf(getLevel())) + "\" /> ");

        // The device_guid field is only written when a UUID is set.
        if (!TextUtils.isEmpty(getUUID())) {
            crud.append("   <field name=\"device_guid\" value=\"" + Util.fixXMLEntities_inverse(String.valueOf(getUUID())) + "\" /> ");
        }

        crud.append("</order>");
        //ProductList
        for (OrderProduct orderProduct : getProductsList()) {
            crud.append("<order_product>");
            if (id >= 0 && id <= 1000000000) {
                crud.append(" <field name=\"id_pedido\" value=\"" + id + "\" />");
            } else {
                crud.append(" <field name=\"id_pedido\" value=\"@ID_ORDER\" />");
            }
            crud.append("   <field name=\"id_producto\" value=\"" + Util.fixXMLEntities_inverse(String.valueOf(orderProduct.getProducto().getId())) + "\" /> ");
            crud.append("   <field name=\"quantity\" value=\"" + Util.fixXMLEntities_inverse(String.valueOf(orderProduct.getTotal())) + "\" /> ");
            // The discount sent uses the server-side scale from getDiscountBase10ForServer, while
            // the line total below uses the 0-to-1 fraction.
            crud.append("   <field name=\"discount\" value=\"" + Util.fixXMLEntities_inverse(String.valueOf(orderProduct.getDiscountBase10ForServer())) + "\" /> ");
            crud.append("   <field name=\"price\" value=\"" + Util.fixXMLEntities_inverse(String.valueOf(orderProduct.getProducto().getPrecioModel())) + "\" /> ");
            // Line total is price times quantity minus that times the fraction, like getAmount
            // with the discount on. Double.valueOf is used here, so a non-numeric price throws
            // NumberFormatException instead of counting as 0.
            crud.append("   <field name=\"total\" value=\"" + Util.fixXMLEntities_inverse(String.valueOf(Double.valueOf(orderProduct.getProducto().getPrecioModel()) * orderProduct.getTotal() - (Double.valueOf(orderProduct.getProducto().getPrecioModel()) * orderProduct.getTotal() * orderProduct.getDiscountBase1().doubleValue()))) + "\" /> ");
            crud.append("</order_product>");
        }

        crud.append("</list>");
        return crud.toString();
    }

    @Override
    public int getCRUDStatus() {
        return pendingCrud;
    }

    @Override
    public void setCRUDStatus(int status) {
        this.pendingCrud = status;
    }

    /**
     * Only sets the isDeleted flag to 1; the borrado flag and its date are left untouched.
     */
    @Override
    public void Delete() {
        isDeleted = 1;
    }

    @Override
    public int isDeleted() {
        return isDeleted;
    }

    @Override
    public long getUpdateTime() {
        return updateTime;
    }

    @Override
    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    @Override
    public int getIsFollowed() {
        return 0;
    }

    @Override
    public Integer getIdEnvironment() {
        return IModel.super.getIdEnvironment();
    }

    @Override
    public boolean isReadOnly() {
        return false;
    }

    @Override
    public int getServerOrder() {
        return 0;
    }

    /**
     * Intentionally accepts and ignores the value, so getServerOrder stays 0.
     */
    @Override
    public void setServerOrder(int serverOrder) {

    }

    @Override
    public void setFolderId(Integer folderId) {

    }

    @Override
    public void setSavedTime(long savedTime) {

    }

    @Override
    public boolean isChangeEntityDepence(IModel iModel) {
        return false;
    }

    public void setfCreadoTimeStamp(long fCreadoTimeStamp) {
        this.fCreadoTimeStamp = fCreadoTimeStamp;
    }

    public void setCreadoTimeStamp(long creadoTimeStamp) {
        this.creadoTimeStamp = creadoTimeStamp;
    }

    public long getCreadoTimeStamp() {
        return FormatsUtils.parseLong(Long.valueOf(creadoTimeStamp));
    }

    public long getfCreadoTimeStamp() {
        return FormatsUtils.parseLong(Long.valueOf(fCreadoTimeStamp));
    }

    public long getfModificadoTimeStamp() {
        return FormatsUtils.parseLong(Long.valueOf(fModificadoTimeStamp));
    }

    public void setFmodificadoTimeStamp(long fmodificadoTimeStamp) {
        this.fModificadoTimeStamp = fmodificadoTimeStamp;
    }

    /**
     * Equality rests on id alone, so two orders that share an id, the unset -1 included, are equal
     * even if their contents differ.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Order order = (Order) o;
        return id == order.id;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into an int the same way Long.hashCode does, keeping it consistent
        // with equals.
        return (int) (id ^ (id >>> 32));
    }

    /**
     * Returns a fresh mutable map filled from the extra-field filters built from this order's
     * entity type and stats, so callers may change it without touching shared state.
     */
    @Override
    public Map<String, String> getFilterByType() {
        Map<String, String> extra = new HashMap<>();
        extra.putAll(ForceManagerEntityManager.getFilterFromExtraFields(this.getEntityType(), this.getStats()));
        return extra;
    }

    @Override
    public int countRelationedData(int entityType) {
        return -1;
    }

    @Override
    public int getEntityType() {
        return 25;
    }

}
