/*
 * Overrides the density values in an activity's DisplayMetrics so that a 375 by 667 design scales
 * to the screen's width, or height, on every device. setDensity must run first: it records the
 * system density, the font scale and the value from AppUtils.getStatusBarHeight. setDefault or
 * setOrientation then rescales an activity. reset copies back the values that MainApplication
 * keeps.
 */
package norledor.shop.asl.widget;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentCallbacks;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import norledor.shop.asl.base.MainApplication;

public class Density {

    /**目标设计图的宽度*/
    private static float BASEWIDTH = 375;
    /**目标设计图的高度*/
    private static float BASEHEIGHT = 667;

    /**标准密度*/
    private static float appDensity;
    /**标准文字缩放*/
    private static float appScaledDensity;
    /**屏幕参数*/
    private static DisplayMetrics appDisplayMetrics;

    private static int barHeight;

    /**
     * @param application Application 实例
     */
    public static void setDensity(@NonNull final Application application){
        // Refreshed on every call, while the density fields below are captured only on the first
        // call, when appDensity is still zero.
        appDisplayMetrics = application.getResources().getDisplayMetrics();
        barHeight = AppUtils.getStatusBarHeight(application);
        if(appDensity == 0){
            appDensity = appDisplayMetrics.density;
            appScaledDensity = appDisplayMetrics.scaledDensity;

            application.registerComponentCallbacks(new ComponentCallbacks() {
                @Override
                public void onConfigurationChanged(Configuration configuration) {
                    //字体大小发生变化，需要重新适配
                    if (configuration != null && configuration.fontScale > 0){
                        appScaledDensity = application.getResources().getDisplayMetrics().scaledDensity;
                    }
                }

                @Override
                public void onLowMemory() {

                }
            });
        }
    }

    //默认取宽的缩放比
    public static void setDefault(Activity activity) {
        setAppOrientation(activity, "width");
    }

    public static void setOrientation(Activity activity, String oriented) {
        setAppOrientation(activity, oriented);
    }

    private static Point getRealSize(Activity activity) {
        WindowManager manager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        Point point = new Point();
        manager.getDefaultDisplay().getRealSize(point);
        return point;
    }

    /**
     * Description: 根据屏幕宽或高适配当前界面
     * @param activity 当前界面的Activity
     * @param oriented 判断以宽度来适配还是以高度来适配,width or height
     */
    private static void setAppOrientation(@Nullable final Activity activity, String oriented) {
        float targetDensity;
        // Any string other than "height", including "width", falls back to width-based scaling.
        if (oriented.equals("height")) {
            // At 80 or more, the real display height from getRealSize is used instead of
            // heightPixels.
            if (barHeight >= 80) {
                targetDensity = getRealSize(activity).y
                        / BASEHEIGHT;
            } else {
                targetDensity = appDisplayMetrics.heightPixels
                        / BASEHEIGHT;
            }
        } else {
            targetDensity = appDisplayMetrics.widthPixels
                    / BASEWIDTH;
        }
        // Keeps the user's font scale: with a base density of 3.0 and a scaled density of 3.3, a
        // target of 2.88 becomes 3.168.
        float targetScaledDensity = targetDensity * (appScaledDensity / appDensity);
        // Example: a screen 1080 pixels wide gives 1080 / 375 = 2.88, and densityDpi is (int)
        // 460.8 = 460.
        int targetDensityDpi = (int) (160 * targetDensity);

        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        dm.density = targetDensity;
        dm.densityDpi = targetDensityDpi;
        dm.scaledDensity = targetScaledDensity;
    }

    /**
     * 将当前界面的显示参数重置为应用保存的原始值.
     * @param activity 调用界面
     */
    public  static void reset(@Nullable final Activity activity){
        // Restores the values from MainApplication's stored metrics, not from appDensity and
        // appScaledDensity held in this class.
        DisplayMetrics displayMetrics =activity.getResources().getDisplayMetrics();
        displayMetrics.density=MainApplication.getInstance().getDm().density;
        displayMetrics.scaledDensity=MainApplication.getInstance().getDm().scaledDensity;
        displayMetrics.densityDpi=MainApplication.getInstance().getDm().densityDpi;
    }
}
