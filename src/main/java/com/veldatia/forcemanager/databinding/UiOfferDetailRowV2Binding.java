/*
 * Binds the ui_offer_detail_row_v2 layout, a RelativeLayout row whose nineteen named descendants
 * cover a close button, a product image in a frame, title and description sections, price, unit
 * price, discount and quantity values with their titles, and the layouts holding them. inflate
 * builds the row without attaching it, adds it to the parent only on request, and calls bind. bind
 * resolves each descendant by id in a fixed order, nesting one null check per view, and builds the
 * binding only when all are present; otherwise it throws naming the first id not found.
 */
package com.veldatia.forcemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.details.widgets.AutoVisibleSectionByConfigFileLinear;
import com.veldatia.forcemanager.ui.details.widgets.LinearLayoutEntityPropagator;
import com.veldatia.forcemanager.ui.widget.CapitalizedMarqueeTextView;
import com.veldatia.forcemanager.ui.widget.CustomImageView;
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView;

public final class UiOfferDetailRowV2Binding implements ViewBinding {
    /**
     * Returned by getRoot(); every other field is a descendant looked up by id, and none is the
     * root itself.
     */
    private final RelativeLayout rootView;

    public final ImageButton closeButton;

    /**
     * A RelativeLayout with its own id inside the root, not the root, though both share the type.
     */
    public final RelativeLayout content;

    public final CustomTextView description;

    /**
     * descriptionContainer and titleContainer share the type AutoVisibleSectionByConfigFileLinear
     * and are told apart only by their ids.
     */
    public final AutoVisibleSectionByConfigFileLinear descriptionContainer;

    public final CustomTextView discount;

    public final CustomTextView discountTitle;

    /**
     * Typed as plain View, so any view class with this id is accepted.
     */
    public final View divider;

    public final FrameLayout layoutImage;

    public final LinearLayoutEntityPropagator llProducDetailField;

    public final LinearLayout llProducDetailTitles;

    /**
     * price and priceUnitario are CapitalizedMarqueeTextView while their titles are
     * CustomTextView, so each value and its title come from different ids and classes.
     */
    public final CapitalizedMarqueeTextView price;

    public final CustomTextView priceTitle;

    public final CapitalizedMarqueeTextView priceUnitario;

    public final CustomTextView priceUnitarioTitle;

    public final CustomImageView productImage;

    public final CustomTextView quantity;

    public final CustomTextView quantityTitle;

    public final CustomTextView title;

    public final AutoVisibleSectionByConfigFileLinear titleContainer;

    /**
     * Parameters follow the ids in alphabetical order. Several share CustomTextView, and pairs
     * share CapitalizedMarqueeTextView and AutoVisibleSectionByConfigFileLinear, so swapping two
     * arguments of the same type still compiles but wires the wrong view to a field; the call at
     * the end of bind must keep exactly this order.
     */
    private UiOfferDetailRowV2Binding(RelativeLayout rootView, ImageButton closeButton, RelativeLayout content, CustomTextView description, AutoVisibleSectionByConfigFileLinear descriptionContainer, CustomTextView discount, CustomTextView discountTitle, View divider, FrameLayout layoutImage, LinearLayoutEntityPropagator llProducDetailField, LinearLayout llProducDetailTitles, CapitalizedMarqueeTextView price, CustomTextView priceTitle, CapitalizedMarqueeTextView priceUnitario, CustomTextView priceUnitarioTitle, CustomImageView productImage, CustomTextView quantity, CustomTextView quantityTitle, CustomTextView title, AutoVisibleSectionByConfigFileLinear titleContainer) {
        this.rootView = rootView;
        this.closeButton = closeButton;
        this.content = content;
        this.description = description;
        this.descriptionContainer = descriptionContainer;
        this.discount = discount;
        this.discountTitle = discountTitle;
        this.divider = divider;
        this.layoutImage = layoutImage;
        this.llProducDetailField = llProducDetailField;
        this.llProducDetailTitles = llProducDetailTitles;
        this.price = price;
        this.priceTitle = priceTitle;
        this.priceUnitario = priceUnitario;
        this.priceUnitarioTitle = priceUnitarioTitle;
        this.productImage = productImage;
        this.quantity = quantity;
        this.quantityTitle = quantityTitle;
        this.title = title;
        this.titleContainer = titleContainer;
    }

    @Override
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    /**
     * Overload with no parent, so the row takes no layout params from a parent and is never
     * attached.
     */
    public static UiOfferDetailRowV2Binding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static UiOfferDetailRowV2Binding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so inflate only borrows parent for layout params; attaching is a
        // separate step, and a null parent with attachToParent true throws there.
        View root = inflater.inflate(R.layout.ui_offer_detail_row_v2, parent, false);
        if (attachToParent)
            parent.addView(root);
        return bind(root);
    }

    public static UiOfferDetailRowV2Binding bind(View rootView) {
        // id tracks the lookup in progress and is left untouched once a lookup fails, so the throw
        // below can name that view; each lookup runs only if all earlier ones succeeded.
        int id;
        id = R.id.close_button;
        ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
        if (closeButton != null) {
            id = R.id.content;
            // content is resolved by id among the descendants like every other child, never by
            // casting the root.
            RelativeLayout content = ViewBindings.findChildViewById(rootView, id);
            if (content != null) {
                id = R.id.description;
                CustomTextView description = ViewBindings.findChildViewById(rootView, id);
                if (description != null) {
                    id = R.id.descriptionContainer;
                    AutoVisibleSectionByConfigFileLinear descriptionContainer = ViewBindings.findChildViewById(rootView, id);
                    if (descriptionContainer != null) {
                        id = R.id.discount;
                        CustomTextView discount = ViewBindings.findChildViewById(rootView, id);
                        // Example: if discount is absent, id stays R.id.discount, the fourteen
                        // later lookups never run, and the exception names discount.
                        if (discount != null) {
                            id = R.id.discountTitle;
                            CustomTextView discountTitle = ViewBindings.findChildViewById(rootView, id);
                            if (discountTitle != null) {
                                id = R.id.divider;
                                View divider = ViewBindings.findChildViewById(rootView, id);
                                if (divider != null) {
                                    id = R.id.layout_image;
                                    FrameLayout layoutImage = ViewBindings.findChildViewById(rootView, id);
                                    if (layoutImage != null) {
                                        id = R.id.ll_produc_detail_field;
                                        // The field and titles layouts differ in type,
                                        // LinearLayoutEntityPropagator versus plain LinearLayout;
                                        // a view of another class under either id fails with
                                        // ClassCastException at the assignment rather than with
                                        // the missing-view exception.
                                        LinearLayoutEntityPropagator llProducDetailField = ViewBindings.findChildViewById(rootView, id);
                                        if (llProducDetailField != null) {
                                            id = R.id.ll_produc_detail_titles;
                                            LinearLayout llProducDetailTitles = ViewBindings.findChildViewById(rootView, id);
                                            if (llProducDetailTitles != null) {
                                                id = R.id.price;
                                                CapitalizedMarqueeTextView price = ViewBindings.findChildViewById(rootView, id);
                                                if (price != null) {
                                                    id = R.id.priceTitle;
                                                    CustomTextView priceTitle = ViewBindings.findChildViewById(rootView, id);
                                                    if (priceTitle != null) {
                                                        id = R.id.price_unitario;
                                                        CapitalizedMarqueeTextView priceUnitario = ViewBindings.findChildViewById(rootView, id);
                                                        if (priceUnitario != null) {
                                                            id = R.id.price_unitarioTitle;
                                                            CustomTextView priceUnitarioTitle = ViewBindings.findChildViewById(rootView, id);
                                                            if (priceUnitarioTitle != null) {
                                                                id = R.id.product_image;
                                                                // productImage is a CustomImageView, distinct from
                                                                // the FrameLayout found under layout_image just
                                                                // before it.
                                                                CustomImageView productImage = ViewBindings.findChildViewById(rootView, id);
                                                                if (productImage != null) {
                                                                    id = R.id.quantity;
                                                                    CustomTextView quantity = ViewBindings.findChildViewById(rootView, id);
                                                                    if (quantity != null) {
                                                                        id = R.id.quantityTitle;
                                                                        CustomTextView quantityTitle = ViewBindings.findChildViewById(rootView, id);
                                                                        if (quantityTitle != null) {
                                                                            id = R.id.title;
                                                                            CustomTextView title = ViewBindings.findChildViewById(rootView, id);
                                                                            if (title != null) {
                                                                                id = R.id.titleContainer;
                                                                                AutoVisibleSectionByConfigFileLinear titleContainer = ViewBindings.findChildViewById(rootView, id);
                                                                                // Only this branch returns; the root is cast to
                                                                                // RelativeLayout here, after all nineteen lookups
                                                                                // have succeeded, so a root of another type surfaces
                                                                                // as ClassCastException only when every child
                                                                                // exists.
                                                                                if (titleContainer != null)
                                                                                    return new UiOfferDetailRowV2Binding((RelativeLayout)rootView, closeButton, content, description, descriptionContainer, discount, discountTitle, divider, layoutImage, llProducDetailField, llProducDetailTitles, price, priceTitle, priceUnitario, priceUnitarioTitle, productImage, quantity, quantityTitle, title, titleContainer);
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // The message uses the resource name from rootView's Resources rather than the raw
        // integer, for example "com.veldatia.forcemanager:id/price" when price is the first
        // view not found.
        String missingId = rootView.getResources().getResourceName(id);
        // Any missing required child ends here as NullPointerException; a partially filled binding
        // is never returned.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
