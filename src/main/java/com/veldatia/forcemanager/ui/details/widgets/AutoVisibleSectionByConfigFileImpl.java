/*
 * Hides the direct children of a section view whose server field is marked hidden in the
 * standard-field configuration for the section's entity type. init stores the context and the
 * section view, reads the entity type, visibility mode and related-view names from XML, and
 * creates the task that executeTask later hands this object to. call() maps each child that has a
 * server-field key to whether its field is hidden, and onNext applies that map to the children, to
 * the section title when every keyed child is hidden, and to related views found by resource name
 * from the root view.
 */
package com.veldatia.forcemanager.ui.details.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.Settings;
import com.veldatia.forcemanager.managers.ForceManagerEntityManager;
import com.veldatia.forcemanager.model.StandardFieldEntry;
import com.veldatia.forcemanager.ui.utils.VisibilityMode;

import io.reactivex.rxjava3.disposables.Disposable;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AutoVisibleSectionByConfigFileImpl implements IAutoVisibleSectionByConfigFile {

    public static List<String> tesMap = Arrays.asList();
    /**
     * Delay in milliseconds before a hidden child's visibility changes, used with postDelayed.
     */
    private static final long HIDE_VIEW_DELAY = 200;

    private View view;
    private Context context;
    private ObservableCustom<HashMap<View, Boolean>> task;
    /**
     * Set by call(): true only when at least one child has a key and every such child is hidden;
     * onNext hides the title only then.
     */
    private boolean result = true;

    /**
     * First UITitle child found by call(); once set it is kept.
     */
    private UITitle uiTitle;
    /**
     * Related-view resource names read from XML, separated by "|".
     */
    private String relatedViewsToHide;
    private boolean hideRelatedViews = false;
    /**
     * This is only to debug hidden views
     */
    boolean testMode = false;

    /**
     * Whether the views hidden by configuration are actually hidden
     */
    private boolean hideViews = true;


    protected String entityType;
    /**
     * The default mode 0 stays unless XML gives a mode other than -1 or a caller sets one.
     */
    protected VisibilityMode mode = new VisibilityMode(0);

    public AutoVisibleSectionByConfigFileImpl() {
    }

    public AutoVisibleSectionByConfigFileImpl(int entityType) {
        this.entityType = ForceManagerEntityManager.getCrudString(entityType);
    }

    @Override
    public void init(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, View view) {
        this.context = context;
        this.view = view;

        findViews();
        setAttrs(context, attrs, defStyleAttr);

        // The task is created last and executeTask needs it, so init must run before executeTask.
        task = new ObservableCustom<>(this);
    }

    @Override
    public void setAttrs(Context context, AttributeSet attrs, int defStyleAttr) {
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(
                    attrs, R.styleable.uiCommons, defStyleAttr, 0);
            try {
                // Index 0 is the entity type; -1 when the attribute is absent, passed to
                // getCrudString as it is.
                this.entityType = ForceManagerEntityManager.getCrudString(a.getInt(0, -1));

                this.relatedViewsToHide = a.getString(3);
                // -1 marks a missing mode attribute, so the default mode is kept.
                int mode = a.getInt(2, -1);
                if (mode != -1) {
                    this.mode.setVisibilityMode(mode);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                a.recycle();
            }
        }
    }

    @Override
    public void findViews() {}

    @Override
    public HashMap<View, Boolean> call() throws Exception {
        HashMap<View, Boolean> result = new HashMap<>();
        this.result = true;

        // Only direct children are checked; views nested deeper inside a child are not visited.
        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
            View child = ((ViewGroup) view).getChildAt(i);
            if (uiTitle == null && child instanceof UITitle) {
                uiTitle = (UITitle) child;
            }

            if (child instanceof IServerFieldKey) {
                if (hasServerField((IServerFieldKey) child)) {
                    // The stored value is isHiddenValue's result, so true means the child's field
                    // is hidden.
                    boolean isVisible = isHiddenValue(child);
                    result.put(child, isVisible);
                    if (!isVisible) {
                        this.result = false;
                    }
                    continue;
                }
            }
            // Children without IServerFieldKey or with an empty key are logged and left out of the
            // map.
            logNoConfigError(child);
        }
        // Example: two keyed children, one hidden and one not, give false; a section with no keyed
        // children also gives false through the empty check.
        this.result = this.result && !result.isEmpty();
        return result;
    }

    void logNoConfigError(View view) {
        Log.e("AutoVisibleSectionByConfigFileImpl", "StandardFieldLogs--No ServerField Configured->" + view);
    }

    @Override
    public boolean hasServerField(IServerFieldKey child) {
        return !TextUtils.isEmpty(child.getServerFieldKey());
    }

    @Override
    public boolean isHiddenValue(View view) {
        // getServerFieldKey(view) casts without checking, so a view lacking IServerFieldKey throws
        // ClassCastException here.
        return isHiddenValue(getServerFieldKey(view));
    }

    @Override
    public boolean isHiddenValue(String serverField) {
        try {
            // The key is looked up as given and then in lower case, e.g. "Phone" and then "phone".
            // Any exception, including a missing map or no entry under either key, returns false,
            // so such fields stay visible.
            String serverFieldLowerCase = serverField.toLowerCase();
            Map<String, StandardFieldEntry> standardFields = (ConcurrentHashMap<String, StandardFieldEntry>)
                    Settings.getStandardFields(context).get(entityType);
            StandardFieldEntry standardFieldEntry = standardFields.get(serverField);
            if (standardFieldEntry != null) {
                return standardFieldEntry.isHiddenByConfigFile();
            } else {
                standardFieldEntry = standardFields.get(serverFieldLowerCase);
                return standardFieldEntry.isHiddenByConfigFile();
            }
        } catch (Exception e){
            return false;
        }
    }


    String getServerFieldKey(View view) throws ClassCastException, IllegalArgumentException {
        return getServerFieldKey(view, false);
    }

    /**
     * With shouldLog, a view lacking IServerFieldKey is logged and yields "" instead of throwing;
     * without it the cast is unchecked.
     */
    String getServerFieldKey(View view, boolean shouldLog) throws ClassCastException, IllegalArgumentException {
        if(shouldLog){
            String errorMsg = "This View--> " + this.view;
            if (!(view instanceof IServerFieldKey)) {
                Log.e("AutoVisibleSectionByConfigFileImpl", errorMsg + " must implement IServerFieldKey");
                return "";
            } else {
                String contextualServerField = ((IServerFieldKey) view).getServerFieldKey();
                if (TextUtils.isEmpty(contextualServerField)) {
                    logNoConfigError(view);
                }
                return contextualServerField;
            }
        } else {
            return ((IServerFieldKey) view).getServerFieldKey();
        }

    }


    @Override
    public void executeTask() {
        task.execute(this);
    }

    @Override
    public void onSubscribe(@NonNull Disposable d) {

    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onNext(HashMap<View, Boolean> value) {
        // The title uses the same mode as the children and is hidden only when result is true.
        if (uiTitle != null && result) {
            Log.d("AutoVisibleSectionByConfigFileImpl", "StandardFieldLogs--Hiding title->" + uiTitle.getText().getText());
            if (hideViews) {
                uiTitle.setVisibility(mode.getAndroidVisibility());
            }
        }
        for (View view : value.keySet()) {
            boolean isVisible = value.get(view);
            // A hidden child that implements IReleatedViewsKey also hides the views named by its
            // own key.
            if (view instanceof IReleatedViewsKey && isVisible) {
                String relatedViewsKey = ((IReleatedViewsKey) view).getRelatedViewsKey();
                hideRelatedViews(relatedViewsKey);
            }

            if (hideRelatedViews && !isVisible) {
                hideRelatedViews = false;
            }

            // The change is posted with a delay per view; isVisible is captured at posting, while
            // hideViews is read when the runnable runs.
            view.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isVisible && hideViews) {
                        view.setVisibility(mode.getAndroidVisibility());
                    }
                }
            }, HIDE_VIEW_DELAY);
            Log.d("AutoVisibleSectionByConfigFileImpl", "StandardFieldLogs--ServerField->" + ((IServerFieldKey) view).getServerFieldKey() + "--isHidden->" + value.get(view));
        }

        // With the flag false, the section's own related views from XML are hidden after the
        // children are handled.
        if (!hideRelatedViews) {
            hideRelatedViews(relatedViewsToHide);
        }
    }

    private void hideRelatedViews(String relatedViewsKey) {
        try {
            if (TextUtils.isEmpty(relatedViewsKey)) {
                return;
            }

            // Example: "a|b" splits into two names, while "a" alone stays a one-element array.
            String[] relatedViews = {relatedViewsKey};
            if (relatedViewsKey.contains("|")) {
                relatedViews = relatedViewsKey.split("\\|");
            }

            for (String relatedView : relatedViews) {
                try {
                    // Names resolve as id resources in the app package and are searched from the
                    // root view, so they can sit outside this section; a name whose lookup throws
                    // is logged and the remaining names still run.
                    int resourceId = context.getResources().getIdentifier(relatedView, "id", context.getPackageName());
                    if(hideViews){
                        view.getRootView().findViewById(resourceId).setVisibility(mode.getAndroidVisibility());
                    }
                } catch (Exception e) {
                    Log.e("AutoVisibleSectionByConfigFileImpl", "StandardFieldLogs--hidingRelatedViews->" + relatedView);
                }
            }
        } catch (Exception e) {
            Log.e("AutoVisibleSectionByConfigFileImpl", "StandardFieldLogs--hidingRelatedViews-FailedProcess");
            e.printStackTrace();
        }
    }

    @Override
    public void onError(@NonNull Throwable throwable) {
        throwable.printStackTrace();
    }


    @Override
    public void setEntityType(String entityType) {
        // Replaces the entity type read from XML and only affects lookups made after this call.
        this.entityType = entityType;
    }
}
