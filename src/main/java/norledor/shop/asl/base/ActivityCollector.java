package norledor.shop.asl.base;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps the last created activity of each class, so other screens can reach it by class.
 */
public class ActivityCollector {

    private static Map<Class<?>, Activity> activities = new HashMap<>();

    public static void addActivity(Activity activity, Class<?> clz) {
        activities.put(clz, activity);
    }

    /**
     * 获取指定类的Activity，没有时返回null
     */
    public static <T extends Activity> T getActivity(Class<T> clz) {
        return (T) activities.get(clz);
    }
}
