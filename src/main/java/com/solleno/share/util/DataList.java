/*
 * Keeps app-wide data in static fields: two lists shared by every caller, and four reminder
 * strings that start out empty. Each list is created lazily by its init method. The set method
 * appends to that list rather than replacing it, and the clear method empties it in place. Set and
 * clear dereference the field directly, so the matching init must run first or they throw
 * NullPointerException.
 */
package com.solleno.share.util;

import com.solleno.share.mvc.model.AnnouncementIifo;
import com.solleno.share.mvc.model.WarrantyFaultTypeList;

import java.util.ArrayList;
import java.util.List;

public class DataList {
    /**
     * Public, and null until initWarrantyFaultTypeList runs; the getter can therefore return null.
     */
    public static List<WarrantyFaultTypeList> warrantyFaultTypeList;
    public static List<AnnouncementIifo> announcementIifo;
    private static String jf_remind = "";
    private static String js_remind = "";
    private static String jy_remind = "";
    private static String jr_remind = "";

    public static String getJf_remind() {
        return jf_remind;
    }

    public static void setJf_remind(String jf_remind) {
        DataList.jf_remind = jf_remind;
    }

    public static String getJs_remind() {
        return js_remind;
    }

    public static void setJs_remind(String js_remind) {
        DataList.js_remind = js_remind;
    }

    public static String getJy_remind() {
        return jy_remind;
    }

    public static void setJy_remind(String jy_remind) {
        DataList.jy_remind = jy_remind;
    }

    public static String getJr_remind() {
        return jr_remind;
    }

    public static void setJr_remind(String jr_remind) {
        DataList.jr_remind = jr_remind;
    }

    /**
     * Returns the same list on every call once it exists, so a caller that adds to it changes what
     * every other caller sees.
     */
    public static List<WarrantyFaultTypeList> initWarrantyFaultTypeList() {
        if (warrantyFaultTypeList == null) {
            warrantyFaultTypeList = new ArrayList<WarrantyFaultTypeList>();
        }
        return warrantyFaultTypeList;
    }

    public static List<WarrantyFaultTypeList> getWarrantyFaultTypeList() {
        return warrantyFaultTypeList;
    }

    public static void clearWarrantyFaultTypeList() {
        DataList.warrantyFaultTypeList.clear();
    }

    /**
     * Appends rather than replaces. After set([a, b]) and then set([c]), the list holds a, b, c;
     * call clear first to replace the contents. A null argument makes addAll throw.
     */
    public static void setWarrantyFaultTypeList(List<WarrantyFaultTypeList> warrantyFaultTypeList) {
        DataList.warrantyFaultTypeList.addAll(warrantyFaultTypeList);
        System.out.println();
    }


    /**
     * Same lazy creation as the fault type list. Repeated calls return one shared instance.
     */
    public static List<AnnouncementIifo> initAnnouncementIifo() {
        if (announcementIifo == null) {
            announcementIifo = new ArrayList<AnnouncementIifo>();
        }
        return announcementIifo;
    }

    public static List<AnnouncementIifo> getAnnouncementIifo() {
        return announcementIifo;
    }

    public static void clearAnnouncementIifo() {
        DataList.announcementIifo.clear();
    }

    public static void setAnnouncementIifo(List<AnnouncementIifo> announcementIifo) {
        DataList.announcementIifo.addAll(announcementIifo);
        System.out.println();
    }


}
