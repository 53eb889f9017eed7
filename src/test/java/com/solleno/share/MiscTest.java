/*
 * Robolectric tests of smaller features: sending feedback, the disclaimer page, the version check
 * and download, the SMS client and the local SQLite helpers. Server-backed tests use the test
 * server held by the base class, setting and reading its version and SMS records. The update tests
 * find each new dialog by comparing the latest shown dialog before and after a tap. The storage
 * test checks each change by reading rows back through the same helpers.
 */
package com.solleno.share;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.SQLException;
import android.os.Environment;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.solleno.share.db.DatabaseHelper;
import com.solleno.share.db.SqliteTools;
import com.solleno.share.interfaces.ClientSDK;
import com.solleno.share.util.Static;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class MiscTest extends AppTest {

    /**
     * Builds an insertion-ordered map from alternating keys and values; it expects an even count
     * and String keys, e.g. map("name", "b") gives {name=b}.
     */
    private static Map<String, Object> map(Object... pairs) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            map.put((String) pairs[i], pairs[i + 1]);
        }
        return map;
    }

    @Test
    public void feedbackIsSentShownAndKept() throws Exception {
        Activity home = home();
        Activity feedback = open(home, R.id.llf);
        ListView list = feedback.findViewById(R.id.listView_frag_feedback_list);
        // Sending with an empty field adds nothing.
        feedback.findViewById(R.id.button_frag_feedback_send).performClick();
        assertEquals(0, list.getAdapter().getCount());
        type(feedback, R.id.editText_frag_feedback_content, "温度不准");
        feedback.findViewById(R.id.button_frag_feedback_send).performClick();
        // A successful send clears the field and appends one row.
        assertEquals("", text(feedback, R.id.editText_frag_feedback_content));
        assertEquals(1, list.getAdapter().getCount());
        // Lets the list lay out its row, so getChildAt(0) exists.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertEquals("温度不准", ((TextView) list.getChildAt(0).findViewById(R.id.textView_listItem_feedBack_reply_content)).getText().toString());
        // The date is shown as yyyy-MM-dd HH:mm.
        assertTrue(((TextView) list.getChildAt(0).findViewById(R.id.textView_listItem_feedBack_reply_date)).getText().toString().matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d"));
        feedback.findViewById(R.id.title1_item1).performClick();
        assertTrue(feedback.isFinishing());

        // Reopening keeps earlier feedback; the new entry is appended as item 1, and each item is
        // a map whose content key holds the text.
        Activity again = open(home, R.id.llf);
        type(again, R.id.editText_frag_feedback_content, "第二条");
        again.findViewById(R.id.button_frag_feedback_send).performClick();
        ListView kept = again.findViewById(R.id.listView_frag_feedback_list);
        assertEquals(2, kept.getAdapter().getCount());
        assertEquals("第二条", ((Map<?, ?>) kept.getAdapter().getItem(1)).get("content"));
    }

    @Test
    public void disclaimerLoadsTheServersPage() {
        Activity disclaimer = open(open(home(), R.id.tv_shezhi), R.id.ll_zhuyi);
        WebView web = disclaimer.findViewById(R.id.sheng_webView1);
        // The web view loads the disclaimer path on the fixed domain, and the server's page at
        // that path contains the disclaimer title.
        assertEquals(Static.fixedDomain + Static.urlgetDisclaimer, shadowOf(web).getLastLoadedUrl());
        assertTrue(call(Static.urlgetDisclaimer).contains("免责声明"));
    }

    private Dialog updateDialog(Activity settings) throws InterruptedException {
        // Remembers the current dialog so that waiting can spot a newly shown one by identity,
        // which is then returned.
        Dialog before = ShadowDialog.getLatestDialog();
        settings.findViewById(R.id.ll_banben).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != before);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void aNewerVersionIsDownloadedAndInstalled() throws Exception {
        // Downloads need mounted external storage.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        byte[] apk = "apk bytes".getBytes("UTF-8");
        // Offers version 2.0 with release notes and the bytes the download should return.
        server.setVersion("2.0", "修复了体温曲线", apk);
        Activity settings = open(home(), R.id.tv_shezhi);
        Dialog dialog = updateDialog(settings);
        assertEquals("修复了体温曲线", ((TextView) dialog.findViewById(R.id.txt_msg)).getText().toString());
        // Declining closes the dialog, and half a second later no other dialog has appeared.
        dialog.findViewById(R.id.negativeButton).performClick();
        assertFalse(dialog.isShowing());
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertTrue(ShadowDialog.getLatestDialog() == dialog);

        // Accepting downloads in the background; the install intent appears once the download
        // finishes.
        updateDialog(settings).findViewById(R.id.positiveButton).performClick();
        waitFor(() -> shadowOf(settings).peekNextStartedActivity() != null);
        Intent install = shadowOf(settings).getNextStartedActivity();
        // The install intent views the saved file with the package-archive type; the file holds
        // exactly the served bytes and sits directly in the app's external files directory.
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertArrayEquals(apk, Files.readAllBytes(new File(install.getData().getPath()).toPath()));
        assertEquals("kept in the app's own folder", settings.getExternalFilesDir(null), new File(install.getData().getPath()).getParentFile());
    }

    @Test
    public void noNewerVersionOrAFailedDownloadInstallsNothing() throws Exception {
        Activity settings = open(home(), R.id.tv_shezhi);
        // With the server's default version, the check shows only the no-update toast.
        settings.findViewById(R.id.ll_banben).performClick();
        waitForToast(settings.getString(R.string.app_no_new_update));

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Version 1.1 with no bytes: the dialog still appears, but the download fails.
        server.setVersion("1.1", "新版本", null);
        updateDialog(settings).findViewById(R.id.positiveButton).performClick();
        // Gives the background download time to fail before draining the main looper; after that,
        // no install activity has been started.
        Thread.sleep(4000);
        ShadowLooper.idleMainLooper();
        assertNull(shadowOf(settings).getNextStartedActivity());
    }

    @Test
    public void smsReachesTheGatewayAndItsReplyComesBack() throws Exception {
        // Sends one message to two comma-separated numbers; the gateway's reply text comes back,
        // trimmed to 2, and the second number's record holds the message.
        String reply = new ClientSDK().sendSms("宝护圈", "pwd", "13800000000,13900000000", "您的验证码是123456");
        assertEquals("2", reply.trim());
        assertEquals("您的验证码是123456", server.sms("13900000000").get(0));
    }

    @Test
    @SuppressWarnings("rawtypes")
    public void localStorageCreatesReadsUpdatesAndDeletesRows() {
        Context context = RuntimeEnvironment.getApplication();
        DatabaseHelper db = new DatabaseHelper(context);
        // Column values are left blank, and id is given separately; ids are numbered per row, as
        // the later lookup of "2" shows.
        db.createTable("photo", map("name", "", "data", ""), "id");
        android.content.ContentValues blob = new android.content.ContentValues();
        blob.put("name", "a");
        blob.put("data", new byte[] { 7, 8 });
        // The byte array goes in through the raw database, so that getdata_img can read it back.
        db.getWritableDatabase().insert("photo", null, blob);
        db.CreateData("photo", map("name", "b", "data", "z"));
        try {
            // An unknown column must make CreateData throw SQLException.
            db.CreateData("photo", map("size", "1"));
            throw new AssertionError("a failed insert is reported");
        } catch (SQLException expected) {
        }
        // The keys choose the columns returned, and values come back as strings, e.g. id "2" for
        // the second row.
        Map<String, Object> columns = map("id", "", "name", "");
        assertEquals(2, db.getdata("photo", null, columns).size());
        List<Map> b = db.getdata("photo", map("name", "b"), columns);
        assertEquals("2", b.get(0).get("id"));
        assertArrayEquals(new byte[] { 7, 8 }, db.getdata_img("photo", map("name", "a")));
        // Sets name to c where id is 2, so row b becomes c.
        db.updateData("photo", map("name", "c"), map("id", 2));
        assertEquals(1, db.getdata("photo", map("name", "c"), columns).size());
        // Deleting row a leaves one row.
        db.deleteRow("photo", map("name", "a"));
        assertEquals(1, db.getdata("photo", null, columns).size());

        // SqliteTools writes a MORE row into xabank.db; a helper opened on that file at version 1
        // reads it back to check both updates.
        SqliteTools tools = new SqliteTools(context);
        assertTrue(tools.insertMoreInfo("news", "0", "2026-12-01"));
        assertTrue(tools.updateMore("2026-12-12", "news"));
        assertTrue(tools.updateIFRedPointMore("1", "news"));
        List<Map> more = new DatabaseHelper(context, "xabank.db", 1).getdata("MORE", map("title", "news"),
                map("isRedPoint", "", "operDate", ""));
        assertEquals("1 2026-12-12", more.get(0).get("isRedPoint") + " " + more.get(0).get("operDate"));
    }
}
