/*
 * Robolectric tests of the demo temperature screen, its history screens and the chart views, run
 * with native graphics so views draw real pixels. Each demo test opens the demo from the home
 * screen, then advances the main looper in three-second steps so the demo's reading moves. Each
 * step is checked against the shown reading, the status label, the vibrator shadow and the player
 * held by the XHelper singleton. The history tests log in and upload readings through the app
 * server before opening the list. The chart test draws views off-screen and counts pixels of the
 * expected colour.
 */
package com.solleno.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaPlayer;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.solleno.share.bhq.XHelper;
import com.solleno.share.chart.BgView;
import com.solleno.share.chart.ChartData;
import com.solleno.share.chart.ChartView;
import com.solleno.share.chart.ChartView1;
import com.solleno.share.chart.ChartView2;
import com.solleno.share.mvc.model.Temp_TimeBean;
import com.solleno.share.ui.TempView2;
import com.solleno.share.util.SharedPreferencesUtil;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DemoTest extends AppTest {

    /**
     * Application context behind the fields below; preferences written through it before demo()
     * opens the screen change how the demo alerts, as the second test shows.
     */
    private final Context app = RuntimeEnvironment.getApplication();
    private final SharedPreferencesUtil preferences = new SharedPreferencesUtil(app);
    /**
     * Vibrator service whose Robolectric shadow reports whether an alert is vibrating at that
     * moment.
     */
    private final Vibrator vibrator = (Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE);

    @Before
    public void sound() {
        // Gives every media source a 1000 ms duration and no preparation delay, so the alert sound
        // can prepare and play under Robolectric's media player shadow.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    private static void ticks(int count) {
        for (int i = 0; i < count; i++) {
            // One demo step of three seconds; in these tests each step moves the reading by 0.4,
            // e.g. six steps take 35.4 to 37.8.
            ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        }
    }

    private static String reading(Activity demo) {
        // The two text views hold the parts before and after the point, e.g. "38" and "2" give
        // "38.2".
        return text(demo, R.id.baohu_temperature_tv) + "." + text(demo, R.id.baohu_temperature_tv2);
    }

    private boolean ringing() throws Exception {
        // Reads the private mediaPlayer field of the XHelper singleton by reflection; isPlaying is
        // true while the alert sound plays.
        Field player = XHelper.class.getDeclaredField("mediaPlayer");
        player.setAccessible(true);
        return ((MediaPlayer) player.get(XHelper.getInstance())).isPlaying();
    }

    private Activity demo() {
        // Taps tv_tiyan on a fresh home screen, then drains pending main-looper work so the first
        // reading is on screen before any assertion.
        Activity demo = open(home(), R.id.tv_tiyan);
        ShadowLooper.idleMainLooper();
        return demo;
    }

    @Test
    public void oneAlertAtEachThresholdReachedAndATouchCancelsIt() throws Exception {
        Activity demo = demo();
        assertEquals("35.4", reading(demo));
        assertEquals("宝宝体温偏低", text(demo, R.id.baohu_status_tv));
        // Six steps reach 37.8: the status label moves to the next band, but no alert fires yet,
        // so the vibrator stays idle.
        ticks(6);
        assertEquals("37.8", reading(demo));
        assertEquals("宝宝体温低热", text(demo, R.id.baohu_status_tv));
        assertFalse(shadowOf(vibrator).isVibrating());

        // One more step, to 38.2, crosses the first alert threshold.
        ticks(1);
        assertEquals("38.2", reading(demo));
        // The chart keeps the newest reading first and one entry per reading: the starting value
        // plus seven steps gives 8.
        assertEquals(38.2f, ((ChartView) demo.findViewById(R.id.layout_chart)).getData().get(0).temperature, 0.001);
        assertEquals(8, ((ChartView) demo.findViewById(R.id.layout_chart)).getData().size());
        assertEquals("宝宝体温中烧", text(demo, R.id.baohu_status_tv));
        // In this band the status text is drawn in color3.
        assertEquals(demo.getColor(R.color.color3), ((TextView) demo.findViewById(R.id.baohu_status_tv)).getCurrentTextColor());
        // Crossing the threshold starts vibration and the alert sound together.
        assertTrue(shadowOf(vibrator).isVibrating());
        assertTrue(ringing());
        BgView circle = demo.findViewById(R.id.layout_bg);
        // Lets the circle's animation run for 100 ms so its radius has grown above zero.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertTrue(circle.r > 0);
        // Tapping the circle cancels both vibration and sound.
        circle.performClick();
        assertFalse(shadowOf(vibrator).isVibrating());
        assertFalse(ringing());

        // Two further steps stay in the same band, so no new alert starts at 39.0.
        ticks(2);
        assertEquals("39.0", reading(demo));
        assertFalse(shadowOf(vibrator).isVibrating());
        // The next step enters a higher band, which starts a second alert and switches the circle
        // to colour type 2.
        ticks(1);
        assertTrue(shadowOf(vibrator).isVibrating());
        assertEquals(2, circle.colorType);
        // A touch on the activity itself also cancels the alert, not only a tap on the circle.
        demo.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        assertFalse(shadowOf(vibrator).isVibrating());
    }

    @Test
    public void theUsersThresholdAndSwitchesAndReArmingBelowIt() throws Exception {
        // A stored threshold of 37 replaces the default one, and zhendong stored as "false" leaves
        // the alert vibrating without sound.
        preferences.setWendu("37");
        preferences.setZhendong("false");
        Activity demo = demo();
        // Five steps from 35.4 reach 37.4, past the stored threshold.
        ticks(5);
        assertTrue(shadowOf(vibrator).isVibrating());
        assertFalse(ringing());
        // Later the reading has drifted to 37.2, still above 37, and tapping the circle cancels
        // that alert.
        ticks(24);
        assertEquals("37.2", reading(demo));
        demo.findViewById(R.id.layout_bg).performClick();
        // One step falls to 36.8, below the threshold, which re-arms the alert; when the reading
        // climbs back to 37.4 it alerts again.
        ticks(1);
        assertEquals("36.8", reading(demo));
        ticks(11);
        assertEquals("37.4", reading(demo));
        assertTrue(shadowOf(vibrator).isVibrating());
    }

    @Test
    public void historyIconOpensTheDemoHistoryAndCloseGoesBack() {
        Activity demo = demo();
        // The history icon on the demo screen opens a history screen titled as the demo history.
        Activity history = open(demo, R.id.shu_iv);
        assertEquals("历史记录(演示)", text(history, R.id.title3_item_item2));
        history.findViewById(R.id.title3_item_item1).performClick();
        assertTrue(history.isFinishing());
        destroy(history);
        // The demo screen closes through its close button.
        demo.findViewById(R.id.close).performClick();
        assertTrue(demo.isFinishing());
        // History opened from home afterwards has the plain title, so the demo title belongs only
        // to the screen opened from the demo.
        assertEquals("历史记录", text(open(home(), R.id.ll_lishi), R.id.title3_item_item2));
    }

    @Test
    public void historyListsTheLoggedInFamilysReadingsByBand() throws Exception {
        Activity loggedOut = open(home(), R.id.ll_lishi);
        // Logged out, the history list gets no adapter even after half a second.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertNull(((ListView) loggedOut.findViewById(R.id.lv)).getAdapter());

        String token = logIn("13812345678");
        // Five readings over two days, each time given as a date and an hour.
        String[][] readings = { { "2026-12-10 8", "36.5" }, { "2026-12-10 14", "37.5" }, { "2026-12-11 9", "35.5" },
                { "2026-12-11 20", "39.2" }, { "2026-12-11 21", "38.4" } };
        for (String[] reading : readings) {
            call("uploadTemperature", "token", token, "time", reading[0], "temperature", reading[1]);
        }
        Activity history = open(home(), R.id.ll_lishi);
        ListView list = history.findViewById(R.id.lv);
        // The list is filled asynchronously, so the test waits for its adapter.
        waitFor(() -> list.getAdapter() != null);
        // Rows come newest first, with hours padded to HH:00 (hour 9 becomes 09:00), and the 36.5
        // reading is absent, so four of the five uploads are listed, each with its band name.
        String[] expected = { "中烧 2026-12-11 21:00", "高烧 2026-12-11 20:00", "低温 2026-12-11 09:00", "低热 2026-12-10 14:00" };
        assertEquals(expected.length, list.getAdapter().getCount());
        for (int i = 0; i < expected.length; i++) {
            Temp_TimeBean row = (Temp_TimeBean) list.getAdapter().getItem(i);
            assertEquals(expected[i], row.getTempType() + " " + row.getTime());
        }
        View first = list.getAdapter().getView(0, null, list);
        // The row view shows the band name after a fixed prefix.
        assertEquals("宝宝中烧", ((TextView) first.findViewById(R.id.tv_title_temp_type)).getText().toString());
        assertEquals(3, ((LinearLayout) history.findViewById(R.id.temp_layout)).getChildCount());
    }

    /** pixels of the colour, opaque or nearly (the history bars' alpha), not the pale backgrounds */
    private static int pixelsOf(View view, int color) {
        // Draws the laid-out view into an ARGB bitmap; the view needs a non-zero size, or
        // createBitmap throws.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        int count = 0;
        for (int x = 0; x < bitmap.getWidth(); x++) {
            for (int y = 0; y < bitmap.getHeight(); y++) {
                int pixel = bitmap.getPixel(x, y);
                // Only pixels with alpha of at least 0xA0 count, which leaves out translucent
                // fills.
                boolean near = pixel >>> 24 >= 0xA0;
                // Shifts 0, 8 and 16 compare blue, green and red, each within 4 of the target; the
                // target's alpha is ignored, e.g. for 0xFFFD6363 the pixel 0xFFFB6560 matches.
                for (int shift = 0; shift < 24; shift += 8) {
                    near &= Math.abs((pixel >> shift & 0xFF) - (color >> shift & 0xFF)) <= 4;
                }
                count += near ? 1 : 0;
            }
        }
        return count;
    }

    @Test
    public void chartControlsDrawTheirReadings() {
        // Opaque colour the views use for high readings, matched through pixelsOf.
        int high = 0xFFFD6363;
        // A bare platform Activity hosts the views, so no app screen logic runs around them.
        Activity host = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        LinearLayout layout = new LinearLayout(host);
        ChartView chart = new ChartView(host);
        ChartView1 chart1 = new ChartView1(host);
        ChartView2 chart2 = new ChartView2(host);
        BgView circle = new BgView(host);
        TempView2 column = new TempView2(host, 39.5, 35, 200);
        layout.addView(chart, new LinearLayout.LayoutParams(100, 300));
        layout.addView(chart1, new LinearLayout.LayoutParams(100, 300));
        layout.addView(chart2, new LinearLayout.LayoutParams(100, 300));
        layout.addView(circle, new LinearLayout.LayoutParams(100, 300));
        layout.addView(column);
        host.setContentView(layout);
        // Lets the layout pass run, so each chart has its 100 by 300 size before data arrives.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        // Two readings above 39.0, the value passed to ChartView with each entry.
        for (float temp : new float[] { 39.5f, 39.6f }) {
            ChartData data = new ChartData();
            data.temperature = temp;
            data.temperatureLastTime = temp;
            data.time = "12:00";
            chart.addChartData(data, 39.0);
            chart1.addChartData(data);
            chart2.addChartData(data);
        }
        circle.colorType = 2;
        circle.setR(40);
        assertTrue(pixelsOf(chart, high) > 0);
        assertTrue(pixelsOf(chart1, high) > 0);
        assertTrue(pixelsOf(chart2, high) > 0);
        assertTrue(pixelsOf(circle, host.getColor(R.color.redBg)) > 0);
        assertTrue(pixelsOf(column, high) > 0);

        // Setting a lower value after 36 must still invalidate the column.
        column.setTemp(36);
        shadowOf(column).clearWasInvalidated();
        column.setTemp(34);
        assertTrue("a bar that goes away is redrawn", shadowOf(column).wasInvalidated());
        // A column built through the attribute-set constructor, and a chart that receives data
        // while it has no size; both are then measured and laid out at exactly 18 by 200.
        TempView2 inflated = new TempView2(host, Robolectric.buildAttributeSet().build());
        ChartView unsized = new ChartView(host);
        unsized.addChartData(chart.getData().get(0), 39.0);
        for (View view : new View[] { inflated, unsized }) {
            view.measure(View.MeasureSpec.makeMeasureSpec(18, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
            view.layout(0, 0, 18, 200);
        }
        inflated.setTemp(39.5);
        assertTrue(pixelsOf(inflated, high) > 0);
        assertEquals("nothing is drawn before the chart is sized", 0, pixelsOf(unsized, high));
    }
}
