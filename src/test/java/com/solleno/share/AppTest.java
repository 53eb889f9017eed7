package com.solleno.share;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.widget.TextView;

import appserver.AppServer;

import com.solleno.share.bhq.VideoViewActivity;
import com.solleno.share.manager.ScreenManager;
import com.solleno.share.tcpip.Connection_Params_http;
import com.solleno.share.util.SharedPreferencesUtil;
import com.solleno.share.util.Static;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** Runs the app as a user does, from its launcher, against the app server's stand-in. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected AppServer server;

    @Before
    public void startServer() throws Exception {
        ScreenManager.getScreenManager().clearAllActivity();
        server = AppServer.start();
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
    }

    /** the phone's contacts */
    public static class Contacts extends ContentProvider {
        static final String[][] ROWS = { { "Ann", "138 0000 0001" }, { "Bob", "+8613900000002" } };

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(new String[] { Phone.DISPLAY_NAME, Phone.NUMBER });
            for (String[] row : ROWS) {
                cursor.addRow(row);
            }
            return cursor;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** the home page, reached from the launcher's 测温 */
    protected Activity home() {
        Activity launcher = Robolectric.buildActivity(VideoViewActivity.class).setup().get();
        launcher.findViewById(R.id.iv_cewen).performClick();
        return next(launcher);
    }

    /** clicks a view and creates the page that the click started */
    protected <T extends Activity> T open(Activity from, int viewId) {
        from.findViewById(viewId).performClick();
        return next(from);
    }

    @SuppressWarnings("unchecked")
    protected <T extends Activity> T next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        try {
            Class<? extends Activity> page = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            return (T) Robolectric.buildActivity(page, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    protected static void waitFor(BooleanSupplier done) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }

    protected static void waitForToast(String text) throws InterruptedException {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** an account registered on the stand-in and kept as the logged-in one */
    protected String logIn(String phone) {
        Map<String, Object> params = new HashMap<>();
        params.put("phone", phone);
        Connection_Params_http.get(Static.getURL(Static.urlsendCaptcha), params);
        params.put("captcha", server.captcha(phone));
        String body = Connection_Params_http.get(Static.getURL(Static.urlregister), params).message;
        String token = body.replaceAll(".*\"token\":\"(\\w+)\".*", "$1");
        SharedPreferencesUtil preferences = new SharedPreferencesUtil(RuntimeEnvironment.getApplication());
        preferences.setToken(token);
        preferences.setUid(phone);
        preferences.setIsLog(true);
        return token;
    }
}
