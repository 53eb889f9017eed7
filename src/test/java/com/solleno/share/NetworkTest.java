/*
 * Robolectric tests of the app's HTTP layer against the test server: the multipart upload and
 * plain get helpers, reply parsing into model beans, the error dialog and the async query tasks.
 * Replies come back as Jresp values carrying the status code and body text, which JsonParse turns
 * into beans by request type. One test stops the server and points the HTTP proxy at its old port
 * to force connection failures. It then starts a new server into the shared field.
 */
package com.solleno.share;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.widget.ListView;

import com.solleno.share.interfaces.Qry;
import com.solleno.share.mvc.model.BabyInfoBean;
import com.solleno.share.mvc.model.Commonality;
import com.solleno.share.parse.JsonParse;
import com.solleno.share.tcpip.Connection_Params_http;
import com.solleno.share.tcpip.HttpQry;
import com.solleno.share.tcpip.Jresp;
import com.solleno.share.tcpip.LLAsyImageTask;
import com.solleno.share.tcpip.LLAsyTask;
import com.solleno.share.util.Static;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class NetworkTest extends AppTest {

    @Test
    public void settingsQueryReachesTheServerAndShowsTheBabies() throws Exception {
        String token = logIn("13800000001");
        // A three-byte photo is posted as multipart field file together with the baby fields; the
        // add reply's code is 1200.
        File photo = File.createTempFile("photo", ".jpg");
        Files.write(photo.toPath(), new byte[] { 1, 2, 3 });
        Map<String, String> fields = new HashMap<>();
        fields.put("token", token);
        fields.put("babyName", "小明");
        fields.put("birthday", "2026-01-02");
        fields.put("sex", "男");
        Jresp added = Connection_Params_http.post(photo.getPath(), "file", Static.getURL(Static.urladdBabyInfo), fields);
        assertEquals("1200", ((Commonality) JsonParse.getInstance().toJsonParse(added, Static.addBabyInfo)).getCode());

        Activity settings = open(home(), R.id.tv_shezhi);
        // The settings screen lists the baby just added.
        ListView list = waitForRows(settings, R.id.listView, 1);
        BabyInfoBean baby = (BabyInfoBean) list.getAdapter().getItem(0);
        assertEquals("小明", baby.getBabyName());
        // Fetching the stored photo from the image domain returns the same three bytes; they
        // survive being read as text because each one is a single-byte UTF-8 character.
        Jresp stored = Connection_Params_http.get(Static.fixedDomain_image + baby.getPhoto(), null);
        assertArrayEquals(new byte[] { 1, 2, 3 }, stored.message.getBytes("UTF-8"));
    }

    @Test
    public void failuresShowTheErrorDialogAndBadRepliesParseToNull() throws Exception {
        logIn("13800000002");
        Activity home = home();
        Jresp missing = Connection_Params_http.get(Static.fixedDomain_image + "photos/none.jpg", null);
        // A missing image returns 404; successisOK then reports failure and, given true, shows an
        // error dialog.
        assertEquals(404, missing.response);
        assertFalse(missing.successisOK(home, true));
        Dialog notFound = ShadowDialog.getLatestDialog();
        assertTrue(notFound.isShowing());
        notFound.dismiss();

        // A non-JSON body and a JSON body without code both parse to null.
        assertNull(JsonParse.getInstance().toJsonParse(new Jresp(200, "<html>down</html>"), Static.query));
        assertNull(JsonParse.getInstance().toJsonParse(new Jresp(200, "{\"msg\":\"no code\"}"), Static.query));
        // Each day key becomes a bean even when it is empty, so two days hold one hour between
        // them.
        Commonality days = (Commonality) JsonParse.getInstance().toJsonParse(new Jresp(200,
                "{\"code\":\"2200\",\"temperature\":{\"2026-12-10\":{},\"2026-12-11\":{\"8\":\"36.5\"}}}"), Static.getTemperature);
        assertEquals(2, days.getYear_month_dayBeans().size());
        assertEquals(1, days.getYear_month_dayBeans().get(0).getHours().size() + days.getYear_month_dayBeans().get(1).getHours().size());

        // Keeps the proxy port the server was reached through, stops the server and points the
        // proxy at that now-closed port, so requests fail to connect.
        String port = System.getProperty("http.proxyPort");
        server.stop();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", port);
        // Opening settings then shows the network-error dialog, and afterwards a new server is
        // started into the shared field.
        open(home, R.id.tv_shezhi);
        waitFor(() -> ShadowDialog.getLatestDialog() != notFound && ShadowDialog.getLatestDialog().isShowing());
        Dialog alert = ShadowDialog.getLatestDialog();
        assertEquals("请您检查网络是否正常链接!", ((android.widget.TextView) alert.findViewById(R.id.txt_msg)).getText().toString());
        server = appserver.AppServer.start();
    }

    @Test
    public void theWaitingMessageIsShownOnTheMainThread() throws Exception {
        Activity home = home();
        List<Boolean> onMain = new ArrayList<>();
        // Records whether showSuggestMsg runs on the main looper; the other callbacks do nothing.
        Qry qry = new Qry() {
            public void showSuggestMsg() {
                onMain.add(Looper.myLooper() == Looper.getMainLooper());
            }

            public void hideSuggestMsg() {
            }

            public void showResult(int result, Object data) {
            }

            public void isSucceed(boolean flag) {
            }

            public void doQuery() {
            }
        };
        // Runs a GET query task and an image POST with no files, waiting up to 10 seconds for
        // each; both must show the waiting message from the main thread.
        new LLAsyTask(home, qry, true, true).execute(new HttpQry("GET", Static.query, Static.urlquery, new HashMap<>()))
                .get(10, TimeUnit.SECONDS);
        new LLAsyImageTask(home, qry, true, true).execute(new HttpQry("POST", Static.addBabyInfo, Static.urladdBabyInfo,
                new HashMap<>(), new File[0])).get(10, TimeUnit.SECONDS);
        assertEquals(Arrays.asList(true, true), onMain);
    }
}
