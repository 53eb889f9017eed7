/*
 * Checks the home screen's back-key handling: the first back press only shows the back toast and
 * keeps the activity, and the second finishes it and kills the process, which Robolectric's
 * process shadow records.
 */
package com.solleno.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Process;
import android.view.KeyEvent;

import com.solleno.share.bhq.HomeActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

public class LauncherTest extends AppTest {

    @Test
    public void cewenOpensHomeAndBackTwiceLeaves() {
        Activity home = home();
        // The launcher path ends on HomeActivity.
        assertTrue(home instanceof HomeActivity);

        home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(home.getString(R.string.back), ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(home.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}
