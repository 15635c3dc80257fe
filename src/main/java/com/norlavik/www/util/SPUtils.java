/*
 * Persists user session data in SharedPreferences. The token, uid and user bean go through
 * saveObj, and readObj decodes them back. The first-launch flag is a plain boolean with its own
 * preferences file. Clearing a key writes an empty string, which readObj treats the same as a
 * missing key and returns null.
 */
package com.norlavik.www.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.norlavik.www.network.bean.UserBean;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import org.apache.commons.codec.binary.Base64;

/**
 * Every value except the splash flag is Java-serialized, Base64-encoded and stored as a string in
 * the PREFERENCE_FILE_NAME file.
 */
public class SPUtils {
    /**
     * UID, TOKEN and USER are public keys, so callers can pass them to clearByKey or readObj.
     */
    public static final String UID = "uid";
    private static final String PREFERENCE_FILE_NAME = "xiaorong";
    private static final String IS_SPLASH = "isSplash";
    public static final String TOKEN = "token";
    public static final String USER = "UserData";

    public static void setFirst(Context context) {
        // The preferences file here is named by IS_SPLASH, not PREFERENCE_FILE_NAME, so clearByKey
        // never touches this flag. commit writes synchronously.
        SharedPreferences.Editor editor = context.getSharedPreferences(IS_SPLASH, Context.MODE_PRIVATE).edit();
        editor.putBoolean(IS_SPLASH, false);
        editor.commit();
    }

    public static boolean isFirst(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(IS_SPLASH, Context.MODE_PRIVATE);
        // Defaults to true, so a fresh install counts as the first launch until setFirst runs.
        return sharedPreferences.getBoolean(IS_SPLASH, true);
    }

    public static void setToken(Context context, String token) {
        // The String is serialized like any other object, so it must be read back through readObj
        // and not with getString.
        saveObj(context, token, TOKEN);
    }

    public static String getToken(Context context) {
        return (String) readObj(context, TOKEN);
    }

    public static void setUid(Context context, int uid) {
        // The int is boxed to Integer before serializing, which is why getUid casts back to
        // Integer.
        saveObj(context, uid, UID);
    }

    public static int getUid(Context context) {
        // When no uid is stored, or it was cleared, readObj returns null and the uid is 0.
        Object uid = readObj(context,UID);
        return uid == null ? 0 : (Integer) uid;
    }

    public static void setUser(Context context, UserBean user) {
        saveObj(context, user, USER);
    }

    public static UserBean getUser(Context context) {
        // Returns null when no user is stored or the stored bytes fail to deserialize.
        return (UserBean) readObj(context, USER);
    }

    /**
     * 清除key对应的值
     *
     * @param key
     * @param context
     */
    public static void clearByKey(String key, Context context) {
        clearByKey2(key, context);
    }

    /**
     * 清除键key对应的值（置为空字符串）
     *
     * @param key
     * @param context
     */
    private static void clearByKey2(final String key,
                                                final Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(
                PREFERENCE_FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // The key stays in the file with an empty value; readObj then returns null for it.
        editor.putString(key, "");
        editor.commit();
    }

    /**
     * 读取对象数据
     *
     * @param context
     * @param key
     * @return
     */
    public static Object readObj(Context context, String key) {
        Object obj = null;
        SharedPreferences pref = context.getSharedPreferences(
                PREFERENCE_FILE_NAME, Context.MODE_PRIVATE);
        String objString = pref.getString(key, "");

        // A missing or cleared key gives an empty string and skips decoding, so the result stays
        // null.
        if (!StringUtils.isEmpty(objString)){
            byte[] objBytes = Base64
                    .decodeBase64(objString.getBytes());

            ByteArrayInputStream bis = new ByteArrayInputStream(objBytes);

            ObjectInputStream ois;
            try {
                ois = new ObjectInputStream(bis);
                try {
                    obj = ois.readObject();
                } catch (ClassNotFoundException e) {
                }
            } catch (IOException e) {
            }
        }

        return obj;
    }

    /**
     * 存储对象数据
     *
     * @param context
     * @param object
     * @param key
     * @param <T>
     */
    public static <T> void saveObj(Context context, T object, String key) {

        SharedPreferences share = context.getSharedPreferences(PREFERENCE_FILE_NAME, Context.MODE_PRIVATE);

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        try {
            ObjectOutputStream oos = new ObjectOutputStream(baos);
            // The object must be Serializable. Otherwise writeObject throws, the catch below
            // swallows it, and the previous value for the key stays unchanged. A null object is
            // written as a serialized null and reads back as null.
            oos.writeObject(object);
            String objectString = new String(
                    Base64.encodeBase64(baos.toByteArray()));

            SharedPreferences.Editor editor = share.edit();
            editor.putString(key, objectString);
            editor.commit();
        } catch (Exception e) {
        }

    }



}
