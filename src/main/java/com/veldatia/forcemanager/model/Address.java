/*
 * Cacheable model of an address tied to a company. Gson maps it to JSON, and SmartFiled binds it
 * to form fields. The cache layer finds its table name through the Address table singleton, and
 * each call to getBaseCursorHelper builds a new AddressCursorHelper. getDesc gives a display label
 * and falls back to the joined address parts when no description is set.
 */
package com.veldatia.forcemanager.model;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.model.cache.cursor.AddressCursorHelper;
import com.veldatia.forcemanager.model.cache.cursor.BaseCursorHelper;
import com.veldatia.forcemanager.ui.autoview.SmartFiled;

/**
 * Company address (entity 39). The annotated fields are read and written by AutoFillView in the
 * address CRUD widget; idCountry is kept as text because the value-list widget writes its id as text.
 */
public class Address extends BaseCacheableModel {

    @Expose
    @SerializedName("description")
    @SmartFiled(R.id.name)
    private String description;

    @Expose
    @SerializedName("address")
    @SmartFiled(R.id.address)
    private String address;

    @Expose
    @SerializedName("address2")
    @SmartFiled(R.id.addressDetail)
    private String address2;

    @Expose
    @SerializedName("city")
    @SmartFiled(R.id.city)
    private String city;

    @Expose
    @SerializedName("postCode")
    @SmartFiled(R.id.postalCode)
    private String postCode;

    @Expose
    @SerializedName("province")
    @SmartFiled(R.id.province)
    private String province;

    @Expose
    @SerializedName("country")
    @SmartFiled(R.id.country)
    private String country;

    @Expose
    @SerializedName("idCountry")
    @SmartFiled(value = R.id.country, isId = true)
    private String idCountry;

    public Integer getIdCompany() {
        return idCompany;
    }

    public void setIdCompany(int idCompany) {
        this.idCompany = idCompany;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAddress2() {
        return address2;
    }

    public void setAddress2(String address2) {
        this.address2 = address2;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getPostCode() {
        return postCode;
    }

    public void setPostCode(String postCode) {
        this.postCode = postCode;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public int getIdCountry() {
        try {
            // Parses the stored text id: null, empty or non-numeric text such as "abc" gives -1,
            // and " 12 " gives 12 after trimming.
            return TextUtils.isEmpty(idCountry) ? -1 : Integer.parseInt(idCountry.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    public void setIdCountry(int idCountry) {
        // Stored back as text, so 7 becomes "7" and comes back as 7 from getIdCountry.
        this.idCountry = String.valueOf(idCountry);
    }

    /**
     * Non-empty parts joined with ", ": street, detail, post code, city, province, country.
     */
    public String getFormattedAddress() {
        StringBuilder sb = new StringBuilder();
        // With address "Street 1", postCode "1000", city "Town" and the rest null or empty, the
        // result is "Street 1, 1000, Town"; if every part is empty, the result is an empty string.
        for (String part : new String[]{address, address2, postCode, city, province, country}) {
            if (!TextUtils.isEmpty(part)) {
                // The separator goes only before the second and later kept parts, so the result
                // has no leading or trailing comma.
                if (sb.length() > 0) sb.append(", ");
                sb.append(part);
            }
        }
        return sb.toString();
    }

    @Override
    public String getDesc() {
        // A null or empty description falls back to the formatted address.
        return TextUtils.isEmpty(description) ? getFormattedAddress() : description;
    }

    @Override
    public String getTableName() {
        // Fully qualified because the table class has the same simple name, Address, as this
        // model.
        return com.veldatia.forcemanager.model.cache.tables.Address.getInstance().getName();
    }

    @Override
    public BaseCursorHelper getBaseCursorHelper() {
        return new AddressCursorHelper();
    }

    @Override
    public int getEntityType() {
        return 39;
    }

    @Override
    public boolean isReadOnly() {
        return false;
    }
}
