/*
 * Wraps one private SharedPreferences file for booleans and whole objects. Objects go through Java
 * serialization to a byte array, then to Base64 text without line breaks. getObject reverses those
 * steps with the same flag.
 */
package norledor.shop.asl.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * App settings in one SharedPreferences file. Objects (UserInfo, Integer ...) must be
 * Serializable; they are stored as Base64 text, so getObject gives back the same class that
 * putObject stored, also after a restart.
 */
public class SharePreferenceUtils {

    private static final String FILE_NAME = "share_data";

    private static SharedPreferences sp(Context context) {
        // Looked up on each call; MODE_PRIVATE keeps the file readable only by this app.
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        // apply writes to disk in the background and returns at once.
        sp(context).edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return sp(context).getBoolean(key, defValue);
    }

    /**
     * 保存对象; null 删除该键
     */
    public static void putObject(Context context, String key, Object object) {
        if (object == null) {
            sp(context).edit().remove(key).apply();
            return;
        }
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(bos);
            // A non-Serializable object fails this cast; the exception is caught and printed, and
            // the old value for key stays.
            oos.writeObject((Serializable) object);
            oos.close();
            // NO_WRAP keeps the text on one line, and getObject must decode with the same flag.
            sp(context).edit().putString(key, Base64.encodeToString(bos.toByteArray(), Base64.NO_WRAP)).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 读取对象; 没有保存过或读取失败时返回 null
     */
    public static Object getObject(Context context, String key) {
        String str = sp(context).getString(key, null);
        if (str == null) {
            return null;
        }
        try {
            // Needs the stored class unchanged on the classpath; a changed or removed class makes
            // reading throw, which ends in null.
            ObjectInputStream ois = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(str, Base64.NO_WRAP)));
            Object object = ois.readObject();
            ois.close();
            return object;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
