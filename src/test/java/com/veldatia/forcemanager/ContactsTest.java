package com.veldatia.forcemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.widget.TextView;

import com.veldatia.forcemanager.model.Contacto;
import com.veldatia.forcemanager.ui.crud.activities.ContactCrudActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Job J10: a contact created from a company's Contacts tab, then edited from its detail. */
@RunWith(RobolectricTestRunner.class)
public class ContactsTest {

    @Before
    public void start() throws Exception {
        AppLauncher.startTest();
    }

    @After
    public void stop() {
        AppLauncher.endTest();
    }

    /** The contact of the local cache with the last name given, once the stand-in has taken it (server id, nothing pending). */
    static Contacto sent(Context context, String lastName) {
        return AppLauncher.sent(context, 2, (Contacto contact) -> lastName.equals(contact.getApellidos()));
    }

    /** A company's Contacts tab, its add button's Create Contact: the form's names saved and sent for that company; edited from its detail (Contacts list), the change sent too. */
    @Test
    public void contactCreatedForCompanyAndEdited() throws Exception {
        Activity dash = DashboardTest.toDashboard("ana.garcia@example.com");
        AppLauncher.find(dash, "Accounts").performClick();
        AppLauncher.find(dash, "Acme Industrial").performClick();
        Activity company = AppLauncher.next();
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) ;
        AppLauncher.openTab(company, 2);
        AppLauncher.find(company, "Marta López");
        company.findViewById(R.id.button_action_floating_add).findViewById(R.id.add_button).performClick();
        AppLauncher.idleUntil(() -> ShadowDialog.getLatestDialog() != null, 5);
        ShadowDialog.getLatestDialog().findViewById(R.id.layout_contact_creation_options_create).performClick();
        Activity crud = AppLauncher.next();
        assertEquals(ContactCrudActivity.class, crud.getClass());
        ((TextView) crud.findViewById(R.id.nombre).findViewById(R.id.editText)).setText("Irene");
        ((TextView) crud.findViewById(R.id.apellidos).findViewById(R.id.editText)).setText("Vidal");
        shadowOf(crud).clickMenuItem(R.id.action_entity_options);
        assertTrue(AppLauncher.idleUntil(crud::isFinishing, 10));
        assertEquals("Entitycreatedsuccessfully", ShadowToast.getTextOfLatestToast());
        assertTrue(AppLauncher.idleUntil(() -> sent(dash, "Vidal") != null, 30));
        assertEquals(101L, (long) sent(dash, "Vidal").getIdEmpresa());

        company.finish();
        AppLauncher.resume(dash);
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) ;
        AppLauncher.openSection(dash, "Contacts");
        AppLauncher.find(dash, "Irene Vidal").performClick();
        Activity contact = AppLauncher.next();
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) ;
        shadowOf(contact).clickMenuItem(R.id.action_edit);
        Activity edit = AppLauncher.next();
        assertEquals(ContactCrudActivity.class, edit.getClass());
        TextView lastName = edit.findViewById(R.id.apellidos).findViewById(R.id.editText);
        assertTrue(AppLauncher.idleUntil(() -> "Vidal".contentEquals(lastName.getText()), 10));
        lastName.setText("Vidal Soler");
        shadowOf(edit).clickMenuItem(R.id.action_entity_options);
        assertTrue(AppLauncher.idleUntil(edit::isFinishing, 10));
        assertTrue(AppLauncher.idleUntil(() -> sent(dash, "Vidal Soler") != null, 30));
    }
}
