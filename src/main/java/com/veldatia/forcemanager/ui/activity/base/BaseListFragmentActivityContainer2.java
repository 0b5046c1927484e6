/*
 * Concrete list screen built on the filtered toolbar base. It inflates a fixed layout and hosts
 * one fragment in fragment_container. Search text, filter changes and activity results go to that
 * fragment when it implements the matching interface. onCreate keeps a fixed order: layout, views,
 * toolbar, fragment, listeners, result launchers, field entry, then window insets. The launch
 * intent sets single or multi selection and, through ARG_FIELD_ENTRY, whether a delete action
 * returns a field id to the caller. Window insets become margins on the fragment container,
 * toolbar and add button.
 */
package com.veldatia.forcemanager.ui.activity.base;

import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.activity.result.ActivityResult;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.SearchView;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.veldatia.forcemanager.EntityBreadCrumb;
import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.managers.ActivityResultContractManager;
import com.veldatia.forcemanager.managers.ForceManagerEntityManager;
import com.veldatia.forcemanager.managers.IActivityResultHandler;
import com.veldatia.forcemanager.managers.PermissionsManager;
import com.veldatia.forcemanager.model.FieldEntry;
import com.veldatia.forcemanager.ui.activity.ShareEntityActivity;
import com.veldatia.forcemanager.ui.menu.MenuDataFactory;
import com.veldatia.forcemanager.ui.strings.StringsManager;
import com.veldatia.forcemanager.ui.widget.actionProvider.FilterActionProvider;
import com.veldatia.forcemanager.utils.kotlin_extensions.FMExtensionsKt;
import com.veldatia.forcemanager2.ui.views.managers.DialogManager;

public abstract class BaseListFragmentActivityContainer2 extends BaseFragmentActivityContainer2 implements
        View.OnClickListener, BaseListFragmentCallBack, FilterActionProvider.IFilterActionProvider {

    /**
     * Intent extra keys read by isSelect and isMultiSelect; both default to false when absent.
     */
    public static final String SELECT = "SELECT_PARAM";

    public static final String MULTI_SELECT = "SELECT_MULTI_PARAM";
    
    /**
     * Visible only when creation is allowed or forced; onClick routes its clicks to addEntity.
     */
    protected ImageButton addButton;

    /**
     * Null-checked wherever it is used; onClick matches its view id to open the filter screen.
     */
    protected FilterActionProvider filterActionProvider;

    protected MenuItem filterMenuItem;

    /**
     * Set in setFragment and used as the target for search, filter changes and result forwarding,
     * each behind an instanceof check.
     */
    protected Fragment fragment;

    /**
     * Read from the ARG_FIELD_ENTRY extra. When non-null the delete menu item is shown, and its
     * field id is returned on delete.
     */
    protected FieldEntry fieldEntry;

    /**
     * -1 marks margins not yet captured. applyWindowInsets stores the original FAB margins once,
     * so each inset pass adds to them instead of stacking.
     */
    private int originalFabBottomMargin = -1;
    private int originalFabLeftMargin = -1;
    private int originalFabRightMargin = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // findViews and configViews look up views in this layout, so it must be set first.
        setContentView(R.layout.base_list);

        findViews();
        // setListener needs addButton from findViews, so this order must hold.
        configViews();
        setFragment();
        setListener();

        // Creates a result manager with ACTIVITY and FILTER launchers, or registers those keys on
        // a manager that already exists.
        if(this.activityResultManager == null) {
            this.activityResultManager = ActivityResultContractManager.Companion.createForActivity(this, this,
                    ActivityResultContractManager.ActivityResultKey.ACTIVITY,
                    ActivityResultContractManager.ActivityResultKey.FILTER);
        } else {
            this.activityResultManager.registerLaunchers(
                    ActivityResultContractManager.ActivityResultKey.ACTIVITY,
                    ActivityResultContractManager.ActivityResultKey.FILTER);
        }

        if(getIntent() != null) {
            // May stay null, which keeps the delete action hidden.
            this.fieldEntry = getIntent().getParcelableExtra("ARG_FIELD_ENTRY");
        }

        // Configurar contentores para bordas en modo edge-to-edge
        setupWindowInsets();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Only reveals the delete item when the screen was launched with a field entry; a menu
        // without that item is left unchanged.
        MenuItem item = menu.findItem(R.id.menu_delete);
        if (item != null && this.fieldEntry != null) {
            item.setVisible(true);
        }


        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void search(String query) {
        // Ignored when the fragment does not implement InterfaceFragmentEntity; changeFilters
        // below follows the same rule.
        if (this.fragment instanceof InterfaceFragmentEntity) {
            InterfaceFragmentEntity fragmentBase = (InterfaceFragmentEntity) this.fragment;
            fragmentBase.search(query);
        }

    }

    @Override
    protected void changeFilters(EntityBreadCrumb filter) {
        if (this.fragment instanceof InterfaceFragmentEntity) {
            InterfaceFragmentEntity fragmentBase = (InterfaceFragmentEntity) this.fragment;
            fragmentBase.changeFilter(filter);
        }
    }

    protected void findViews() {

        addButton = findViewById(R.id.add_button);
        // Shown when a create action exists and permission allows creation, or when
        // forceShowAddButton() is true; the override shows it even without permission.
        if (MenuDataFactory.crudCreate(getCurrentEntity(), this, getFilter()) != null
                && PermissionsManager.createEntity(this, getCurrentEntity()) || forceShowAddButton()) {
            addButton.setVisibility(View.VISIBLE);
        } else {
            addButton.setVisibility(View.GONE);
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // In multi-select mode, home first tells the fragment to deliver its selected items, then
        // still falls through to super, which handles back.
        if (isMultiSelect()) {
            if (item.getItemId() == android.R.id.home) {
                Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
                if (fragment instanceof ShareEntityActivity.ISelectItems) {
                    ((ShareEntityActivity.ISelectItems) fragment).onSelectItems();
                }
            }
        }

        if (item.getItemId() == R.id.menu_delete) {
            // On confirm, the field id is written into this activity's own intent as
            // serverFieldName and returned with result code 666 before finishing. Cancel does
            // nothing.
            DialogManager.createDialog(this,
                    "",
                    StringsManager.getString(this, R.string.key_label_remove_field_from_filters),
                    true,
                    StringsManager.getString(this, R.string.key_succes_ok),
                    StringsManager.getString(this, R.string.key_action_cancel),
                    "",
                    () -> {
                        this.getIntent().putExtra("serverFieldName", this.fieldEntry.getFieldId());
                        setResult(666, this.getIntent());

                        finish();
                    },
                    null,
                    null,
                    null,
                    -1,
                    null,
                    null,
                    null).show();
        }

        return super.onOptionsItemSelected(item);
    }

    protected void setListener() {
        addButton.setOnClickListener(this);
    }

    private void setFragment() {
        fragment = this.getFragment();

        // commit() is asynchronous, so the fragment attaches later even though the field is
        // already set.
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.fragment_container, fragment);

        ft.commit();
    }

    protected abstract Fragment getFragment();

    @Override
    protected String getActionBarTitle(){
        // Also used as the search hint in addSearchView.
        return ForceManagerEntityManager.getCrudTranslationString(this, this.getCurrentEntity());
    }

    @Override
    public void onClick(View view) {
        // The add button creates an entity; otherwise a click matching the filter provider's view
        // id opens the filter screen.
        if (addButton.getId() == view.getId()) {
            addEntity();
        } else if (this.filterActionProvider != null) {
            if(this.filterActionProvider.getId() == view.getId()) {
                addFilter();
            }
        }
    }

    @Override
    public void onBack() {

    }

    @Override
    public boolean isSelect() {
        // A missing intent or extra counts as false.
        return this.getIntent() != null && this.getIntent().getBooleanExtra(SELECT, false);
    }

    @Override
    public boolean isMultiSelect() {
        return this.getIntent() != null && this.getIntent().getBooleanExtra(MULTI_SELECT, false);
    }

    @Override
    public void setFilterState(boolean selected) {
        // No-op until filterActionProvider is assigned.
        if(this.filterActionProvider != null) {
            this.filterActionProvider.setSelected(selected);
        }
    }

    @Override
    public void setFilterState(boolean isFilter, boolean isFromSync) {
        if(this.filterActionProvider != null) {
            this.filterActionProvider.setSelected(isFilter, isFromSync);
        }
    }

    /**
     * Replaces the toolbar title with an always-expanded SearchView wrapped in a RelativeLayout.
     * Any exception is printed, which can leave the bar half configured. Call it after configViews
     * so the support action bar exists.
     */
    protected void addSearchView() {
        try {
            RelativeLayout layout = new RelativeLayout(getSupportActionBar().getThemedContext());

            searchView = new SearchView(getSupportActionBar().getThemedContext());


            // Looks up SearchView's internal views by id to restyle the plate, close icon,
            // magnifier and edit frame.
            ViewGroup searchPlate = searchView.findViewById(R.id.search_plate);

            searchPlate.setBackgroundResource(R.drawable.underline_edittext);

            searchView.setQueryHint(this.getActionBarTitle());
            searchView.setOnQueryTextListener(this);
            View closeButton = searchView.findViewById(R.id.search_close_btn);
            if (closeButton != null) {
                ((ImageView) closeButton).setImageResource(R.drawable.ic_close);
            }
            AppCompatImageView searchMagIcon = searchView.findViewById(R.id.search_mag_icon);
            searchMagIcon.setColorFilter(ContextCompat.getColor(this, R.color.grey_500));
            LinearLayout.LayoutParams iconParams = (LinearLayout.LayoutParams) searchMagIcon.getLayoutParams();
            iconParams.setMargins(0, 0, 0, 0);
            searchMagIcon.setLayoutParams(iconParams);

            LinearLayout searchEditFrame = searchView.findViewById(R.id.search_edit_frame);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // setMargins takes raw pixels.
            params.setMargins(0, 4, 4, 8);
            searchEditFrame.setLayoutParams(params);

            RelativeLayout.LayoutParams paramsRL = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

            searchView.setLayoutParams(paramsRL);

            // Keeps the field expanded, and clearFocus afterwards stops it from taking focus when
            // the screen opens.
            searchView.setIconifiedByDefault(false);
            searchView.setIconified(false);

            searchView.setGravity(Gravity.START);
            searchView.clearFocus();

            layout.addView(searchView);
            getSupportActionBar().setCustomView(layout);
            getSupportActionBar().setDisplayShowCustomEnabled(true);
            // The title is cleared so only the custom search view shows.
            getSupportActionBar().setTitle("");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onActivityResultReceived(@NonNull ActivityResultContractManager.ActivityResultKey key, @NonNull ActivityResult result) {
        // The base handles FILTER results first, so the fragment sees the updated filter. Every
        // key, FILTER included, is then forwarded to a fragment that implements
        // IActivityResultHandler.
        super.onActivityResultReceived(key, result);

        if(this.fragment != null && this.fragment instanceof IActivityResultHandler) {
            ((IActivityResultHandler)this.fragment).onActivityResultReceived(key, result);
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Runs after every finish, including the delete confirm path.
        FMExtensionsKt.pushFromLeft(this);
    }

    /**
     * Configurar WindowInsets para compatibilidade con edge-to-edge
     * Asegúrase de que os contentores non se cubran pola barra de navegación
     */
    @Override
    protected void setupWindowInsets() {
        View rootView = findViewById(android.R.id.content);
        if(rootView == null) {
            return;
        }
        
        ViewCompat.setOnApplyWindowInsetsListener(rootView, (v, windowInsets) -> {
            // Example: a nav bar of 48 with the keyboard open at 300 gives a bottom of 300; with
            // the keyboard closed it gives 48.
            Insets systemBars = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.displayCutout());
            Insets imeInsets = windowInsets.getInsets(WindowInsetsCompat.Type.ime());
            
            // Usar a maior entre barra de navegación e IME
            int bottomInset = Math.max(systemBars.bottom, imeInsets.bottom);
            
            // Aplicar insets aos contentores principais
            applyWindowInsets(v, Insets.of(systemBars.left, systemBars.top, systemBars.right, bottomInset));
            
            // Returning CONSUMED stops these insets from reaching child views, so the margins set
            // here are the only inset handling below the root.
            return WindowInsetsCompat.CONSUMED;
        });
    }
    
    /**
     * Aplicar insets aos contentores do layout
     * @param view Vista raíz
     * @param insets Insets do sistema combinados (systemBars + IME)
     */
    protected void applyWindowInsets(View view, Insets insets) {
        // Aplicar márxenes ao contenedor do fragment para evitar que a navegación o cubra
        View fragmentContainer = findViewById(R.id.fragment_container);
        if(fragmentContainer != null) {
            // Container margins are overwritten with the inset values, not added to the layout's
            // own margins.
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) fragmentContainer.getLayoutParams();
            if(params != null) {
                params.bottomMargin = insets.bottom;
                params.leftMargin = insets.left;
                params.rightMargin = insets.right;
                fragmentContainer.setLayoutParams(params);
            }
        }
        
        // Aplicar top margin ao toolbar se necesario
        View toolbar = findViewById(R.id.toolbar);
        if(toolbar != null) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) toolbar.getLayoutParams();
            if(params != null) {
                params.topMargin = insets.top;
                toolbar.setLayoutParams(params);
            }
        }
        
        // Aplicar márxenes ao FAB se existe (gardar márxenes orixinais)
        View fab = findViewById(R.id.add_button);
        if(fab != null) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) fab.getLayoutParams();
            if(params != null) {
                // Gardar márxenes orixinais se é a primeira vez
                if(originalFabBottomMargin == -1) {
                    // Captured only once. Example: a bottom margin of 16 with inset 48 gives 64,
                    // and a later pass with inset 300 gives 316 instead of stacking onto 64.
                    originalFabBottomMargin = params.bottomMargin;
                    originalFabLeftMargin = params.leftMargin;
                    originalFabRightMargin = params.rightMargin;
                }
                // Aplicar márxenes orixinais mais os insets
                params.bottomMargin = originalFabBottomMargin + insets.bottom;
                params.leftMargin = originalFabLeftMargin + insets.left;
                params.rightMargin = originalFabRightMargin + insets.right;
                fab.setLayoutParams(params);
            }
        }
    }

    /**
     * Override to show the add button regardless of create action or permission.
     */
    protected boolean forceShowAddButton() {
        return false;
    }

}
