package com.veldatia.forcemanager2.ui.views.widgets.filters.items;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.Settings;
import com.veldatia.forcemanager.ui.details.objectsMediators.IMediator;
import com.veldatia.forcemanager.ui.details.objectsMediators.ListMediator;
import com.veldatia.forcemanager2.ui.exceptions.FiltersException;
import com.veldatia.forcemanager2.ui.views.interfaces.filters.IDependenciesView;

import java.util.ArrayList;

/**
 * Cada uno de los widgets de filtros va extender de esta clase, por lo que aquí reside funcionalidad en común a todos
 * los filtros.
 * <p>
 * Para saber como cada subclase del widget va a trabajar, leer su documentación.
 * </p>
 */
public abstract class BaseItemFilterWidget<T extends IMediator> extends LinearLayout implements IDependenciesView {

    /**
     * Valor que se va a usar luego para identificar el filtro en el hash.
     */
    protected String filterKeyField;
    /**
     * El texto que actua como etiqueta del filtro.
     */
    protected TextView titleView;
    /**
     * Boton de limpiar contenido
     */
    protected ImageButton clearView;
    /**
     * Este funcionara como flecha de seleccion para fechas, valuelist, etc.
     */
    protected ImageView arrowRightView;
    /**
     * String que funcionara como etiqueta para el widget
     */
    protected String titleText;
    /**
     * Orden del widget
     */
    protected int order = -1;
    /**
     * Valor del campo principal al cual depende, si tiene alguna dependencia
     */
    protected ArrayList<String> principalFilterValue = new ArrayList<>();

    /**
     * Botonera de una fila de los widgets correspondientes
     */
    protected View buttonLayout;

    /**
     * Para tener un unico request por cada widget
     */
    private int requestCode = -1;
    /**
     * Static, so it is shared by every filter widget in the process. Each widget draws its own
     * code from it.
     */
    private static int lastRequestCode;
    /**
     * Upper bound for generated request codes. After 65525 the counter wraps back to 1.
     */
    int max = 65525;
    private boolean isLockedByPermission = false;


    /**
     * This constructor never reads permission attributes, so widgets built in code are never
     * locked.
     */
    public BaseItemFilterWidget(Context context) {
        super(context);
    }

    public BaseItemFilterWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        setUpAttrsPermissions(attrs);
    }

    public BaseItemFilterWidget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setUpAttrsPermissions(attrs);
    }

    /////////////////////Getters & Setters/////////////

    public String getFilterKeyField() {
        // A missing key is returned as "" so callers never get null.
        return filterKeyField == null ? "" : filterKeyField;
    }

    public void setFilterKeyField(String filterKeyField) {
        this.filterKeyField = filterKeyField;
    }

    /**
     * Crea un request code único por widget a partir de un contador estatico compartido por todos los widgets,
     * que vuelve a 1 al superar el maximo.
     *
     * @return requestCode unico (en lo posible)
     */
    public int requestCode() {
        // The code is fixed on the first call and reused after that. For example, the first widget
        // to ask gets 1 and the second gets 2. Once the counter wraps, a new widget can get a code
        // already held by an older one.
        if (requestCode == -1) {
            lastRequestCode++;
            if (lastRequestCode > max) {
                lastRequestCode = 1;
            }
            requestCode = lastRequestCode;
        }
        return requestCode;
    }

    public abstract void setData(T data);

    public abstract boolean isEmpty();

    public abstract void clearValue();

    public abstract T getData() throws FiltersException;

    /**
     * The clear button becomes INVISIBLE and keeps its space, while showClear removes the arrow
     * with GONE.
     */
    protected void showArrow() {
        clearView.setVisibility(INVISIBLE);
        arrowRightView.setVisibility(VISIBLE);
    }

    protected void showClear() {
        clearView.setVisibility(VISIBLE);
        arrowRightView.setVisibility(GONE);
    }

    protected void logAttrMissing(String attrName) {
        Log.e("ForceManager", "||");
        Log.e("ForceManager", "||");
        Log.e("ForceManager", "||");
        Log.e("ForceManager", "||");
        Log.e("ForceManager", "||");
        Log.e("ForceManager", "||");
        Log.e("ForceManager", "||");
        Log.e("ForceManager", "Attribute missing: " + attrName);
        Log.e("ForceManager", "||");
        Log.e("ForceManager", "||");
        Log.e("ForceManager", "||");
        Log.e("ForceManager", "||");
        Log.e("ForceManager", "||");
        Log.e("ForceManager", "||");
        Log.e("ForceManager", "||");
    }

    public abstract ListMediator getDependencyValue();

    @Override
    public void setVisibility(int visibility) {
        // A permission lock forces GONE whatever visibility the caller asks for. The lock is
        // decided in the constructors, before any outside call.
        super.setVisibility(isLockedByPermission ? GONE : visibility);
    }

    /**
     * Attribute 0 names the required permission, or several joined by "|". All of them must be
     * granted, and any denied one locks the widget. Settings.getPermission is called with false as
     * its default. With no attribute, or if reading it throws, the widget stays unlocked.
     */
    protected void setUpAttrsPermissions(AttributeSet attrs) {
        if (null != attrs) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.FiltersWidget, 0, 0);
            try {
                String pm = a.getString(0);
                if (!TextUtils.isEmpty(pm)) {

                    if (pm.contains("|")) {
                        boolean multiPm = true;

                        String[] pms = pm.split("\\|");

                        for (String pm1 : pms) {
                            multiPm &= Settings.getPermission(getContext(), pm1, false);
                        }
                        isLockedByPermission = !multiPm;
                    } else {
                        isLockedByPermission = !Settings.getPermission(getContext(), pm, false);
                    }
                }
            } catch (Exception ex) {
                //no cargo el permiso.
                ex.printStackTrace();
            } finally {
                a.recycle();
            }


        }
    }

    /**
     * Needs titleView, which is only set once a subclass has found its views. The show* methods
     * below check for null instead.
     */
    public void setTitle(String title) {
        titleText = title;
        titleView.setText(title);
    }

    public void showTitle(boolean value) {
        if (titleView != null)
            titleView.setVisibility(value ? VISIBLE : GONE);
    }

    /**
     * Hides with INVISIBLE, unlike showClear(boolean), which uses GONE.
     */
    public void showArrow(boolean value) {
        if (arrowRightView != null)
            arrowRightView.setVisibility(value ? VISIBLE : INVISIBLE);
    }

    public void showClear(boolean value) {
        if (clearView != null)
            clearView.setVisibility(value ? VISIBLE : GONE);
    }

    public void showButtons(boolean value) {
        if (buttonLayout != null)
            buttonLayout.setVisibility(value ? VISIBLE : GONE);
    }

    /**
     * Indica el orden del widget
     *
     * @param newOrder nuevo orden
     */
    public void setOrder(int newOrder) {
        order = newOrder;
    }

    /**
     * Indica el orden del widget
     */
    public int getOrder() {
        return order;
    }

    @Override
    public void setPrincipalFilterParentValue(ArrayList<String> principalFilterValue) {
        // Stored as given, even if null. getPrincipalFilterValue returns an empty list in that
        // case.
        this.principalFilterValue = principalFilterValue;
    }

    public ArrayList<String> getPrincipalFilterValue() {
        return principalFilterValue == null ? new ArrayList<>() : principalFilterValue;
    }

    @Override
    public abstract void onActivityResult(int requestCode, int resultCode, Intent data);
}
