package com.solleno.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.TextView;

import com.solleno.share.adapter.DialogFrequencyAdapter;
import com.solleno.share.mvc.model.RolerRelationList;
import com.solleno.share.mvc.model.WarrantyFaultTypeList;
import com.solleno.share.util.DataList;
import com.solleno.share.util.FaceUtils;
import com.solleno.share.util.StringUtil;
import com.solleno.share.util.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class UtilitiesTest {

    @Test
    public void stringsAreCleanedFilteredAndCut() {
        assertEquals("", StringUtil.handlingEmptyString("null"));
        assertEquals("a", StringUtil.handlingEmptyString(" a "));
        assertEquals(0f, StringUtil.handlingEmpty(null), 0);
        assertEquals(1.5f, StringUtil.handlingEmpty(" 1.5"), 0);
        assertEquals("a中b", StringUtil.filter("a1中(b)!"));
        assertEquals("13800000001", StringUtil.filternumber("(138) 0000-0001"));
        assertTrue(StringUtil.checkNumber("中"));
        assertFalse(StringUtil.checkNumber("1"));
        assertFalse(StringUtil.checkNumber("("));
        assertEquals("2020-01-02 13:45", StringUtil.SubTime("2020-01-02 13:45:10"));
        assertEquals("", StringUtil.SubTime("2020-01-02"));
        assertEquals("&lt;b><img src=\"expression_1\"/>", FaceUtils.convertTag("<b>[微笑]"));
        assertTrue(Utils.getHHmmDate().matches("\\d\\d:\\d\\d"));
    }

    @Test
    public void listsAndTheDialogAdapterHoldWhatTheyAreGiven() {
        DataList.initWarrantyFaultTypeList();
        DataList.setWarrantyFaultTypeList(Collections.singletonList(new WarrantyFaultTypeList()));
        assertEquals(1, DataList.getWarrantyFaultTypeList().size());
        DataList.clearWarrantyFaultTypeList();
        assertTrue(DataList.getWarrantyFaultTypeList().isEmpty());

        Context context = RuntimeEnvironment.getApplication();
        assertEquals(0, new DialogFrequencyAdapter(context, null).getCount());
        RolerRelationList row = new RolerRelationList();
        row.setTitle("每小时");
        DialogFrequencyAdapter adapter = new DialogFrequencyAdapter(context, Collections.singletonList(row));
        TextView view = (TextView) adapter.getView(0, null, null);
        assertEquals("每小时", view.getText().toString());
    }
}
