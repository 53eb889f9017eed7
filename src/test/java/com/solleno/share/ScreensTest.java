/*
 * Opens each app screen in one pass, checks its title text and key views, and saves a screenshot
 * of it under target/screens. Native graphics mode gives the screenshots real pixels. Screens are
 * reached by tapping through home, settings, invite and account, while the members and
 * baby-editing screens are built directly. Several are then closed through their title back
 * buttons, deepest first.
 */
package com.solleno.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.solleno.share.bhq.AddBabyInfoActivity;
import com.solleno.share.bhq.AleardyYaoQingActivity;
import com.solleno.share.mvc.model.BabyInfoBean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScreensTest extends AppTest {

    /**
     * Checks the title text and that each listed view is visible, then writes a PNG named after
     * the activity class, creating the folder first.
     */
    private static void shows(Activity page, int titleId, String title, int... views) throws Exception {
        assertEquals(title, text(page, titleId));
        for (int id : views) {
            assertEquals(View.VISIBLE, page.findViewById(id).getVisibility());
        }
        new File("target/screens").mkdirs();
        StartApp.screenshot(page, "target/screens/" + page.getClass().getSimpleName() + ".png");
    }

    /** the title's back button closes the page */
    private static void backCloses(Activity page, int buttonId) {
        page.findViewById(buttonId).performClick();
        assertTrue(page.getClass().getSimpleName(), page.isFinishing());
    }

    @Test
    public void everyScreenOpens() throws Exception {
        logIn("13800000000");
        Activity home = home();
        // Captured before any further screen opens and compared at the end: the screens must leave
        // the default uncaught-exception handler as it was.
        Thread.UncaughtExceptionHandler crashLog = Thread.getDefaultUncaughtExceptionHandler();
        shows(home, R.id.tv_shezhi, "设置", R.id.tv_yaoqing, R.id.llf, R.id.tv_tiyan, R.id.ll_lishi);

        Activity demo = open(home, R.id.tv_tiyan);
        shows(demo, R.id.main_top, "演示", R.id.layout_chart, R.id.baohu_temperature_tv, R.id.shu_iv);
        assertEquals("宝宝体温偏低", text(demo, R.id.baohu_status_tv));
        shows(open(home, R.id.ll_lishi), R.id.title3_item_item2, "历史记录", R.id.lv, R.id.temp_layout);
        Activity feedback = open(home, R.id.llf);
        shows(feedback, R.id.title1_item1, "返回", R.id.listView_frag_feedback_list, R.id.button_frag_feedback_send);

        Activity invite = open(home, R.id.tv_yaoqing);
        shows(invite, R.id.title3_item_item2, "邀请", R.id.et_name, R.id.et_shoujihao, R.id.tv_yaoqing, R.id.listView);
        Activity contacts = open(invite, R.id.title3_item_item3);
        shows(contacts, R.id.title3_item2_item2, "通讯录", R.id.lv);
        // The contact picker lists two contacts.
        assertEquals(2, ((android.widget.ListView) contacts.findViewById(R.id.lv)).getCount());
        // The members screen is built directly rather than reached through the invite flow.
        Activity members = Robolectric.buildActivity(AleardyYaoQingActivity.class).setup().get();
        shows(members, R.id.title3_item_item2, "已邀请", R.id.tv_yaoqing, R.id.listView);

        Activity settings = open(home, R.id.tv_shezhi);
        shows(settings, R.id.title3_item_item2, "设置", R.id.ll_zhanghaoguanli, R.id.tb_jinbao, R.id.tb_shengyin,
                R.id.tb_remote, R.id.ll_zhuyi, R.id.ll_banben, R.id.listView);
        // Version text for 1.0.
        assertEquals("当前版本为1.0", text(settings, R.id.ll_banben_text));
        Activity disclaimer = open(settings, R.id.ll_zhuyi);
        shows(disclaimer, R.id.title3_item_item2, "免责声明", R.id.sheng_webView1);
        assertEquals(disclaimer.getColor(R.color.text_black),
                ((TextView) disclaimer.findViewById(R.id.title3_item_item2)).getCurrentTextColor());
        shows(open(settings, R.id.ll_login), R.id.title2_item2, "登录", R.id.register_shoujihao, R.id.send_yanzhengma);
        Activity register = open(settings, R.id.ll_register);
        shows(register, R.id.title2_item2, "注册", R.id.tv_shengming, R.id.regist_butn);
        shows(open(register, R.id.tv_shengming), R.id.title3_item_item2, "免责声明", R.id.sheng_webView1);
        Activity account = open(settings, R.id.ll_zhanghaoguanli);
        shows(account, R.id.title3_item_item2, "账号管理", R.id.tv_dangqian_phone, R.id.ll_update_user);
        Activity bind = open(account, R.id.ll_update_user);
        shows(bind, R.id.title2_item2, "重新绑定手机号", R.id.register_yanzhengma);

        BabyInfoBean baby = new BabyInfoBean();
        baby.setBabyName("Tom");
        baby.setSex("女");
        // The baby bean is passed as extra babyinfo; the name field shows Tom, and sex 女 selects
        // the ll_nv option.
        Activity edit = Robolectric.buildActivity(AddBabyInfoActivity.class,
                new Intent().putExtra("babyinfo", baby)).setup().get();
        shows(edit, R.id.et_name, "Tom", R.id.iv_touxiang, R.id.tv_wancheng);
        assertTrue(edit.findViewById(R.id.ll_nv).isSelected());
        assertSame("one crash log handler, not one per page", crashLog, Thread.getDefaultUncaughtExceptionHandler());

        // Back buttons close the screens, deepest first; each assertion message is the class name.
        backCloses(bind, R.id.title2_item1);
        backCloses(account, R.id.title3_item_item1);
        backCloses(disclaimer, R.id.title3_item_item1);
        backCloses(settings, R.id.title3_item_item1);
        backCloses(members, R.id.title3_item_item1);
        backCloses(contacts, R.id.title3_item2_item1);
        backCloses(invite, R.id.title3_item_item1);
    }
}
