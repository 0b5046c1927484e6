/*
 * Lists products as a picker for building sales order lines. The chosen lines are kept in an
 * in-memory list and shown, with a line count and a running total, in a sliding bottom panel.
 * Lines enter the list through quick-add callbacks from the product adapter, or through results
 * from the create screen opened when a product row is tapped; each result updates, removes or
 * appends a line by its assigned id. After every change prepareResumeView rebuilds the panel and
 * animates the total, while the panel callbacks share lastPanelState and rotated to show or hide
 * the line list.
 */
package com.veldatia.forcemanager.ui.fragments.products;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.activity.result.ActivityResult;
import androidx.recyclerview.widget.RecyclerView;

import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.sothree.slidinguppanel.SlidingUpPanelLayout.PanelSlideListener;
import com.sothree.slidinguppanel.SlidingUpPanelLayout.PanelState;
import com.veldatia.forcemanager.App;
import com.veldatia.forcemanager.EntityBreadCrumb;
import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.Settings;
import com.veldatia.forcemanager.managers.ActivityResultContractManager;
import com.veldatia.forcemanager.managers.ActivityResultManagerProvider;
import com.veldatia.forcemanager.managers.ForceManagerEntityManager;
import com.veldatia.forcemanager.managers.FormatTo4DigitsManager;
import com.veldatia.forcemanager.managers.IActivityResultHandler;
import com.veldatia.forcemanager.managers.IntentManager;
import com.veldatia.forcemanager.model.ExtraFieldEntry;
import com.veldatia.forcemanager.model.SalesOrderLines;
import com.veldatia.forcemanager.model.cache.CacheOpenHelper;
import com.veldatia.forcemanager.model.cache.tables.RatesProduct;
import com.veldatia.forcemanager.observers.CacheContentObserver;
import com.veldatia.forcemanager.ui.details.specifics.UISalesOrderDetailRow;
import com.veldatia.forcemanager.ui.fragments.interfaces.IProductsList;
import com.veldatia.forcemanager.ui.strings.StringsManager;
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView;
import com.veldatia.forcemanager.utils.FormatsUtils;
import com.veldatia.forcemanager.utils.UtilsFunctions;
import com.veldatia.forcemanager2.ui.adapter.BaseIModelAdapter;
import com.veldatia.forcemanager2.ui.adapter.ProductCursorAdapter;
import com.veldatia.forcemanager2.ui.adapter.viewHolder.ProductViewHolder;
import com.veldatia.forcemanager2.ui.model.ProductoViewModel;
import com.veldatia.forcemanager2.ui.views.model.filters.FilterProductModel;

import java.util.ArrayList;

public class ProductsListSalesOrderFragment extends ProductsListFragment implements IProductsList, PanelSlideListener, CacheContentObserver.OnChangeView {

    /**
     * Duration in milliseconds of the arrow flip run by IndicatorAnimation.
     */
    public static final long TIME = 250;
    /**
     * Stays null unless configView finds a non-empty "currencySymbol" in the filter;
     * prepareResumeView then falls back to the symbol from Settings.
     */
    private String currencySymbol;

    /**
     * The one view holder whose quick-add button layout is showing, or null;
     * clearFocusLayoutButton hides it and resets this field.
     */
    private ProductViewHolder currentViewHolderSelected;
    private SlidingUpPanelLayout panelLayout;
    private LinearLayout productListView;
    private CustomTextView productsInfo;
    private CustomTextView totalInfoValue;
    private ImageView cartView;
    private ImageView arrow;

    /**
     * Registered on the rates-product cache URI in onCreate, given this fragment as listener in
     * configView and unregistered in onDestroy.
     */
    private CacheContentObserver viewContentObserver = new CacheContentObserver(new Handler());

    /**
     * Lines chosen so far; setAddedProductsList can replace it with any list, including null,
     * which prepareResumeView treats as zero lines.
     */
    private ArrayList<SalesOrderLines> productsListAdded = new ArrayList<>();
    /**
     * Holds only COLLAPSED or EXPANDED, because onPanelStateChanged writes nothing for the
     * intermediate states, so onPanelSlide knows which direction a drag starts from.
     */
    private PanelState lastPanelState = PanelState.COLLAPSED;
    /**
     * Set once the list has been shown or hidden during a drag, so the arrow flips only once; it
     * is reset when the panel settles.
     */
    private boolean rotated = false;

    /**
     * Builds the start filter from the given breadcrumb with current entity 4, folder id -1 and
     * isActive "1", passes it as ARG_FILTER with isDetail true, and clears the shared filter model
     * 1650 before the fragment exists.
     */
    public static ProductsListSalesOrderFragment newInstanceWithToolbar(EntityBreadCrumb entityBreadCrumb) {
        ProductsListSalesOrderFragment fragment = newInstance();
        EntityBreadCrumb entityBreadCrumbClone = new EntityBreadCrumb(entityBreadCrumb);
        entityBreadCrumbClone.setCurrentEntity(4);
        entityBreadCrumbClone.put(EntityBreadCrumb.FOLDER_ID, -1);
        entityBreadCrumbClone.put("isActive", "1");

        App.getBaseFilterModel(1650).clearFilter(new EntityBreadCrumb());

        Bundle bundle = new Bundle();
        bundle.putParcelable("ARG_FILTER",entityBreadCrumbClone);
        bundle.putBoolean("isDetail",true);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // In detail mode the shared product filter model is cleared again, this time through its
        // FilterProductModel overload.
        if(isDetail){
            ((FilterProductModel)App.getBaseFilterModel(1650)).clearFilter();
        }
        // The true argument also reports changes to URIs below the table's content URI, and each
        // change reaches onChange.
        Uri registerObserverUri = CacheOpenHelper.getContentUri(RatesProduct.getInstance().getName());
        getActivity().getContentResolver().registerContentObserver(registerObserverUri, true, viewContentObserver);
    }

    @Override
    protected void findView(View root) {
        super.findView(root);
        panelLayout = (SlidingUpPanelLayout) root.findViewById(R.id.sliding_drawer);
        productListView = (LinearLayout) root.findViewById(R.id.products_list_view);
        productsInfo = (CustomTextView) root.findViewById(R.id.products_info);
        totalInfoValue = (CustomTextView) root.findViewById(R.id.total_info_value);
        cartView = (ImageView) root.findViewById(R.id.cartView);
        arrow = (ImageView) root.findViewById(R.id.arrow_up);
        
    }

    @Override
    protected View getInflate(LayoutInflater inflater) {
        // With a null parent the inflated root is not attached and gets no layout params from a
        // container.
        return inflater.inflate(R.layout.list_product_sales_orders_fragment,null);
    }

    @Override
    protected void setListener(){
        super.setListener();
        // Relies on findView having already set panelLayout.
        panelLayout.addPanelSlideListener(this);
    }

    @Override
    protected void configView() {
        // Read before super.configView() runs, so the symbol is already set for the rest of the
        // setup; a missing or empty value leaves the field as it was.
        if (!TextUtils.isEmpty(filter.getString("currencySymbol"))) {
            currencySymbol = filter.getString("currencySymbol");
        }
        super.configView();
        // With no lines the panel is switched off, so it cannot be dragged open onto an empty
        // list.
        if (productsListAdded == null || productsListAdded.isEmpty()) {
            panelLayout.setEnabled(false);
            panelLayout.setActivated(false);
        }
        // Draws whatever lines are already held, for example ones handed in through
        // setAddedProductsList before the view was configured.
        prepareResumeView();
        viewContentObserver.setLister(this);
    }

    @Override
    public void onDestroy() {
        if(getActivity() != null){
            // The content resolver comes from the activity, so unregistering is skipped when the
            // fragment is detached.
            getActivity().getContentResolver().unregisterContentObserver(viewContentObserver);
        }
        super.onDestroy();
    }

    public static ProductsListSalesOrderFragment newInstance() {
        return new ProductsListSalesOrderFragment();
    }

    @Override
    protected BaseIModelAdapter getCursorAdapter() {
        // Becomes true at the first mandatory extra field of the line entity, and the loop stops
        // there; an empty field list leaves it false. The adapter gets this flag together with the
        // currency symbol.
        boolean mandatoryExtraFields = false;
        String entity = ForceManagerEntityManager.getCrudString(32);
        ArrayList<ExtraFieldEntry> extraFieldsList = Settings.getExtraFieldsByEntity(getActivity(), entity);
        for (ExtraFieldEntry extraFieldEntry : extraFieldsList) {
            if (extraFieldEntry.isMandatory()) {
                mandatoryExtraFields = true;
                break;
            }
        }

        return new ProductCursorAdapter(getActivity(), true, this, mandatoryExtraFields, currencySymbol);
    }

    @Override
    public void onProductAdded(Long id, double recommendedQuantity, String price,
                               String productName, String idThumbnail, String model, double disc1, double disc2, double disc3, double disc4) {
        // Quick-add path: builds the line straight from the row's values and never opens the
        // create screen.
        SalesOrderLines salesOrderLine = new SalesOrderLines();
        salesOrderLine.setIdThumbnail(idThumbnail);
        // The current time in milliseconds serves as the line's auxiliary identifier.
        salesOrderLine.setAuxIdentifier(System.currentTimeMillis());
        salesOrderLine.setIdproducto(id);
        salesOrderLine.setQuantity(recommendedQuantity);
        salesOrderLine.setModel(model);
        // Only positive discounts are stored; zero or negative ones leave the line's own default
        // untouched.
        if(disc1 > 0)
            salesOrderLine.setDiscount1(disc1);
        if(disc2 > 0)
            salesOrderLine.setDiscount2(disc2);
        if(disc3 > 0)
            salesOrderLine.setDiscount3(disc3);
        if(disc4 > 0)
            salesOrderLine.setDiscount4(disc4);
        salesOrderLine.setPrice(FormatsUtils.parseDouble(price));
        // The final price is quantity times unit price, with no discounts applied: quantity 3 and
        // price "2.5" give 7.5.
        salesOrderLine.setFinalprice(recommendedQuantity * FormatsUtils.parseDouble(price));
        salesOrderLine.setDescripcion(productName);
        productsListAdded.add(salesOrderLine);
        prepareResumeView();
    }

    @Override
    public void search(String query) {
        super.search(query);
        // Hides any open quick-add button and the keyboard after a new search.
        clearFocusLayoutButton();
    }

    @Override
    protected boolean hasAdditionalFiltersApplied() {
        // The environment filter counts as an extra filter only when the quoteProductByEnvironment
        // permission is on; otherwise the base class decides.
        if(getFilter().containsKey("environmentId") &&
                Settings.getConfigPermissionValue(getContext(), "quoteProductByEnvironment")) {
            return true;
        }
        return super.hasAdditionalFiltersApplied();
    }

    @Override
    public void onShowQuickAddProductView(ProductViewHolder viewholder) {
        // Keeps at most one quick-add button visible by hiding the previous holder's button before
        // storing the new one.
        if (currentViewHolderSelected != null) {
            currentViewHolderSelected.getLayoutAddButton().setVisibility(View.GONE);
        }
        currentViewHolderSelected = viewholder;
        // The listener returns false, so the touch still reaches the list and scrolls it, while
        // the first touch dismisses the quick-add state; clearFocusLayoutButton removes the
        // listener again.
        list.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                clearFocusLayoutButton();
                return false;
            }
        });

    }

    @Override
    public void onItemClicked(RecyclerView recyclerView, int position, View v) {
        // A tap while a quick-add button is showing only dismisses that button and does not open
        // anything.
        if (currentViewHolderSelected != null && currentViewHolderSelected.getLayoutAddButton().isShown()) {
            clearFocusLayoutButton();
            return;
        }
        ProductoViewModel productoViewModel = (ProductoViewModel) adapter.getModel(position);
        // Non-folder products open the create screen for entity 32; a null model or a folder goes
        // to the base handling.
        if (productoViewModel != null && ! productoViewModel.isProductFolder) {
            EntityBreadCrumb filter = new EntityBreadCrumb();
            filter.setCurrentEntity(32);
            Intent intent = IntentManager.intentCrud_Create(filter);
            filter.put(4, productoViewModel.getId());
            // The four discounts are joined by semicolons, in order from 1 to 4.
            String discounts = productoViewModel.discount1 + ";"
                    + productoViewModel.discount2
                    + ";"
                    + productoViewModel.discount3
                    + ";"
                    + productoViewModel.discount4;
            filter.put("discounts", discounts);
            filter.put("price", productoViewModel.priceNoformatted);
            filter.put("currencySymbol", currencySymbol);
            filter.put("quantity", productoViewModel.recommendedQuantity);
            filter.put("isEditLines", "1");


            // The activity must implement both IActivityResultHandler and
            // ActivityResultManagerProvider, or the second cast throws; request code 2005 travels
            // as an intent extra.
            if (getActivity() != null && getActivity() instanceof IActivityResultHandler) {
                IActivityResultHandler reugisteredActivity = (IActivityResultHandler)getActivity();
                intent.putExtra("arg_request_code", 2005);
                ((ActivityResultManagerProvider) reugisteredActivity).getActivityResultManager().launchIntent(ActivityResultContractManager.ActivityResultKey.CRUD_ACTION, intent);
            }
        } else {
            super.onItemClicked(recyclerView, position, v);
        }

    }

    private void clearFocusLayoutButton() {
        // When no holder is selected, only the listener removal, keyboard hiding and focus request
        // have any effect.
        list.setOnTouchListener(null);
        UtilsFunctions.hideKeyboard(getActivity());
        list.requestFocus();
        if (currentViewHolderSelected != null) {
            currentViewHolderSelected.getLayoutAddButton().setVisibility(View.GONE);
            currentViewHolderSelected = null;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results with request code 2002 or without data are ignored. The id starts at -1 and
        // takes the returned line's assigned id; a "deleteLine" extra other than -1 overrides that
        // id and marks the result as a deletion.
        if (requestCode != 2002 && data != null) {
            long salesOrderLineAddedId = -1;
            SalesOrderLines salesOrderLineAdded = null;
            if (data.getParcelableExtra("salesOrderLine") != null) {
                salesOrderLineAdded = (SalesOrderLines) data.getParcelableExtra("salesOrderLine");
                if (salesOrderLineAdded != null) {
                    salesOrderLineAddedId = salesOrderLineAdded.getAssignedId();
                }
            }
            boolean saleOrderLineDeleted = false;
            if (data.getLongExtra("deleteLine", -1) != -1) {
                salesOrderLineAddedId = data.getLongExtra("deleteLine", -1);
                saleOrderLineDeleted = true;
            }

            // The first line with a matching assigned id is either overwritten from the returned
            // line or removed. The method returns at once, because iterating an ArrayList after
            // removing from it would throw ConcurrentModificationException.
            for (SalesOrderLines salesOrderLine : productsListAdded) {
                if (salesOrderLineAddedId == salesOrderLine.getAssignedId()) {
                    if (salesOrderLineAdded != null && !saleOrderLineDeleted) {
                        salesOrderLine.copySalesOrderLine(salesOrderLineAdded);
                    } else {
                        productsListAdded.remove(salesOrderLine);
                    }
                    prepareResumeView();
                    return;
                }
            }

            // No match: a returned line that is not a deletion is appended; a deletion of an
            // unknown id changes nothing.
            if (!saleOrderLineDeleted && salesOrderLineAdded != null) {
                productsListAdded.add(salesOrderLineAdded);
            }

            prepareResumeView();
        }
    }

    @Override
    public void onActivityResultReceived(ActivityResultContractManager.ActivityResultKey requestKey, ActivityResult activityResult) {
        // Uses the same merge rules as onActivityResult for results delivered through the activity
        // result manager; FILTER results are left to the base class alone.
        super.onActivityResultReceived(requestKey, activityResult);

        if (requestKey != ActivityResultContractManager.ActivityResultKey.FILTER) {
            Intent data = activityResult.getData();
            if(data != null){
                long salesOrderLineAddedId = -1;
                SalesOrderLines salesOrderLineAdded = null;
                if (data.getParcelableExtra("salesOrderLine") != null) {
                    salesOrderLineAdded = data.getParcelableExtra("salesOrderLine");
                    if (salesOrderLineAdded != null) {
                        salesOrderLineAddedId = salesOrderLineAdded.getAssignedId();
                    }
                }
                boolean saleOrderLineDeleted = false;
                if (data.getLongExtra("deleteLine", -1) != -1) {
                    salesOrderLineAddedId = data.getLongExtra("deleteLine", -1);
                    saleOrderLineDeleted = true;
                }

                for (SalesOrderLines salesOrderLine : productsListAdded) {
                    if (salesOrderLineAddedId == salesOrderLine.getAssignedId()) {
                        if (salesOrderLineAdded != null && !saleOrderLineDeleted) {
                            salesOrderLine.copySalesOrderLine(salesOrderLineAdded);
                        } else {
                            productsListAdded.remove(salesOrderLine);
                        }
                        prepareResumeView();
                        return;
                    }
                }

                if(!saleOrderLineDeleted && salesOrderLineAdded != null){
                    productsListAdded.add(salesOrderLineAdded);
                }

                prepareResumeView();
            }
        }
    }

    /**
     * Rebuilds the panel from scratch: it clears the quick-add state, removes all rows, adds one
     * row per line with this fragment as callback, and sums the final prices.
     */
    private void prepareResumeView() {
        clearFocusLayoutButton();
        productListView.removeAllViews();
        String currencyText = "";
        if (productsListAdded != null) {
            String currencySymbol;
            // A symbol from the filter takes precedence; otherwise the one in Settings is used,
            // and either way it is written onto every line.
            if (TextUtils.isEmpty(this.currencySymbol)) {
                currencySymbol = Settings.getCurrencySymbol(getActivity());
            } else {
                currencySymbol = this.currencySymbol;
            }
            int total = productsListAdded.size();
            double totalValue = 0;
            for (SalesOrderLines salesOrderLine : productsListAdded) {
                totalValue += salesOrderLine.getFinalprice();
                salesOrderLine.setSymbolCurrency(currencySymbol);
                UISalesOrderDetailRow row = UISalesOrderDetailRow.getCrudView(getActivity(), salesOrderLine);
                row.setIProductList(this);
                productListView.addView(row);
            }
            // The total is turned into text by plain concatenation before formatting: lines of 7.5
            // and 2.5 give "10.0".
            currencyText = FormatTo4DigitsManager.getCurrencyStringByUserLocale(currencySymbol,
                    totalValue + "", false);

            // Zero lines uses the plural label with "0", collapses the panel and hides the arrow;
            // the panel is switched off later in onPanelCollapsed. One line uses the singular
            // label and more lines the plural.
            if (total == 0) {
                disableSlidingPanelLayout();
                productsInfo.setText(StringsManager.getString(getActivity(), R.string.key_label_orders_overview_lines, String.valueOf(total)));
            } else {
                enableSlidingPanelLayout();
                if (total == 1) {
                    productsInfo.setText(StringsManager.getString(getActivity(), R.string.key_label_orders_overview_line, String.valueOf(total)));
                } else if (total > 1) {
                    productsInfo.setText(StringsManager.getString(getActivity(), R.string.key_label_orders_overview_lines, String.valueOf(total)));
                }
            }
        } else {
            // A null list shows the zero label, and currencyText stays empty, so the total text is
            // cleared once the flip ends.
            disableSlidingPanelLayout();
            productsInfo.setText(StringsManager.getString(getActivity(), R.string.key_label_orders_overview_lines, String.valueOf(0)));
        }
        animateView(currencyText);
    }

    /**
     * The cart icon shrinks from 1.3 to 1 times its size around its centre over 500 ms, while the
     * total text makes a full turn around the X axis over 700 ms.
     */
    private void animateView(final String total) {
        Animation scaleAnimation = new ScaleAnimation(1.3f, 1f, 1.3f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(500);
        cartView.setAnimation(scaleAnimation);

        ObjectAnimator rotator = ObjectAnimator.ofFloat(totalInfoValue, "rotationX", 0f, 360f);
        rotator.setDuration(700);
        rotator.setInterpolator(new AccelerateDecelerateInterpolator());

        // The total text is updated once the flip animation has finished.
        rotator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                totalInfoValue.setText(total);
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });

        rotator.start();
    }

    /**
     * Returns the live list, so callers that change it change this fragment's lines, and the panel
     * is not redrawn until the next prepareResumeView.
     */
    public ArrayList<SalesOrderLines> getAddProducts() {
        return productsListAdded;
    }

    /**
     * Stores the reference as given without redrawing; configView or the next line change draws
     * it.
     */
    public void setAddedProductsList(ArrayList<SalesOrderLines> salesOrderLines) {
        productsListAdded = salesOrderLines;
    }

    @Override
    public void onPanelSlide(View view, float v) {
        if (lastPanelState == PanelState.COLLAPSED) {
            if (v >= 0.2) {
                if (!rotated) {
                    clearFocusLayoutButton();
                    productListView.setVisibility(View.VISIBLE);
                    rotated = true;
                    arrow.startAnimation(new IndicatorAnimation(true));
                }
            }
        } else if (lastPanelState == PanelState.EXPANDED) {
            if (v < 0.2) {
                if (!rotated) {
                    productListView.setVisibility(View.GONE);
                    rotated = true;
                    arrow.startAnimation(new IndicatorAnimation(false));
                }
            }
        }
    }

    @Override
    public void onPanelStateChanged(View view, PanelState panelState, PanelState panelState1) {
        // Only the new state is used, and DRAGGING, HIDDEN and ANCHORED are ignored, so drag
        // handling keeps the last settled direction.
        switch (panelState1) {
            case EXPANDED:
                onPanelExpanded();
                break;
            case COLLAPSED:
                onPanelCollapsed();
                break;
            case DRAGGING:
                break;
            case HIDDEN:
                break;
            case ANCHORED:
                break;
            default:
                break;
        }
    }

    /**
     * After settling, the next drag may flip the arrow again, and an empty list switches the panel
     * off so it cannot be reopened.
     */
    private void onPanelCollapsed() {
        lastPanelState = PanelState.COLLAPSED;
        rotated = false;
        if (productsListAdded == null || productsListAdded.isEmpty()) {
            panelLayout.setEnabled(false);
            panelLayout.setActivated(false);
        }
    }

    private void onPanelExpanded() {
        lastPanelState = PanelState.EXPANDED;
        rotated = false;
    }

    private void disableSlidingPanelLayout() {
        // Only collapses the panel and hides the arrow; setEnabled and setActivated stay as they
        // are here.
        panelLayout.setPanelState(PanelState.COLLAPSED);
        arrow.setVisibility(View.INVISIBLE);
    }

    private void enableSlidingPanelLayout(){
        panelLayout.setEnabled(true);
        panelLayout.setActivated(true);
        arrow.setVisibility(View.VISIBLE);
    }

    @Override
    public void onChange() {
        entitiesListPresenter.refreshCacheFilter();
    }

    /**
     * Turns the arrow between 0 and 180 degrees around its centre; setFillAfter keeps the final
     * angle after the animation ends, so the arrow keeps pointing the new way.
     */
    private static class IndicatorAnimation extends RotateAnimation {

        private static final float UP = 0.0f;
        private static final float DOWN = 180.0f;

        /**
         * @param rotatingDown True if the indicator was previously pointing up and is now pointing
         *                     down; False otherwise.
         */
        public IndicatorAnimation(boolean rotatingDown) {
            super(rotatingDown ? UP : DOWN, rotatingDown ? DOWN : UP,
                    Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                    0.5f);
            setFillAfter(true);
            setDuration(TIME);
        }
    }
}
