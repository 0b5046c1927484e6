/*
 * Wraps an Address for display as a title, a formatted description and a company id, and never
 * marks it read-only.
 */
package com.veldatia.forcemanager2.ui.model;

import com.veldatia.forcemanager.model.Address;
import com.veldatia.forcemanager.model.EntityForm;

public class AddressViewModel extends ViewModel<EntityForm> {

    public String title;
    private String desc;

    public Integer idCompany;

    public AddressViewModel(Address address) {

        super(address.getSqlId(), address.getId(),
                address.getCRUDStatus() != 0, false);

        // Any exception while reading the address is printed and leaves the fields not yet
        // assigned as null.
        try {
            this.idCompany = address.getIdCompany();
            // An address with id -1 gets an empty title instead of its description.
            this.title = address.getId() == -1 ? "" : address.getDescription();
            this.desc = address.getFormattedAddress();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public Integer getEntityType() {
        return 39;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public Integer getIdCompany() {
        return idCompany;
    }

    @Override
    public String toString() {
        return "AddressViewModel{" + "title=" + title + "', " + "desc='" + desc + "}";
    }
}
