/*
 * Base activity for screens whose content can switch between loading, content, error,
 * network-error and empty views. onCreate sets density scaling and status bar style, loads
 * activity_base, wraps the subclass layout from setResLayout in a StatusLayoutManager, adds that
 * manager's root into the fl_main frame, and ends by calling allowData. Views are bound, and
 * initView and initClick run, only the first time the content state is shown. So ButterKnife
 * fields and the title view are still null while allowData first runs. Retrying from an error view
 * shows loading and calls allowData again. Touches outside the focused EditText hide the soft
 * keyboard.
 */
package norledor.shop.asl.base;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import norledor.shop.asl.R;
import norledor.shop.asl.utils.UIHelper;
import norledor.shop.asl.widget.Density;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.free.statuslayout.manager.OnRetryListener;
import com.free.statuslayout.manager.OnShowHideViewListener;
import com.free.statuslayout.manager.StatusLayoutManager;
import com.xuexiang.xui.XUI;
import com.xuexiang.xui.utils.StatusBarUtils;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseCordinActivity extends AppCompatActivity {
    /**
     * Both fields already point at this activity from field initialisation, so subclasses can use
     * them before onCreate reaches the reassignment below.
     */
    public Activity mContext = this;
    public Activity mActivity = this;
    public MainApplication mApp;
    /**
     * Null until the content view is first shown. The content case uses it as a run-once guard for
     * binding, initView and initClick.
     */
    private Unbinder bind;//butterknife 注解
    private TextView tv_title;
    protected StatusLayoutManager statusLayoutManager;
    private ImageView back;
    public ImageView quest;
    public FrameLayout mainLl;
    //状态栏高度
    public int barHeight;
    public FrameLayout fl_main;
    public View toastView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView and before the status manager inflates any layout, so
        // whatever fullScreen sets on the activity is in place before inflation.
        fullScreen(isFullScreen());
        mApp= (MainApplication) getApplication();
        XUI.initTheme(this);
        barHeight = StatusBarUtils.getStatusBarHeight(this);
        mContext = this;
        setContentView(R.layout.activity_base);
        mainLl = findViewById(R.id.fl_main);
        // The content layout comes from the subclass; error and network-error share one layout,
        // and the view with id button_content in it triggers onRetry.
        statusLayoutManager = StatusLayoutManager.newBuilder(this)
                .contentView(setResLayout())
                .emptyDataView(R.layout.activity_layout_emptydata)
                .errorView(R.layout.activity_layout_error)
                .loadingView(R.layout.activity_loading5)
                .netWorkErrorView(R.layout.activity_layout_error)
                .retryViewId(R.id.button_content)
                .onRetryListener(new OnRetryListener() {//点击重试,回调
                    @Override
                    public void onRetry() {
                        // Retry shows the loading view first, then reloads through allowData,
                        // which then has to move the screen to another state itself.
                        statusLayoutManager.showLoading();
                        allowData();
                    }
                }).onShowHideViewListener(new OnShowHideViewListener() {//根据不同状态进行不同逻辑操作
                    @Override
                    public void onShowView(View view, int id) {
                        // The ids are the manager's state codes as this switch reads them: 1
                        // loading, 2 content, 3 error, 4 network error, 5 empty.
                        switch (id) {
                            case 1:
                                //loading
                                String message = "显示" + "loading";
                                break;
                            case 3:
                                //异常
                                message = "显示" + "异常";
                                // The back listener is looked up and set again each time this view
                                // is shown; finish closes the activity from the error screen.
                                back = (ImageView) view.findViewById(R.id.back);
                                if (back != null) {
                                    back.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            finish();
                                        }
                                    });
                                }
                                break;
                            case 5:
                                //空数据
                                message = "显示" + "空数据";
                                back = (ImageView) view.findViewById(R.id.back);
                                // quest is assigned before emptyMission runs, so a subclass
                                // override can use it; it may be null if the empty layout has no
                                // view with that id.
                                quest = (ImageView) view.findViewById(R.id.quest);
                                if (back != null) {
                                    back.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            finish();
                                        }
                                    });
                                }
                                // Hook for subclasses, run after the empty view's back button is
                                // wired.
                                emptyMission();
                                break;
                            case 4:
                                //网络错误
                                message = "显示" + "网络错误";
                                back = (ImageView) view.findViewById(R.id.back);
                                if (back != null) {
                                    back.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            finish();
                                        }
                                    });
                                }

                                break;
                            case 2:
                                //内容，首次显示时绑定视图并初始化
                                message = "显示" + "内容";
                                // Binding waits for the content state because the content layout
                                // has to be in the view tree for ButterKnife and findViewById to
                                // find its views; the null check keeps later content shows from
                                // binding twice.
                                if(null==bind){
                                    bind = ButterKnife.bind(BaseCordinActivity.this);
                                    ImageView backView = findViewById(R.id.back);
                                    tv_title =findViewById(R.id.tv_title);
                                    if (backView != null) {
                                        // preventRepeatedClick wraps the listener, so rapid taps
                                        // on back do not call finish repeatedly.
                                        UIHelper.preventRepeatedClick(backView, new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                finish();
                                            }
                                        });

                                    }
                                    // Any Throwable from initView or initClick is printed and
                                    // swallowed, and the activity stays open. Because bind is
                                    // already set, a failed init is not retried on the next
                                    // content show.
                                    try {
                                        initView();
                                        initClick();
                                    } catch (Throwable throwable) {
                                        throwable.printStackTrace();
                                    }
                                }

                                break;
                        }
                    }

                    @Override
                    public void onHideView(View view, int id) {
                        switch (id) {
                            case 1:
                                String message = "隐藏" + "loading";

                                break;
                            case 3:
                                message = "隐藏" + "异常";
                                break;
                            case 5:
                                message = "隐藏" + "空数据";
                                break;
                            case 4:
                                message = "隐藏" + "网络错误";
                                break;
                            case 2:
                                message = "隐藏" + "内容";
                                break;
                        }
                    }
                })
                .build();
         // fl_main and mainLl both refer to the view with id fl_main.
         fl_main = (FrameLayout) findViewById(R.id.fl_main);
         mainLl.addView(statusLayoutManager.getRootLayout());
          // Registers this instance with its class in ActivityCollector.
          ActivityCollector.addActivity(this, getClass());
        // Called last, after statusLayoutManager exists, so the subclass can switch states from
        // inside allowData.
        allowData();

    }

    /**
     * Empty by default; subclasses override it to act when the empty-data view appears.
     */
    public void emptyMission(){};




    /**
     * Read once in onCreate: true scales by screen height, false restores default density.
     */
    public abstract boolean isFullScreen();

    /**
     * Returns the layout resource id used as the manager's content view.
     */
    public abstract int setResLayout();

    public boolean isResetStatusLayoutManager() {
        return false;
    }

    /**
     * Has no effect until the content view has been shown once, because tv_title is only looked up
     * then.
     */
    public void setTitle(String title){
        if(tv_title!=null){
            tv_title.setText(title);
        }
    }

    @Override
    protected void onDestroy() {
        if (bind != null) {
            bind.unbind();//必须解绑ButterKnife
        }
        // Restores default density before the activity is torn down, undoing the height-based
        // scaling set for full-screen activities.
        Density.setDefault(this);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Called at the end of onCreate and again on every retry from an error view.
     */
    public abstract void allowData();

    /**
     * May throw; the content-state handler catches and prints any Throwable.
     */
    public abstract void initView() throws Throwable;

    public abstract void initClick();

    /**
     * Whatever enable is, the status bar is made translucent and switched to light mode. Only the
     * density basis depends on enable.
     */
    public void fullScreen(boolean enable) {
        StatusBarUtils.translucent(this);
        StatusBarUtils.setStatusBarLightMode(this);
        if (enable) {
            //全面屏，以高度作为缩放基准
            Density.setOrientation(this, "height");
        } else {
            Density.setDefault(this);
        }
    }


    /**
     * Changes the top margin only when the view's params are MarginLayoutParams, and sets the
     * other three margins to 0. A null color means white; a string Color.parseColor cannot read
     * makes it throw IllegalArgumentException.
     */
    public void setStateAndColor(View view, Activity context, String color) {
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).setMargins(0, barHeight, 0, 0);
        }
        context.getWindow().setStatusBarColor(color==null?Color.parseColor("#ffffff"):Color.parseColor(color));
    }

    public void setStatusBarColor(Activity activity, int color){
        activity.getWindow().setStatusBarColor(color);
    }



    /**
     * Same top-margin shift as setStateAndColor, leaving the status bar color alone.
     */
    public void setStatus(View view) {
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).setMargins(0, barHeight, 0, 0);
        }
    }

    /**
     * true selects light mode, false dark mode.
     */
    public void setStatusBar(boolean mode){
        if(mode){
            StatusBarUtils.setStatusBarLightMode(this);
        }else{
            StatusBarUtils.setStatusBarDarkMode(this);
        }
    }



    /**
     * Set by isShouldHideInput to the currently focused EditText, so dispatchTouchEvent can clear
     * its focus after hiding the keyboard.
     */
    EditText editText=null;

    /**
     * 点击输入框以外的区域时隐藏软键盘并清除输入框焦点
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        // Only ACTION_DOWN is checked, so the keyboard hides at the start of a tap outside the
        // field; the event then goes through the normal Activity dispatch.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    hideInput(v, imm);
                    if(editText!=null){
                        editText.clearFocus();
                    }

                }
            }
            return super.dispatchTouchEvent(ev);
        }
        // 必不可少，否则所有的组件都不会有TouchEvent了
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        //结束点击事件
        return onTouchEvent(ev);
    }

    /**
     * Compares the touch point with the field's window bounds. Example: a field at (100,200) that
     * is 300×50 gives left 100, right 400, top 200, bottom 250. A touch at (150,220) is inside and
     * returns false; (50,220) returns true. Bounds are strict, so a touch exactly on x=100 counts
     * as outside.
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        // A null focus or a focused view that is not an EditText returns false, so the keyboard is
        // left alone.
        if (v != null && (v instanceof EditText)) {
             editText = (EditText) v;
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击的是输入框区域，保留点击EditText的事件
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    public void hideInput(View v, InputMethodManager imm) {
        // Flag 0 hides the keyboard whatever way it was shown.
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }


    /**
     * Null or empty input gives an empty list; otherwise each string is parsed in order, with
     * duplicates kept.
     */
    public List<Uri> getUri(List<String> urls) {
        List<Uri> uris = new ArrayList<>();
        if (urls != null && urls.size() > 0) {
            for (String a : urls) {
                uris.add(Uri.parse(a));
            }
        }
        return uris;
    }

    /**
     * Every call replaces the resources' configuration with a default one, for example fontScale
     * back to 1. Text sizes and other configuration values therefore do not follow the user's
     * system settings.
     */
    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        Configuration config = new Configuration();
        config.setToDefaults();
        res.updateConfiguration(config,res.getDisplayMetrics());
        return res;
    }

}
