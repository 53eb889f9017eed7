/*
 * Drives the settings pages as a user would, checking both what the screens show and what the app
 * stores in shared preferences and on the server. The tests register and log in through the
 * captcha flow, add, edit and delete babies through swipe menus, toggle the alarm switches, and
 * quit, disband and change phone for a family account. Server-side setup goes through call and
 * logIn from AppTest, so a test can change the server's state behind an open page and then check
 * how the app reacts.
 */
package com.solleno.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Vibrator;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.solleno.share.bhq.AddBabyInfoActivity;
import com.solleno.share.bhq.XHelper;
import com.solleno.share.mvc.model.BabyInfoBean;
import com.solleno.share.util.SharedPreferencesUtil;
import com.solleno.share.util.Static;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

public class AccountTest extends AppTest {

    /**
     * Reads the same preferences the app writes, so assertions can check session and switch state
     * directly.
     */
    private final SharedPreferencesUtil preferences = new SharedPreferencesUtil(RuntimeEnvironment.getApplication());

    /**
     * Each call starts again from the launcher and so returns a new settings page.
     */
    private Activity settings() {
        return open(home(), R.id.tv_shezhi);
    }

    @Test
    public void registerThenAddABabyWithItsPhoto() throws Exception {
        // Clicking send with no phone, and then register with no captcha, must each stop with a
        // toast. assertNull confirms that no captcha was issued for the number.
        Activity register = open(settings(), R.id.ll_register);
        register.findViewById(R.id.send_yanzhengma).performClick();
        assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());
        type(register, R.id.register_shoujihao, "13811110000");
        register.findViewById(R.id.regist_butn).performClick();
        assertEquals("验证码不能为空", ShadowToast.getTextOfLatestToast());
        assertNull(server.captcha("13811110000"));

        register.findViewById(R.id.send_yanzhengma).performClick();
        waitForToast("发送成功");
        // After a successful send the button shows a countdown ending in 秒 and stays disabled.
        assertTrue(text(register, R.id.send_yanzhengma).endsWith("秒"));
        assertFalse(register.findViewById(R.id.send_yanzhengma).isEnabled());
        type(register, R.id.register_yanzhengma, server.captcha("13811110000"));
        register.findViewById(R.id.regist_butn).performClick();
        // A valid captcha finishes the page and stores the login flag with the phone number as the
        // uid.
        waitFor(register::isFinishing);
        assertTrue(preferences.getIsLog());
        assertEquals("13811110000", preferences.getUid());

        // Registration starts the add-baby page next.
        AddBabyInfoActivity add = next(register);
        type(add, R.id.et_name, "小红");
        type(add, R.id.et_riqi, "2026-03-04");
        // ll_nv selects the sex that is later read back as 女.
        add.findViewById(R.id.ll_nv).performClick();
        add.findViewById(R.id.iv_touxiang).performClick();
        // Tapping the avatar starts a pick-for-result. The test answers it with a file URI to a
        // copy of a drawable, in place of a gallery.
        Intent pick = shadowOf(add).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File photo = File.createTempFile("photo", ".png");
        // REPLACE_EXISTING is needed because createTempFile has already created an empty file at
        // that path.
        Files.copy(Paths.get("src/main/res/drawable/head1.png"), photo.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        shadowOf(add).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        add.findViewById(R.id.tv_wancheng).performClick();
        waitForToast("保存成功");
        assertTrue(add.isFinishing());

        // A new settings page loads the baby list from the server, and the row's fields are
        // checked as one joined string.
        ListView list = waitForRows(settings(), R.id.listView, 1);
        BabyInfoBean baby = (BabyInfoBean) list.getAdapter().getItem(0);
        assertEquals("小红 2026-03-04 女", baby.getBabyName() + " " + baby.getBirthday() + " " + baby.getSex());
        // Idling lays out the list so that child 0 exists. The wait then gives the image loader
        // time to set the rounded avatar.
        ShadowLooper.idleMainLooper();
        ImageView iv = list.getChildAt(0).findViewById(R.id.iv);
        waitFor(() -> iv.getDrawable() instanceof RoundedBitmapDisplayer.RoundedDrawable);
    }

    @Test
    public void logInKeepsTheSessionAndSettingsThenShowAccountManagement() throws Exception {
        // logIn stores a session, and the session is then cleared by hand so that settings shows
        // the login entry.
        logIn("13822220000");
        preferences.setIsLog(false);
        preferences.setToken("");
        Activity settings = settings();
        assertEquals(View.VISIBLE, settings.findViewById(R.id.ll_login).getVisibility());
        Activity login = open(settings, R.id.ll_login);
        type(login, R.id.register_shoujihao, "13822220000");
        login.findViewById(R.id.send_yanzhengma).performClick();
        waitForToast("发送成功");
        // A wrong captcha must show the failure toast and leave isLog false.
        type(login, R.id.register_yanzhengma, "x");
        login.findViewById(R.id.regist_butn).performClick();
        waitForToast("登录失败");
        assertFalse(preferences.getIsLog());

        type(login, R.id.register_yanzhengma, server.captcha("13822220000"));
        login.findViewById(R.id.regist_butn).performClick();
        waitFor(login::isFinishing);
        assertTrue(preferences.getIsLog());
        assertEquals("13822220000", preferences.getUid());
        // A good captcha stores a non-empty token, and settings then swaps the login entry for
        // account management.
        assertFalse(preferences.getToken().isEmpty());
        Activity again = settings();
        assertEquals(View.VISIBLE, again.findViewById(R.id.ll_zhanghaoguanli).getVisibility());
        assertEquals(View.GONE, again.findViewById(R.id.ll_login).getVisibility());
    }

    @Test
    public void swipeEditsAndDeletesABaby() throws Exception {
        // The baby is created directly on the server. 1200 in the reply is taken as success, and
        // the reply is the failure message otherwise.
        String token = logIn("13833330000");
        String added = call(Static.urladdBabyInfo, "token", token, "babyName", "Tom", "birthday", "2026-01-01", "sex", "男");
        assertTrue(added, added.contains("1200"));
        Activity settings = settings();
        // Swiping row 0 and tapping 编辑 opens the edit page filled in with the stored name.
        swipeAndTap(waitForRows(settings, R.id.listView, 1), 0, "编辑");
        AddBabyInfoActivity edit = next(settings);
        assertEquals("Tom", text(edit, R.id.et_name));
        type(edit, R.id.et_name, "Tommy");
        edit.findViewById(R.id.tv_wancheng).performClick();
        waitForToast("保存成功");
        // Replaying pause and resume on settings must reload the list so that it shows the new
        // name.
        resume(settings);
        waitFor(() -> "Tommy".equals(((BabyInfoBean) ((ListView) settings.findViewById(R.id.listView)).getAdapter().getItem(0)).getBabyName()));

        swipeAndTap(waitForRows(settings, R.id.listView, 1), 0, "删除");
        waitForToast("删除成功");
        waitForRows(settings, R.id.listView, 0);

        call(Static.urladdBabyInfo, "token", token, "babyName", "Ann", "birthday", "2026-01-01", "sex", "女");
        resume(settings);
        ListView list = waitForRows(settings, R.id.listView, 1);
        // The baby is deleted on the server behind the page, so the app's delete of the stale row
        // must report failure.
        call(Static.urldelBabyInfo, "token", token, "babyId", ((BabyInfoBean) list.getAdapter().getItem(0)).getBabyId());
        swipeAndTap(list, 0, "删除");
        waitForToast("删除失败");
    }

    @Test
    public void switchesKeepTheirStateAndStopTheAlarm() throws Exception {
        // Every media source is given 1000 ms of duration with no preparation delay, so the shadow
        // MediaPlayer can prepare.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        Context app = RuntimeEnvironment.getApplication();
        XHelper.getInstance().initMediaPlayer(app);
        // alert starts the vibrator, which turning off the first switch must stop.
        XHelper.getInstance().alert(app);
        Vibrator vibrator = (Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE);
        assertTrue(shadowOf(vibrator).isVibrating());

        Activity settings = settings();
        // tb_jinbao stores its off state as the text false and stops the running vibration.
        // tb_shengyin stores its state under getZhendong, and tb_remote turns remote status on.
        settings.findViewById(R.id.tb_jinbao).performClick();
        assertEquals("false", preferences.getJingbao());
        assertFalse(shadowOf(vibrator).isVibrating());
        settings.findViewById(R.id.tb_shengyin).performClick();
        assertEquals("false", preferences.getZhendong());
        settings.findViewById(R.id.tb_remote).performClick();
        assertTrue(preferences.getRemoteStatus());
        // With the switches changed, a new alert must not vibrate.
        XHelper.getInstance().alert(app);
        assertFalse(shadowOf(vibrator).isVibrating());

        // A new settings page must read the stored states, so one click on each switch flips all
        // three back.
        Activity reopened = settings();
        reopened.findViewById(R.id.tb_jinbao).performClick();
        reopened.findViewById(R.id.tb_shengyin).performClick();
        reopened.findViewById(R.id.tb_remote).performClick();
        assertEquals("true", preferences.getJingbao());
        assertEquals("true", preferences.getZhendong());
        assertFalse(preferences.getRemoteStatus());
    }

    @Test
    public void accountManagementQuitsDisbandsAndChangesThePhone() throws Exception {
        // The owner invites the member's number, and logging in as the member then makes the
        // member the stored session.
        String owner = logIn("13844440000");
        call(Static.urlinvite, "token", owner, "phones", "{13855550000:Bob}");
        String member = logIn("13855550000");
        Activity account = open(settings(), R.id.ll_zhanghaoguanli);
        ListView families = waitForRows(account, R.id.listView, 1);
        // Idling lets the page set its button text, which for a member reads 退出家庭圈.
        ShadowLooper.idleMainLooper();
        assertEquals("退出家庭圈", text(account, R.id.regist_butn));
        account.findViewById(R.id.regist_butn).performClick();
        waitForToast("退出成功");
        waitFor(() -> families.getAdapter().getCount() == 0);

        // The owner logs in again and invites the member again after the member has quit.
        logIn("13844440000");
        call(Static.urlinvite, "token", owner, "phones", "{13855550000:Bob}");
        Activity own = open(settings(), R.id.ll_zhanghaoguanli);
        ListView ownFamilies = waitForRows(own, R.id.listView, 1);
        // The sleep and the idle give the page's background load time to set the member title and
        // the disband label.
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        assertEquals("13844440000 的家庭成员", text(own, R.id.tv_chengyuan));
        assertEquals("解散家庭圈", text(own, R.id.regist_butn));
        // With the member's token stored, the disband request comes from someone who is not the
        // owner and must be refused. The owner's token is then put back.
        preferences.setToken(member);
        own.findViewById(R.id.regist_butn).performClick();
        waitForToast("没权限解散家庭");
        preferences.setToken(owner);
        // The current adapter is kept so the wait can tell when resume has installed a reloaded
        // one.
        Object shown = ownFamilies.getAdapter();
        resume(own);
        waitFor(() -> ownFamilies.getAdapter() != shown);
        ShadowLooper.idleMainLooper();
        own.findViewById(R.id.regist_butn).performClick();
        waitForToast("解散成功");
        waitFor(() -> ownFamilies.getAdapter().getCount() == 0);

        // ll_update_user opens the change-phone page. Confirming the new number updates the stored
        // uid, and resuming the account page shows it.
        Activity bind = open(own, R.id.ll_update_user);
        type(bind, R.id.register_shoujihao, "13866660000");
        bind.findViewById(R.id.send_yanzhengma).performClick();
        waitForToast("发送成功");
        type(bind, R.id.register_yanzhengma, server.captcha("13866660000"));
        bind.findViewById(R.id.regist_butn).performClick();
        waitForToast("成功");
        assertTrue(bind.isFinishing());
        assertEquals("13866660000", preferences.getUid());
        resume(own);
        assertEquals("当前: 13866660000", text(own, R.id.tv_dangqian_phone));
        // Logging in with the new number returns the owner's token, so the account itself kept its
        // identity.
        assertEquals(owner, logIn("13866660000"));
    }
}
