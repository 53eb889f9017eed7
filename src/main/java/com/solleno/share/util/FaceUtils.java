/*
 * Turns chat text into HTML-like markup. It escapes ampersands, less-than signs and double quotes,
 * then replaces bracketed emoticon tags with img elements whose src runs from expression_1 to
 * expression_100. The single static method chains String.replaceAll calls. Each step is a full
 * regular-expression pass over the previous step's result, so the order of the chain decides the
 * output.
 */
package com.solleno.share.util;

/**
 * Stateless; all behavior is in the static convertTag.
 */
public class FaceUtils {
	/**
	 * Empty public constructor. Instances hold nothing, since convertTag is static.
	 */
	public FaceUtils() {
	}
	
	/**
	 * Escaping runs before any tag replacement, and & goes first. If < were escaped first, its
	 * &lt; would then become &amp;lt;. The img tags are inserted afterwards, so their < and quotes
	 * stay unescaped. Example: "a<b & [OK]" becomes "a&lt;b &amp; <img src=\"expression_90\"/>".
	 * Only &, < and " are escaped; > and single quotes pass through. A null str throws
	 * NullPointerException, and an empty one comes back empty.
	 */
	public static String convertTag(String str){
		// Each pattern starts with \\[ because an unescaped [ would open a regex character class;
		// a closing ] with no open class is matched literally. The replacement texts hold no $ or
		// backslash, so they are inserted as written; adding either would make replaceAll read it
		// as a group reference or an escape. When two entries use the same pattern, the earlier
		// one replaces every match and the later one finds nothing, so a tag yields the
		// lowest-numbered image listed for it. Every call makes 103 scans: three escapes and one
		// per tag.
		return str
				.replaceAll("&", "&amp;")
				.replaceAll("<", "&lt;")
				.replaceAll("\"", "&quot;")
				.replaceAll("\\[\u5fae\u7b11]",
						"<img src=\"expression_1\"/>")
				.replaceAll("\\[\u951f\u65a4\u62f7\u951f\u65a4\u62f7]",
						"<img src=\"expression_2\"/>")
				.replaceAll("\\[\u8272]",
						"<img src=\"expression_3\"/>")
				.replaceAll("\\[\u951f\u65a4\u62f7\u951f\u65a4\u62f7]",
						"<img src=\"expression_4\"/>")
				.replaceAll("\\[\u951f\u65a4\u62f7\u951f\u65a4\u62f7]",
						"<img src=\"expression_5\"/>")
				.replaceAll("\\[\u951f\u65a4\u62f7\u951f\u65a4\u62f7]",
						"<img src=\"expression_6\"/>")
				.replaceAll("\\[\u951f\u65a4\u62f7\u951f\u65a4\u62f7]",
						"<img src=\"expression_7\"/>")
				.replaceAll("\\[\u951f\u65a4\u62f7\u951f\u65a4\u62f7]",
						"<img src=\"expression_8\"/>")
				.replaceAll("\\[\u7761]",
						"<img src=\"expression_9\"/>")
				.replaceAll("\\[\u951f\u65a4\u62f7\u951f\u7d54",
						"<img src=\"expression_10\"/>")
				.replaceAll("\\[\u951f\u65a4\u62f7\u951f\u65a4\u62f7]",
						"<img src=\"expression_11\"/>")
				.replaceAll("\\[\u951f\u65a4\u62f7\u6012]",
						"<img src=\"expression_12\"/>")
				.replaceAll("\\[\u951f\u65a4\u62f7\u76ae]",
						"<img src=\"expression_13\"/>")
				.replaceAll("\\[\u951f\u65a4\u62f7\u951f\u65a4\u62f7]",
						"<img src=\"expression_14\"/>")
				.replaceAll("\\[\u951f\u65a4\u62f7\u951f\u65a4\u62f7]",
						"<img src=\"expression_15\"/>")
				.replaceAll("\\[\u951f\u7a96\u7678\u62f7]",
						"<img src=\"expression_16\"/>")
				.replaceAll("\\[\u951f\u65a4\u62f7]",
						"<img src=\"expression_17\"/>")
				.replaceAll("\\[\u951f\u6212\u6c57]",
						"<img src=\"expression_18\"/>")
				.replaceAll("\\[\u6293\u951f\u65a4\u62f7]",
						"<img src=\"expression_19\"/>")
				.replaceAll("\\[\u951f\u65a4\u62f7]",
						"<img src=\"expression_20\"/>")
				.replaceAll("\\[\u5077\u7b11]",
						"<img src=\"expression_21\"/>")
				.replaceAll("\\[\u951f\u65a4\u62f7\u951f\u7d54",
						"<img src=\"expression_22\"/>")
				.replaceAll("\\[\u951f\u65a4\u62f7\u951f\u65a4\u62f7]",
						"<img src=\"expression_23\"/>")
				.replaceAll("\\[\u951f\u65a4\u62f7\u951f\u65a4\u62f7]",
						"<img src=\"expression_24\"/>")
				.replaceAll("\\[\u951f\u65a4\u62f7\u951f\u65a4\u62f7]",
						"<img src=\"expression_25\"/>")
				.replaceAll("\\[\u951f\u65a4\u62f7]",
						"<img src=\"expression_26\"/>")
				.replaceAll("\\[\u951f\u65a4\u62f7\u951f\u65a4\u62f7]",
						"<img src=\"expression_27\"/>")
				.replaceAll("\\[\u951f\u65a4\u62f7\u951f\u65a4\u62f7]",
						"<img src=\"expression_28\"/>")
				.replaceAll("\\[\u951f\u65a4\u62f7\u7b11]",
						"<img src=\"expression_29\"/>")
				.replaceAll("\\[\u951f\u65a4\u62f7\u951f\u65a4\u62f7]",
						"<img src=\"expression_30\"/>")
				.replaceAll("\\[\u951f\u6770\u8bb9\u62f7]",
						"<img src=\"expression_31\"/>")
				.replaceAll("\\[\u951f\u65a4\u62f7\u951f\u65a4\u62f7]",
						"<img src=\"expression_32\"/>")
				.replaceAll("\\[\u951f\u65a4\u62f7\u951f\u65a4\u62f7]",
						"<img src=\"expression_33\"/>")
				.replaceAll("\\[\u951f\u65a4\u62f7]",
						"<img src=\"expression_34\"/>")
				.replaceAll("\\[\u951f\u65a4\u62f7]",
						"<img src=\"expression_35\"/>")
				.replaceAll("\\[\u951f\u65a4\u62f7\u951f\u65a4\u62f7]",
						"<img src=\"expression_36\"/>")
				.replaceAll("\\[\u8870]",
						"<img src=\"expression_37\"/>")
				.replaceAll("\\[\u951f\u65a4\u62f7\u951f\u65a4\u62f7]",
						"<img src=\"expression_38\"/>")
				.replaceAll("\\[\u951f\u77eb\u8fbe\u62f7]",
						"<img src=\"expression_39\"/>")
				.replaceAll("\\[\u951f\u52ab\u7877\u62f7]",
						"<img src=\"expression_40\"/>")
				.replaceAll("\\[\u951f\u65a4\u62f7\u951f\u65a4\u62f7]",
						"<img src=\"expression_41\"/>")
				.replaceAll("\\[\u951f\u52ab\u618b\u62f7]",
						"<img src=\"expression_42\"/>")
				.replaceAll("\\[\u951f\u65a4\u62f7\u951f\u65a4\u62f7]",
						"<img src=\"expression_43\"/>")
				.replaceAll("\\[\u951f\u6770\u8fbe\u62f7\u951f\u65a4\u62f7]",
						"<img src=\"expression_44\"/>")
				.replaceAll("\\[\u951f\u65a4\u62f7\u7b11]",
						"<img src=\"expression_45\"/>")
				.replaceAll("\\[\u951f\u65a4\u62f7\u5406\u951f\u7d54",
						"<img src=\"expression_46\"/>")
				.replaceAll("\\[\u951f\u63ed\u54fc\u7334\u62f7]",
						"<img src=\"expression_47\"/>")
				.replaceAll("\\[\u951f\u65a4\u62f7\u6b20]",
						"<img src=\"expression_48\"/>")
				.replaceAll("\\[\u951f\u65a4\u62f7\u951f\u65a4\u62f7]",
						"<img src=\"expression_49\"/>")
				.replaceAll("\\[\u59d4\u951f\u65a4\u62f7]",
						"<img src=\"expression_50\"/>")
				.replaceAll("\\[\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u7d54",
						"<img src=\"expression_51\"/>")
				.replaceAll("\\[\u951f\u65a4\u62f7\u951f\u65a4\u62f7]",
						"<img src=\"expression_52\"/>")
				.replaceAll("\\[\u951f\u65a4\u62f7\u951f\u65a4\u62f7]",
						"<img src=\"expression_53\"/>")
				.replaceAll("\\[\u951f\u65a4\u62f7]",
						"<img src=\"expression_54\"/>")
				.replaceAll("\\[\u951f\u65a4\u62f7\u951f\u65a4\u62f7]",
						"<img src=\"expression_55\"/>")
				.replaceAll("\\[\u951f\u527f\u7889\u62f7]",
						"<img src=\"expression_56\"/>")
				.replaceAll("\\[\u951f\u65a4\u62f7\u951f\u65a4\u62f7]",
						"<img src=\"expression_57\"/>")
				.replaceAll("\\[\u5564\u951f\u65a4\u62f7]",
						"<img src=\"expression_58\"/>")
				.replaceAll("\\[\u951f\u65a4\u62f7\u951f\u65a4\u62f7]",
						"<img src=\"expression_59\"/>")
				.replaceAll("\\[\u4e52\u951f\u65a4\u62f7]",
						"<img src=\"expression_60\"/>")
				.replaceAll("\\[\u951f\u65a4\u62f7\u951f\u65a4\u62f7]",
						"<img src=\"expression_61\"/>")
				.replaceAll("\\[\u951f\u65a4\u62f7]",
						"<img src=\"expression_62\"/>")
				.replaceAll("\\[\u951f\u65a4\u62f7\u5934]",
						"<img src=\"expression_63\"/>")
				.replaceAll("\\[\u73ab\u951f\u65a4\u62f7]",
						"<img src=\"expression_64\"/>")
				.replaceAll("\\[\u951f\u65a4\u62f7\u8c22]",
						"<img src=\"expression_65\"/>")
				.replaceAll("\\[\u951f\u5c4a\u5507]",
						"<img src=\"expression_66\"/>")
				.replaceAll("\\[\u951f\u65a4\u62f7\u951f\u65a4\u62f7]",
						"<img src=\"expression_67\"/>")
				.replaceAll("\\[\u951f\u65a4\u62f7\u951f\u65a4\u62f7]",
						"<img src=\"expression_68\"/>")
				.replaceAll("\\[\u951f\u65a4\u62f7\u951f\u65a4\u62f7]",
						"<img src=\"expression_69\"/>")
				.replaceAll("\\[\u951f\u65a4\u62f7\u951f\u65a4\u62f7]",
						"<img src=\"expression_70\"/>")
				.replaceAll("\\[\u70b8\u951f\u65a4\u62f7]",
						"<img src=\"expression_71\"/>")
				.replaceAll("\\[\u951f\u65a4\u62f7]",
						"<img src=\"expression_72\"/>")
				.replaceAll("\\[\u951f\u65a4\u62f7\u951f\u65a4\u62f7]",
						"<img src=\"expression_73\"/>")
				.replaceAll("\\[\u74e2\u951f\u65a4\u62f7]",
						"<img src=\"expression_74\"/>")
				.replaceAll("\\[\u951f\u65a4\u62f7\u951f\u7d54",
						"<img src=\"expression_75\"/>")
				.replaceAll("\\[\u951f\u65a4\u62f7\u951f\u65a4\u62f7]",
						"<img src=\"expression_76\"/>")
				.replaceAll("\\[\u592a\u951f\u65a4\u62f7]",
						"<img src=\"expression_77\"/>")
				.replaceAll("\\[\u951f\u65a4\u62f7\u951f\u65a4\u62f7]",
						"<img src=\"expression_78\"/>")
				.replaceAll("\\[\u62e5\u951f\u65a4\u62f7]",
						"<img src=\"expression_79\"/>")
				.replaceAll("\\[\u5f3a]",
						"<img src=\"expression_80\"/>")
				.replaceAll("\\[\u951f\u65a4\u62f7]",
						"<img src=\"expression_81\"/>")
				.replaceAll("\\[\u951f\u65a4\u62f7\u951f\u65a4\u62f7]",
						"<img src=\"expression_82\"/>")
				.replaceAll("\\[\u80dc\u951f\u65a4\u62f7]",
						"<img src=\"expression_83\"/>")
				.replaceAll("\\[\u951f\u65a4\u62f7\u62f3]",
						"<img src=\"expression_84\"/>")
				.replaceAll("\\[\u951f\u65a4\u62f7\u951f\u65a4\u62f7]",
						"<img src=\"expression_85\"/>")
				.replaceAll("\\[\u62f3\u5934]",
						"<img src=\"expression_86\"/>")
				.replaceAll("\\[\u951f\u7b4b\u52b2]",
						"<img src=\"expression_87\"/>")
				.replaceAll("\\[\u951f\u65a4\u62f7\u951f\u65a4\u62f7]",
						"<img src=\"expression_88\"/>")
				.replaceAll("\\[NO]",
						"<img src=\"expression_89\"/>")
				.replaceAll("\\[OK]",
						"<img src=\"expression_90\"/>")
				.replaceAll("\\[\u951f\u65a4\u62f7\u951f\u65a4\u62f7]",
						"<img src=\"expression_91\"/>")
				.replaceAll("\\[\u951f\u65a4\u62f7\u951f\u65a4\u62f7]",
						"<img src=\"expression_92\"/>")
				.replaceAll("\\[\u951f\u65a4\u62f7\u951f\u65a4\u62f7]",
						"<img src=\"expression_93\"/>")
				.replaceAll("\\[\u951f\u65a4\u62f7\u951f\u65a4\u62f7]",
						"<img src=\"expression_94\"/>")
				.replaceAll("\\[\u951f\u65a4\u62f7\u951f\u7d54",
						"<img src=\"expression_95\"/>")
				.replaceAll("\\[\u8f6c\u5708]",
						"<img src=\"expression_96\"/>")
				.replaceAll("\\[\u951f\u65a4\u62f7\u5934]",
						"<img src=\"expression_97\"/>")
				.replaceAll("\\[\u951f\u65a4\u62f7\u5934]",
						"<img src=\"expression_98\"/>")
				.replaceAll("\\[\u951f\u65a4\u62f7\u951f\u65a4\u62f7]",
						"<img src=\"expression_99\"/>")
				.replaceAll("\\[\u6295\u951f\u65a4\u62f7]",
						"<img src=\"expression_100\"/>");
		
	}
}
