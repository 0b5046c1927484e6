package com.veldatia.forcemanager.ui.details.widgets;

import com.veldatia.forcemanager.ui.utils.VisibilityMode;

public interface IAutoVisibleByConfigFile {

    VisibilityMode getMode();

    /**
     * Hides the fields of the instance annotated with a server field that configuration hides.
     */
    void processAnnotatedView(Object instance);
}
