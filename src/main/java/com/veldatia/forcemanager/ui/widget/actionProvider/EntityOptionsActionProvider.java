/*
 * Action provider that shows an overflow chooser of entity-related menu entries. setModel builds
 * the entry list through MenuDataFactory, optionally tied to a fragment. onCreateActionView hands
 * that list to a new EntityOptionsChooserView and registers itself as the view's listener.
 * Selections are forwarded to OnMenuTargetSelectedListener. The view takes the list at creation,
 * so setModel should be called first; a later setModel replaces only this field.
 */
package com.veldatia.forcemanager.ui.widget.actionProvider;

import android.content.Context;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.model.interfaces.IModel;
import com.veldatia.forcemanager.ui.menu.MenuDataFactory;
import com.veldatia.forcemanager.ui.menu.MenuManager;

import java.util.ArrayList;
import java.util.List;

public class EntityOptionsActionProvider extends BaseActionProvider
        implements EntityOptionsChooserView.OnEntityOptionsChooserViewListener {
    private final Context mContext;
    /**
     * Starts empty, so a view created before setModel gets an empty list rather than null.
     */
    private List<MenuManager.IMenuData> menuDataList = new ArrayList<>();
    private EntityOptionsActionProvider.OnMenuTargetSelectedListener mOnShareTargetSelectedListener;

    public EntityOptionsActionProvider(Context context) {
        super(context);
        mContext = context;
    }

    /**
     * Returns the live list as a raw List, not a copy.
     */
    public List getMenuItems() {
        return menuDataList;
    }

    public void setOnShareTargetSelectedListener(
            EntityOptionsActionProvider.OnMenuTargetSelectedListener listener) {
        mOnShareTargetSelectedListener = listener;
    }

    public View onCreateActionView() {
        final EntityOptionsChooserView view = new EntityOptionsChooserView(mContext);
        view.setActivityChooserModel(menuDataList);
        view.setOnEntityOptionsChooserViewListener(this);

        view.setExpandActivityOverflowButtonDrawable(
                ContextCompat.getDrawable(getContext(), R.drawable.ic_more_vert));
        view.setProvider(this);
        config();
        return view;
    }


    public void setModel(FragmentActivity fragmentActivity, IModel model) {
        menuDataList = MenuDataFactory.createRelationedMenu(model, fragmentActivity);
    }

    public void setModel(FragmentActivity fragmentActivity, IModel model, Fragment fragment) {
        menuDataList = MenuDataFactory.createRelationedMenuFragment(model, fragmentActivity, fragment);
    }

    /**
     * Notifies the listener if one is set and returns false either way.
     */
    public boolean onEntityOptionsChooserViewSelected(MenuManager.IMenuData menuData) {
        if (mOnShareTargetSelectedListener != null)
            mOnShareTargetSelectedListener.onMenuTargetSelected(menuData);
        return false;
    }

    public boolean hasSubMenu() {
        // Tells the menu framework that this provider supplies a submenu.
        return true;
    }

    public interface OnMenuTargetSelectedListener {
        void onMenuTargetSelected(
                MenuManager.IMenuData menuData);
    }
}
