package com.veldatia.forcemanager;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.widget.TextView;

import com.veldatia.forcemanager.ui.activity.BillboardDetailActivity;
import com.veldatia.forcemanager.ui.activity.ContactDetailActivity2;
import com.veldatia.forcemanager.ui.activity.SalesOrderDetailSingleActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

/** The drawer's contacts, sales orders and billboard lists open their detail screens; a contact's e-mail offers the e-mail action; a post's subject and text are drawn, its links and web addresses tappable. */
@RunWith(RobolectricTestRunner.class)
public class MoreListsTest {

    @Before
    public void start() throws Exception {
        AppLauncher.startTest();
    }

    @After
    public void stop() {
        AppLauncher.endTest();
    }

    /** From the drawer's entry, clicks the list row showing the text; the screen it opens shows the text. */
    private static Activity open(String entry, String row, Class<?> screen) throws Exception {
        Activity dashboard = DashboardTest.toDashboard("ana.garcia@example.com");
        AppLauncher.openDrawer(dashboard);
        AppLauncher.find(dashboard, entry).performClick();
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) ;
        AppLauncher.find(dashboard, row);
        // The list may rebind its rows as it loads, so the click is repeated on the current row until it opens a screen.
        assertTrue(AppLauncher.idleUntil(() -> AppLauncher.clickable(dashboard, row).performClick() && shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null, 30));
        Activity detail = AppLauncher.startNext();
        assertEquals(screen, detail.getClass());
        AppLauncher.find(detail, row);
        return detail;
    }

    @Test
    public void contactsListOpensContactDetail() throws Exception {
        Activity contact = open("Contacts", "Marta López", ContactDetailActivity2.class);
        // the detail's toolbar is on screen, on top of her header and tabs
        assertTrue(contact.findViewById(R.id.toolbar).getGlobalVisibleRect(new Rect()));
        // her e-mail, shown as written, is tapped: Ana, without the in-app mail, gets the device's mail app for the address
        AppLauncher.find(contact, "marta.lopez@acme.example").performClick();
        Intent mail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertArrayEquals(new String[]{"marta.lopez@acme.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
    }

    @Test
    public void salesOrdersListOpensSalesOrderDetail() throws Exception {
        open("Orders", "SO-2024-0001", SalesOrderDetailSingleActivity.class);
    }

    @Test
    public void billboardListOpensBillboardDetail() throws Exception {
        Activity post = open("Billboard", "Quarterly kickoff", BillboardDetailActivity.class);
        // its subject and text are drawn on the screen
        assertTrue(post.findViewById(R.id.widget_detail_billboard_subject).getGlobalVisibleRect(new Rect()));
        assertTrue(post.findViewById(R.id.widget_detail_billboard_description).getGlobalVisibleRect(new Rect()));
    }

    @Test
    public void billboardPostKeepsItsLinksBesideItsWebAddresses() throws Exception {
        Activity post = open("Billboard", "Quarterly kickoff", BillboardDetailActivity.class);
        // the post's own link keeps its page, and its web address written plainly becomes a link too
        TextView description = post.findViewById(R.id.widget_detail_billboard_description);
        Spanned text = (Spanned) description.getText();
        List<String> links = Arrays.stream(text.getSpans(0, text.length(), URLSpan.class)).sorted(Comparator.comparingInt(text::getSpanStart))
                .map(link -> text.subSequence(text.getSpanStart(link), text.getSpanEnd(link)) + " -> " + link.getURL()).collect(Collectors.toList());
        assertEquals(List.of("agenda -> https://example.com/agenda", "www.example.com/slides -> http://www.example.com/slides"), links);
        assertTrue(description.getMovementMethod() instanceof LinkMovementMethod);
    }
}
