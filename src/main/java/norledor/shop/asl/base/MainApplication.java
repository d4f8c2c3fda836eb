/*
 * Sets up process-wide state at start: screen density, status bar height, display metrics and a
 * static handle to the application, then the UI and image-filter libraries. The sharing, logging,
 * printing and customer-chat SDKs start in onCreate only when a stored privacy flag is true.
 * Otherwise initUIKu starts them after the user agrees and stores that flag, so later launches
 * start them in onCreate. QyPrint attaches a printer listener that shows state messages on the
 * home activity's UI thread.
 */
package norledor.shop.asl.base;

import android.app.Application;
import android.content.Context;
import android.util.DisplayMetrics;

import norledor.shop.asl.activity.HomeActivity;
import norledor.shop.asl.domain.Printer;
import norledor.shop.asl.utils.SharePreferenceUtils;
import norledor.shop.asl.utils.UIHelper;
import norledor.shop.asl.widget.Density;

import com.meiqia.core.callback.OnInitCallback;
import com.meiqia.meiqiasdk.util.MQConfig;
import com.mob.MobSDK;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.landarix.printkit.QuinApi;
import com.tusdk.pulse.filter.TuSDKFilter;
import com.xuexiang.xui.XUI;

import org.lasque.tusdkpulse.core.TuSdk;

import java.lang.reflect.Field;

public class MainApplication extends Application {

    public DisplayMetrics dm;
    /**
     * Set in onCreate, so getInstance returns null to any code that runs before it.
     */
    private static MainApplication instance;
    public int statusBarHeight;
    public Printer mPrint;
    /**
     * The home activity found when QyPrint runs; the printer listener posts every state message
     * through this activity's UI thread.
     */
    private HomeActivity homeActivity;

    public DisplayMetrics getDm() {
        return dm;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Density.setDensity(this);
        statusBarHeight = getStatusBarHeight(getApplicationContext());
        // Assigned before any SDK setup below, since those calls pass getInstance() as their
        // context and would get null otherwise.
        instance = MainApplication.this;
        dm = getResources().getDisplayMetrics();

        XUI.init(this); //初始化UI框架；
        XUI.debug(false);  //关闭UI框架调试日志

        // The filter SDK starts on every launch, whether or not the privacy flag is set.
        initTuTuSdk();
        /**
         * 判断用户是否同意隐私政策
         */
        if (SharePreferenceUtils.getBoolean(MainApplication.this, Constan.prefence.READPRIVE, false)) {
            //提交同意
            MobSDK.submitPolicyGrantResult(true, null);
            // The same calls run in initUIKu after consent, so the two paths must stay in step.
            MobSDK.init(getInstance());
            //初始化logger
            Logger.addLogAdapter(new AndroidLogAdapter());
            //初始化打印机
            QuinApi.init(MainApplication.getInstance());
            // Both init callbacks are empty, so the result of starting the chat SDK is not
            // reported anywhere.
            MQConfig.init(MainApplication.getInstance(), "YOUR_MEIQIA_APP_KEY",
                    new OnInitCallback() {
                        @Override
                        public void onSuccess(String response) {

                        }

                        @Override
                        public void onFailure(int code, String message) {

                        }
                    });
        }
    }


    public void initTuTuSdk() {
        //滤镜组件注册
        TuSDKFilter.register();
        //开启调试模式
        TuSdk.enableDebugLog(true);
        TuSdk.init(getApplicationContext(), "YOUR_TUSDK_APP_KEY");
    }

    /**
     * 注册打印机状态监听
     **/
    public void QyPrint() {
        // When the print kit returns no printer, no listener is attached and no printer messages
        // appear.
        final com.landarix.printkit.printer.Printer printer = QuinApi.getPrinter();
        if (printer != null) {
            // The activity is looked up once here, and the listener keeps this reference for all
            // later events.
            homeActivity = ActivityCollector.getActivity(HomeActivity.class);
            printer.setStateChangeListener(new com.landarix.printkit.printer.Printer.StateChangeListener() {
                @Override
                public void onCoverStateChange(boolean b) {
                    // The event is posted to the home activity's UI thread before the message is
                    // shown; true shows the cover-open message.
                    homeActivity.runOnUiThread(() -> {
                        if (b) {
                            UIHelper.showMsg(MainApplication.getInstance().getApplicationContext(), "盖子打开");
                        } else {
                            UIHelper.showMsg(MainApplication.getInstance().getApplicationContext(), "盖子关闭");
                        }
                    });
                }

                @Override
                public void onPaperStateChange(boolean b) {
                    homeActivity.runOnUiThread(() -> {
                        if (b) {
                            UIHelper.showMsg(MainApplication.getInstance().getApplicationContext(), "装纸完毕");
                        } else {
                            UIHelper.showMsg(MainApplication.getInstance().getApplicationContext(), "打印机缺纸");
                        }
                    });
                }

                // A cutter state change shows nothing, and the overheat callback below is empty as
                // well.
                @Override
                public void onCutterStateChange(boolean b) {

                }

                @Override
                public void onPrintComplete() {
                    // Called directly on the listener's thread, not posted through homeActivity.
                    UIHelper.hideLoading();
                }

                @Override
                public void onOverheaStatetChange(boolean b) {

                }

                @Override
                public void onLowPower(final int power) {
                    // The reported value follows the label; for example, a power of 15 shows
                    // 电量值:15.
                    homeActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            UIHelper.showMsg(MainApplication.getInstance().getApplicationContext(), "电量值:" + power);
                        }
                    });
                }
            });
        }
    }

    public static MainApplication getInstance() {
        return instance;
    }

    //获取通知栏的高度
    public static int getStatusBarHeight(Context context) {
        // Starts at 0 and stays 0 if any reflection step or the resource lookup throws, since the
        // catch only prints the trace.
        int statusBarHeight = 0;
        try {
            // Reads the status bar dimension id from the platform's internal resource class by
            // reflection; getDimensionPixelSize then turns that id into pixels for this context.
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object obj = c.newInstance();
            Field field = c.getField("status_bar_height");
            int size = Integer.parseInt(field.get(obj).toString());

            statusBarHeight = context.getResources().getDimensionPixelSize(size);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return statusBarHeight;
    }

    /**
     * 用户同意隐私政策后初始化第三方SDK
     */
    public void initUIKu() {
        // Storing the flag first makes onCreate run this same SDK setup on every later launch.
        SharePreferenceUtils.putBoolean(MainApplication.getInstance().getInstance(), Constan.prefence.READPRIVE, true);
        MobSDK.submitPolicyGrantResult(true, null);
        MobSDK.init(getInstance());
        //初始化logger
        Logger.addLogAdapter(new AndroidLogAdapter());
        //初始化打印机
        QuinApi.init(MainApplication.getInstance());
        MQConfig.init(MainApplication.getInstance(), "YOUR_MEIQIA_APP_KEY",
                new OnInitCallback() {
                    @Override
                    public void onSuccess(String response) {

                    }

                    @Override
                    public void onFailure(int code, String message) {

                    }
                });
    }
}
