/*
 * Static helpers for screens: click throttling, toasts, one shared loading dialog, logout, paging
 * state for SwipeRecyclerView lists, money formatting, saving a bitmap to the cache and opening a
 * screen with it, and opening a customer service chat. The loading dialog is the only shared
 * state. showLoading stores it in a static field and hideLoading clears it, so every screen shows
 * and hides through the same slot. showCaptureBitmap chains getImgFilePath and checkFile, and
 * starts its target only when the PNG was written.
 */
package norledor.shop.asl.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import com.meiqia.meiqiasdk.util.MQIntentBuilder;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.util.List;

import norledor.shop.asl.activity.NewLoginActivity;
import norledor.shop.asl.base.Constan;

public class UIHelper {

    /** 同一控件两次点击的最小间隔(毫秒) */
    private static final long CLICK_INTERVAL = 500;

    /**
     * The one dialog showLoading last created, or null after hideLoading. It keeps its Activity
     * context reachable until it is cleared.
     */
    private static Dialog loading;

    /**
     * 设置点击事件, 间隔不足 CLICK_INTERVAL 的重复点击被忽略
     */
    public static void preventRepeatedClick(View view, final View.OnClickListener listener) {
        // Each call wraps the listener in a new instance, so every view keeps its own lastClick
        // and views do not block each other.
        view.setOnClickListener(new View.OnClickListener() {
            // Starting at minus the interval lets the first click through even right after boot:
            // with now = 100 the gap is 600, which is not under 500.
            private long lastClick = -CLICK_INTERVAL;

            @Override
            public void onClick(View v) {
                // elapsedRealtime keeps counting through sleep and ignores wall clock changes, so
                // changing the device time cannot block or unblock clicks.
                long now = SystemClock.elapsedRealtime();
                if (now - lastClick < CLICK_INTERVAL) {
                    return;
                }
                // Only accepted clicks move the mark. Taps 300 ms apart at 0, 300, 600 and 900 let
                // through only those at 0 and 600.
                lastClick = now;
                listener.onClick(v);
            }
        });
    }

    public static void showMsg(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 显示加载框(同一时间只有一个), context 须为 Activity
     */
    public static void showLoading(Context context) {
        // Dropping any earlier dialog first keeps at most one in the static slot, so a second call
        // does not leave the first one showing and unreachable.
        hideLoading();
        float density = context.getResources().getDisplayMetrics().density;
        LinearLayout ll_main = new LinearLayout(context);
        ll_main.setOrientation(LinearLayout.VERTICAL);
        ll_main.setGravity(Gravity.CENTER);
        // Sizes are in dp, turned into px by the display density: at density 3 the padding is 60
        // px and the corner radius 24 px.
        int padding = (int) (20 * density);
        ll_main.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xCC000000);
        background.setCornerRadius(8 * density);
        ll_main.setBackground(background);
        ll_main.addView(new ProgressBar(context));
        TextView tv_msg = new TextView(context);
        tv_msg.setText("加载中...");
        tv_msg.setTextColor(Color.WHITE);
        tv_msg.setPadding(0, padding / 2, 0, 0);
        ll_main.addView(tv_msg);

        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(ll_main);
        // A transparent window lets only the rounded dark panel show instead of the dialog's
        // default frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Touches outside do not close it, but the back key still can; hideLoading then finds it
        // not showing and only drops the reference.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        loading = dialog;
    }

    public static void hideLoading() {
        // The field is cleared before dismissing, so it is null afterwards even when dismiss
        // throws.
        Dialog dialog = loading;
        loading = null;
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (IllegalArgumentException e) {
                // its activity is already gone
            }
        }
    }

    /**
     * 退出登录: 清除保存的用户, 回到登录页并关闭其它页面
     */
    public static void loginOut(Context context) {
        SharePreferenceUtils.putBoolean(context, Constan.ISLOGIN, false);
        SharePreferenceUtils.putObject(context, Constan.USER, null);
        SharePreferenceUtils.putObject(context, Constan.LOGINTYPE, null);
        Intent intent = new Intent(context, NewLoginActivity.class);
        // NEW_TASK with CLEAR_TASK starts the login screen as the only Activity of a fresh task,
        // and also lets a non-Activity context start it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    public static int getAppVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // 0 stands for an unknown version when the package lookup fails.
            return 0;
        }
    }

    /**
     * 分页列表收到一页数据后更新列表和加载更多状态.
     * 第 1 页替换列表, 之后的页追加; count 为服务器返回的总条数, 列表条数少于它且本页不为空时还可加载更多.
     * code 不是成功时列表不变, 也不再加载更多.
     */
    public static <T> void adapterState(int page, List<T> list, int code, List<T> result, SwipeRecyclerView rcy, int count) {
        boolean hasMore = false;
        if (code == Constan.Request.SUCCESS && result != null) {
            if (page == 1) {
                list.clear();
            }
            list.addAll(result);
            // Example with count 25: page 1 brings 10 rows, so the list has 10 and more may load;
            // page 3 brings 5, the list reaches 25 and paging stops. An empty page stops paging
            // even while the list is still short of count, so a too-large total cannot make it
            // load forever.
            hasMore = !result.isEmpty() && list.size() < count;
        }
        // The first argument tells the view whether the list is empty, so a failed first page
        // shows as empty data.
        rcy.loadMoreFinish(list.isEmpty(), hasMore);
    }

    /**
     * 按页码和总条数(每页 Constan.PAGESIZE 条)设置加载更多状态
     */
    public static void CheckLoadMore(SwipeRecyclerView rcy, int page, int count) {
        // page * PAGESIZE is the row count if every page was full. With a page size of 10, page 2
        // and count 25 give 20 < 25, so more loads; page 3 gives 30 and stops.
        rcy.loadMoreFinish(count == 0, page * Constan.PAGESIZE < count);
    }

    public static RecyclerView.ItemDecoration getDiver(Context context) {
        return new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
    }

    /**
     * 金额保留两位小数, 例: 12.345 -> "12.35", 8 -> "8.00"
     */
    public static String ParseDouble(double value) {
        // Going through Double.toString keeps the short decimal form of the value. 2.675 stays
        // 2.675 and rounds to 2.68, while the exact binary value of 2.675 lies just below it and
        // would round to 2.67.
        return new BigDecimal(Double.toString(value)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    /**
     * 新的图片文件路径(应用缓存目录下, 以当前时间命名)
     */
    public static String getImgFilePath() {
        // Names come from the clock in ms, so two calls within the same millisecond give the same
        // path and the later file replaces the earlier one.
        return FileUtils.getDiskCacheDir() + File.separator + System.currentTimeMillis() + ".png";
    }

    /**
     * 把图片以 PNG 写入 path(会建立上级目录), 成功时返回 true
     */
    public static boolean checkFile(String path, Bitmap bitmap) {
        if (bitmap == null) {
            return false;
        }
        File file = new File(path);
        // mkdirs returns false when the folders already exist, so its result is not checked; a
        // real failure surfaces when the stream opens and is caught below.
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            // The quality value does not matter for lossless PNG. compress returns false when
            // encoding fails, and that becomes the result; try-with-resources closes the stream on
            // every path.
            return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 保存截图后打开 target 页面, 图片路径放在 "imgaddress" 中
     */
    public static void showCaptureBitmap(Context context, Bitmap bitmap, View view, Class<?> target) {
        String path = getImgFilePath();
        if (checkFile(path, bitmap)) {
            // Nothing is started when the file could not be written.
            context.startActivity(new Intent(context, target).putExtra(Constan.IntentParameter.IMGADDRESS, path));
        }
    }

    /**
     * 打开客服会话页
     */
    public static void toKefu(Context context, String id) {
        // id is given to the chat SDK as its customized id before the chat screen's Intent is
        // built.
        context.startActivity(new MQIntentBuilder(context).setCustomizedId(id).build());
    }
}
