/*
 * Settings screen that shows the app version code and the current cache size, saves an auto-print
 * switch, clears caches after a confirmation and logs out. The layout comes from setResLayout and
 * the four controls are bound by id. initView fills the rows from the version helper, the cache
 * manager and the stored "autoprint" flag. initClick wires the switch and the two click actions.
 * The switch writes the same preference key that initView reads, so the switch shows the last
 * saved choice each time the screen opens.
 */
package norledor.shop.asl.activity.Setting;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import norledor.shop.asl.R;
import norledor.shop.asl.base.BaseCordinActivity;
import norledor.shop.asl.utils.DataCleanManager;
import norledor.shop.asl.utils.SharePreferenceUtils;
import norledor.shop.asl.utils.UIHelper;
import norledor.shop.asl.widget.LineControllerView;

import butterknife.BindView;

import com.suke.widget.SwitchButton;
import com.xuexiang.xui.widget.dialog.materialdialog.DialogAction;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;

public class SettingActivity extends BaseCordinActivity {

    @BindView(R.id.item_auto)
    LineControllerView item_auto;

    @BindView(R.id.item_app)
    LineControllerView item_app;

    @BindView(R.id.item_clean)
    LineControllerView item_clean;

    @BindView(R.id.tv_exit)
    TextView tv_exit;

    @Override
    public boolean isFullScreen() {
        return false;
    }

    @Override
    public int setResLayout() {
        return R.layout.aty_setting;
    }

    @Override
    public void allowData() {
        // No remote data is loaded here, so the content view is shown straight away.
        statusLayoutManager.showContent();
    }

    @Override
    public void initView() {
        setStateAndColor(fl_main, this, null);
        setTitle("设置");
        // Appending an empty string turns the numeric version code into text for the row.
        item_app.setContent(UIHelper.getAppVersionCode(mContext) + "");
        // A failure while measuring the cache is only printed, and the row keeps whatever content
        // it already had.
        try {
            String totleCache = DataCleanManager.getTotalCacheSize(mContext);
            item_clean.setContent(totleCache);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Defaults to false when the key has never been written.
        boolean isPrint = SharePreferenceUtils.getBoolean(mContext, "autoprint", false);
        item_auto.setChecked(isPrint);
    }

    @Override
    public void initClick() {
        item_auto.setCheckListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                SharePreferenceUtils.putBoolean(mContext, "autoprint", isChecked);
            }
        });
        UIHelper.preventRepeatedClick(tv_exit, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UIHelper.loginOut(mContext);
            }
        });
        UIHelper.preventRepeatedClick(item_clean, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog cannot be dismissed by back or an outside tap, and only the positive
                // button has a callback.
                new MaterialDialog.Builder(mContext).
                        title("清理缓存")
                        .cancelable(false)
                        .content("你确定要清理掉所有的缓存吗?")
                        .negativeText("放弃")
                        .positiveText("确定")
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                // The size is measured again only when clearing reports success,
                                // so a failed clear leaves the old figure on screen.
                                if (DataCleanManager.clearAllCache(mContext)) {
                                    try {
                                        String totleCache = DataCleanManager.getTotalCacheSize(mContext);
                                        item_clean.setContent(totleCache);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        })
                        .show();
            }
        });
    }
}
