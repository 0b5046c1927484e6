/*
 * The general billboard list. Its two public factories differ only in whether the embedded search
 * is shown. Both pass the caller's filter through getFilterConfig and getBundleConfig into the
 * arguments. It also adds its own loader id offset and supplies the billboard-specific
 * empty-screen text.
 */
package com.veldatia.forcemanager.ui.fragments.billboards;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.veldatia.forcemanager.EntityBreadCrumb;
import com.veldatia.forcemanager.R;

public class BillboardsListFragment extends BillboardsBaseListFragment {


    public static BillboardsListFragment newInstanceWithSearchVisible(EntityBreadCrumb pFiltro) {
        return newInstance(pFiltro, true);
    }

    public static BillboardsListFragment newInstanceToolbar(EntityBreadCrumb pFiltro) {
        return newInstance(pFiltro, false);
    }

    private static
    @NonNull
    BillboardsListFragment newInstance(EntityBreadCrumb pFiltro, boolean withSearchVisible) {
        BillboardsListFragment mFragment = newInstance();
        EntityBreadCrumb filterCopy = getFilterConfig(pFiltro);
        Bundle args = getBundleConfig(filterCopy, withSearchVisible);
        // Arguments are set right after construction, before the fragment is attached, as Android
        // requires for setArguments.
        mFragment.setArguments(args);
        return mFragment;
    }

    public static BillboardsListFragment newInstance() {
        return new BillboardsListFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getCursorLoaderId() {
        // If the base returns N, this list uses N+100, while the pending list uses N+200, so the
        // two never share a cursor loader id.
        return super.getCursorLoaderId() + 100;
    }

    @Override
    protected int getEmptyScreenDescriptionRes() {
        return R.string.key_label_billboard_no_data;
    }

}
