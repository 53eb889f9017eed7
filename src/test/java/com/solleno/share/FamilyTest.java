/*
 * Robolectric tests of inviting family members through the invite screen, its contact picker and
 * the list of invited members, run against the test server through the base class helpers. Each
 * test logs in a phone number, drives the screens by typing, clicking and swiping, and waits for
 * the confirming toast. It then queries the server's family list to check what was stored.
 * Invitations sent straight to the invite endpoint set up the families and memberships the screens
 * must respect.
 */
package com.solleno.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.solleno.share.bhq.AleardyYaoQingActivity;
import com.solleno.share.mvc.model.Contact;
import com.solleno.share.mvc.model.MemBerInfo;
import com.solleno.share.util.Static;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

public class FamilyTest extends AppTest {

    /** types a name and phone and taps invite */
    private static void inviteByHand(Activity invite, String name, String phone) {
        type(invite, R.id.et_name, name);
        type(invite, R.id.et_shoujihao, phone);
        invite.findViewById(R.id.tv_yaoqing).performClick();
    }

    @Test
    public void inviteFromContactsAndByHand() throws Exception {
        String owner = logIn("13811112222");
        Activity invite = open(home(), R.id.tv_yaoqing);
        Activity contacts = open(invite, R.id.title3_item_item3);
        ListView lv = contacts.findViewById(R.id.lv);
        // Lets the contacts list lay out, so getChildAt returns rows to click.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        // Selects the first two contacts.
        for (int i = 0; i < 2; i++) {
            lv.performItemClick(lv.getChildAt(i), i, i);
        }
        // Confirming finishes the picker with the selection as its result.
        contacts.findViewById(R.id.title3_item2_item3).performClick();
        assertTrue(contacts.isFinishing());
        ShadowActivity picked = shadowOf(contacts);
        // The picker's result code and intent are handed to the invite screen through
        // receiveResult, matched to the intent it started for a result.
        Intent started = shadowOf(invite).getNextStartedActivityForResult().intent;
        shadowOf(invite).receiveResult(started, picked.getResultCode(), picked.getResultIntent());
        ListView list = invite.findViewById(R.id.listView);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("13800000001", ((Contact) list.getAdapter().getItem(0)).getMobile());

        // Swiping the second contact away and deleting it leaves one; the hand-typed invite then
        // adds another, so two people are invited.
        swipeAndTap(list, 1, "删除");
        assertEquals(1, list.getAdapter().getCount());
        inviteByHand(invite, "Carl", "13700000003");
        waitForToast("已邀请2人");
        assertTrue(invite.isFinishing());
        // After inviting, the screen closes and opens the invited-members screen.
        assertTrue(next(invite) instanceof AleardyYaoQingActivity);
        String families = call(Static.urlquery, "token", owner);
        // The server holds the first contact and the typed one; the deleted contact is never sent.
        assertTrue(families, families.contains("\"memberName\":\"Ann\",\"memberPhone\":\"13800000001\""));
        assertTrue(families, families.contains("\"memberName\":\"Carl\",\"memberPhone\":\"13700000003\""));
        assertFalse(families, families.contains("Bob"));
    }

    @Test
    public void anInvitedUserMayNotInvite() throws Exception {
        String owner = logIn("13811113333");
        // The owner invites this number directly; phones maps a phone to a name inside braces.
        call(Static.urlinvite, "token", owner, "phones", "{13811114444:Dan}");
        logIn("13811114444");
        Activity invite = open(home(), R.id.tv_yaoqing);
        // The invited member tries to invite in turn; the refusal toast appears and the screen
        // stays open.
        inviteByHand(invite, "Eve", "13811115555");
        waitForToast("被邀请人无权邀请他人");
        assertFalse(invite.isFinishing());
    }

    @Test
    public void invitedMembersAreRenamedAndDeletedBySwipe() throws Exception {
        String owner = logIn("13811116666");
        // One member comes through the endpoint and one is typed by hand, so after the toast for
        // one invite the members screen lists two rows.
        call(Static.urlinvite, "token", owner, "phones", "{13811117777:Fay}");
        Activity invite = open(home(), R.id.tv_yaoqing);
        inviteByHand(invite, "Gus", "13811118888");
        waitForToast("已邀请1人");
        Activity members = next(invite);
        // The header shows the family owner's phone.
        assertEquals("家庭账号: 13811116666", text(members, R.id.tv_yaoqing));
        ListView list = waitForRows(members, R.id.listView, 2);

        // Edits the second row, then deletes the first; the server afterwards lacks the
        // endpoint-invited member and keeps the typed one.
        swipeAndTap(list, 1, "编辑");
        waitForToast("编辑成功");
        swipeAndTap(list, 0, "删除");
        waitForToast("删除成功");
        waitForRows(members, R.id.listView, 1);
        String families = call(Static.urlquery, "token", owner);
        assertFalse(families, families.contains("Fay"));
        assertTrue(families, families.contains("Gus"));
    }

    @Test
    public void membersShownFromAnotherFamilyAreTheOnesSwiped() throws Exception {
        String owner = logIn("13822223333");
        String other = logIn("13822221111");
        // This number joins another account's family before inviting anyone itself.
        call(Static.urlinvite, "token", other, "phones", "{13822223333:Ola}");
        logIn("13822223333");
        Activity invite = open(home(), R.id.tv_yaoqing);
        inviteByHand(invite, "Hal", "13822224444");
        waitForToast("已邀请1人");
        Activity members = next(invite);
        // One row is shown, and it is the member of the other family, not the one just invited.
        ListView list = waitForRows(members, R.id.listView, 1);
        assertEquals("Ola", ((MemBerInfo) list.getAdapter().getItem(0)).getMemberName());

        // Swipe actions on that row are refused with no-permission toasts, and the server keeps
        // both members.
        swipeAndTap(list, 0, "编辑");
        waitForToast("无编辑权限");
        swipeAndTap(list, 0, "删除");
        waitForToast("无删除权限");
        String families = call(Static.urlquery, "token", owner);
        assertTrue(families, families.contains("Hal") && families.contains("Ola"));
    }
}
