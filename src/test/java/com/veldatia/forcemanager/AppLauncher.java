package com.veldatia.forcemanager;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.security.keystore.KeyGenParameterSpec;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;
import androidx.work.impl.WorkManagerImpl;

import com.google.android.material.tabs.TabLayout;

import com.veldatia.forcemanager.model.cache.EntitiesCache;
import com.veldatia.forcemanager.model.interfaces.IModel;
import com.veldatia.forcemanager.stub.Server;
import com.veldatia.forcemanager2.ui.adapter.tabs.BaseAdapterTabs;

import org.koin.core.context.GlobalContext;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.io.OutputStream;
import java.security.Key;
import java.security.KeyStoreSpi;
import java.security.Provider;
import java.security.SecureRandom;
import java.security.Security;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.io.IOException;
import java.time.Duration;
import javax.crypto.KeyGeneratorSpi;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

/** Starts the app as a phone's launcher would and follows each activity it starts, under Robolectric. */
public final class AppLauncher {

    private AppLauncher() {
    }

    /**
     * Starts the backend stand-in on a free loopback port and points the app's SOAP, REST and strings hosts at it
     * (the API configuration setting that the server's sync config keeps up to date after login).
     */
    public static Server startServer() throws IOException {
        Server server = Server.start(0);
        String host = "127.0.0.1";
        Settings.protocol = "http";
        Settings.protocolHttps = "http";
        HashMap<String, String> api = new HashMap<>();
        api.put("apiDomainName", host);
        api.put("apiPort", String.valueOf(server.getPort()));
        api.put("handlerDomainName", host + ":" + server.getPort());
        api.put("restDomainName", host + ":" + server.getPort());
        api.put("stringsDomainName", host + ":" + server.getPort());
        api.put("fm3DomainName", host + ":" + server.getPort());
        api.put("externalDomainName", host + ":" + server.getPort());
        api.put("jalvizoDomainName", host + ":" + server.getPort());
        api.put("flagsmithDomainName", host + ":" + server.getPort());
        Settings.setApiConfiguration(RuntimeEnvironment.getApplication(), api);
        return server;
    }

    static Server shared;
    private static final HashMap<String, String> API = new HashMap<>();

    /**
     * Before each test of a class that logs in more than once: the key store stand-in, one backend stand-in for the class
     * (the app's REST clients, singletons as in one process, keep the host of the first login), its settings applied
     * again, and the push token that Firebase would hand over (no FirebaseApp runs under Robolectric).
     */
    public static void startTest() throws Exception {
        installKeyStore();
        Field prefs = Settings.class.getDeclaredField("encryptedPreferences");
        prefs.setAccessible(true);
        prefs.set(null, null);
        Application app = RuntimeEnvironment.getApplication();
        if (shared == null) {
            shared = startServer();
            for (String key : new String[]{"apiDomainName", "apiPort", "handlerDomainName", "restDomainName", "stringsDomainName", "fm3DomainName", "externalDomainName", "jalvizoDomainName", "flagsmithDomainName"}) {
                API.put(key, Settings.getApiConfigurationParam(app, key, ""));
            }
        }
        Settings.setApiConfiguration(app, API);
        frames = () -> { };
        Settings.setRegistrationId(app, "robolectric-push-token");
        deliverAsTheDevice(app);
    }

    /** After each such test: WorkManager, the settings and Koin as a new start of the app finds them. */
    public static void endTest() {
        WorkManagerImpl.setDelegate(null);
        Settings.deleteAllPreferences(RuntimeEnvironment.getApplication());
        GlobalContext.INSTANCE.stopKoin();
    }

    /*
     * Retrofit hands a call's result to the main thread when it finds Android's VM, by its name; under the JVM it runs it
     * on OkHttp's thread, where a view that the result touches (the dashboard's Dana cards hidden) marks its parents for a
     * layout that the window, refusing that thread, never schedules: the window is never laid out again.
     */
    static {
        String vm = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        try {
            Class.forName("retrofit2.Platform", true, AppLauncher.class.getClassLoader());
        } catch (ClassNotFoundException e) {
            throw new ExceptionInInitializerError(e);
        } finally {
            System.setProperty("java.vm.name", vm);
        }
    }

    private static Application providersStarted;

    /**
     * Creates the manifest's content providers (androidx.startup's among them, which starts WorkManager) once per app
     * process, as Android does when it starts the process; Robolectric leaves them until their first use.
     */
    static void startProviders(Application app) throws Exception {
        if (providersStarted == app) return;
        providersStarted = app;
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS);
        for (ProviderInfo provider : info.providers) {
            Robolectric.buildContentProvider(Class.forName(provider.name).asSubclass(ContentProvider.class)).create(provider);
        }
    }

    /** Launches the MAIN/LAUNCHER activity and returns the activity that shows once every started one has run. */
    public static Activity launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        startProviders(app);
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo launcher = app.getPackageManager().resolveActivity(intent, 0);
        intent.setClassName(app, launcher.activityInfo.name);
        Activity current = null;
        for (int step = 0; intent != null && intent.getComponent() != null && step < 10; step++) {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            current = Robolectric.buildActivity(cls, intent).setup().get();
            for (int i = 0; i < 20 && shadowOf(app).peekNextStartedActivity() == null; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
                Thread.sleep(50);
            }
            intent = shadowOf(app).getNextStartedActivity();
        }
        return current;
    }

    /**
     * Idles the main looper, letting background threads run, until the condition holds or the seconds run out: both the
     * looper's and the wall clock's, so that background threads get them on a busy machine too; draws the frames (see drawer).
     */
    public static boolean idleUntil(BooleanSupplier condition, int seconds) throws InterruptedException {
        long end = System.nanoTime() + seconds * 1_000_000_000L;
        for (int i = 0; (i < seconds * 10 || System.nanoTime() < end) && !condition.getAsBoolean(); i++) {
            frames.run();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        return condition.getAsBoolean();
    }

    /** Draws a frame of the dashboard whose drawer a test opened (see drawer). */
    private static Runnable frames = () -> { };

    /** Waits for the activity that the app starts next, then creates and shows it and lets it settle. */
    public static Activity next() throws Exception {
        if (!idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null, 30)) {
            throw new AssertionError("no activity started");
        }
        Activity activity = startNext();
        idleUntil(() -> false, 2);
        return activity;
    }

    /** Creates and shows the activity that the app last asked to start. */
    public static Activity startNext() throws ClassNotFoundException {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** The clickable view that shows the text, once it shows. */
    public static View find(Activity activity, String text) throws InterruptedException {
        if (!idleUntil(() -> visibleTexts(activity).contains(text), 30)) {
            throw new AssertionError(text + " not in " + visibleTexts(activity));
        }
        return clickable(activity, text);
    }

    /** The view that shows the text, or its nearest clickable parent. */
    public static View clickable(Activity activity, String text) {
        ArrayList<View> views = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(views, text, View.FIND_VIEWS_WITH_TEXT);
        View view = views.get(0);
        while (!view.isClickable() && view.getParent() instanceof View) view = (View) view.getParent();
        return view;
    }

    /** The texts of the visible TextViews (buttons included) under the activity's window. */
    public static List<String> visibleTexts(Activity activity) {
        return visibleTexts(activity.getWindow().getDecorView());
    }

    /** The texts of the visible TextViews under the view. */
    public static List<String> visibleTexts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    /** Draws the activity's window into a PNG file. */
    public static void screenshot(Activity activity, String path) throws IOException {
        View root = activity.getWindow().getDecorView();
        if (root.getWidth() == 0) {
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
        }
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** Stands in for the phone's AndroidKeyStore, which Robolectric lacks, so encrypted settings (user name, password) are kept. */
    public static void installKeyStore() {
        if (Security.getProvider("AndroidKeyStore") == null) {
            Security.addProvider(new KeyStoreProvider());
        }
    }

    public static final class KeyStoreProvider extends Provider {
        static final Map<String, Key> KEYS = new ConcurrentHashMap<>();

        public KeyStoreProvider() {
            super("AndroidKeyStore", "1.0", "AES keys in memory");
            put("KeyStore.AndroidKeyStore", MemoryKeyStore.class.getName());
            put("KeyGenerator.AES", MemoryKeyGenerator.class.getName());
        }
    }

    public static final class MemoryKeyGenerator extends KeyGeneratorSpi {
        private String alias;
        private int bits = 256;

        @Override
        protected void engineInit(SecureRandom random) {
        }

        @Override
        protected void engineInit(AlgorithmParameterSpec params, SecureRandom random) {
            alias = ((KeyGenParameterSpec) params).getKeystoreAlias();
            bits = ((KeyGenParameterSpec) params).getKeySize();
        }

        @Override
        protected void engineInit(int keySize, SecureRandom random) {
            bits = keySize;
        }

        @Override
        protected SecretKey engineGenerateKey() {
            byte[] bytes = new byte[bits / 8];
            new SecureRandom().nextBytes(bytes);
            SecretKey key = new SecretKeySpec(bytes, "AES");
            KeyStoreProvider.KEYS.put(alias, key);
            return key;
        }
    }

    public static final class MemoryKeyStore extends KeyStoreSpi {
        private final Map<String, Key> keys = KeyStoreProvider.KEYS;

        @Override
        public Key engineGetKey(String alias, char[] password) {
            return keys.get(alias);
        }

        @Override
        public Certificate[] engineGetCertificateChain(String alias) {
            return null;
        }

        @Override
        public Certificate engineGetCertificate(String alias) {
            return null;
        }

        @Override
        public Date engineGetCreationDate(String alias) {
            return keys.containsKey(alias) ? new Date() : null;
        }

        @Override
        public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) {
            keys.put(alias, key);
        }

        @Override
        public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) {
            throw new UnsupportedOperationException();
        }

        @Override
        public void engineSetCertificateEntry(String alias, Certificate cert) {
            throw new UnsupportedOperationException();
        }

        @Override
        public void engineDeleteEntry(String alias) {
            keys.remove(alias);
        }

        @Override
        public Enumeration<String> engineAliases() {
            return Collections.enumeration(keys.keySet());
        }

        @Override
        public boolean engineContainsAlias(String alias) {
            return keys.containsKey(alias);
        }

        @Override
        public int engineSize() {
            return keys.size();
        }

        @Override
        public boolean engineIsKeyEntry(String alias) {
            return keys.containsKey(alias);
        }

        @Override
        public boolean engineIsCertificateEntry(String alias) {
            return false;
        }

        @Override
        public String engineGetCertificateAlias(Certificate cert) {
            return null;
        }

        @Override
        public void engineStore(OutputStream stream, char[] password) {
        }

        @Override
        public void engineLoad(InputStream stream, char[] password) {
        }
    }

    /** The first view of the type under the view (itself included), depth first. */
    public static <T extends View> T first(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup group) {
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = first(group.getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Clicks the tab of a detail screen that shows the lists of the entity type, once the tabs show. */
    public static void openTab(Activity detail, int entityType) throws InterruptedException {
        View root = detail.getWindow().getDecorView();
        idleUntil(() -> first(root, TabLayout.class) != null && first(root, TabLayout.class).getTabCount() > 0, 30);
        BaseAdapterTabs tabs = (BaseAdapterTabs) first(root, ViewPager.class).getAdapter();
        for (int i = 0; i < tabs.getCount(); i++) {
            if (tabs.getEntityType(i) == entityType) {
                first(root, TabLayout.class).getTabAt(i).view.performClick();
                return;
            }
        }
        throw new AssertionError("no tab for entity type " + entityType);
    }

    /** Puts the device on Wi-Fi or takes it off the network, as its connectivity service reports it. */
    public static void network(Activity activity, boolean connected) {
        shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(connected
                ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED)
                : ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, false, NetworkInfo.State.DISCONNECTED));
    }

    /** Taps the list's row that shows the text, as a finger would (press and release on it). */
    public static void tapRow(Activity activity, View list, String text) throws InterruptedException {
        find(activity, text);
        idleUntil(() -> rowWithText((ViewGroup) list, text) != null && rowWithText((ViewGroup) list, text).getHeight() > 0, 10);
        View row = rowWithText((ViewGroup) list, text);
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Picks the value in the list that the form row's value list opens: tapped, handed back to the form (once it shows it), the list then destroyed as on a phone; the texts the list showed. */
    public static List<String> pickValue(Activity form, int row, String value) throws Exception {
        form.findViewById(row).findViewById(R.id.editText).performClick();
        Activity list = next();
        find(list, value);
        List<String> offered = visibleTexts(list);
        tapRow(list, first(list.getWindow().getDecorView(), androidx.recyclerview.widget.RecyclerView.class), value);
        if (!idleUntil(list::isFinishing, 10)) throw new AssertionError(value + " tapped, the list not closed");
        shadowOf(form).receiveResult(list.getIntent(), shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(list);
        find(form, value);
        return offered;
    }

    private static View rowWithText(ViewGroup list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            List<String> texts = new ArrayList<>();
            collect(list.getChildAt(i), texts);
            if (texts.contains(text)) return list.getChildAt(i);
        }
        return null;
    }

    /** The screen that showed under a finished one comes back to the front: paused and resumed, as on a phone. */
    public static void resume(Activity activity) {
        ReflectionHelpers.callInstanceMethod(Activity.class, activity, "performPause");
        ReflectionHelpers.callInstanceMethod(Activity.class, activity, "performResume",
                ReflectionHelpers.ClassParameter.from(boolean.class, false), ReflectionHelpers.ClassParameter.from(String.class, "back"));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Stands in for Android's SAX parser factory, whose readers report namespace local names by default (the JVM's
     * reports them only when asked); installed for every test by the pom's surefire system property javax.xml.parsers.SAXParserFactory.
     */
    public static final class AndroidSaxParserFactory extends javax.xml.parsers.SAXParserFactory {
        private final javax.xml.parsers.SAXParserFactory jvm = javax.xml.parsers.SAXParserFactory.newDefaultInstance();

        public AndroidSaxParserFactory() {
            jvm.setNamespaceAware(true);
            setNamespaceAware(true);
        }

        @Override
        public javax.xml.parsers.SAXParser newSAXParser() throws javax.xml.parsers.ParserConfigurationException, org.xml.sax.SAXException {
            return jvm.newSAXParser();
        }

        @Override
        public void setFeature(String name, boolean value) throws javax.xml.parsers.ParserConfigurationException, org.xml.sax.SAXNotRecognizedException, org.xml.sax.SAXNotSupportedException {
            jvm.setFeature(name, value);
        }

        @Override
        public boolean getFeature(String name) throws javax.xml.parsers.ParserConfigurationException, org.xml.sax.SAXNotRecognizedException, org.xml.sax.SAXNotSupportedException {
            return jvm.getFeature(name);
        }
    }

    /** Taps the toolbar's menu icon, as a user opens the dashboard's drawer, and waits until it is open (no tap if it is). */
    public static void openDrawer(Activity dashboard) throws InterruptedException {
        drawer(dashboard, true);
    }

    /**
     * Taps the toolbar's menu icon to open or close the dashboard's drawer and waits until it is so, drawing the window's
     * frames from then on in idleUntil, as the display does (the drawer slides in its draws; Robolectric's window draws none).
     */
    public static void drawer(Activity dashboard, boolean open) throws InterruptedException {
        androidx.drawerlayout.widget.DrawerLayout drawer = dashboard.findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(androidx.core.view.GravityCompat.START) == open) return;
        ArrayList<View> icon = new ArrayList<>();
        dashboard.findViewById(R.id.toolbarFM).findViewsWithText(icon, dashboard.getString(open ? R.string.key_action_open : R.string.action_close), View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        icon.get(0).performClick();
        View root = dashboard.getWindow().getDecorView();
        Canvas frame = new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888));
        frames = () -> root.draw(frame);
        if (!idleUntil(() -> drawer.isDrawerOpen(androidx.core.view.GravityCompat.START) == open, 10)) {
            throw new AssertionError("drawer not " + (open ? "open" : "closed"));
        }
    }

    /**
     * Clicks the drawer's section row whose text is the name (the row: the text's nearest clickable parent) and waits (up to
     * 10 seconds: a row may open a screen or a dialog instead) until the drawer has closed and the section, titled so, has
     * replaced the dashboard, whose next events, before their hour, may show the same names.
     */
    public static void openSection(Activity dashboard, String name) throws InterruptedException {
        openDrawer(dashboard);
        find(dashboard, name);
        ArrayList<View> views = new ArrayList<>();
        dashboard.findViewById(R.id.menu_dashboard_list_view).findViewsWithText(views, name, View.FIND_VIEWS_WITH_TEXT);
        View row = views.stream().filter(v -> name.contentEquals(((TextView) v).getText())).findFirst().orElseThrow();
        while (!row.isClickable()) row = (View) row.getParent();
        row.performClick();
        androidx.drawerlayout.widget.DrawerLayout drawer = dashboard.findViewById(R.id.drawer_layout);
        androidx.appcompat.widget.Toolbar bar = ((com.veldatia.forcemanager.ui.widget.ForceManagerToolBar) dashboard.findViewById(R.id.toolbarFM)).getToolbar();
        idleUntil(() -> !drawer.isDrawerOpen(androidx.core.view.GravityCompat.START) && name.contentEquals(String.valueOf(bar.getTitle())), 10);
    }

    /** GET (form null) or POST (form-encoded) of a page, as a WebView or its page script would load it. */
    public static String fetch(String address, String form) throws IOException {
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(address).openConnection();
        if (form != null) {
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (java.io.OutputStream out = c.getOutputStream()) {
                out.write(form.getBytes(java.nio.charset.StandardCharsets.UTF_8));
            }
        }
        return new String(c.getInputStream().readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
    }

    /** The stand-in started again on its port with the seed's data alone (a class's later tests find none of an earlier one's records). */
    public static void restartStandIn() throws IOException {
        int port = shared.getPort();
        shared.stop();
        shared = Server.start(port);
    }

    /** The record of the local cache of that entity type that matches, once the stand-in has taken it (server id, nothing pending). */
    @SuppressWarnings("unchecked")
    public static <T extends IModel> T sent(Context context, int entityType, Predicate<T> matches) {
        EntityBreadCrumb filter = new EntityBreadCrumb();
        filter.put("currentEntityType", String.valueOf(entityType));
        for (IModel item : EntitiesCache.getList(context, filter).getItems()) {
            if (item.getCRUDStatus() == 0 && item.getId() > 0 && item.getId() < Settings.ENTITY_ID_FAKE_VALUE && matches.test((T) item)) return (T) item;
        }
        return null;
    }

    /**
     * Puts the device at the position, as Robolectric's location manager reports it, and lets the app read it: the
     * dashboard drawer's Battery save mode switch starts the location worker, which asks the fused location (the test's
     * shadow of LocationServices, e.g. LocationTest's) for the last position and keeps it as the app's last known one.
     */
    public static void placeDevice(Activity dashboard, double lat, double lon) throws InterruptedException {
        placeDevice(dashboard, lat, lon, System.currentTimeMillis());
    }

    /** As placeDevice, with a position taken at the time given (in milliseconds). */
    public static void placeDevice(Activity dashboard, double lat, double lon, long taken) throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION);
        android.location.LocationManager platform = app.getSystemService(android.location.LocationManager.class);
        android.location.Location here = new android.location.Location(android.location.LocationManager.GPS_PROVIDER);
        here.setLatitude(lat);
        here.setLongitude(lon);
        here.setAccuracy(5);
        here.setTime(taken);
        shadowOf(platform).setProviderEnabled(android.location.LocationManager.GPS_PROVIDER, true);
        shadowOf(platform).simulateLocation(here);
        openDrawer(dashboard);
        View view = find(dashboard, "Battery save mode");
        android.widget.CompoundButton toggle = null;
        for (; toggle == null && view.getParent() instanceof View; view = (View) view.getParent()) {
            toggle = first(view, android.widget.CompoundButton.class);
        }
        toggle.performClick();
        if (!idleUntil(() -> {
            android.location.Location known = com.veldatia.forcemanager.managers.LocationManager.getLastKnownLocation(app);
            return known != null && Math.abs(known.getLatitude() - lat) < 1e-6 && Math.abs(known.getLongitude() - lon) < 1e-6;
        }, 30)) {
            throw new AssertionError("the app did not read the position");
        }
    }

    /**
     * As Android delivers broadcasts: only one addressed to this app (its package or component) reaches this app's
     * CallerIdReceiver, declared in the manifest; one to another app's component (the app's requests to the call tracker
     * app) or an implicit one does not. Robolectric hands it to every registered receiver whose filter matches.
     */
    static void deliverAsTheDevice(Application app) {
        for (org.robolectric.shadows.ShadowApplication.Wrapper wrapper : shadowOf(app).getRegisteredReceivers()) {
            android.content.BroadcastReceiver receiver = wrapper.broadcastReceiver;
            if (!(receiver instanceof com.veldatia.forcemanager.broadcastreceiver.CallerIdReceiver)) continue;
            wrapper.broadcastReceiver = new android.content.BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if (context.getPackageName().equals(intent.getComponent() == null ? intent.getPackage() : intent.getComponent().getPackageName())) {
                        receiver.onReceive(context, intent);
                    }
                }
            };
        }
    }
}
