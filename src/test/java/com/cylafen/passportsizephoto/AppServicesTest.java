/*
 * Exercises AppServices under Robolectric against the real application context. It checks four
 * things: the about text rendered from HTML, web history and the last opened page kept in shared
 * preferences, image URLs mapped to cached local files, and network availability judged from the
 * active network. The tests read the preferences or the shadowed system service directly, so they
 * pin down what is stored as well as what is returned.
 */
package com.cylafen.passportsizephoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.Spanned;
import android.text.style.StyleSpan;

import java.io.File;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class AppServicesTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * JUnit builds a new instance for each test method, so every test gets its own AppServices,
     * and Robolectric resets the application between tests.
     */
    private final AppServices services = new AppServices(app.getApplicationContext());

    @Test
    public void aboutTextIsRenderedFromHtml() {
        Spanned about = services.getHTMLFromAssets();

        String text = about.toString();
        assertTrue(text.contains("passport-size photos"));
        // The tags must be parsed away rather than kept as text, while bold markup survives as at
        // least one StyleSpan.
        assertFalse(text.contains("<b>"));
        assertTrue(about.getSpans(0, about.length(), StyleSpan.class).length > 0);
    }

    @Test
    public void webHistoryKeepsFirstVisitsAndTheLastOpenedPage() {
        // With no page stored yet, the last opened page falls back to the homepage constant.
        assertEquals(AppValues.URL_WEBVIEW_HOMEPAGE, services.getLastOpenedPage());

        SharedPreferences history = app.getSharedPreferences(AppValues.SHARED_PREFERENCES_HISTORY, 0);
        services.addWebHistory("http://a.example");
        // A first visit stores the URL as the key and the visit time, as year-month-day
        // hour:minute:second, as the value.
        assertTrue(history.getString("http://a.example", "").matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}"));
        // The stored value is backdated and the URL visited again, which shows that a repeat visit
        // keeps the first timestamp.
        history.edit().putString("http://a.example", "2001-01-01 01:00:00").commit();
        services.addWebHistory("http://a.example");
        assertEquals("2001-01-01 01:00:00", history.getString("http://a.example", null));

        services.addWebHistory("http://b.example");
        services.setLastOpenedPage("http://b.example/page");
        assertEquals("http://b.example/page", services.getLastOpenedPage());
        services.removeWebHistory("http://a.example");
        // Removing a URL that was never added is a silent no-op.
        services.removeWebHistory("http://absent.example");
        // Only b remains: a was removed, and setting the last opened page does not add that page
        // to the history list.
        assertEquals(Arrays.asList("http://b.example"), services.getWebHistory());
    }

    @Test
    public void cacheGivesTheLocalFileWhileItExists() throws Exception {
        File local = File.createTempFile("cached", ".jpg");
        services.saveFileToCache("http://img.example/a.jpg", local.getPath());

        assertEquals(local, services.getFileFromCache("http://img.example/a.jpg"));
        assertNull(services.getFileFromCache("http://img.example/unknown.jpg"));

        assertTrue(local.delete());
        // Once the local file is gone, the lookup returns null and also drops the stale URL entry
        // from the cache preferences.
        assertNull(services.getFileFromCache("http://img.example/a.jpg"));
        assertFalse(app.getSharedPreferences(AppValues.SHARED_PREFERENCES_CACHE, 0)
                .contains("http://img.example/a.jpg"));
    }

    @Test
    public void networkIsAvailableOnlyWhenTheActiveOneIsConnected() {
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        assertTrue(AppServices.isNetworkAvailable(app));

        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        assertFalse(AppServices.isNetworkAvailable(app));

        // A missing active network counts as unavailable rather than failing.
        shadowOf(manager).setActiveNetworkInfo(null);
        assertFalse(AppServices.isNetworkAvailable(app));
    }
}
