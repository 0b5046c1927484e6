package com.veldatia.forcemanager.ui.activity.base;

/**
 * Interface to deal with code when tab layout is actived.
 *
 */
public interface InterfaceSlidingTabLayout {


    /**
     * The return type is a boxed Boolean, so null is possible, and unboxing null throws.
     */
    public Boolean isSlidingTabLayoutShown();

}
