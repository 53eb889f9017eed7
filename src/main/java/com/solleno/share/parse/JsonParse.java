/*
 * Turns the text body of a network response into a Commonality, choosing what to read by the
 * request type id that the async tasks pass in. Every type first stores the response's "code".
 * Only the register, login, query, queryBabyInfo, invite and getTemperature branches read more,
 * and each of them only when the code equals one specific value. Family, baby and member lists are
 * built from nested JSON arrays, while temperatures are taken apart by hand from each day's object
 * text. Callers obtain the single shared instance through getInstance.
 */
package com.solleno.share.parse;

import com.solleno.share.mvc.model.BabyInfoBean;
import com.solleno.share.mvc.model.Commonality;
import com.solleno.share.mvc.model.FamilyInfoBean;
import com.solleno.share.mvc.model.Hour_TempBean;
import com.solleno.share.mvc.model.MemBerInfo;
import com.solleno.share.mvc.model.Year_month_dayBean;
import com.solleno.share.tcpip.Jresp;
import com.solleno.share.util.Static;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类: JsonParse.java <br>
 * 描述: json解析 <br>
 */
public class JsonParse {

	private static JsonParse jsonParse = null;
	/**
	 * getInstance creates the instance lazily and is synchronized, so two threads making the first
	 * call at the same time still get the same object.
	 */
	public static synchronized JsonParse getInstance() {
		if (jsonParse == null) {
			jsonParse = new JsonParse();
		}
		return jsonParse;
	}

	/**
	 * Returns null when the type id matches no branch or when a JSONException is thrown, for
	 * example for a missing "code", a required array or a required family field. Other runtime
	 * exceptions, such as a NumberFormatException from temperature parsing, are not caught and
	 * reach the caller.
	 */
	public Object toJsonParse(Jresp jresp, int typeId) {
		try {
			System.out.println("network response:"+jresp.message);
			Commonality commonality = new Commonality(); 
			// Drops a byte-order mark (U+FEFF) placed before the opening brace, so the text handed
			// to JSONObject starts with the brace.
			JSONObject jsonObj = new JSONObject(jresp.message.replace("\ufeff{", "{").replace("}", "}"));//初始化 JSONObject
			commonality.setCode(jsonObj.getString("code"));
			if (typeId == Static.sendCaptcha) {//验证码
				return commonality;
			}else if(typeId == Static.register){//注册
				// The token is read only for code "1000"; any other code returns a Commonality
				// with just the code set.
				if(jsonObj.getString("code").equals("1000")){
					commonality.setToken(jsonObj.getString("token"));
				}
				
				return commonality;
			}else if(typeId == Static.addBabyInfo){//注册完成添加宝宝信息
				if(jsonObj.getString("code").equals("1200")){
				}
				return commonality;
			}else if(typeId == Static.query){//查询家庭信息
				if(jsonObj.getString("code").equals("1800")){
					// For code "1800" each element of familyInfo becomes one FamilyInfoBean. The
					// babyInfo and memberInfo arrays are required, because getJSONArray throws
					// when they are absent, but fields inside them use optString and become empty
					// strings when missing.
					List<FamilyInfoBean> FamilyInfoBeans = new ArrayList<>();
					JSONArray jsonArray = jsonObj.getJSONArray("familyInfo");
					for (int i = 0; i < jsonArray.length(); i++) {
						FamilyInfoBean familyInfoBean = new FamilyInfoBean();
						JSONObject jsonObject = jsonArray.getJSONObject(i);
						
						JSONArray jababyInfo = jsonObject.getJSONArray("babyInfo");
						List<MemBerInfo> memBerInfos = new ArrayList<>();
						List<BabyInfoBean> babyInfoBeans = new ArrayList<>();
						for (int k = 0; k < jababyInfo.length(); k++) {//宝宝
							BabyInfoBean babyInfoBean = new BabyInfoBean();
							
							JSONObject jsonObject2 = jababyInfo.getJSONObject(k);
							babyInfoBean.setBabyId(jsonObject2.optString("babyId"));
							babyInfoBean.setBabyName(jsonObject2.optString("babyName"));
							babyInfoBean.setBirthday(jsonObject2.optString("birthday"));
							babyInfoBean.setPhoto(jsonObject2.optString("photo"));
							babyInfoBean.setSex(jsonObject2.optString("sex"));
							
							babyInfoBeans.add(babyInfoBean);
						}
						
						//家庭成员
						JSONArray jamemberInfo = jsonObject.getJSONArray("memberInfo");
						for (int w = 0; w < jamemberInfo.length(); w++) {
							JSONObject jsonObject3 = jamemberInfo.getJSONObject(w);
							MemBerInfo memBerInfo = new MemBerInfo();
							memBerInfo.setMemberId(jsonObject3.optString("memberId"));
							memBerInfo.setMemberName(jsonObject3.optString("memberName"));
							memBerInfo.setMemberPhone(jsonObject3.optString("memberPhone"));
							
							
							memBerInfos.add(memBerInfo);
						}
						
						// familyId and familyName are required, so a single family without them
						// makes the whole parse return null, even though its lists were already
						// built.
						familyInfoBean.setFamilyId(jsonObject.getString("familyId"));
						familyInfoBean.setFamilyName(jsonObject.getString("familyName"));
						familyInfoBean.setBabyInfoBeans(babyInfoBeans);
						familyInfoBean.setMemberInfos(memBerInfos);
						FamilyInfoBeans.add(familyInfoBean);
					}
					
					commonality.setFamilyInfoBeans(FamilyInfoBeans);
				}
				
				return commonality;
			}else if(typeId == Static.queryBabyInfo){//查询宝宝信息
				// Same baby mapping as in the family branch, but read from a top-level babyInfo
				// array and only for code "1900".
				if(jsonObj.getString("code").equals("1900")){
					JSONArray jababyInfo = jsonObj.getJSONArray("babyInfo");
					List<BabyInfoBean> babyInfoBeans = new ArrayList<>();
					for (int k = 0; k < jababyInfo.length(); k++) {//宝宝
						BabyInfoBean babyInfoBean = new BabyInfoBean();
						
						JSONObject jsonObject2 = jababyInfo.getJSONObject(k);
						babyInfoBean.setBabyId(jsonObject2.optString("babyId"));
						babyInfoBean.setBabyName(jsonObject2.optString("babyName"));
						babyInfoBean.setBirthday(jsonObject2.optString("birthday"));
						babyInfoBean.setPhoto(jsonObject2.optString("photo"));
						babyInfoBean.setSex(jsonObject2.optString("sex"));
						
						babyInfoBeans.add(babyInfoBean);
					}
					commonality.setBabyInfoBeans(babyInfoBeans);
				}
				
				return commonality;
			}else if(typeId == Static.delBabyInfo){//删除宝宝信息
				
				return commonality;
			}else if(typeId == Static.updateBabyInfo){//更新宝宝信息
				
				return commonality;
			}else if(typeId == Static.delmember){//踢出家庭
				
				return commonality;
			}else if(typeId == Static.invite){//邀请成员
				// getCode holds the value read from "code" above, so this is the same check made
				// on the JSON. msg is optional and becomes an empty string when absent.
				if(commonality.getCode().equals("1500")){
					commonality.setMsg(jsonObj.optString("msg"));
				}
				return commonality;
			}else if(typeId == Static.uploadTemperature){//上传体温信息
				
				return commonality;
			}else if(typeId == Static.getTemperature){//获取体温信息
				// The list is created before the code check so that setYear_month_dayBeans is
				// always called. For any code other than "2200" callers get an empty list rather
				// than an unset one.
				List<Year_month_dayBean> year_month_dayBeans = new ArrayList<>();
				if(commonality.getCode().equals("2200")){
					// temperature maps day keys to objects of hour-to-reading pairs, and each key
					// yields one Year_month_dayBean.
					JSONObject jsonObject = jsonObj.getJSONObject("temperature");
					Iterator<String> iterator = jsonObject.keys();
					
					while (iterator.hasNext()) {
						Year_month_dayBean year_month_dayBean = new Year_month_dayBean();
						
						String str = iterator.next();//年-月-日
						// The key is split on '-' into year, month and day integers. A key with
						// fewer than three parts throws ArrayIndexOutOfBoundsException, and a
						// non-numeric part throws NumberFormatException; neither is caught here.
						String[] sp = str.split("\\-");
						year_month_dayBean.setYear(Integer.parseInt(sp[0]));
						year_month_dayBean.setMonth(Integer.parseInt(sp[1]));
						year_month_dayBean.setDay(Integer.parseInt(sp[2]));
		
						String strRef = jsonObject.getString(str);
						// Assumes the value text starts and ends with a brace; text shorter than
						// two characters makes substring throw.
						String strtempandhour = strRef.substring(1, strRef.length()-1);//去掉首尾的大括号, 剩下 "时":"体温",...
						
						// An empty object "{}" is a day without readings.
						String[] str1 = strtempandhour.isEmpty() ? new String[0] : strtempandhour.split("\\,");
						
						List<Hour_TempBean> hour_TempBeans = new ArrayList<>();
						// Splitting on every comma and colon assumes neither appears inside an
						// hour or a reading. For the inner text "8":"36.5","9":"36.7" this yields
						// two pairs, and after the quotes are removed the first pair gives hour
						// text 8 and reading text 36.5.
						for (int j = 0; j < str1.length; j++) {
							
							String[] str2 = str1[j].split("\\:");
							
							String strhour = str2[0].replace("\"", "").trim();
							String strtemp = str2[1].replace("\"", "").trim();

							// The pattern removes every non-digit from the hour, while the loop
							// below keeps only digits and dots from the reading. For example, hour
							// "08h" gives 8 and reading "36.5C" gives 36.5. If nothing is left,
							// parseInt or parseDouble throws NumberFormatException.
							String regEx="[^0-9]";
							
							System.out.println("====== "+str1[j] + "  "+strhour+"  "+strtemp);
							Pattern p = Pattern.compile(regEx);
							Matcher m = p.matcher(strhour);
							char[] b = strtemp.toCharArray();
							String result = "";
							for (int i = 0; i < b.length; i++) {
								// b[i] + "" turns the char into a one-character string, and an
								// index other than -1 means it is one of the allowed characters.
								if ("0123456789.".indexOf(b[i] + "")!=-1) {
									result += b[i]	;				
								}

							}
							String str_hour = m.replaceAll("").trim();
							
							Hour_TempBean hour_TempBean = new Hour_TempBean();
							hour_TempBean.setHour(Integer.parseInt(str_hour));
							hour_TempBean.setTemp(Double.parseDouble(result));
							
							System.out.println("= "+hour_TempBean.getHour()+"  "+ hour_TempBean.getTemp());
							hour_TempBeans.add(hour_TempBean);
						}
						year_month_dayBean.setHours(hour_TempBeans);
						year_month_dayBeans.add(year_month_dayBean);
					}
				}
				commonality.setYear_month_dayBeans(year_month_dayBeans);
				return commonality;
			}else if(typeId == Static.changePhone){//修改手机号
				
				return commonality;
			}else if(typeId == Static.edit){//修改宝宝成员信息
				
				return commonality;
			}else if(typeId == Static.login){//登陆
				// On code "1100" login stores the token and builds the family list exactly as the
				// query branch does, so a change to the family format must be made in both places.
				if(jsonObj.getString("code").equals("1100")){
					commonality.setToken(jsonObj.getString("token"));
					
					List<FamilyInfoBean> FamilyInfoBeans = new ArrayList<>();
					JSONArray jsonArray = jsonObj.getJSONArray("familyInfo");
					for (int i = 0; i < jsonArray.length(); i++) {
						FamilyInfoBean familyInfoBean = new FamilyInfoBean();
						JSONObject jsonObject = jsonArray.getJSONObject(i);
						List<BabyInfoBean> babyInfoBeans = new ArrayList<>();
						List<MemBerInfo> memBerInfos = new ArrayList<>();
						JSONArray jababyInfo = jsonObject.getJSONArray("babyInfo");
						for (int k = 0; k < jababyInfo.length(); k++) {//宝宝
							BabyInfoBean babyInfoBean = new BabyInfoBean();
							
							JSONObject jsonObject2 = jababyInfo.getJSONObject(k);
							babyInfoBean.setBabyId(jsonObject2.optString("babyId"));
							babyInfoBean.setBabyName(jsonObject2.optString("babyName"));
							babyInfoBean.setBirthday(jsonObject2.optString("birthday"));
							babyInfoBean.setPhoto(jsonObject2.optString("photo"));
							babyInfoBean.setSex(jsonObject2.optString("sex"));
							
							babyInfoBeans.add(babyInfoBean);
						}
						
						JSONArray jamemberInfo = jsonObject.getJSONArray("memberInfo");
						for (int w = 0; w < jamemberInfo.length(); w++) {
							JSONObject jsonObject3 = jamemberInfo.getJSONObject(w);
							MemBerInfo memBerInfo = new MemBerInfo();
							memBerInfo.setMemberId(jsonObject3.optString("memberId"));
							memBerInfo.setMemberName(jsonObject3.optString("memberName"));
							memBerInfo.setMemberPhone(jsonObject3.optString("memberPhone"));
							memBerInfos.add(memBerInfo);
						}
						familyInfoBean.setFamilyId(jsonObject.getString("familyId"));
						familyInfoBean.setFamilyName(jsonObject.getString("familyName"));
						familyInfoBean.setBabyInfoBeans(babyInfoBeans);
						familyInfoBean.setMemberInfos(memBerInfos);
						FamilyInfoBeans.add(familyInfoBean);
					}
				
					commonality.setFamilyInfoBeans(FamilyInfoBeans);
				}
				
				return commonality;
			}else if(typeId == Static.UMengPush){//友盟推送消息变更
				
				return commonality;
			}else if(typeId == Static.disband){//解散家庭
				
				return commonality;
			}else if(typeId == Static.quit){//退出家庭
				
				return commonality;
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Reached for an unknown type id or after a caught JSONException. Both task classes cast
		// this result to Commonality and pass it to showResult, which can therefore receive null.
		return null;
	}
}
