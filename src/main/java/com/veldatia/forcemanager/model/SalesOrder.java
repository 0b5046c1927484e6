/*
 * Models a sales order: its header fields, its list of order lines and its custom field values
 * (stats), and converts it between the app's storage and transport formats. Many string fields can
 * hold the literal text "null", so their getters return "" or "0" in that case instead. Parcel
 * reading and writing walk the fields in one fixed order, so the Parcel constructor and
 * writeToParcel must be changed together. getCrudXml and modelToJson serialise the same data two
 * ways: an XML list in which the header and each line are separate elements linked by the order id
 * or a placeholder, and a DanaAudioForm whose lines and extra fields become nested maps.
 */
package com.veldatia.forcemanager.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.common.collect.Lists;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.veldatia.forcemanager.App;
import com.veldatia.forcemanager.Settings;
import com.veldatia.forcemanager.managers.ForceManagerEntityManager;
import com.veldatia.forcemanager.managers.FormatManager;
import com.veldatia.forcemanager.managers.FormatTo4DigitsManager;
import com.veldatia.forcemanager.model.cache.cursor.BaseCursorHelper;
import com.veldatia.forcemanager.model.cache.cursor.SalesOrderCursorHelper;
import com.veldatia.forcemanager.model.cache.tables.SalesOrders;
import com.veldatia.forcemanager.model.dana.DanaAudioForm;
import com.veldatia.forcemanager.model.dana.DanaEntityBase;
import com.veldatia.forcemanager.model.interfaces.ICopilotModel;
import com.veldatia.forcemanager.model.interfaces.IDuplicable;
import com.veldatia.forcemanager.model.interfaces.IModel;
import com.veldatia.forcemanager.utils.Base64;
import com.veldatia.forcemanager.utils.DebugLog;
import com.veldatia.forcemanager.utils.Pair;
import com.veldatia.forcemanager.utils.Util;
import com.veldatia.forcemanager.utils.UtilsFunctions;
import com.veldatia.forcemanager.utils.kotlin_extensions.FMExtensionsKt;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;

import org.joda.time.DateTime;

public class SalesOrder extends BaseModel implements Parcelable, IDuplicable, ICopilotModel {
    /**
     * Lets Android rebuild orders from a Parcel; every instance it makes comes from the Parcel
     * constructor, so it depends on that constructor reading fields in the same order
     * writeToParcel writes them.
     */
    public static final Parcelable.Creator<SalesOrder> CREATOR = new Parcelable.Creator<SalesOrder>() {
        @Override
        public SalesOrder createFromParcel(Parcel source) {
            return new SalesOrder(source);
        }

        @Override
        public SalesOrder[] newArray(int size) {
            return new SalesOrder[size];
        }
    };
    private static final long serialVersionUID = 0L;

    /**
     * Starts as "" rather than null, so getSearchString and getEmpresaModel get text even when no
     * company name was ever set.
     */
    private String company = "";

    /**
     * Holds the order total as text. Both getAmountStateSalesOrder and getCrudXml treat an empty
     * value as "no total": the XML then leaves out amountSalesOrder, and the formatted totals come
     * back as "".
     */
    private String amountStateSalesOrder;

    private String salesOrderNumber;

    private int idCurrency;
    private String currency;

    private int idStateSalesOrder;
    private String stateSalesOrder;

    private int salesOrderType;
    private String salesOrderTypeDescription;

    private String reference;
    private String comments;

    private long idCompany;

    private long idResponsible;
    private String responsible;

    private long idOpportunity;
    /**
     * Starts as "" for the same reason as company: it is concatenated into the fallback search
     * string.
     */
    private String opportunity = "";
    private long idContacto;

    private String contacto;

    private String expectedClosedDate;

    private boolean isArchived;

    private boolean sent;

    private boolean approved;

    /**
     * Stored as an int rather than a boolean. setFollowed(Boolean) writes 1 or -1, and
     * isFollowed() treats any value above zero as followed, so 0 also reads as not followed.
     */
    private int isFollowed;

    private boolean isWin;
    private boolean isLost;

    private String address;
    /**
     * Kept as a String even though getFilteredValues parses it as a number; an empty value means
     * no address filter and no idAddress field in the XML.
     */
    private String idAddress;

    /**
     * -1 marks "no rate". modelToJson skips the rate when it is -1 or 0, but getCrudXml always
     * sends idRate, including -1.
     */
    private int idRate = -1;
    private String rate;
    /**
     * Each discount defaults to "0", so with no input getCrudXml sends 0.0 and
     * getSalesOrderActiveDiscount counts nothing. The setters refuse the text "null", which keeps
     * these defaults in place.
     */
    private String discount1 = "0";
    private String discount2 = "0";
    private String discount3 = "0";
    private String discount4 = "0";

    /**
     * Public, and can be replaced through setSalesOrderLines with null; getSalesOrderLines
     * restores an empty list in that case, so code that walks the lines should go through that
     * getter.
     */
    public List<SalesOrderLines> salesOrderLines = new ArrayList<>();
    private int linesCount;

    private String closeDate;

    private String internalComment;
    private String fModificadoInternalComments;
    private long idResponsibleInternalComments;
    private String responsibleInternalComments;

    private String signature;

    /**
     * Sent to the server as the readOnly field and cleared by prepareToDuplicate, so a copied
     * order can be edited.
     */
    private boolean isReadOnly = false;
    /**
     * When empty, getSearchString builds a value on the fly instead of returning this field.
     */
    private String searchString;

    public SalesOrder() {
        super();
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Adding, removing or reordering
     * a field on one side only shifts every later read and corrupts the rebuilt order, so both
     * methods must be edited as a pair.
     */
    protected SalesOrder(Parcel in) {
        super();
        this.id = in.readLong();
        this.amountStateSalesOrder = in.readString();
        this.salesOrderNumber = in.readString();
        this.idCurrency = in.readInt();
        this.currency = in.readString();
        this.idStateSalesOrder = in.readInt();
        this.stateSalesOrder = in.readString();
        this.salesOrderType = in.readInt();
        this.salesOrderTypeDescription = in.readString();
        this.reference = in.readString();
        this.comments = in.readString();
        this.idCompany = in.readLong();
        this.company = in.readString();
        this.idResponsible = in.readLong();
        this.responsible = in.readString();
        this.idOpportunity = in.readLong();
        this.opportunity = in.readString();
        this.idContacto = in.readLong();
        this.contacto = in.readString();
        this.expectedClosedDate = in.readString();
        this.fcreado = in.readString();
        this.fmodificado = in.readString();
        this.isArchived = in.readByte() != 0;
        this.sent = in.readByte() != 0;
        this.approved = in.readByte() != 0;
        this.isFollowed = in.readInt();
        this.isWin = in.readByte() != 0;
        this.isLost = in.readByte() != 0;
        this.address = in.readString();
        this.idAddress = in.readString();
        this.idRate = in.readInt();
        this.rate = in.readString();
        this.discount1 = in.readString();
        this.discount2 = in.readString();
        this.discount3 = in.readString();
        this.discount4 = in.readString();
        this.linesCount = in.readInt();
        this.closeDate = in.readString();
        this.internalComment = in.readString();
        this.fModificadoInternalComments = in.readString();
        this.idResponsibleInternalComments = in.readLong();
        this.responsibleInternalComments = in.readString();
        this.signature = in.readString();
        this.updateTime = in.readLong();
        this.uuid = in.readString();
        this.sqlId = in.readLong();
        this.pendingCrud = in.readInt();
        // Typed lists are rebuilt through each element type's own CREATOR, so Stat and
        // SalesOrderLines must keep their Parcel formats in step with what writeTypedList writes.
        this.stats = in.createTypedArrayList(Stat.CREATOR);
        this.isDeleted = in.readInt();
        this.serverOrder = in.readInt();
        this.searchString = in.readString();
        this.salesOrderLines = in.createTypedArrayList(SalesOrderLines.CREATOR);
        this.symbolCurrency = in.readString();

        this.isReadOnly = in.readByte() != 0;
        this.idEnvironment = in.readInt();
        this.environment = in.readString();
    }

    /**
     * Replaces a null list with a new empty one before returning it, so callers can iterate and
     * add lines without a null check; the list returned is the one the order keeps.
     */
    public List<SalesOrderLines> getSalesOrderLines() {
        if (this.salesOrderLines == null) {
            this.salesOrderLines = new ArrayList<>();
        }
        return this.salesOrderLines;
    }

    public void setSalesOrderLines(List<SalesOrderLines> salesOrderLines) {
        this.salesOrderLines = salesOrderLines;
    }

    /**
     * Converts a date string through FormatManager using the application context. It returns -1
     * when the string is empty or the text "null", and also when the conversion throws; the
     * exception is printed, not rethrown.
     */
    public long getDateLong(String dateString) {
        try {
            if (!TextUtils.isEmpty(dateString) && !"null".equalsIgnoreCase(dateString)) {
                return FormatManager.getDateInLongValue(App.getAppContext(), dateString);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    public String getExpectedClosedDate() {
        return expectedClosedDate;
    }

    public void setExpectedClosedDate(String expectedClose) {
        this.expectedClosedDate = expectedClose;
    }

    public String getStateSalesOrder() {
        // The comparison is case-insensitive, so "NULL" and "Null" are also reported as "".
        if ("null".equalsIgnoreCase(stateSalesOrder)) {
            return "";
        }
        return stateSalesOrder;
    }

    public void setStateSalesOrder(String stateSalesOrder) {
        this.stateSalesOrder = stateSalesOrder;
    }

    public String getReference() {
        return reference;
    }

    public void setReference(String reference) {
        this.reference = reference;
    }

    public String getComments() {
        if ("null".equalsIgnoreCase(comments)) {
            return "";
        }
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public long getIdCompany() {
        return idCompany;
    }

    public void setIdCompany(long idCompany) {
        this.idCompany = idCompany;
    }

    public String getCompany() {
        if ("null".equalsIgnoreCase(company)) {
            return "";
        }
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public int getLinesCount() {
        return linesCount;
    }

    public void setLinesCount(int linesCount) {
        this.linesCount = linesCount;
    }

    public long getIdResponsible() {
        return idResponsible;
    }

    public void setIdResponsible(long idResponsible) {
        this.idResponsible = idResponsible;
    }

    public String getResponsible() {
        return this.responsible;
    }

    /**
     * Builds a minimal Usuario holding only id and name. Only -1 counts as "no responsible" here,
     * while the company and contact builders below reject any id of zero or less, so an id of 0
     * still yields a user.
     */
    public IModel getResponsableModel() {
        if (getIdResponsible() == -1L) {
            return null;
        }
        Usuario user = new Usuario();
        user.setId(getIdResponsible());
        user.setNombre(getResponsible());
        return user;
    }

    /**
     * Returns null for ids of zero or less; otherwise a Company carrying only the id and the
     * stored name, which may be "" since the field starts empty.
     */
    public IModel getEmpresaModel() {
        if (idCompany <= 0) return null;
        Company company = new Company();
        company.setId(idCompany);
        company.setNombre(this.company);
        return company;
    }

    public IModel getContactoModel() {
        if (idContacto <= 0) return null;
        Contacto contacto = new Contacto();
        contacto.setId(idContacto);
        contacto.setNombre(this.contacto);
        return contacto;
    }

    public void setResponsible(String responsable) {
        this.responsible = responsable;
    }

    public long getIdOpportunity() {
        return idOpportunity;
    }

    public void setIdOpportunity(long idOpportunity) {
        this.idOpportunity = idOpportunity;
    }

    public String getOpportunity() {
        if ("null".equalsIgnoreCase(opportunity)) {
            return "";
        }
        return opportunity;
    }

    public void setOpportunity(String opportunity) {
        this.opportunity = opportunity;
    }

    public long getIdContacto() {
        return idContacto;
    }

    public void setIdContacto(long idContacto) {
        this.idContacto = idContacto;
    }

    public String getContacto() {
        return contacto;
    }

    public void setContacto(String contacto) {
        this.contacto = contacto;
    }

    /**
     * Unlike most getters here, this one overwrites the field itself, replacing "null" with "".
     * After the first call the stored value is "", which getCrudXml then treats as having no
     * amount.
     */
    public String getAmountStateSalesOrder() {
        if ("null".equalsIgnoreCase(amountStateSalesOrder)) {
            amountStateSalesOrder = "";
        }
        return amountStateSalesOrder;
    }

    public void setAmountStateSalesOrder(String amountStateSalesOrder) {
        this.amountStateSalesOrder = amountStateSalesOrder;
    }

    public String getSalesOrderNumber() {
        return salesOrderNumber;
    }

    public void setSalesOrderNumber(String salesOrderNumber) {
        this.salesOrderNumber = salesOrderNumber;
    }

    public int getIdCurrency() {
        return idCurrency;
    }

    public void setIdCurrency(int idCurrency) {
        this.idCurrency = idCurrency;
    }

    /**
     * When no currency text is stored, it asks for the currency symbol and stores the result in
     * currency, so later calls return the cached symbol without looking it up again.
     */
    public String getCurrency(Context context) {
        if (TextUtils.isEmpty(currency) || "null".equalsIgnoreCase(currency)) {
            currency = getSymbolCurrency(context);
        }
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public int getIdStateSalesOrder() {
        return idStateSalesOrder;
    }

    public void setIdStateSalesOrder(int idStateSalesOrder) {
        this.idStateSalesOrder = idStateSalesOrder;
    }

    public int getSalesOrderType() {
        return salesOrderType;
    }

    public void setSalesOrderType(int salesOrderType) {
        this.salesOrderType = salesOrderType;
    }

    public String getSalesOrderTypeDescription() {
        if ("null".equalsIgnoreCase(salesOrderTypeDescription)) {
            return "";
        }
        return salesOrderTypeDescription;
    }

    public void setSalesOrderTypeDescription(String salesOrderTypeDescription) {
        this.salesOrderTypeDescription = salesOrderTypeDescription;
    }

    public boolean isArchived() {
        return isArchived;
    }

    public void setArchived(boolean archived) {
        isArchived = archived;
    }

    public boolean isSent() {
        return sent;
    }

    public void setSent(boolean sent) {
        this.sent = sent;
    }

    public boolean isApproved() {
        return approved;
    }

    public void setApproved(boolean approved) {
        this.approved = approved;
    }

    public boolean isLost() {
        return isLost;
    }

    public void setLost(boolean lost) {
        isLost = lost;
    }

    public boolean isWin() {
        return isWin;
    }

    public void setWin(boolean win) {
        isWin = win;
    }

    /**
     * Like getAmountStateSalesOrder, this normalises the field in place, so getCrudXml, which
     * reads address directly, sees "" after this getter has run.
     */
    public String getAddress() {
        if ("null".equalsIgnoreCase(address)) {
            address = "";
        }
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setIdAddress(String idAddress) {
        this.idAddress = idAddress;
    }

    public String getIdAddress() {
        return idAddress;
    }

    public int getIdRate() {
        return idRate;
    }

    public void setIdRate(int idRate) {
        this.idRate = idRate;
    }

    /**
     * Returns "-" as a display placeholder when the rate name is empty or the text "null".
     * modelToJson passes this through, so an order with a rate id but no rate name is sent with
     * "-" as the rate description.
     */
    public String getRate() {
        if (!TextUtils.isEmpty(rate) && !"null".equalsIgnoreCase(rate)) {
            return rate;
        }
        return "-";
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    /**
     * Returns "0" if the field holds the text "null". The setter blocks that value, but the Parcel
     * constructor assigns the field directly and can still bring it in.
     */
    public String getDiscount1() {
        if ("null".equalsIgnoreCase(discount1)) {
            return "0";
        }
        return discount1;
    }

    /**
     * Ignores the text "null" and keeps the previous value, so a default "0" survives such input.
     * Any other value, including null or "", replaces it.
     */
    public void setDiscount1(String discount1) {
        if (!"null".equalsIgnoreCase(discount1)) {
            this.discount1 = discount1;
        }
    }

    public String getDiscount2() {
        if ("null".equalsIgnoreCase(discount2)) {
            return "0";
        }
        return discount2;
    }

    public void setDiscount2(String discount2) {
        if (!"null".equalsIgnoreCase(discount2)) {
            this.discount2 = discount2;
        }
    }

    public String getDiscount3() {
        if ("null".equalsIgnoreCase(discount3)) {
            return "0";
        }
        return discount3;
    }

    public void setDiscount3(String discount3) {
        if (!"null".equalsIgnoreCase(discount3)) {
            this.discount3 = discount3;
        }
    }

    public String getDiscount4() {
        if ("null".equalsIgnoreCase(discount4)) {
            return "0";
        }
        return discount4;
    }

    public void setDiscount4(String discount4) {
        if (!"null".equalsIgnoreCase(discount4)) {
            this.discount4 = discount4;
        }
    }

    /**
     * Returns "" for an empty or "null" date. modelToJson reads closeDate directly and so can
     * still send the raw text "null".
     */
    public String getCloseDate() {
        if (!TextUtils.isEmpty(closeDate) && !"null".equalsIgnoreCase(closeDate)) {
            return closeDate;
        }
        return "";
    }

    public void setCloseDate(String closeDate) {
        this.closeDate = closeDate;
    }

    @Override
    public boolean isReadOnly() {
        return isReadOnly;
    }

    @Override
    public void setSavedTime(long savedTime) {
        this.savedTime = savedTime;
    }

    public void setReadOnly(boolean readOnly) {
        isReadOnly = readOnly;
    }

    public String getInternalComment() {
        return internalComment;
    }

    public void setInternalComment(String internalComment) {
        this.internalComment = internalComment;
    }

    public String getfModificadoInternalComments() {
        return fModificadoInternalComments;
    }

    public void setfModificadoInternalComments(String fModificadoInternalComments) {
        this.fModificadoInternalComments = fModificadoInternalComments;
    }

    public long getIdResponsibleInternalComments() {
        return idResponsibleInternalComments;
    }

    public void setIdResponsibleInternalComments(long idResponsibleInternalComments) {
        this.idResponsibleInternalComments = idResponsibleInternalComments;
    }

    public String getResponsibleInternalComments() {
        return responsibleInternalComments;
    }

    public void setResponsibleInternalComments(String responsibleInternalComments) {
        this.responsibleInternalComments = responsibleInternalComments;
    }

    public String getSignature() {
        if ("null".equalsIgnoreCase(signature)) {
            return "";
        }
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    @Override
    public String getTableName() {
        return SalesOrders.getInstance().getName();
    }

    @Override
    public long getServerUpdated() {
        return getFmodificadoLong();
    }

    @Override
    public BaseCursorHelper getBaseCursorHelper() {
        return new SalesOrderCursorHelper();
    }

    /**
     * When no search string has been stored, it concatenates number, company, opportunity and
     * reference without separators. For example, number "SO-7", company "Acme", opportunity "" and
     * reference "R1" give "SO-7AcmeR1".
     */
    @Override
    public String getSearchString() {
        if (TextUtils.isEmpty(searchString)) {
            return salesOrderNumber + company + opportunity + getDesc();
        }
        return searchString;
    }

    @Override
    public void setSearchString(String searchString) {
        this.searchString = searchString;
    }

    @Override
    public int getIsFollowed() {
        return isFollowed;
    }

    /**
     * Stores the integer as given, so values other than 1 and -1 are possible here. The Boolean
     * overload below writes only 1 or -1.
     */
    public void setFollowed(Integer followed) {
        isFollowed = followed;
    }

    public boolean isFollowed() {
        return getIsFollowed() > 0;
    }

    public void setFollowed(Boolean followed) {
        isFollowed = followed ? 1 : -1;
    }

    @Override
    public String getDesc() {
        return getReference();
    }

    @Override
    public int getEntityTypeForTracking() {
        return getEntityType();
    }

    /**
     * Lists the order's links as pairs of a numeric key and an id, adding only ids above zero. For
     * example, contact 5, company 9 and address "14" give (2,5), (1,9), (39,14). canBeSendToServer
     * checks these ids, so a new kind of link added here is checked too.
     */
    @Override
    public List<Pair<Integer, Long>> getFilteredValues() {
        LinkedList<Pair<Integer, Long>> list = new LinkedList<>();
        if (this.idContacto > 0) {
            list.add(new Pair<>(2, this.idContacto));
        }
        if (this.idCompany > 0) {
            list.add(new Pair<>(1, this.idCompany));
        }
        if (this.idOpportunity > 0) {
            list.add(new Pair<>(3, this.idOpportunity));
        }
        if (this.idResponsible > 0) {
            list.add(new Pair<>(12, this.idResponsible));
        }
        // idAddress is a String, so it is parsed first with Integer.valueOf for the sign check and
        // then again with Long.valueOf to build the pair.
        if (!TextUtils.isEmpty(idAddress) && Integer.valueOf(idAddress) > 0) {
            list.add(new Pair<>(39, Long.valueOf(idAddress)));
        }
        return list;
    }

    @Override
    public String getCrudXml(Context context) {
        StringBuilder s = new StringBuilder();
        s.append("<LIST>");
        if (id >= 0 && id <= 1000000000L) {
            s.append("<salesorders  id=\"" + id + "\">");
        } else {
            s.append("<salesorders  id=\"ID_SALESORDERS\">");
        }
        // String.valueOf turns a null field into the text "null", so reference, comments, internal
        // comments, branch, expectedCloseDate and signature are always sent, even when unset.
        s.append("   <field name=\"reference\" value=\"" + Util.fixXMLEntities_inverse(String.valueOf(reference)) + "\" /> ");
        s.append("   <field name=\"comments\" value=\"" + Util.fixXMLEntities_inverse(String.valueOf(comments)) + "\" /> ");
        s.append("   <field name=\"internalComments\" value=\"" + Util.fixXMLEntities_inverse(String.valueOf(internalComment)) + "\" /> ");
        if (!TextUtils.isEmpty(amountStateSalesOrder))
            s.append("   <field name=\"amountSalesOrder\" value=\"" + Util.fixXMLEntities_inverse(String.valueOf(amountStateSalesOrder).replace(",", ".")) + "\" /> ");
        s.append("   <field name=\"idCompany\" value=\"" + Util.fixXMLEntities_inverse(String.valueOf(idCompany)) + "\" /> ");
        s.append("   <field name=\"idContact\" value=\"" + Util.fixXMLEntities_inverse(String.valueOf(idContacto)) + "\" /> ");
        s.append("   <field name=\"idOpportunity\" value=\"" + Util.fixXMLEntities_inverse(String.valueOf(idOpportunity)) + "\" /> ");
        s.append("   <field name=\"salesOrderType\" value=\"" + Util.fixXMLEntities_inverse(String.valueOf(salesOrderType)) + "\" /> ");
        s.append("   <field name=\"idStateSalesOrder\" value=\"" + Util.fixXMLEntities_inverse(String.valueOf(idStateSalesOrder)) + "\" /> ");
        s.append("   <field name=\"idRate\" value=\"" + Util.fixXMLEntities_inverse(String.valueOf(idRate)) + "\" /> ");
        // idCurrency is sent only when above zero, so a default 0 or -1 lets the server decide the
        // currency.
        if (idCurrency > 0) {
            s.append("   <field name=\"idCurrency\" value=\"" + Util.fixXMLEntities_inverse(String.valueOf(idCurrency)) + "\" /> ");
        }
        if (!TextUtils.isEmpty(discount1)) {
            // Parsing through Double.valueOf normalises the number's text, so "5" is sent as "5.0"
            // and the default "0" as "0.0".
            s.append("   <field name=\"discount1\" value=\"" + Util.fixXMLEntities_inverse(String.valueOf(Double.valueOf(discount1))) + "\" /> ");
        }

        if (!TextUtils.isEmpty(idAddress)) {
            s.append("   <field name=\"idAddress\" value=\"" + Util.fixXMLEntities_inverse(idAddress) + "\" /> ");
        }
        if (!TextUtils.isEmpty(address)) {
            s.append("   <field name=\"address\" value=\"" + Util.fixXMLEntities_inverse(address) + "\" /> ");
        }
        if (!TextUtils.isEmpty(discount2)) {
            s.append("   <field name=\"discount2\" value=\"" + Util.fixXMLEntities_inverse(String.valueOf(Double.valueOf(discount2))) + "\" /> ");
        }
        if (!TextUtils.isEmpty(discount3)) {
            s.append("   <field name=\"discount3\" value=\"" + Util.fixXMLEntities_inverse(String.valueOf(Double.valueOf(discount3))) + "\" /> ");
        }
        if (!TextUtils.isEmpty(discount4)) {
            s.append("   <field name=\"discount4\" value=\"" + Util.fixXMLEntities_inverse(String.valueOf(Double.valueOf(discount4))) + "\" /> ");
        }
        s.append("   <field name=\"branch\" value=\"" + Util.fixXMLEntities_inverse(String.valueOf(environment)) + "\" /> ");
        s.append("   <field name=\"idBranch\" value=\"" + Util.fixXMLEntities_inverse(String.valueOf(idEnvironment)) + "\" /> ");
        s.append("   <field name=\"idResponsible\" value=\"" + Util.fixXMLEntities_inverse(String.valueOf(idResponsible)) + "\" /> ");
        s.append("   <field name=\"expectedCloseDate\" value=\"" + Util.fixXMLEntities_inverse(String.valueOf(expectedClosedDate)) + "\" /> ");
        s.append("   <field name=\"readOnly\" value=\"" + Util.fixXMLEntities_inverse(String.valueOf(isReadOnly)) + "\" /> ");
        if (!TextUtils.isEmpty(getUUID())) {
            s.append("   <field name=\"device_guid\" value=\"" + Util.fixXMLEntities_inverse(String.valueOf(getUUID())) + "\" /> ");
        }
        s.append("   <field name=\"signature\" value=\"" + Util.fixXMLEntities_inverse(String.valueOf(signature)) + "\" /> ");
        // savedTime is formatted through DateTime, using the flag this call passes to
        // toStringFormat, in the pattern named yyyy_MM_ddTHH_mm_ss. Note that this attribute uses
        // single quotes, unlike the fields above it.
        s.append("   <field name='savedTimeUTC' value='" + Util.fixXMLEntities_inverse(FMExtensionsKt.toStringFormat(new DateTime(savedTime), UtilsFunctions.yyyy_MM_ddTHH_mm_ss, true)) + "' /> ");
        // The last argument tells createStatXml whether the order has an id below 1000000000 and
        // not below 0; the same test is repeated for every line's stats below.
        for (Stat stat : getStats()) {
            Stat.createStatXml(context, s, stat, id < 1000000000L && id >= 0);
        }
        s.append("</salesorders>");

        for (SalesOrderLines so : getSalesOrderLines()) {
            // Lines with a positive id are written with entityId so the server can match them; new
            // lines (id 0 or -1) are written without one.
            if (so.getId() > 0) {
                s.append("<salesorderslines entityId='" + so.getId() + "'>");
            } else {
                s.append("<salesorderslines>");
            }

            if (id >= 0 && id <= 1000000000L) {
                s.append("   <field name='idSalesOrder' value='" + getId() + "' /> \n");
            } else {
                s.append("   <field name='idSalesOrder' value='@ID_SALESORDERS' /> \n");
            }

            s.append("<field name='idProduct' value='" + Util.fixXMLEntities_inverse(String.valueOf(so.getIdproducto())) + "' /> \n");
            s.append("<field name='quantity' value='" + Util.fixXMLEntities_inverse(String.valueOf(so.getQuantity())) + "' /> \n");
            s.append("<field name='description' value='" + Util.fixXMLEntities_inverse(String.valueOf(so.getDescripcion())) + "' /> \n");
            s.append("<field name='price' value='" + Util.fixXMLEntities_inverse(String.valueOf(so.getPrice())) + "' /> \n");
            if (so.getServerOrder() != -1){
                s.append("<field name='intOrder' value='" + Util.fixXMLEntities_inverse(String.valueOf(so.getServerOrder())) + "' /> \n");
            }
            s.append("<field name='discount1' value='" + Util.fixXMLEntities_inverse(String.valueOf(so.getDiscount1())) + "' /> \n");
            s.append("<field name='discount2' value='" + Util.fixXMLEntities_inverse(String.valueOf(so.getDiscount2())) + "' /> \n");
            s.append("<field name='discount3' value='" + Util.fixXMLEntities_inverse(String.valueOf(so.getDiscount3())) + "' /> \n");
            s.append("<field name='discount4' value='" + Util.fixXMLEntities_inverse(String.valueOf(so.getDiscount4())) + "' /> \n");
            // %.2f follows the default locale, which may use a decimal comma, so the result is
            // changed back to a dot. For example, 12.5 in a locale that writes 12,50 is sent as
            // "12.50".
            s.append("<field name='finalPrice' value='" + Util.fixXMLEntities_inverse(String.valueOf(String.format("%.2f", so.getFinalprice())).replace(",", ".")) + "' /> \n");

            for (Stat stat : so.getStats()) {
                Stat.createStatXml(context, s, stat, id < 1000000000L && id >= 0);
            }
            s.append("</salesorderslines>\n");
        }
        s.append("</LIST>");
        return s.toString();
    }

    @Override
    public String toString() {
        return "SalesOrder{" +
                "id=" + id +
                ", pendingCrud=" + pendingCrud +
                ", salesOrderLines=" + salesOrderLines +
                '}';
    }

    /**
     * Returns false as soon as any linked id from getFilteredValues is 1000000000 or more, the
     * same boundary getCrudXml uses for the order's own id. For example, a company id of
     * 1000000005 blocks sending; ids of zero or less are never checked because getFilteredValues
     * leaves them out.
     */
    @Override
    public boolean canBeSendToServer() {
        List<Pair<Integer, Long>> filters = getFilteredValues();
        for (Pair<Integer, Long> p :
                filters) {
            if (p.getSecond() >= 1000000000L) {
                return false;
            }
        }
        return true;
    }

    /**
     * Puts the order state under the key "idestadosalesorder" and then adds the filters derived
     * from the custom fields. putAll runs second, so a custom-field filter with the same key would
     * replace the state entry.
     */
    @Override
    public Map<String, String> getFilterByType() {
        Map<String, String> filterType = new HashMap<>();
        filterType.put("idestadosalesorder", String.valueOf(getIdStateSalesOrder()));
        filterType.putAll(ForceManagerEntityManager.getFilterFromExtraFields(getEntityType(), getStats()));
        return filterType;
    }

    /**
     * Sums the final prices of all lines, but only when the order has a non-empty amount. For
     * example, lines of 10.0 and 5.5 give "15.5". A total of zero or less, or no amount, gives "".
     */
    private String getSubtotal() {
        String totalSubtotal = "";
        if (getAmountStateSalesOrder() != null && !"".equals(getAmountStateSalesOrder())) {
            double total = 0.00;
            for (SalesOrderLines so : getSalesOrderLines()) {
                total += so.getFinalprice();
            }
            if (total > 0)
                totalSubtotal = String.valueOf(total);
        }

        return totalSubtotal;
    }

    /**
     * Passes the subtotal text, possibly "", to FormatTo4DigitsManager together with the currency
     * symbol; unlike getFormattedTotalValueK, any exception from the formatter reaches the caller.
     */
    public String getFormattedSubTotalValueK(Context context) {
        String subtotal = getSubtotal();
        return FormatTo4DigitsManager.getCurrencyStringByUserLocale(getSymbolCurrency(context), subtotal, false);
    }

    /**
     * Formats the stored amount text with the currency symbol. It returns "" when there is no
     * amount or when formatting throws, which lets modelToJson test the result with isEmpty.
     */
    public String getFormattedTotalValueK(Context context) {
        try {
            String total = "";
            if (getAmountStateSalesOrder() != null && !"".equals(getAmountStateSalesOrder()))
            {
                total = FormatTo4DigitsManager.getCurrencyStringByUserLocale(
                        getSymbolCurrency(context),
                        getAmountStateSalesOrder(),
                        false);
            }
            return total;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Decodes the Base64 signature into image bytes. It returns an empty array, never null, when
     * there is no signature or decoding fails.
     */
    public byte[] getSignatureImage() {
        if (!TextUtils.isEmpty(signature)) {
            try {
                return Base64.decode(signature);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return new byte[0];
    }

    /**
     * Counts the discount slots that hold a real value. getDiscountAvoid0 returns "" for empty,
     * "0" and "0.0", so discounts "5", "0", "0.0" and "2.5" give 2. Other zero spellings such as
     * "0.00" are still counted.
     */
    public int getSalesOrderActiveDiscount() {
        int countDiscount = 0;
        if (!TextUtils.isEmpty(getDiscountAvoid0(getDiscount1())))
            countDiscount++;
        if (!TextUtils.isEmpty(getDiscountAvoid0(getDiscount2())))
            countDiscount++;
        if (!TextUtils.isEmpty(getDiscountAvoid0(getDiscount3())))
            countDiscount++;
        if (!TextUtils.isEmpty(getDiscountAvoid0(getDiscount4())))
            countDiscount++;

        return countDiscount;
    }

    /**
     * Adds a percent sign to a non-zero discount, so "5" becomes "5%". Empty text, "0" and "0.0"
     * give "", which is how getSalesOrderActiveDiscount tells used slots from unused ones.
     */
    public String getDiscountAvoid0(String discount) {
        return !TextUtils.isEmpty(discount) && !"0.0".equalsIgnoreCase(discount) && !"0".equalsIgnoreCase(discount) ? discount + "%" : "";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes fields in the fixed order the Parcel constructor reads them; see there before
     * changing anything.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeLong(this.id);
        parcel.writeString(this.amountStateSalesOrder);
        parcel.writeString(this.salesOrderNumber);
        parcel.writeInt(this.idCurrency);
        parcel.writeString(this.currency);
        parcel.writeInt(this.idStateSalesOrder);
        parcel.writeString(this.stateSalesOrder);
        parcel.writeInt(this.salesOrderType);
        parcel.writeString(this.salesOrderTypeDescription);
        parcel.writeString(this.reference);
        parcel.writeString(this.comments);
        parcel.writeLong(this.idCompany);
        parcel.writeString(this.company);
        parcel.writeLong(this.idResponsible);
        parcel.writeString(this.responsible);
        parcel.writeLong(this.idOpportunity);
        parcel.writeString(this.opportunity);
        parcel.writeLong(this.idContacto);
        parcel.writeString(this.contacto);
        parcel.writeString(this.expectedClosedDate);
        parcel.writeString(this.fcreado);
        parcel.writeString(this.fmodificado);
        parcel.writeByte(this.isArchived ? (byte) 1 : (byte) 0);
        parcel.writeByte(this.sent ? (byte) 1 : (byte) 0);
        parcel.writeByte(this.approved ? (byte) 1 : (byte) 0);
        parcel.writeInt(this.isFollowed);
        parcel.writeByte(this.isWin ? (byte) 1 : (byte) 0);
        parcel.writeByte(this.isLost ? (byte) 1 : (byte) 0);
        parcel.writeString(this.address);
        parcel.writeString(this.idAddress);
        parcel.writeInt(this.idRate);
        parcel.writeString(this.rate);
        parcel.writeString(this.discount1);
        parcel.writeString(this.discount2);
        parcel.writeString(this.discount3);
        parcel.writeString(this.discount4);
        parcel.writeInt(this.linesCount);
        parcel.writeString(this.closeDate);
        parcel.writeString(this.internalComment);
        parcel.writeString(this.fModificadoInternalComments);
        parcel.writeLong(this.idResponsibleInternalComments);
        parcel.writeString(this.responsibleInternalComments);
        parcel.writeString(this.signature);
        parcel.writeLong(this.updateTime);
        parcel.writeString(this.uuid);
        parcel.writeLong(this.sqlId);
        parcel.writeInt(this.pendingCrud);
        parcel.writeTypedList(stats);
        parcel.writeInt(this.isDeleted);
        parcel.writeInt(this.serverOrder);
        parcel.writeString(this.searchString);
        parcel.writeTypedList(salesOrderLines);
        parcel.writeString(symbolCurrency);

        parcel.writeByte(this.isReadOnly ? (byte) 1 : (byte) 0);
        parcel.writeInt(this.idEnvironment);
        parcel.writeString(this.environment);
    }

    /**
     * Turns this order into an unsaved copy: the number is cleared, editing is re-enabled, the
     * order and each line get id -1, the lines lose their link to the old order, and a new UUID is
     * assigned. With id -1, getCrudXml sends the placeholder id, so the server creates a new order
     * instead of updating the old one.
     */
    @Override
    public void prepareToDuplicate() {
        setReadOnly(false);
        setSalesOrderNumber("");
        List<SalesOrderLines> lineList = getSalesOrderLines();
        for (SalesOrderLines line :
                lineList) {
            line.setIdSalesOrder(-1L);
            line.setId(-1L);
        }
        // The value 1 is passed as the CRUD status that marks the copy as pending.
        setCRUDStatus(1);
        setSqlId(-1L);
        setId(-1L);
        setUUID(UUID.randomUUID().toString());
    }

    @Override
    public int getEntityType() {
        // This code is also passed to getB4EntityName in modelToJson and used by getCrudString and
        // getFilterFromExtraFields, so changing it changes how extra fields and filters are looked
        // up.
        return 31;
    }

    @Override
    public Long getDateOrder() {
        return null;
    }

    @Override
    public void setFolderId(Integer folderId) {
    }

    /**
     * Compares order numbers without regard to case and treats null as "", so two orders with no
     * number count as the same.
     */
    public boolean hasSameSalesOrderNumber(SalesOrder salesOrder) {
        return (salesOrderNumber != null ? salesOrderNumber : "").equalsIgnoreCase(salesOrder.getSalesOrderNumber() != null ? salesOrder.getSalesOrderNumber() : "");
    }

    /**
     * Keeps a stat only when it is custom, matches an extra-field definition for this entity by
     * field id (case ignored), and that field is either writable or isReadOnlyCasesOK accepts it
     * for this order's id. The contains check stops a stat from being added twice when several
     * definitions match it.
     */
    public ArrayList<Stat> getCheckedStats() {
        ArrayList<Stat> statArrayList = new ArrayList<>();
        try {
            String crudName = ForceManagerEntityManager.getCrudString(getEntityType());
            if (crudName != null && !"".equals(crudName)) {
                List<ExtraFieldEntry> entries = Settings.getExtraFieldsByEntity(App.getAppContext(), crudName);
                for (Stat stat : getStats()) {
                    for (ExtraFieldEntry en : entries) {
                        if (en.getFieldId().equalsIgnoreCase(stat.getFieldName())
                                && (!en.isReadOnly()
                                || en.isReadOnlyCasesOK(stat, this.id))
                                && !statArrayList.contains(stat)
                                && stat.isCustom()) {
                            statArrayList.add(stat);
                        }
                    }
                }
            } else {
                // When no CRUD name is found for the entity type, no extra-field definitions can
                // be looked up, so the result is empty.
                return new ArrayList<>();
            }
        } catch (Exception e) {
            DebugLog.e(this.getClass().getSimpleName(), "getCheckedStats -> " + e.getMessage());
            // Any exception during the lookup is logged, and the method then returns every stat
            // unfiltered instead of the partial list.
            statArrayList = getStats();
        }
        return statArrayList;
    }

    /**
     * Builds the form data from the order. Each optional field is copied only when present:
     * strings when non-empty, ids when not -1. Long ids are narrowed to int for DanaEntityBase.
     * Lines become a "products" list and stats become extra fields.
     */
    @Override
    public DanaAudioForm modelToJson(Context context) {
        DanaAudioForm map = new DanaAudioForm();

        if (this.reference != null && !this.reference.isEmpty()) {
            map.setReference(this.reference);
        }

        if (this.comments != null && !this.comments.isEmpty()) {
            map.setComment(this.comments);
        }

        if (this.getInternalComment() != null && !this.getInternalComment().isEmpty()) {
            map.setInternalComment(this.getInternalComment());
        }

        // Only -1 is treated as "no company" here, so an id of 0 still produces an account entry,
        // unlike getEmpresaModel.
        if (this.idCompany != -1L) {
            map.setAccountId(new DanaEntityBase((int) this.idCompany, this.company));
        }

        if (this.idOpportunity != -1L) {
            map.setOpportunityId(new DanaEntityBase((int) this.idOpportunity, this.opportunity));
        }

        if (this.idContacto != -1L) {
            map.setContactId(Lists.newArrayList(new DanaEntityBase((int) this.idContacto, this.contacto)));
        }

        if (this.idResponsible != -1L) {
            map.setSalesRepId(new DanaEntityBase((int) this.idResponsible, this.responsible));
        }

        if (this.getIdStateSalesOrder() != -1) {
            map.setStatusId(new DanaEntityBase(this.getIdStateSalesOrder(), this.getStateSalesOrder()));
        }

        // Both -1 and 0 mean no rate. The description goes through getRate, so an empty rate name
        // is sent as "-".
        if (this.getIdRate() != -1 && this.getIdRate() != 0) {
            map.setRateId(new DanaEntityBase(this.getIdRate(), this.getRate()));
        }

        if (this.discount1 != null && !this.discount1.isEmpty()) {
            map.setDiscount1(this.discount1);
        }

        if (this.discount2 != null && !this.discount2.isEmpty()) {
            map.setDiscount2(this.discount2);
        }

        if (this.discount3 != null && !this.discount3.isEmpty()) {
            map.setDiscount3(this.discount3);
        }

        if (this.discount4 != null && !this.discount4.isEmpty()) {
            map.setDiscount4(this.discount4);
        }

        if (this.expectedClosedDate != null && !this.expectedClosedDate.isEmpty()) {
            String sfDate = this.expectedClosedDate;
            map.setSalesForecastDate(sfDate);
        }

        if (this.closeDate != null && !this.closeDate.isEmpty()) {
            String closedDate = this.closeDate;
            map.setClosedDate(closedDate);
        }

        // Uses the formatted total rather than the raw amount, so the value includes the currency
        // symbol as formatted for the user's locale.
        String total = this.getFormattedTotalValueK(context);
        if (!total.isEmpty()) {
            map.setTotal(total);
        }

        map.setReadOnly(this.isReadOnly);

        if (this.fModificadoInternalComments != null && !this.fModificadoInternalComments.isEmpty()) {
            map.setInternalCommentUpdateDate(this.fModificadoInternalComments);
        }

        if (this.idResponsibleInternalComments != -1L && this.idResponsibleInternalComments != 0) {
            map.setInternalCommentUpdateSalesRepId(new DanaEntityBase((int) this.idResponsibleInternalComments, this.responsibleInternalComments));
        }

        map.setArchived(this.isArchived);

        if (this.salesOrderNumber != null && !this.salesOrderNumber.isEmpty()) {
            map.setNumber(this.salesOrderNumber);
        }

        if (this.idCurrency != -1) {
            map.setCurrencyId(new DanaEntityBase(this.idCurrency, this.currency));
        }

        if (this.idEnvironment != -1) {
            // The branch is sent with its id only and an empty name.
            map.setBranchId(new DanaEntityBase(this.idEnvironment, ""));
        }

        map.setParentType(ForceManagerEntityManager.getB4EntityName(31));

        List <Map<String, Object>> lines = new ArrayList<>();
        // Each line becomes a map with its description under "name" and a one-item "products" list
        // holding product id, model, quantity, price and the four discounts.
        for (SalesOrderLines line : this.getSalesOrderLines()) {
            Map<String, Object> lineMap = new HashMap<>();

            lineMap.put("name", line.getDesc());
            Map<String, Object> product = new HashMap<>();

            product.put("id", line.getIdproducto());
            product.put("name", line.getModel());
            product.put("quantity", line.getQuantity());
            product.put("price", line.getPrice());
            product.put("discount1", line.getDiscount1());
            product.put("discount2", line.getDiscount2());
            product.put("discount3", line.getDiscount3());
            product.put("discount4", line.getDiscount4());

            lineMap.put("products", Lists.newArrayList(product));

            lines.add(lineMap);
        }

        if (!lines.isEmpty()) {
            map.setProducts(lines);
        }

        Map<String, Object> extraFields = new HashMap<>();
        for (Stat stat : this.getStats()) {
            String statFieldName = stat.getFieldName();
            String fieldId = stat.getId();
            String statValue = stat.getValue();

            if (statValue != null && !statValue.isEmpty()) {

                // A field id that contains ";" marks a multi-value field. The ids and values are
                // split on ";" and paired by position; for example, id "3;7" with value "Red;Blue"
                // gives [{id:3, description:"Red"}, {id:7, description:"Blue"}].
                if(fieldId != null && !Objects.equals(fieldId, "-1") && fieldId.contains(";")){

                    List<Map<String, Object>> list = new ArrayList<>();

                    String[] fieldArr = fieldId.split(";");
                    String[] statValueCat = statValue.split(";");

                    for (int k = 0; k < fieldArr.length; k++) {
                        String fieldArrId = fieldArr[k];
                        // Empty pieces, as from a trailing ";", are skipped. A non-numeric id or a
                        // missing value at that position throws inside the try, gets logged to
                        // Crashlytics, and drops only that entry.
                        if(!fieldArrId.isEmpty()){
                            try {
                                Map<String, Object> fields = new HashMap<>();
                                fields.put("id", Integer.parseInt(fieldArrId));
                                fields.put("description", statValueCat[k]);
                                list.add(fields);
                            }catch (Exception e){
                                FirebaseCrashlytics.getInstance().log("SalesOrder:1272, catch fields extraFields when map activity to json: " + fieldId);
                                e.printStackTrace();
                            }
                        }
                    }

                    extraFields.put(statFieldName, list);
                } else {

                    // A single id other than "-1" is sent as an {id, description} map. If the id
                    // does not parse as an integer, the field is logged and left out.
                    if(fieldId != null && !Objects.equals(fieldId, "-1")){
                        try {
                            Map<String, Object> fields = new HashMap<>();
                            fields.put("id", Integer.parseInt(fieldId));
                            fields.put("description", statValue);
                            extraFields.put(statFieldName, fields);
                        }catch (Exception e){
                            FirebaseCrashlytics.getInstance().log("SalesOrder:1285, catch  extraFields when map activity to json: " + fieldId);
                            e.printStackTrace();
                        }
                    }else{
                        // A data type 4 field holding "0" is left out
                        if(stat.getDataType() == 4 && Objects.equals(statValue, "0")){
                            continue;
                        }
                        // With no id, or id "-1", the raw value text is sent as it is.
                        extraFields.put(statFieldName, statValue);

                    }

                }

            }
        }

        // The extra-field map is attached only when at least one stat produced an entry.
        if (!extraFields.isEmpty()) {
            map.setExtraFields(extraFields);
        }

        return map;
    }
}
