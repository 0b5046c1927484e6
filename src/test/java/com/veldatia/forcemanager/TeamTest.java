package com.veldatia.forcemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.veldatia.forcemanager.ui.activity.UserDetailActivity2;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/** Job J37: Team performance lists the users and a row opens the user's detail. */
@RunWith(RobolectricTestRunner.class)
public class TeamTest {

    @Before
    public void start() throws Exception {
        AppLauncher.startTest();
    }

    @After
    public void stop() {
        AppLauncher.endTest();
    }

    private static View find(Activity activity, String text) throws Exception {
        assertTrue(text, AppLauncher.idleUntil(() -> AppLauncher.visibleTexts(activity).contains(text), 30));
        ArrayList<View> views = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(views, text, View.FIND_VIEWS_WITH_TEXT);
        View view = views.get(0);
        while (!view.isClickable() && view.getParent() instanceof View) view = (View) view.getParent();
        return view;
    }

    @Test
    public void teamListOpensUser() throws Exception {
        Activity dashboard = DashboardTest.toDashboard("ana.garcia@example.com");
        find(dashboard, "Team performance").performClick();
        find(dashboard, "Luis Martín").performClick();
        Activity user = AppLauncher.startNext();
        assertEquals(UserDetailActivity2.class, user.getClass());
        find(user, "Luis Martín");
    }
}
