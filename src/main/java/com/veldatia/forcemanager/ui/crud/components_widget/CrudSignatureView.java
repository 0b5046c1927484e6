/*
 * Provides a form field that holds a signature as image bytes. The bytes either come from stored
 * data shown as a bitmap preview or from strokes drawn on the SignatureView. setData picks which
 * of the two views is visible. getData and getInitData return the stored bytes when there are any,
 * and otherwise turn the current drawing into a JPEG. The clear button resets the strokes, the
 * stored bytes and the preview together. Required-field checks go through isEmpty, which looks at
 * both the strokes and the stored bytes.
 */
package com.veldatia.forcemanager.ui.crud.components_widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.exceptions.ValueCrudException;
import com.veldatia.forcemanager.managers.ImageManagerFM;
import com.veldatia.forcemanager.ui.details.objectsMediators.ByteArrayMediator;
import com.veldatia.forcemanager.ui.strings.StringsManager;
import com.veldatia.forcemanager.ui.widget.SignatureView;
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView;
import com.veldatia.forcemanager.utils.DebugLog;

import java.io.ByteArrayOutputStream;

public class CrudSignatureView extends BaseCrudView<ByteArrayMediator> implements View.OnClickListener {
    private SignatureView signatureView;
    private ImageView signaturePreview;
    private CustomTextView textViewSignHere;
    /**
     * Bytes loaded through setData. When this is non-empty, getSignatureData returns it unchanged
     * and ignores any strokes. It is reset to an empty array in configViews and clearValue, and a
     * null array from setData becomes empty, so length checks never meet null after configViews.
     */
    private byte[] mSignatureData;

    public CrudSignatureView(Context context) {
        super(context);
        init(context, null, 0);
    }

    public CrudSignatureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public CrudSignatureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    /** getData always reads the drawn strokes, so the drawing is saved without a save action either way. */
    public void setSaveAutomatically(boolean saveAutomatically) {
    }

    public static CrudSignatureView getView(Context context) {
        return new CrudSignatureView(context);
    }

    @Override
    protected void configViews() {
        super.configViews();
        // The read-only overlay starts hidden and is only made visible by
        // setParticularReadOnly(true).
        readOnlyView.setVisibility(View.GONE);
        mSignatureData = new byte[0];
        textViewSignHere.setText(StringsManager.getString(getContext(), R.string.key_label_sign_above));
    }

    @Override
    protected void setListener() {
        // Only the clear button gets a listener, and onClick sends it to clearValue.
        clearView.setOnClickListener(this);
    }

    @Override
    protected void setAttrs(Context context, AttributeSet attrs, int defStyleAttr) {
        // A view built in code through getView has no attrs, so none of the attribute values below
        // are applied and the field keeps its defaults.
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.crudEntity, defStyleAttr, 0);
            if (!typedArray.hasValue(7)) {
                logAttrMissing("crudEntity_server_field");
                new java.lang.RuntimeException("crudEntity_server_field");
            }
            try {
                String serverField = typedArray.getString(7);
                if (!TextUtils.isEmpty(serverField)) {
                    setServerField(serverField);
                }
                // The entity type falls back to 31 when the attribute is absent.
                int type = typedArray.getInt(2, 31);
                entityType = type;
                // The default of -1 leaves the divider as the layout set it. Only 0 and 8, the
                // values of View.VISIBLE and View.GONE, change it.
                int dividerViewVisibility = typedArray.getInt(1, -1);
                if (dividerViewVisibility == 0) {
                    dividerView.setVisibility(View.VISIBLE);
                } else if (dividerViewVisibility == 8) {
                    dividerView.setVisibility(View.GONE);
                }
                setRequired(typedArray.getBoolean(6, false));
            } catch (Exception e) {
                DebugLog.e(getClass().getSimpleName(), e.getMessage());
            } finally {
                typedArray.recycle();
            }
        }
    }

    @Override
    protected void findViews() {
        // configViews, setListener and setData all dereference these fields, so they stay null
        // until this method has run.
        dividerView = findViewById(R.id.divider);
        readOnlyView = findViewById(R.id.read_only);
        signatureView = (SignatureView) findViewById(R.id.signatureview);
        clearView = (ImageButton) findViewById(R.id.clearview);
        signaturePreview = (ImageView) findViewById(R.id.signaturePreview);
        textViewSignHere = (CustomTextView) findViewById(R.id.textview_sign_here);
    }


    /**
     * The string form is ignored, so only mediator data can load a signature.
     */
    @Override
    public void setData(String id, String data) {
    }

    @Override
    public void setData(ByteArrayMediator data) {
        try {
            byte[] bytes = data.getByteArray();
            mSignatureData = bytes != null ? bytes : new byte[0];
            // Non-empty bytes replace the drawing surface with the decoded image, and an empty
            // array brings the drawing surface back. A null array counts as empty. Null data
            // throws here and is only logged.
            if (mSignatureData.length > 0) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                // decodeByteArray returns null for bytes it cannot decode. The preview then shows
                // nothing, but mSignatureData stays non-empty and getData still returns those
                // bytes.
                Bitmap bitmap = BitmapFactory.decodeByteArray(mSignatureData, 0, mSignatureData.length, options);
                signatureView.setVisibility(GONE);
                signaturePreview.setImageBitmap(bitmap);
                signaturePreview.setVisibility(VISIBLE);
            } else {
                signaturePreview.setVisibility(GONE);
                signatureView.setVisibility(VISIBLE);
                signatureView.bringToFront();
            }
            // Keeps the clear button above whichever view was just brought to the front.
            clearView.bringToFront();
        } catch (Exception e) {
            DebugLog.e(getClass().getSimpleName(), e.getMessage());
        }
    }

    @Override
    protected void setParticularDefaultValue(String defaultValues) {
    }

    @Override
    protected boolean hasMandatoryException() {
        return required && isEmpty();
    }

    @Override
    public boolean isEmpty() {
        // Empty only when nothing has been drawn and there are no stored bytes. For example, a
        // loaded image with no strokes is not empty.
        return !signatureView.isViewDrawed() && (mSignatureData == null || mSignatureData.length <= 0);
    }

    @Override
    public ByteArrayMediator getData(boolean validate) throws ValueCrudException {
        if (validate) {
            checkConditions(mSignatureData);
        }
        // A new mediator is built on every call. With no stored bytes, the strokes are rendered
        // and compressed again each time.
        return new ByteArrayMediator(getSignatureData());
    }

    @Override
    public boolean getNeedMandatoryReadonlyFieldsCustomConfig() {
        return false;
    }

    @Override
    public ByteArrayMediator getInitData() throws ValueCrudException {
        return new ByteArrayMediator(getSignatureData());
    }

    @Override
    protected void setParticularReadOnly(boolean isReadOnly) {
        // Disabling the drawing surface blocks input, and the overlay marks the field as
        // read-only.
        signatureView.setEnabled(!isReadOnly);
        if (isReadOnly)
            readOnlyView.setVisibility(View.VISIBLE);
    }

    @Override
    public void clearValue() {
        // Clearing both the strokes and the stored bytes makes isEmpty true and sends
        // getSignatureData back to the drawing surface.
        signatureView.clear();
        mSignatureData = new byte[0];
        signaturePreview.setImageBitmap(null);
        signaturePreview.setVisibility(GONE);
        signatureView.setVisibility(VISIBLE);
    }

    private byte[] getSignatureData() {
        if (mSignatureData.length > 0)
            return mSignatureData;

        // No strokes and no stored bytes give an empty array, never null.
        if (!signatureView.isViewDrawed()) {
            mSignatureData = new byte[0];
            return new byte[0];
        } else {
            // Snapshot the drawn signature and compress it as a 400x400 JPEG
            signatureView.setDrawingCacheEnabled(true);
            // getDrawingCache only returns a bitmap while the cache is enabled, so it is switched
            // on just before this and off right after the copy. The copy is cropped to the view's
            // measured size.
            Bitmap screenBmp = Bitmap.createBitmap(
                    signatureView.getDrawingCache(),
                    0,
                    0,
                    signatureView.getMeasuredWidth(),
                    signatureView.getMeasuredHeight());
            Bitmap resized = ImageManagerFM.resize(screenBmp, 400, 400);
            signatureView.setDrawingCacheEnabled(false);

            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            // Quality is 50. The result is not kept in mSignatureData, so stored bytes still take
            // precedence on later calls.
            resized.compress(Bitmap.CompressFormat.JPEG, 50, stream);
            return stream.toByteArray();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == clearView.getId()) {
            clearValue();
        }

    }

    public void setBackgroundSignature(int color) {
        // Guards against being called before findViews has assigned the view.
        if (signatureView != null) {
            signatureView.setBackgroundColor(color);
        }
    }

    @Override
    protected int getViewTop() {
        // Reports the parent's top position instead of this view's own when the parent is a
        // ViewGroup.
        if(getParent() instanceof ViewGroup)
            return  ((ViewGroup) getParent()).getTop();

        return super.getViewTop();
    }

    @Override
    protected int getLayout() {
        return R.layout.crud_signature;
    }
}
