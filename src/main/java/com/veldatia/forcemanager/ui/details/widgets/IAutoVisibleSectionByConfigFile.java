package com.veldatia.forcemanager.ui.details.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import io.reactivex.rxjava3.core.Observer;

import java.util.HashMap;
import java.util.concurrent.Callable;

/**
 * Scans a section's children off the main thread (call) and applies the result (Observer) by
 * hiding the children whose server field the configuration hides.
 */
public interface IAutoVisibleSectionByConfigFile extends Callable<HashMap<View, Boolean>>, Observer<HashMap<View, Boolean>> {

    void init(Context context, AttributeSet attrs, int defStyleAttr, View view);

    void setAttrs(Context context, AttributeSet attrs, int defStyleAttr);

    void findViews();

    boolean hasServerField(IServerFieldKey child);

    boolean isHiddenValue(View view);

    boolean isHiddenValue(String serverField);

    void executeTask();

    void setEntityType(String entityType);
}
