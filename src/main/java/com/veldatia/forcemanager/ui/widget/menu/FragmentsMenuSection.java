/*
 * Menu row that stands for an entity screen made of tabbed fragments. It keeps an int entity code,
 * an optional menu resource id and an add flag, and holds its tabs in a FragmentSectionList that
 * is read by tab index. Per-tab entity lookups ask the fragment itself when it implements
 * InterfaceFragmentEntity. On update, the row refreshes its notification dot from DashboardManager
 * for its entity.
 */
package com.veldatia.forcemanager.ui.widget.menu;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.veldatia.forcemanager.managers.DashboardManager;
import com.veldatia.forcemanager.ui.activity.base.InterfaceFragmentEntity;

import java.util.List;

public class FragmentsMenuSection extends MenuSection {
    /**
     * Stays false until setCanAdd is called.
     */
    private boolean canAdd = false;
    /**
     * Stays -1 until setMenu is called.
     */
    private int menu = -1;
    /**
     * Starts empty. setFragmentList(FragmentSectionList) replaces this holder, while
     * setFragmentList(title, fragment) appends to it.
     */
    private FragmentSectionList fragmentList = new FragmentSectionList();
    private int entity;


    public FragmentsMenuSection(Context context, int position, boolean visible, int entity) {
        // Passes hasSwitch false, so the base class hides the switch.
        super(context, position, visible, false);
        this.entity = entity;
    }

    public int getEntityModel() {
        return this.entity;
    }

    public int getEntityModelByTab(int tab) {
        // The tab is an index into the fragment list, and an index out of range throws
        // IndexOutOfBoundsException. If the fragment at that index implements
        // InterfaceFragmentEntity, its search entity type is returned; otherwise the section's own
        // entity is.
        Fragment fragment = this.fragmentList.getFragmentList().get(tab);
        return fragment instanceof InterfaceFragmentEntity ? ((InterfaceFragmentEntity) fragment).getCurrentEntityTypeForSearch() : this.getEntityModel();

    }

    /**
     * Any entity other than 3 is returned unchanged; for example, 5 gives 5.
     */
    public int getEntityPipelineModel() {
        // entity type 3 maps to pipeline entity type 24
        return this.entity != 3 ? this.entity : 24;
    }

    public boolean isCanAdd() {
        return canAdd;
    }

    public void setCanAdd(boolean canAdd) {
        this.canAdd = canAdd;
    }

    public int getMenu() {
        return menu;
    }

    public void setMenu(int menu) {
        this.menu = menu;
    }

    public List<Fragment> getFragmentList() {
        // Returns the current holder's live list, so the result reflects later appends.
        return this.fragmentList.getFragmentList();
    }

    public void setFragmentList(FragmentSectionList fragmentList) {
        this.fragmentList = fragmentList;
    }

    public void setFragmentList(String title, Fragment fragment) {
        // Appends with LIST_TYPE to whichever holder is current, including one installed by the
        // other setFragmentList overload.
        this.fragmentList.put(title, fragment);
    }

    public List<String> getFragmentTitle() {
        return this.fragmentList.getTitleList();
    }

    public List<TYPE> getFragmentType() {
        return this.fragmentList.getFragmentListType();
    }

    public void manageNotificationIcon() {
        // Uses the context stored at construction, not the one passed to update.
        this.setNotificationVisibility(DashboardManager.getNotificationVisibilityByEntity(this.context, this.entity));
    }

    public void update(Context context) {
        // The base update runs first, then the notification dot is refreshed.
        super.update(context);
        this.manageNotificationIcon();
    }

    public enum TYPE {
        LIST_TYPE,
        MAP_TYPE,
        PIPELINE_TYPE,
        CONVERSATION_TYPE
    }
}
