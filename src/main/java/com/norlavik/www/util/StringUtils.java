/*
 * Static string helpers. They build Base64-encoded JSON with a token, uid and source, run
 * null/empty checks on strings, lists and objects, split strings, mask phone numbers, shorten
 * names, append string resources and replace text. The emptiness checks treat null and a
 * zero-length value as the same case, and several helpers return an empty string for that case
 * instead of throwing.
 */
package com.norlavik.www.util;

import android.content.Context;
import android.util.Base64;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

public class StringUtils {

    /**
     * 生成4-15的随机数，不足两位时前面补0
     * @return
     */
    public static String getRandom(){
        // nextInt(12) yields 0 to 11, so adding 4 gives 4 to 15. For example, 7 becomes "07" and
        // 12 stays "12".
        int random = new Random().nextInt(12)+4;
        return random < 10 ? "0"+random : String.valueOf(random);
    }

    public static String encodeBase64String(String token,String uid) {
        String encodeString = "";
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("token", token);
            jsonObject.put("uid", uid);
            jsonObject.put("source", "1");

            // NO_WRAP keeps the Base64 output on one line with no newline characters. getBytes
            // uses the platform's default charset.
            encodeString = Base64.encodeToString(jsonObject.toJSONString().getBytes(), Base64.NO_WRAP);
        } catch (Exception e) {
        }
        return encodeString;
    }

    /**
     * encodeBase64String
     *
     * @param json
     * @return
     */
    public static String encodeBase64String(JSONObject json) {
        String encodeString = "";
        try {
            // A null json throws inside the try and yields an empty string.
            encodeString = Base64.encodeToString(json.toJSONString().getBytes(), Base64.NO_WRAP);
        } catch (Exception e) {
        }
        return encodeString;
    }

    /**
     * 判断文本字符串是否为空
     *
     * @param string
     * @return
     */
    public static boolean isEmpty(String string) {
        if (null == string || "".equals(string)) {
            return true;
        }
        return false;
    }

    /**
     * 判断集合是否不为空
     *
     * @param list
     * @return 不为空返回true 为空返回 false
     */
    public static boolean isNotEmptyList(List list) {
        if (list != null && !list.isEmpty()) {
            return true;
        }
        return false;
    }

    public static boolean isEmptyList(List list) {
        if (list == null || list.isEmpty()) {
            return true;
        }
        return false;
    }

    /**
     * 判断字符串是否不为空
     *
     * @param string
     * @return
     */
    public static boolean isNotEmpty(String string) {
        if (null != string && string.length() != 0) {
            return true;
        }
        return false;
    }

    /**
     * 判断对象是否不为空
     *
     * @param object
     * @return
     */
    public static boolean isNotEmptyObject(Object object) {
        if (null != object) {
            return true;
        }
        return false;
    }

    public static boolean isEmptyObject(Object object){
        if (null == object){
            return true;
        }
        return false;
    }

    /**
     * @param str       需要分隔的字符串
     * @param splitsign 分隔符
     * @return
     */
    public static List<String> splitStr(String str, String splitsign) {
        // A null or empty input returns a list holding one empty string, not an empty list.
        List<String> list = new ArrayList<String>(16);
        if (isEmpty(str)) {
            list.add("");
        } else {
            // contains treats the separator literally, but split treats it as a regular
            // expression, so separators such as "." or "|" split differently than the check
            // suggests.
            if (!str.contains(splitsign)) {
                list.add(str);
            } else {
                String[] parts = str.split(splitsign);
                // This branch returns a fixed-size list backed by the array, and adding to it
                // throws. The other branches return a growable ArrayList.
                list = Arrays.asList(parts);
            }
        }
        return list;
    }

    /**
     * 判断字符相等
     *
     * @param source 原字符
     * @param target 比较字符
     * @return 相等 true 不等 false
     */
    public static boolean isEquals(String source, String target) {
        // Two nulls compare as not equal.
        if (null == source || null == target) {
            return false;
        }

        if (source.length() == target.length()) {
            return source.equals(target);
        }
        return false;
    }

    /**
     * 电话号码加密
     *
     * @param phone
     * @return
     */
    public static String encryPhone(String phone) {
        if (isEmpty(phone)) {
            return "";
        }
        // Needs at least 11 characters, or substring throws. For example, "12345678901" becomes
        // "123****8901"; characters past the eleventh are dropped.
        return phone.substring(0, 3) + "****" + phone.substring(7, 11);
    }

    /**
     * 名字超过6位加省略号
     *
     * @param name
     * @return
     */
    public static String encryName(String name) {
        if (isEmpty(name)) {
            return "";
        }
        // "abcdefgh" has 8 characters and becomes "abcdef…". Names of 6 or fewer characters are
        // returned unchanged.
        if (name.length() > 6) {
            return name.substring(0, 6) + "…";
        }
        return name;
    }

    /**
     * 拼接单位，并返回拼接后的字符串
     *
     * @param context
     * @param content 内容
     * @param unit    单位
     * @return 内容+单位
     */
    public static String concatUnit(Context context, String content, int unit) {
        // content must not be null; unit is a string resource id.
        return content.concat(context.getResources().getString(unit));
    }

    /**
     * target 替换成 replacement
     *
     * @param source      原字符
     * @param target      被替换字符
     * @param replacement 替换字符
     * @return 替换后的字符
     */
    public static String replace(String source, String target, String replacement) {
        // Null or empty source gives "" rather than null.
        if (!isEmpty(source)) {
            return source.replace(target, replacement);
        }
        return "";
    }


}
