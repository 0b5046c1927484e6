/*
 * A crud field view over a StringMediator whose only real behaviour is configuration from XML
 * attributes. setAttrs reads the title, the server field and the divider visibility from the
 * crudText styleable and uses the crud_text layout. getData and getInitData each return a new
 * StringMediator holding "", whatever has been set. The remaining overrides have empty bodies.
 */
package com.veldatia.forcemanager.ui.crud.views_widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.exceptions.ValueCrudException;
import com.veldatia.forcemanager.ui.crud.components_widget.BaseCrudView;
import com.veldatia.forcemanager.ui.details.objectsMediators.StringMediator;
import com.veldatia.forcemanager.ui.strings.StringsManager;
import com.veldatia.forcemanager.utils.DebugLog;

public class CrudImageViewPofile extends BaseCrudView<StringMediator> implements View.OnClickListener {
    /**
     * Static factory that uses the context-only constructor, so setAttrs gets null attributes and
     * does no configuration.
     */
    public static CrudImageViewPofile getView(Context context) {
        return new CrudImageViewPofile(context);
    }

    public CrudImageViewPofile(Context context) {
        super(context);
        // Each constructor passes its attributes and default style to init; with null attrs the
        // early return in setAttrs skips all attribute handling.
        init(context,null, 0);
    }

    public CrudImageViewPofile(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context,attrs, 0);
    }

    public CrudImageViewPofile(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context,attrs, defStyleAttr);
    }

    @Override
    protected void setParticularReadOnly(boolean readOnly) {

    }

    @Override
    protected void setParticularDefaultValue(String particularDefaultValue) {

    }

    @Override
    public boolean getNeedMandatoryReadonlyFieldsCustomConfig() {
        // Returns false, so no custom mandatory or readonly configuration is requested for this
        // view.
        return false;
    }

    @Override
    protected void setAttrs(Context context, AttributeSet attrs, int defStyleAttr) {
        if (attrs == null) return;

        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.crudText, defStyleAttr, 0);
        // Index 10: server field, 5: title text, 1: divider visibility
        if (!a.hasValue(10)) {
            logAttrMissing("crudText_server_field");
            throw new RuntimeException("Attribute missing: " + "crudText_server_field");
        }
        try {
            final String titleStr = a.getString(5);
            if (!TextUtils.isEmpty(titleStr)) {
                // The title attribute is treated as a key resolved through StringsManager before
                // it is shown in titleView.
                this.titleText = StringsManager.getString(context, titleStr);
                titleView.setText(titleText);
            }
            final String server_field = a.getString(10);
            if (!TextUtils.isEmpty(server_field)) {
                setServerField(server_field);
            }
            // -1 is the fallback when the attribute is absent. Only 0 and 8, the values of
            // View.VISIBLE and View.GONE, change the divider; any other value leaves it as the
            // layout set it.
            int viewDivider = a.getInt(1, -1);
            if (viewDivider == 0) dividerView.setVisibility(View.VISIBLE);
            else if (viewDivider == 8) dividerView.setVisibility(View.GONE);
        } catch (Exception e) {
            // Other errors are only logged, so settings applied before the failure remain. finally
            // still recycles the TypedArray.
            DebugLog.e(getClass().getSimpleName(), e.getMessage());
        } finally {
            a.recycle();
        }
    }

    @Override
    protected void findViews() {

    }

    @Override
    public void setData(StringMediator data) {
        if (data != null) {
            TextUtils.isEmpty(data.getText());
        }
    }

    @Override
    public void setData(String name, String value) {

    }

    @Override
    public StringMediator getData(boolean checkMandatory) throws ValueCrudException {
        // A new empty mediator on every call; checkMandatory has no effect here.
        StringMediator data = new StringMediator("");

        return data;
    }

    @Override
    public void clearValue() {

    }

    @Override
    public StringMediator getInitData() throws ValueCrudException {
        return new StringMediator("");
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void setListener() {
    }

    @Override
    protected int getLayout() {
        return R.layout.crud_text;
    }
}
