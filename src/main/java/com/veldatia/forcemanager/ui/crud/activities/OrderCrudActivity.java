/*
 * Runs order creation as two steps inside one activity, and fragmentStep2Enabled decides which
 * step is shown. Step one shows a product-selection fragment with a cart icon and a search view in
 * the action bar. That fragment reports cart counts back through updateCartNumber. Tapping the
 * cart while it holds products validates and saves the step-one fragment, sets the flag, and calls
 * setFragment and configViews for step two, whose menu comes from the base class. Pressing back in
 * step two clears the flag and returns to step one instead of leaving.
 */
package com.veldatia.forcemanager.ui.crud.activities;

import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.SearchView;
import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.Fragment;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.exceptions.ValueCrudException;
import com.veldatia.forcemanager.managers.CreateOrdersManager;
import com.veldatia.forcemanager.ui.crud.views_widget.OrderCrudStepOneEntityWidget;
import com.veldatia.forcemanager.ui.fragments.BaseCrudFragment2;
import com.veldatia.forcemanager.ui.fragments.orders.OrderCrudFragmentStepOne;
import com.veldatia.forcemanager.ui.fragments.orders.OrderCrudFragmentStepTwo;
import com.veldatia.forcemanager.ui.strings.StringsManager;
import com.veldatia.forcemanager.ui.widget.actionProvider.CartActionProvider;
import com.veldatia.forcemanager.utils.DebugLog;
import com.veldatia.forcemanager.utils.FormatsUtils;
import com.veldatia.forcemanager.utils.ToastUtils;

/**
 * Represents the crud activity for an order
 */
public class OrderCrudActivity extends BaseCrudActivity implements OrderCrudStepOneEntityWidget.IOrdersUpdateCart, SearchView.OnQueryTextListener
{
    private SearchView searchView;
    private CartActionProvider cartActionProvider;
    /**
     * Stays -1 until the first count arrives. It is kept so that a menu created later can start
     * the cart badge with the last known count.
     */
    private int cartItemsNumber = -1;
    /**
     * Read by the title, menu and fragment methods; changed only by the cart tap and by back.
     */
    private boolean fragmentStep2Enabled = false;

    @Override
    protected String getCreateTitle()
    {
        // Step two has its own title; step one uses the base creation title for both creation and
        // editing.
        return fragmentStep2Enabled ? StringsManager.getString(this, R.string.key_title_add_orders_step2) : super.getCreateTitle();
    }

    @Override
    protected String getEditTitle()
    {
        return getCreateTitle();
    }

    protected boolean getMenuCartVisibility()
    {
        return !fragmentStep2Enabled;
    }

    protected boolean getMenuSearchVisibility()
    {
        return !fragmentStep2Enabled;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // Step two uses the base class menu, so no cart or search view is added.
        if (fragmentStep2Enabled)
        {
            return super.onCreateOptionsMenu(menu);
        }

        getMenuInflater().inflate(R.menu.crud_cart_menu, menu);
        MenuItem itemCart = menu.findItem(R.id.action_cart);
        itemCart.setVisible(getMenuCartVisibility());
        cartActionProvider = (CartActionProvider) MenuItemCompat.getActionProvider(itemCart);
        // Only a positive stored count seeds the badge; -1 and 0 leave the provider's default.
        if (cartItemsNumber > 0)
        {
            cartActionProvider.setInitCardNumber(cartItemsNumber);
        }

        // The listener reads the provider's own count, so an empty cart only shows a warning. A
        // validation failure arrives as ValueCrudException and is shown as an error toast. The
        // save and the step change run only inside the validation callback.
        cartActionProvider.setListener(view -> {
            if (cartActionProvider.getNumber() > 0)
            {
                try
                {
                    ((BaseCrudFragment2) fragment).validateEntity((success, result) -> {
                        ((BaseCrudFragment2) fragment).saveEntity(result, null);
                        fragmentStep2Enabled = true;
                        setFragment();
                        configViews();
                    });
                }
                catch (ValueCrudException e)
                {
                    ToastUtils.showErrorInfoWithButton(this, e.getMessage());
                }
            }
            else
            {
                ToastUtils.showInfo(this, R.string.key_warning_no_products_added);
            }
        });

        if (getMenuSearchVisibility())
        {
            addSearchView();
        }
        else
        {
            removeSearchView();
        }

        return true;
    }

    protected void addSearchView()
    {
        try
        {
            // Builds a search field that fills a RelativeLayout set as the action bar's custom
            // view, and blanks the toolbar title to leave room for it. Any failure is logged and
            // the bar stays without search.
            RelativeLayout rl = new RelativeLayout(getSupportActionBar().getThemedContext()); //header's layout
            searchView = new SearchView(getSupportActionBar().getThemedContext());
            View searchPlate = searchView.findViewById(R.id.search_plate);
            searchPlate.setBackgroundResource(R.drawable.underline_edittext);
            searchView.setQueryHint(StringsManager.getString(this, R.string.key_placeholder_search_hint));
            searchView.setOnQueryTextListener(this);

            AppCompatImageView ivSearch = (AppCompatImageView) searchView.findViewById(R.id.search_mag_icon);
            LinearLayout.LayoutParams paramsss = (LinearLayout.LayoutParams) ivSearch.getLayoutParams();
            paramsss.setMargins(0, 0, 0, 0);
            ivSearch.setLayoutParams(paramsss);

            LinearLayout ll = (LinearLayout) searchView.findViewById(R.id.search_edit_frame);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            params.setMargins(0, 4, 4, 8);
            ll.setLayoutParams(params);

            RelativeLayout.LayoutParams encodeLayoutParams =
                    new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            searchView.setLayoutParams(encodeLayoutParams);

            // Both calls keep the field expanded instead of collapsed to an icon; clearFocus then
            // keeps it from holding focus when it appears.
            searchView.setIconifiedByDefault(false);
            searchView.setIconified(false);

            searchView.setGravity(Gravity.START);
            searchView.clearFocus();
            rl.addView(searchView);
            getSupportActionBar().setCustomView(rl);
            getSupportActionBar().setDisplayShowCustomEnabled(true);
            toolbar.setTitle(""); // hide title
        }
        catch (Exception e)
        {
            DebugLog.e(getClass().getSimpleName(), e.getMessage());
        }
    }

    protected void removeSearchView()
    {
        // Does nothing if the search view was never built. Otherwise it hides the view and
        // reapplies the base views and listener.
        if (searchView != null)
        {
            searchView.setVisibility(View.GONE);
            configViews();
            setListener();
        }
    }

    @Override
    public void updateCartNumber(int cartItemsNumber)
    {
        this.cartItemsNumber = cartItemsNumber;
        // The provider exists only after step one's menu has been created; before that the count
        // is only stored.
        if (cartActionProvider != null)
        {
            cartActionProvider.setCartNumber(cartItemsNumber);
        }
    }

    @Override
    protected Fragment getConfiguredFragment(Long entityId, String entityJson)
    {
        // Step two always gets a fresh fragment. Step one parses entityJson as a long filter when
        // an id and a value are both given, and is wired back to this activity for cart updates.
        if (fragmentStep2Enabled)
        {
            return OrderCrudFragmentStepTwo.newInstance();
        }
        OrderCrudFragmentStepOne orderFragment = null;
        if (entityId > 0 && !TextUtils.isEmpty(entityJson))
        {
            long filterBy = FormatsUtils.parseLong(entityJson);
            orderFragment = OrderCrudFragmentStepOne.newInstance(entityId, filterBy);
        }
        else
        {
            orderFragment = OrderCrudFragmentStepOne.newInstance();
        }

        orderFragment.setiOrdersUpdateCart(this);
        return orderFragment;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode)
        {
            case 2005:
                // Refreshes the badge from the total products held by CreateOrdersManager and
                // confirms with a toast, for any result code.
                updateCartNumber(CreateOrdersManager.getTotalProductsAdded());
                ToastUtils.showInfo(this, R.string.key_success_product_added);
                break;
        }
    }

    @Override
    public void onBackPressed()
    {
        // Leaving step two rebuilds step one in place instead of closing the activity.
        if (fragmentStep2Enabled)
        {
            fragmentStep2Enabled = false;
            setFragment();
            configViews();
        }
        else
        {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onQueryTextSubmit(String s)
    {
        try
        {
            if (fragment instanceof BaseCrudFragment2)
            {
                ((BaseCrudFragment2) fragment).search(s);
            }
        }
        catch (Exception ex)
        {
            DebugLog.e(getClass().getSimpleName(), "onQueryTextSubmit: " + ex.getMessage());
        }
        // Returning false lets the SearchView carry out its default submit handling as well.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String s)
    {
        // search when the query is empty
        try
        {
            // Non-empty changes wait for submit, so only clearing the field re-runs the fragment
            // search, which then gets the empty query.
            if (TextUtils.isEmpty(s) && fragment instanceof BaseCrudFragment2)
            {
                ((BaseCrudFragment2) fragment).search(s);
            }
        }
        catch (Exception ex)
        {
            DebugLog.e(getClass().getSimpleName(), "onQueryTextChange: " + ex.getMessage());
        }
        return false;
    }

    @Override
    protected int getEntityType()
    {
        return 25;
    }
}
