/*
 * Base for Robolectric tests that start the app from its launcher against a new AppServer for each
 * test and move between pages the way a user does. next builds each page from the intent the
 * previous page started and keeps its controller, so that resume and destroy can drive its
 * lifecycle later. The wait helpers idle the main looper in a loop until a condition holds or ten
 * seconds pass, which lets background requests finish and post their results. A provider serves
 * fixed contacts, and call and logIn reach the server the same way the app does.
 */
package com.solleno.share;

import static org.junit.Assert.assertEquals;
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
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** Runs the app as a user does, from its launcher, against the app server's stand-in. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    /**
     * Started before each test and stopped after it, so no test shares a server with another.
     */
    protected AppServer server;

    @Before
    public void startServer() throws Exception {
        ScreenManager.getScreenManager().clearAllActivity();
        server = AppServer.start();
        // Registering under the contacts authority sends the app's contact queries to the provider
        // below.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
    }

    /** the phone's contacts */
    public static class Contacts extends ContentProvider {
        /**
         * Two contacts whose numbers use different formats, one with spaces and one with a country
         * prefix.
         */
        static final String[][] ROWS = { { "Ann", "138 0000 0001" }, { "Bob", "+8613900000002" } };

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Every query returns both rows with name and number columns, whatever the URI,
            // projection or selection.
            MatrixCursor cursor = new MatrixCursor(new String[] { Phone.DISPLAY_NAME, Phone.NUMBER });
            for (String[] row : ROWS) {
                cursor.addRow(row);
            }
            return cursor;
        }

        @Override
        public boolean onCreate() {
            // Returning true reports the provider as loaded.
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Writes change nothing here and report no affected rows.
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
        // setup runs create, start and resume. The click on 测温 starts the home page, which next
        // then builds.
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
        // The intent is taken off the started list, so each started page is built only once. When
        // the click started nothing this is null, and the next line throws.
        Intent intent = shadowOf(from).getNextStartedActivity();
        try {
            // The page is built as its real class from the intent's component name, with the
            // started intent and its extras.
            Class<? extends Activity> page = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(page, intent).setup();
            // Only pages built here have a controller, so destroy and resume work only on them.
            controllers.put(controller.get(), controller);
            return (T) controller.get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private final Map<Activity, ActivityController<? extends Activity>> controllers = new HashMap<>();

    /** the system destroys a page that has finished */
    protected void destroy(Activity page) {
        // Runs pause, stop and destroy in that order, as the system does for a finished page.
        controllers.get(page).pause().stop().destroy();
    }

    /** the user comes back to a page */
    protected void resume(Activity page) {
        // Fires onPause and then onResume again on the same page.
        controllers.get(page).pause().resume();
    }

    /** swipes a row of the list to the left and taps the item of its menu that has the title */
    protected static void swipeAndTap(ListView list, int position, String title) {
        // Idling for 100 ms first lets the list lay out its rows before one is picked.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        // Children are indexed among visible rows, so the position is offset by the first visible
        // one.
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        float y = row.getTop() + row.getHeight() / 2f;
        // The swipe starts 10 px from the right edge, at the row's vertical centre.
        float x = list.getWidth() - 10;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Ten moves 30 px apart and 10 ms apart reach x - 300 at 100 ms, and the up event lands
        // there at 120 ms, giving a 300 px leftward drag.
        for (int step = 1; step <= 10; step++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + step * 10, MotionEvent.ACTION_MOVE, x - step * 30, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x - 300, y, 0));
        // An open menu shows as a positive horizontal scroll on the row.
        assertTrue("menu open", row.getScrollX() > 0);
        // The row's second child is taken as the menu, and each of its children as a text item.
        ViewGroup menu = (ViewGroup) ((ViewGroup) row).getChildAt(1);
        for (int i = 0; i < menu.getChildCount(); i++) {
            if (title.equals(((TextView) menu.getChildAt(i)).getText().toString())) {
                menu.getChildAt(i).performClick();
                // Tapping an item must also close the menu and return the scroll to 0.
                assertEquals("menu closed", 0, row.getScrollX());
                return;
            }
        }
        throw new AssertionError("no menu item " + title);
    }

    protected static void waitFor(BooleanSupplier done) throws InterruptedException {
        // The limit is ten seconds, and on timeout the message includes the latest toast to show
        // where the flow stopped.
        long deadline = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out; last toast " + ShadowToast.getTextOfLatestToast(), System.currentTimeMillis() < deadline);
            // Each pass runs posted main-thread work and then sleeps 10 ms so that background
            // threads can post more.
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }

    /** waits until the list shows the number of rows */
    protected static ListView waitForRows(Activity activity, int listId, int count) throws InterruptedException {
        ListView list = activity.findViewById(listId);
        // The adapter is null until the page sets one, so that is checked first.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == count);
        return list;
    }

    protected static void waitForToast(String text) throws InterruptedException {
        // Only the latest toast is compared, so a matching toast shown before this call also
        // satisfies the wait.
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** a call to the stand-in, as the app makes it */
    protected static String call(String path, String... params) {
        // Arguments alternate name and value, so an odd count throws
        // ArrayIndexOutOfBoundsException on the last name.
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < params.length; i += 2) {
            map.put(params[i], params[i + 1]);
        }
        // Returns the body text. A failed request gives a null Jresp and so a NullPointerException
        // here.
        return Connection_Params_http.get(Static.getURL(path), map).message;
    }

    /** an account on the stand-in (registered when new), kept as the logged-in one */
    protected String logIn(String phone) {
        String body = "";
        // Tries register first and falls back to login when the reply has no token, so the same
        // call works for new numbers and known ones.
        for (String path : new String[] { Static.urlregister, Static.urllogin }) {
            // A fresh captcha is requested before each attempt and then read from the server.
            call(Static.urlsendCaptcha, "phone", phone);
            body = call(path, "phone", phone, "captcha", server.captcha(phone));
            if (body.contains("token")) {
                break;
            }
        }
        // Pulls the token value out of the JSON text. If the pattern does not match, the whole
        // body is kept as the token.
        String token = body.replaceAll(".*\"token\":\"(\\w+)\".*", "$1");
        // Storing the token, uid and login flag makes the app treat this account as the logged-in
        // one.
        SharedPreferencesUtil preferences = new SharedPreferencesUtil(RuntimeEnvironment.getApplication());
        preferences.setToken(token);
        preferences.setUid(phone);
        preferences.setIsLog(true);
        return token;
    }
}
