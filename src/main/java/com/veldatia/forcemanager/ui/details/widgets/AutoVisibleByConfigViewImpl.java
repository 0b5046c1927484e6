/*
 * Hides fields of any object that carry the AutoVisibleViewByConfig annotation when the
 * annotation's server field is marked hidden for an entity type. processViewType keeps one
 * instance per entity type in a static map, overwrites that instance's mode with the requested
 * value and then walks the annotated fields by reflection. Each hidden view gets the mode's
 * Android visibility and, when it implements ILockedVisibilityByConfigFile, is locked so later
 * setVisibility calls on it are ignored.
 */
package com.veldatia.forcemanager.ui.details.widgets;

import android.view.View;

import androidx.core.content.ContextCompat;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.managers.ForceManagerEntityManager;
import com.veldatia.forcemanager.ui.fields.ServerFieldManager;
import com.veldatia.forcemanager.ui.interfaces.ILockedVisibilityByConfigFile;
import com.veldatia.forcemanager.ui.utils.VisibilityMode;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public class AutoVisibleByConfigViewImpl extends AutoVisibleSectionByConfigFileImpl implements IAutoVisibleByConfigFile {

    private Class<AutoVisibleViewByConfig> annotationClass;
    private static Map<Integer, IAutoVisibleByConfigFile> instances;

    public AutoVisibleByConfigViewImpl(int entityType, Class<AutoVisibleViewByConfig> annotationClass) {
        this.entityType = ForceManagerEntityManager.getCrudString(entityType);
        this.annotationClass = annotationClass;
    }

    public static void processViewType(Object classInstance, int visibilityMode) {
        // Uses 0 as the mode value and passes the second argument through as both the map key and
        // the entity type.
        processViewType(classInstance, 0, visibilityMode);
    }

    @Override
    public VisibilityMode getMode() {
        return mode;
    }

    public static void processViewType(Object classInstance, int hide, int entityType) {
        // A cached instance is reused, so its mode is overwritten on every call before the fields
        // are processed.
        IAutoVisibleByConfigFile instance = getInstances().get(entityType);
        if (instance == null) {
            instance = new AutoVisibleByConfigViewImpl(entityType, AutoVisibleViewByConfig.class);
            AutoVisibleByConfigViewImpl.getInstances().put(entityType, instance);
        }
        instance.getMode().setVisibilityMode(hide);
        instance.processAnnotatedView(classInstance);
    }

    /**
     * Hides the annotated views of the given instance whose server field is hidden by configuration
     *
     * @param instance Is the class implementation that contains the view
     */
    @Override
    public void processAnnotatedView(Object instance) {
        if (annotationClass != null) {
            for (Field field : ServerFieldManager.getFields(instance, annotationClass)) {
                View view;
                try {
                    view = (View) field.get(instance);
                    AutoVisibleViewByConfig param = field.getAnnotation(annotationClass);
                    // A field holding null, or whose key is not hidden by configuration, is left
                    // untouched.
                    if (view != null && isHiddenValue(param.value())) {
                        if (testMode) {//debugging
                            int red = ContextCompat.getColor((view).getContext(), R.color.negative_500);
                            view.setBackgroundColor(red);
                        } else {
                            // Visibility is set before the lock, because a locked BaseDetailView
                            // ignores setVisibility.
                            view.setVisibility(mode.getAndroidVisibility());
                            if (view instanceof ILockedVisibilityByConfigFile) {
                                ((ILockedVisibilityByConfigFile) view).setLockedByConfig(true);
                            }
                        }
                    }
                } catch (IllegalAccessException e) {
                    // A field that reflection cannot read is logged and skipped, and the loop goes
                    // on with the rest.
                    e.printStackTrace();
                }
            }
        }
    }

    public static Map<Integer, IAutoVisibleByConfigFile> getInstances() {
        // Created lazily on first use and shared by all callers.
        if (instances == null) {
            instances = new HashMap<>();
        }

        return instances;
    }
}
