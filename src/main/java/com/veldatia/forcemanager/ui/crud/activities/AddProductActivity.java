/*
 * Lets the user pick a quantity and an optional percentage discount for one product, then adds it
 * to the order cart held by CreateOrdersManager. onCreate resolves the product from the intent
 * filter. Only when the product is found does it build the action bar, fill the views, attach
 * listeners and apply the read-only field settings. The plus and minus buttons and the discount
 * field all lead to setPriceAndTotalsInView, which writes the units and the subtotal. mDiscount is
 * shared by the discount watcher, the subtotal and the final add. Confirming from the button or
 * the action bar check closes the screen with RESULT_OK.
 */
package com.veldatia.forcemanager.ui.crud.activities;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.veldatia.forcemanager.EntityBreadCrumb;
import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.Settings;
import com.veldatia.forcemanager.managers.CreateOrdersManager;
import com.veldatia.forcemanager.managers.ForceManagerEntityManager;
import com.veldatia.forcemanager.managers.FormatTo4DigitsManager;
import com.veldatia.forcemanager.managers.ImageManagerFM;
import com.veldatia.forcemanager.managers.IntentManager;
import com.veldatia.forcemanager.model.Producto;
import com.veldatia.forcemanager.model.StandardFieldEntry;
import com.veldatia.forcemanager.ui.strings.StringsManager;
import com.veldatia.forcemanager.ui.widget.menu.ActionBar;
import com.veldatia.forcemanager.utils.FormatsUtils;
import com.veldatia.forcemanager.utils.UtilsFunctions;

public class AddProductActivity extends FragmentActivity implements View.OnClickListener {
    private Producto mEntityObject;
    private EntityBreadCrumb mFilter;

    /**
     * Holds -1 when no valid discount has been typed. Otherwise it holds the price multiplier
     * derived from the typed percentage, not the percentage itself: 0 means 100% off and 1 means
     * no discount.
     */
    private Double mDiscount = -1D;

    // views
    ImageView mProductImageView;

    TextView mTextViewProductName, mTextViewProductPrice, mTextViewTotalUnits, mTextViewDescription, mTextViewDescriptionDesc, mTextViewSubtotal, mTextViewSubtotalAmount, mTextViewDiscount, mTextViewButtonOrder;

    ImageButton mMinusImageButton, mMoreImageButton;
    EditText mEditTextDiscount;
    RelativeLayout mRlDiscount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_products);

        findViews();

        //Get the activity filter
        mFilter = IntentManager.getFilter(getIntent());
        mEntityObject = (Producto) IntentManager
                .getEntityObject(this, mFilter);

        // Without a product none of the setup runs, so the screen shows only layout defaults and
        // has no listeners. checkReadOnlyFields must run after setOnClickListeners, because it
        // clears the quantity buttons' listeners that were just set.
        if (mEntityObject != null) {
            configureActionBar();
            fillViewElements();
            setOnClickListeners();
            checkReadOnlyFields();
        }
    }

    private void findViews() {
        mProductImageView = (ImageView) findViewById(R.id.imageview);
        mTextViewProductName = (TextView) findViewById(R.id.textview_name);
        mTextViewProductPrice = (TextView) findViewById(R.id.textview_price);
        mMinusImageButton = (ImageButton) findViewById(R.id.imagebutton_minus);
        mMoreImageButton = (ImageButton) findViewById(R.id.imagebutton_more);
        mTextViewTotalUnits = (TextView) findViewById(R.id.textview_units_value);
        mEditTextDiscount = (EditText) findViewById(R.id.edittext_discount);
        mTextViewSubtotal = (TextView) findViewById(R.id.textview_subtotal);
        mTextViewDiscount = (TextView) findViewById(R.id.textview_discount);
        mTextViewSubtotalAmount = (TextView) findViewById(R.id.textview_subtotal_amount);
        mTextViewDescription = (TextView) findViewById(R.id.textview_description);
        mTextViewDescriptionDesc = (TextView) findViewById(R.id.textview_description_desc);
        mTextViewButtonOrder = (TextView) findViewById(R.id.button_add_to_order);
        mRlDiscount = (RelativeLayout) findViewById(R.id.rl_discount);
    }

    /**
     * Reads the standard field settings for the discount and quantity fields; a missing entry
     * leaves the control editable. A read-only quantity disables both buttons, greys their icons
     * and drops their click listeners.
     */
    private void checkReadOnlyFields() {
        StandardFieldEntry field = Settings.getStandardField(this, ForceManagerEntityManager.getCrudString(26)
                , "discount");
        if (field != null && field.isReadOnly()) {
            mEditTextDiscount.setEnabled(false);
            mEditTextDiscount.setClickable(false);
            mEditTextDiscount.setFocusable(false);
        }

        field = Settings.getStandardField(this, ForceManagerEntityManager.getCrudString(26)
                , "quantity");
        if (field != null && field.isReadOnly()) {
            mMoreImageButton.setOnClickListener(null);
            mMoreImageButton.setEnabled(false);
            mMoreImageButton.setImageDrawable(UtilsFunctions.tintDrawable(this, R.drawable.ic_plus, R.color.neutral_600));
            mMoreImageButton.setBackgroundResource(R.drawable.layout_rounder_grey_corners_transparent_background);

            mMinusImageButton.setOnClickListener(null);
            mMinusImageButton.setEnabled(false);
            mMinusImageButton.setImageDrawable(UtilsFunctions.tintDrawable(this, R.drawable.ic_remove, R.color.neutral_600));
            mMinusImageButton.setBackgroundResource(R.drawable.layout_rounder_grey_corners_transparent_background);
        }
    }

    private void setOnClickListeners() {
        mMinusImageButton.setOnClickListener(this);
        mMoreImageButton.setOnClickListener(this);
        mTextViewDescription.setOnClickListener(this);
        mTextViewSubtotal.setOnClickListener(this);
        mTextViewButtonOrder.setOnClickListener(this);

        UtilsFunctions.setOnFocusChangeToHideKeyboard(this, mEditTextDiscount);

        mEditTextDiscount.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            // Recomputes mDiscount from the whole text on every edit, so the previous factor is
            // discarded. The value is clamped to 0..100, and empty or non-numeric text makes
            // Double.valueOf throw, which resets mDiscount to -1. For example, typing 15 keeps 15
            // and then becomes the factor 1 - 15 * 0.01 = 0.85. Typing 150 is clamped to 100 and
            // gives a factor of 0, so the subtotal becomes zero.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {
                    Double discount = Double.valueOf(s.toString());
                    if (discount != null) {
                        if (discount < 0) {
                            mDiscount = 0D;
                        } else if (discount > 100) {
                            mDiscount = 100D;
                        } else if (discount > 0 || discount < 100) {
                            mDiscount = discount;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    mDiscount = -1D;
                }
                // -1 means no discount; otherwise turn the percentage into a price factor
                if (mDiscount >= 0) {
                    mDiscount = 1 - mDiscount * 0.01;
                }
                // Keeps the current unit count, falling back to 1 when the units text is empty, so
                // only the subtotal changes.
                int units =
                        mTextViewTotalUnits != null && !TextUtils.isEmpty(mTextViewTotalUnits.getText().toString()) ?
                                Integer.parseInt(mTextViewTotalUnits.getText().toString()) : 1;
                setPriceAndTotalsInView(AddProductActivity.this, units);
            }
        });
    }

    private void fillViewElements() {
        ((TextView) findViewById(R.id.textview_units)).setText(StringsManager.getString(this, R.string.key_label_units));

        // The description block is shown only when the product has one, and it starts collapsed;
        // tapping its header toggles it.
        if (!TextUtils.isEmpty(mEntityObject.getDescripcion())) {
            mTextViewDescription.setText(StringsManager.getString(this, R.string.key_label_description));
            mTextViewDescriptionDesc.setText(mEntityObject.getDescripcion());
            showAndHideLayout(mTextViewDescriptionDesc, mTextViewDescription, true); // hiding by default
        } else {
            mTextViewDescription.setVisibility(View.GONE);
            mTextViewDescriptionDesc.setVisibility(View.GONE);
        }
        mTextViewSubtotal.setText(StringsManager.getString(this, R.string.key_label_subtotal));
        mTextViewDiscount.setText(StringsManager.getString(this, R.string.key_label_discount));
        mTextViewButtonOrder.setText(StringsManager.getString(this, R.string.key_action_add_to_order));


        mTextViewProductName.setText(mEntityObject.getProductNameOrModel());
        mTextViewProductPrice.setText(mEntityObject.getPrecioFormatted(this, true) + " / " + StringsManager.getString(this, R.string.key_label_unit));

        // Starts at one unit. mDiscount is still -1 here, so the first subtotal is the
        // undiscounted price.
        mTextViewTotalUnits.setText("1");
        setPriceAndTotalsInView(this, 1);

        ImageManagerFM.loadImageFromS3(this, mProductImageView, String.valueOf(mEntityObject.getIdThumbnail()), false);
        // The discount row starts collapsed under the subtotal header, which toggles it on tap.
        showAndHideLayout(mRlDiscount, mTextViewSubtotal, true); // hiding by default
    }

    private void configureActionBar() {
        ActionBar actionBar = (ActionBar) findViewById(R.id.actionBar);
        actionBar.setTitle(StringsManager.getString(this, R.string.key_action_add_product));
        actionBar.setGenericHomeAction(this);
        // The check action confirms in the same way as the add-to-order button.
        actionBar.addAction(new ActionBar.Action() {
            @Override
            public void performAction(View view) {
                sendAddToORder();
            }

            @Override
            public int getDrawable() {
                return R.drawable.ic_check;
            }

            @Override
            public String getText() {
                return "";
            }
        });
    }

    @Override
    public void onClick(View v) {
        try {
            // The plus and minus cases read the units from the text view. A parse failure is
            // caught below and only logged, which leaves the view unchanged.
            switch (v.getId()) {
                case R.id.imagebutton_minus:
                    // Decrementing stops at zero: from 0 the result would be -1 and is replaced by
                    // 0.
                    int units = Integer.valueOf(mTextViewTotalUnits.getText().toString()) - 1;
                    setPriceAndTotalsInView(this, units >= 0 ? units : 0);
                    break;

                case R.id.imagebutton_more:
                    setPriceAndTotalsInView(this, Integer.valueOf(mTextViewTotalUnits.getText().toString()) + 1);
                    break;

                case R.id.button_add_to_order:
                    sendAddToORder();
                    break;
                case R.id.textview_description:
                    showAndHideLayout(mTextViewDescriptionDesc, mTextViewDescription, false);
                    break;
                case R.id.textview_subtotal:
                    showAndHideLayout(mRlDiscount, mTextViewSubtotal, false);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void sendAddToORder() {
        // The product is not added when the units are zero. The screen still returns
        // RESULT_OK and closes in every case.
        if (FormatsUtils.parseInt(mTextViewTotalUnits.getText().toString()) != 0) {
            // The discount is sent as a percentage string, rebuilt from the factor with two
            // decimals in the default locale. For example, a factor of 0.85 gives (1 - 0.85) *
            // 100, sent as "15.00". With no discount (-1), an empty string is sent.
            CreateOrdersManager.getInstance().addProductToCart(this, FormatsUtils.parseInt(mTextViewTotalUnits.getText().toString()), mDiscount >= 0 ? (String.format("%.2f", (1 - mDiscount) * 100)) : "", mEntityObject.getId());
        }

        setResult(RESULT_OK);
        finish();
    }

    /**
     * Writes the units and computes the subtotal as the parsed model price times units, multiplied
     * by mDiscount when a discount is set. For example, a price of 20 with 3 units and a factor of
     * 0.85 gives 51 before currency formatting for the user's locale. Without a discount the same
     * case shows 60.
     */
    private void setPriceAndTotalsInView(Context context, int units) {
        mTextViewTotalUnits.setText(String.valueOf(units));

        String symbol = mEntityObject.getSymbolCurrency(this);
        String totalWithoutDiscount = FormatTo4DigitsManager.getCurrencyStringByUserLocale(symbol, "" + (FormatsUtils.parseDouble(mEntityObject.getPrecioModel()) * units), true);
        String subtotal = mDiscount >= 0 ? FormatTo4DigitsManager.getCurrencyStringByUserLocale(mEntityObject.getSymbolCurrency(this), "" + ((units * FormatsUtils.parseDouble(mEntityObject.getPrecioModel())) * mDiscount), true) : totalWithoutDiscount;

        mTextViewSubtotalAmount.setText(subtotal);
    }


    /**
     * Show with animation or hide the given view
     *
     * @param isInstantly determines if the layout should be hidden or not.
     */
    private void showAndHideLayout(View view, View textview, boolean isInstantly) {
        // A visible view, or any call with isInstantly set, is hidden and its header gets the
        // expand-more arrow. Otherwise the view fades in and the header gets a tinted expand-less
        // arrow. The header must be a TextView because of the cast.
        if (view.isShown() || isInstantly) {
            view.setVisibility(View.GONE);
            ((TextView) textview).setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(this, R.drawable.ic_expand_more), null);
        } else {
            slideToBottom(view);
            ((TextView) textview).setCompoundDrawablesWithIntrinsicBounds(null, null, UtilsFunctions.tintDrawable(this, R.drawable.ic_expand_less, R.color.neutral_700), null);
        }
    }

    /**
     * Plays the platform fade-in animation and makes the view visible.
     */
    public void slideToBottom(View view) {
        Animation animation = AnimationUtils.loadAnimation(this, android.R.anim.fade_in);
        view.startAnimation(animation);
        view.setVisibility(View.VISIBLE);
    }
}
