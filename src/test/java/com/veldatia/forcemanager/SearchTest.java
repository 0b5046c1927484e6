package com.veldatia.forcemanager;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.veldatia.forcemanager.ui.activity.MainDashBoardActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The search box of the Accounts, Contacts and Opportunities lists narrows the list from the local cache. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    @Before
    public void start() throws Exception {
        AppLauncher.startTest();
    }

    @After
    public void stop() {
        AppLauncher.endTest();
    }

    /** Types the text into the toolbar's search box and presses the keyboard's search key. */
    private static void type(Activity dashboard, String text) {
        EditText box = ((MainDashBoardActivity) dashboard).getFMSearchView().findViewById(R.id.search_src_text);
        box.setText(text);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    /** Waits until the list shows every one of the shown texts and none of the hidden ones. */
    private static boolean shows(Activity dashboard, List<String> shown, List<String> hidden) throws InterruptedException {
        return AppLauncher.idleUntil(() -> {
            List<String> texts = AppLauncher.visibleTexts(dashboard);
            return texts.containsAll(shown) && hidden.stream().noneMatch(texts::contains);
        }, 30);
    }

    @Test
    public void typedTextNarrowsEachList() throws Exception {
        Activity dashboard = DashboardTest.toDashboard("ana.garcia@example.com");
        AppLauncher.openSection(dashboard, "Accounts");
        AppLauncher.find(dashboard, "Acme Industrial");
        type(dashboard, "cedar");
        assertTrue(shows(dashboard, List.of("Cedar Foods"), List.of("Acme Industrial", "Blue Harbor Logistics")));

        AppLauncher.openSection(dashboard, "Contacts");
        AppLauncher.find(dashboard, "Marta López");
        type(dashboard, "Vidal");
        assertTrue(shows(dashboard, List.of("Clara Vidal"), List.of("Marta López", "Jorge Ruiz")));

        AppLauncher.openSection(dashboard, "Opportunities");
        AppLauncher.find(dashboard, "Acme plant automation");
        type(dashboard, "fleet");
        assertTrue(shows(dashboard, List.of("Blue Harbor fleet tracking"), List.of("Acme plant automation", "Cedar Foods renewal")));
        // An emptied box gives back the whole list; a text no row holds leaves it empty.
        type(dashboard, "");
        assertTrue(shows(dashboard, List.of("Acme plant automation", "Blue Harbor fleet tracking"), List.of()));
        type(dashboard, "zzqx");
        assertTrue(shows(dashboard, List.of(), List.of("Acme plant automation", "Blue Harbor fleet tracking", "Cedar Foods renewal")));
    }
}
