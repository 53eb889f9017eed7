/*
 * Stores app settings and login data in the app-private "config" SharedPreferences file through
 * typed getter and setter pairs, one fixed key per value. The constructor opens the file and a
 * single editor. Each getter reads from the file and returns a fixed default when its key is
 * missing. Each setter puts one value through the shared editor and commits it at once. Per-hour
 * temperatures use caller-given keys in the same file, and clean() wipes every key, so all getters
 * fall back to their defaults.
 */
package com.solleno.share.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesUtil {


    private SharedPreferences sp;
    /**
     * Created once and reused by every setter; because each setter commits right after its put, no
     * change waits on a later call.
     */
    private SharedPreferences.Editor editor;

    public SharedPreferencesUtil(Context context) {

        // Every instance opens the same file name, so a value set through one instance is read
        // back by another; changing any key string below leaves earlier stored values unreachable.
        sp = context.getSharedPreferences("config",context.MODE_PRIVATE);
        editor = sp.edit();
    }
    public static final String token = "token";//登录成功后返回数据里面的的token值
    /**
     * Returns "" rather than null when no token was saved, so callers test for an empty string.
     */
    public String getToken() {
        return sp.getString(token, "");
    }
    public void setToken(String token) {
        // The parameter hides the static key constant, which is why the key is qualified with the
        // class name here and in the other setters.
        editor.putString(SharedPreferencesUtil.token, token);
        // commit() writes synchronously on the calling thread and returns whether the write
        // succeeded; that result is not used here.
        editor.commit();
    }
    public static final String home = "home";//用户设置里面的首页数据
    public String getHome() {
        // The default is the string "false", not a boolean, so callers must compare text.
        return sp.getString(home, "false");
    }
    public void setHome(String home) {
        editor.putString(SharedPreferencesUtil.home, home);
        editor.commit();
    }
    public static final String shezhijingbao = "jingbao";//爱犬用户警报开关
    public String getJingbao() {
        // Defaults to the string "true", so this switch reads as on until something stores another
        // value.
        return sp.getString(shezhijingbao, "true");
    }
    public void setJingbao(String jingbao) {
        editor.putString(shezhijingbao, jingbao);
        editor.commit();
    }
    //爱犬用户远程开锁开关
    public  boolean getRemoteStatus() {

        // Uses a literal key with no constant; reading "remote" through a String getter would
        // throw ClassCastException, since it is stored as a boolean.
        return sp.getBoolean("remote",false);
    }
    public void setRemoteStatus(boolean remoteStatus) {
        editor.putBoolean("remote", remoteStatus);
        editor.commit();
    }

    public static final String shezhizhendong = "zhendong";//爱犬用户震动开关
    public String getZhendong() {
        return sp.getString(shezhizhendong, "true");
    }
    /**
     * The parameter shares its name with the key constant, so the next line must qualify the
     * constant to use the key and not the value.
     */
    public void setZhendong(String shezhizhendong) {
        editor.putString(SharedPreferencesUtil.shezhizhendong, shezhizhendong);
        editor.commit();
    }

    public static final String shengri = "shengri";//设置中生日，保存当前设置的值
    public String getShengri() {
        return sp.getString(shengri, "");
    }
    public void setShengri(String shengri) {
        editor.putString(SharedPreferencesUtil.shengri, shengri);
        editor.commit();
    }

    public static final String wendu = "wendu";//设置自己喜欢的狗狗的洗澡温度
    public String getWendu() {
        return sp.getString(wendu, "");
    }
    public void setWendu(String wendu) {
        editor.putString(SharedPreferencesUtil.wendu, wendu);
        editor.commit();
    }

    public static final String xingbie = "xingbie";//设置中性别
    public String getXingbie() {
        return sp.getString(xingbie, "");
    }
    public void setXingbie(String xingbie) {
        editor.putString(SharedPreferencesUtil.xingbie, xingbie);
        editor.commit();
    }

    public static final String aihao = "aihao";//设置中爱好数量，保存爱好选择的个数
    public String getAihao() {
        return sp.getString(aihao, "");
    }
    public void setAihao(String aihao) {
        editor.putString(SharedPreferencesUtil.aihao, aihao);
        editor.commit();
    }

    //保存选中爱犬的ID
    public int getBabySelected() {
        // 0 is returned both when nothing was saved and when ID 0 was saved, so the two cases
        // cannot be told apart.
        return sp.getInt("babySelected", 0);
    }
    public void setBabySelected(int babySelected) {
        editor.putInt("babySelected", babySelected);
        editor.commit();
    }

    public static final String gongling = "gongling";//设置中工龄
    public String getGongling() {
        return sp.getString(gongling, "");
    }
    public void setGongling(String gongling) {
        editor.putString(SharedPreferencesUtil.gongling, gongling);
        editor.commit();
    }

    public static final String ISLOG = "islog";//登录成功后的标志
    public boolean getIsLog() {
        // Stays false until a login stores true; clean() brings it back to false.
        return sp.getBoolean(ISLOG, false);
    }
    public void setIsLog(boolean islog) {
        editor.putBoolean(SharedPreferencesUtil.ISLOG, islog);
        editor.commit();
    }

    public static final String ROLL = "roll";//登录成功后保存是否有爱犬
    public boolean getROLL() {
        return sp.getBoolean(ROLL, false);
    }
    public void setROLL(boolean roll) {
        editor.putBoolean(SharedPreferencesUtil.ROLL, roll);
        editor.commit();
    }

    public static final String DEPARTMENT = "department";//登录成功后侧滑部门
    public String getDEPARTMENT() {
        return sp.getString(DEPARTMENT, "");
    }
    public void setDEPARTMENT(String department) {
        editor.putString(SharedPreferencesUtil.DEPARTMENT, department);
        editor.commit();
    }

    public static final String SENIORITY = "seniority";//登录成功后侧滑工龄
    public String getSENIORITY() {
        return sp.getString(SENIORITY, "");
    }
    public void setSENIORITY(String seniority) {
        editor.putString(SharedPreferencesUtil.SENIORITY, seniority);
        editor.commit();
    }

    public void setHourTemp(String hour,float temp){
        // The hour text is used directly as the key, so it shares one key space with the named
        // constants in this file.
        editor.putFloat(hour, temp);
        editor.commit();
    }
    public float getHourTemp(String hour){
        // Returns 0.0f for an hour never stored, e.g. getHourTemp("08") before any
        // setHourTemp("08", …); a key holding a non-float value throws ClassCastException.
        return sp.getFloat(hour,0);
    }

    public static final String INTEGRAL = "integral";//登录成功后保存的积分
    public String getINTEGRAL() {
        return sp.getString(INTEGRAL, "");
    }
    public void setINTEGRAL(String integral) {
        editor.putString(INTEGRAL, integral);
        editor.commit();
    }

    public static final String COLLECT = "collect";//登录成功后侧滑里需要用来显示的
    public String getCOLLECT() {
        return sp.getString(COLLECT, "");
    }
    public void setCOLLECT(String collect) {
        editor.putString(COLLECT, collect);
        editor.commit();
    }

    public static final String STRENGTH = "strength";//登录成功后侧滑里需要用来显示的
    public String getSTRENGTH() {
        return sp.getString(STRENGTH, "");
    }
    public void setSTRENGTH(String strength) {
        editor.putString(STRENGTH, strength);
        editor.commit();
    }

    public static final String nickname = "nacknume";//登录成功后侧滑里需要用来显示的
    public String getnickname() {
        return sp.getString(nickname, "");
    }
    public void setnickname(String nickname) {
        editor.putString(SharedPreferencesUtil.nickname, nickname);
        editor.commit();
    }


    //登录成功后保存的用户ID号码
    public static final String UID = "uid";
    public String getUid() {
        return sp.getString(UID, "");
    }
    public void setUid(String uid) {
        editor.putString(SharedPreferencesUtil.UID, uid);
        editor.commit();
    }


    //手机号码
    public static final String PHONE = "phone";
    public String getPhone() {
        return sp.getString(PHONE, "");
    }
    public void setPhone(String phone) {
        editor.putString(SharedPreferencesUtil.PHONE, phone);
        editor.commit();
    }


    //用户姓名
    public static final String USERNAME = "username";
    public String getUserName() {
        return sp.getString(USERNAME, "");
    }
    public void setUserName(String username) {
        editor.putString(SharedPreferencesUtil.USERNAME, username);
        editor.commit();
    }


    //电话号码
    public static final String TELEPHONE = "telephone";
    public String getTelephone() {
        return sp.getString(TELEPHONE, "");
    }
    public void setTelephone(String telephone) {
        editor.putString(SharedPreferencesUtil.TELEPHONE, telephone);
        editor.commit();
    }


    //用户QQ号码
    public static final String QQ = "qq";
    public String getQq() {
        return sp.getString(QQ, "");
    }
    public void setQq(String qq) {
        editor.putString(SharedPreferencesUtil.QQ, qq);
        editor.commit();
    }


    //用户邮箱
    public static final String EMAIL = "email";
    public String getEMAIL() {
        return sp.getString(EMAIL, "");
    }
    public void setEMAIL(String email) {
        editor.putString(SharedPreferencesUtil.EMAIL, email);
        editor.commit();
    }

    //用户图片
    public static final String USERIMAGE = "userimg";
    public String getUserImage() {
        return sp.getString(USERIMAGE, "");
    }
    public void setUserImage(String image) {
        editor.putString(SharedPreferencesUtil.USERIMAGE, image);
        editor.commit();
    }

    public void clean(){
        // Removes every key in the file, including the hour temperatures, "remote" and
        // "babySelected"; afterwards getJingbao() gives "true" and getIsLog() gives false.
        editor.clear();
        editor.commit();
    }

}
