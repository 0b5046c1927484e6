package com.veldatia.forcemanager2.ui.model;

import com.veldatia.forcemanager.model.NumberInfo;

/**
 * Row of the phone number list: the number and whether caller identification is disabled for it.
 */
public class NumberViewModel extends ViewModel<NumberInfo> {

    private final String number;
    private final boolean disabled;

    public NumberViewModel(NumberInfo numberInfo) {
        super(numberInfo);
        this.number = numberInfo.getPhoneNumber();
        this.disabled = numberInfo.getToDisabled() != null && numberInfo.getToDisabled() == 1;
    }

    public long getId() {
        return id;
    }

    public String getNumber() {
        return number;
    }

    public boolean getDisabled() {
        return disabled;
    }

    @Override
    public Integer getEntityType() {
        return 42;
    }
}
