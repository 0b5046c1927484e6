/*
 * Reports whether the host screen runs in single- or multi-selection mode.
 */
package com.veldatia.forcemanager.ui.activity.base;

public interface BaseListFragmentCallBack {

    boolean isSelect();

    boolean isMultiSelect();

}
