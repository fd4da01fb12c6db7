/*
 * Drives the help screen under Robolectric and checks which page its WebView loads, how its
 * WebViewClient handles requests, errors and links, what its JavaScript bridge reports, and how
 * the screen pauses full-screen ads. The screen is reached either from the image picker's Help
 * menu item or by starting its intent directly. Most tests call open, which runs the activity to
 * resumed and drains the main looper, and then reach the WebView through the HelpFragment's root
 * view. Tests that need a remote page first call serveHelpFrom, which starts the MockWebServer and
 * replaces the shared HelpState.config before the screen is opened. tearDown shuts that server
 * down after every test.
 */
package com.brivirel.elrilin.ui.help;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.application.ViewIds;
import app.di.DaggerAppComponent;
import app.help.HelpConfig;
import app.help.HelpState;
import app.testing.Screens;
import com.brivirel.ads.advertiser.interhelper2.InterHelper;
import com.brivirel.elrilin.ElriLinApp;
import com.brivirel.elrilin.ui.imagepicker.ImagePickerActivity;
import com.brivirel.helpmorelib.help.HelpFragment;
import com.brivirel.write.on.photo.R;
import com.mopub.common.MoPub;
import help.preferences.HelpPreferences;
import help.web.WebAppInterface;

import java.util.Collections;
import java.util.Map;

import okhttp3.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The help screen: opened from the picker, its page sources, links, JS bridge, premium flag, ads pause. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class HelpTest {
    /**
     * The asset page the tests expect when no help address is set, or when both the remote page
     * and its cached copy fail to load. It is the English file even under a German locale.
     */
    private static final String BUNDLED = "file:///android_asset/help/help_en.html";
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Each test instance gets its own server, but only serveHelpFrom starts it, so tests that
     * never call it leave it unstarted.
     */
    private final MockWebServer server = new MockWebServer();

    @After
    public void tearDown() throws Exception {
        // Stops the server started by serveHelpFrom, so its port and threads do not carry over
        // into the next test.
        server.shutdown();
    }

    /**
     * setup() runs the activity through create, start and resume. Idling the main looper
     * afterwards runs work posted during startup, so the WebView shadow already holds the loaded
     * URL when the test reads it.
     */
    private static ActivityController<HelpMoreActivity> open(Intent intent) {
        ActivityController<HelpMoreActivity> controller = Robolectric.buildActivity(HelpMoreActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    private static WebView webView(HelpMoreActivity activity) {
        // The fragment sits in the ViewIds.helpFragment container, and its root view is cast
        // straight to WebView, so the test relies on the page view being that root.
        HelpFragment fragment = (HelpFragment) activity.getSupportFragmentManager().findFragmentById(ViewIds.helpFragment);
        return (WebView) fragment.getView();
    }

    /** Points the help address (the app's help_url setting) at this machine's server. */
    private String serveHelpFrom(String scheme) throws Exception {
        // url() needs the bound port, so the server must be started first.
        server.start();
        HelpConfig.Builder builder = new HelpConfig.Builder();
        builder.url = server.url("/help/").newBuilder().scheme(scheme).build().toString();
        // Carries over the existing listener, so replacing the config changes only the address.
        builder.listener = HelpState.config.listener;
        // The screen reads HelpState.config when it starts, so this must happen before open. The
        // returned address ends in "/help/", and callers append a page name such as
        // "help_en.html".
        HelpState.config = new HelpConfig(builder, HelpPreferences.getInstance());
        return builder.url;
    }

    /**
     * A minimal main-frame GET with no headers, enough to call shouldInterceptRequest directly
     * without a real page load.
     */
    private static WebResourceRequest request(String url) {
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
    }

    /** The picker (the user's session starts there), its Help menu item, and the screen it starts. */
    private ActivityController<HelpMoreActivity> openFromPicker() {
        // Granted before setup so the picker starts in its normal state; without the permission it
        // shows its permission explanation instead.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        ImagePickerActivity picker = Robolectric.buildActivity(ImagePickerActivity.class).setup().get();
        // clickMenuItem returns true only if the activity handled the item.
        assertTrue(shadowOf(picker).clickMenuItem(R.id.menu_help));
        // Robolectric records the intent instead of launching it. The help activity is then built
        // from that same intent, so any extras the picker adds reach it.
        Intent started = shadowOf(picker).getNextStartedActivity();
        assertEquals(HelpMoreActivity.class.getName(), started.getComponent().getClassName());
        return open(started);
    }

    @Test
    public void pickerMenuOpensHelpWithTheBundledPage() throws Exception {
        HelpMoreActivity help = openFromPicker().get();
        // The action bar title comes from the bw_help string resource.
        assertEquals(app.getText(R.string.bw_help), help.getSupportActionBar().getTitle());
        // no help address is set in the app, so the page bundled in assets/help shows
        assertEquals(BUNDLED, shadowOf(webView(help)).getLastLoadedUrl());
        Screens.save(help, "help");
    }

    @Test
    public void pageLoadsFromTheHelpAddressAndHttpIsBlocked() throws Exception {
        // An https address is used because the client passes https requests through and blocks
        // plain http ones.
        String address = serveHelpFrom("https");
        WebView web = webView(open(HelpMoreActivity.Companion.createIntent(app)).get());
        // The loaded URL is the configured address plus help_en.html, the English page for the
        // test's default locale.
        assertEquals(address + "help_en.html", shadowOf(web).getLastLoadedUrl());
        // With a network available the WebView uses normal caching, in contrast to LOAD_CACHE_ONLY
        // in the offline test below.
        assertEquals(WebSettings.LOAD_DEFAULT, web.getSettings().getCacheMode());

        // the client lets the https page through to the WebView; the same page over plain http gets an empty answer
        WebViewClient client = shadowOf(web).getWebViewClient();
        // A null return from shouldInterceptRequest lets the WebView load the request itself.
        assertNull(client.shouldInterceptRequest(web, request(address + "help_en.html")));
        // server.url(...) names the same page over plain http. The client answers it with a
        // response whose data is null instead of passing it through.
        WebResourceResponse blocked = client.shouldInterceptRequest(web, request(server.url("/help/help_en.html").toString()));
        assertNull(blocked.getData());
        // Zero requests shows that neither check fetched the page; the http request was answered
        // on the device.
        assertEquals(0, server.getRequestCount());
    }

    @Test
    public void pageFallsBackToCacheThenBundledPage() throws Exception {
        String address = serveHelpFrom("https");
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        // A null active network makes the device look offline to code that asks
        // ConnectivityManager.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        WebView web = webView(open(HelpMoreActivity.Companion.createIntent(app)).get());
        // offline: the page the WebView cached from the help address
        assertEquals(address + "help_en.html", shadowOf(web).getLastLoadedUrl());
        // When offline, the same remote URL is loaded, but the WebView reads it only from its
        // cache.
        assertEquals(WebSettings.LOAD_CACHE_ONLY, web.getSettings().getCacheMode());

        WebViewClient client = shadowOf(web).getWebViewClient();
        // After a first connection error the cache mode goes from cache-only back to LOAD_DEFAULT,
        // and the help_en address stays the last loaded URL. The failing URL reported here is
        // help_de.html, not the page on screen.
        client.onReceivedError(web, WebViewClient.ERROR_CONNECT, "refused", address + "help_de.html");
        assertEquals(address + "help_en.html", shadowOf(web).getLastLoadedUrl());
        assertEquals(WebSettings.LOAD_DEFAULT, web.getSettings().getCacheMode());
        // A second error, now for the English remote page, makes the client load the bundled
        // asset.
        client.onReceivedError(web, WebViewClient.ERROR_CONNECT, "refused", address + "help_en.html");
        assertEquals(BUNDLED, shadowOf(web).getLastLoadedUrl());
        // A host-lookup error reported for the bundled page sets the cache mode back to
        // LOAD_CACHE_ONLY.
        client.onReceivedError(web, WebViewClient.ERROR_HOST_LOOKUP, "no network", BUNDLED);
        assertEquals(WebSettings.LOAD_CACHE_ONLY, web.getSettings().getCacheMode());
    }

    @Test
    @Config(qualifiers = "de")
    public void bundledPageFallsBackToEnglishWhereTheLanguageHasNone() {
        // Confirms that the "de" qualifier changed the JVM default language, the language the page
        // choice is expected to follow.
        assertEquals("de", java.util.Locale.getDefault().getLanguage());
        WebView web = webView(open(HelpMoreActivity.Companion.createIntent(app)).get());
        // No German asset is expected, so the English bundled page loads.
        assertEquals(BUNDLED, shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void linksOpenOutsideOpenTheConsentDialogOrStay() {
        HelpMoreActivity help = open(HelpMoreActivity.Companion.createIntent(app)).get();
        WebView web = webView(help);
        WebViewClient client = shadowOf(web).getWebViewClient();

        // A true return means the client consumed the link. The market link goes out as an
        // ACTION_VIEW intent for another app to open.
        assertTrue(client.shouldOverrideUrlLoading(web, "market://details?id=com.brivirel.write.on.photo"));
        Intent outside = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, outside.getAction());
        assertEquals("market", outside.getData().getScheme());

        assertTrue(client.shouldOverrideUrlLoading(web, "screen://gdpr.me"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(MoPub.l.dialogShown);

        // A false return leaves an in-page anchor on the bundled asset to the WebView, and no
        // activity is started.
        assertFalse(client.shouldOverrideUrlLoading(web, "file:///android_asset/help/help_en.html#crop"));
        assertNull(shadowOf(app).getNextStartedActivity());
        // an external link that no installed app opens is left to the page
        shadowOf(app).checkActivities(true);
        // No app resolves this scheme, so the client returns false and the WebView handles the
        // link.
        assertFalse(client.shouldOverrideUrlLoading(web, "samsungapps://ProductDetail/com.brivirel.write.on.photo"));
    }

    @Test
    public void javascriptBridgeAnswers() {
        WebView web = webView(open(HelpMoreActivity.Companion.createIntent(app)).get());
        // The page's scripts reach this object under the name AndroidFunction.
        WebAppInterface bridge = (WebAppInterface) shadowOf(web).getJavascriptInterface("AndroidFunction");
        // The w360dp-h640dp qualifier is taller than it is wide, so the bridge reports "port".
        assertEquals("port", bridge.getOrientation());
        // 720 x 1280 pixels at xhdpi: the smallest side is 360 dp, between 300 and 600
        assertEquals("res2", bridge.getSize());
    }

    @Test
    public void premiumFlagIsRecordedInHelpPreferencesBeforeHelpOpens() {
        // written at purchase time, long before the help screen is ever opened
        ((DaggerAppComponent) ((ElriLinApp) app).getComponent()).applicationProvider.get().setPremium(true);
        // The flag lands in HelpPreferences under key_premium, where the help screen can read it.
        // Because the default passed to getBoolean is false, a missing key would fail the
        // assertion.
        assertTrue(HelpPreferences.getInstance().getPreferences().getBoolean("key_premium", false));
    }

    @Test
    public void helpPausesFullScreenAdsAndUpOrBackCloses() {
        ActivityController<HelpMoreActivity> controller = openFromPicker();
        // Opening help from the picker sets the ad helper's paused state.
        assertTrue(InterHelper.getInstance().mState.paused);
        // android.R.id.home is the action bar's up button, and handling it finishes the screen.
        assertTrue(shadowOf(controller.get()).clickMenuItem(android.R.id.home));
        assertTrue(controller.get().isFinishing());
        // Once the finishing activity has gone through pause and stop, the helper is no longer
        // paused.
        controller.pause().stop();
        assertFalse(InterHelper.getInstance().mState.paused);

        HelpMoreActivity second = open(HelpMoreActivity.Companion.createIntent(app)).get();
        // Back also finishes a help screen that was started directly, with no picker opened first.
        second.onBackPressed();
        assertTrue(second.isFinishing());
    }
}
