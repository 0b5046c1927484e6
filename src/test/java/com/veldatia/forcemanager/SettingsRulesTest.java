/*
 * Checks on a Robolectric application context how Settings derives the server host, the admin
 * query path and the banned-version answer from the stored API configuration and the login mode.
 * Each test writes a configuration through storeApi or a Settings setter and then reads the result
 * back through a Settings getter.
 */
package com.veldatia.forcemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.veldatia.forcemanager.managers.AccountManager;
import com.veldatia.forcemanager.model.sync.SyncConfigBannedVersions;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class SettingsRulesTest {

    /**
     * Each test instance gets the Robolectric application, and every Settings call here reads and
     * writes through it.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @After
    public void stopKoin() {
        // Runs after every test so that each later test starts with no Koin context still running.
        GlobalContext.INSTANCE.stopKoin();
    }

    /**
     * Builds a fresh map with the domain crm.test and exactly one other entry, so each call stores
     * that key and nothing else besides the domain.
     */
    private void storeApi(String key, String value) {
        HashMap<String, String> api = new HashMap<>();
        api.put("apiDomainName", "crm.test");
        api.put(key, value);
        Settings.setApiConfiguration(context, api);
    }

    @Test
    public void standardPortsAreNeverAppended() {
        // Ports 80, 443 and 8080 all give the bare host even when the port is asked for. The port
        // is the assertion message, so a failure names the port that broke.
        for (String port : new String[]{"80", "443", "8080"}) {
            storeApi("apiPort", port);
            assertEquals(port, "crm.test", Settings.getServerHost(context, true));
        }
    }

    @Test
    public void otherPortIsAppendedOnlyWhenAskedFor() {
        storeApi("apiPort", "8443");
        // The one-argument call appends the port, giving crm.test:8443, while the false flag
        // leaves it off.
        assertEquals("crm.test:8443", Settings.getServerHost(context));
        assertEquals("crm.test", Settings.getServerHost(context, false));
    }

    @Test
    public void preAndStagingModesIgnoreStoredHost() {
        storeApi("apiPort", "8443");
        // Each of these modes yields its own fixed host, ignoring the stored crm.test domain and
        // port 8443.
        Settings.setLoginMode(context, AccountManager.TSWSPRE);
        assertEquals("api-pre.service.example", Settings.getServerHost(context));
        Settings.setLoginMode(context, AccountManager.TSWSSTAGING);
        assertEquals("api-sta.service.example", Settings.getServerHost(context));
    }

    @Test
    public void adminQuerySwapsLastPathSegment() {
        assertEquals("/fManagerAdmin.asmx", Settings.getAdminServerQuery(context));
        storeApi("apiPath", "/api/v2/fmanager2.asmx");
        assertEquals("/api/v2/fManagerAdmin.asmx", Settings.getAdminServerQuery(context));
    }

    @Test
    public void onlyListedAndroidVersionsAreBanned() {
        // Before any list has been stored, no version counts as banned.
        assertFalse(Settings.isABannedVersion(context, 1106));
        Settings.setBannedVersions(context, new SyncConfigBannedVersions(Arrays.asList(1105, 1106)));
        assertTrue(Settings.isABannedVersion(context, 1106));
        assertFalse(Settings.isABannedVersion(context, 1107));
        // Storing a null list clears the earlier ban on 1106.
        Settings.setBannedVersions(context, new SyncConfigBannedVersions(null));
        assertFalse(Settings.isABannedVersion(context, 1106));
    }
}
