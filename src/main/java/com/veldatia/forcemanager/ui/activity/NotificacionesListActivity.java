/*
 * Hosts the notifications list in the shared list container, supplying its fragment, its menu, an
 * exit animation and the entity value.
 */
package com.veldatia.forcemanager.ui.activity;

import android.content.Intent;
import android.view.Menu;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.activity.base.BaseListFragmentActivityContainer2;
import com.veldatia.forcemanager.ui.fragments.notifications.NotificationsListFragment;
import com.veldatia.forcemanager.utils.kotlin_extensions.FMExtensionsKt;

public class NotificacionesListActivity extends BaseListFragmentActivityContainer2 {

    public static Intent newIntent(FragmentActivity mContext) {
        return new Intent(mContext, NotificacionesListActivity.class);
    }

    @Override
    protected Fragment getFragment() {
        // The fragment receives whatever filter the base container currently holds.
        return NotificationsListFragment.newInstance(getFilter());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
            getMenuInflater().inflate(R.menu.list_notificaciones_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void finish() {
        super.finish();
        // The slide-out animation is applied after finish, so it runs as this screen leaves.
        FMExtensionsKt.slideOutFromBottom(this);
    }

    @Override
    protected int getCurrentEntity() {
        return 20;
    }

}
