/*
 * Lets an object expose and replace the UIChoiceSelector it holds, through a getter and setter.
 */
package com.veldatia.forcemanager.ui.interfaces;

import com.veldatia.forcemanager.ui.details.widgets.UIChoiceSelector;

public interface IChoiceSelector {
    UIChoiceSelector getSelector();
    void setSelector(UIChoiceSelector selector);
}
