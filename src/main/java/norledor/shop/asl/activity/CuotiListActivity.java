/*
 * Shows the error book as a web page in a WebView. Its query carries the stored user's uuid as
 * token, four filter values and the subject type from the launching Intent. The filter button
 * opens ChooseActivity with the current filters, and a "choose" MessageEvent arriving over
 * EventBus replaces them and reloads the page with the same type. The page calls back through the
 * JsInterFace object registered as "android" to toggle loading and open ShowAnswerDetailActivity.
 * Both the fab and tv_souti start a permission-checked CustomizedCameraComponent with this
 * activity as its callback.
 */
package norledor.shop.asl.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import norledor.shop.asl.R;
import norledor.shop.asl.adapter.BaseRecyclerAdapter;
import norledor.shop.asl.base.BaseCordinActivity;
import norledor.shop.asl.domain.EventChoose;
import norledor.shop.asl.domain.Js;
import norledor.shop.asl.domain.MessageEvent;
import norledor.shop.asl.domain.SearchResult;
import norledor.shop.asl.domain.UserInfo;
import norledor.shop.asl.utils.JsonUtil;
import norledor.shop.asl.utils.SharePreferenceUtils;
import norledor.shop.asl.utils.UIHelper;
import norledor.shop.asl.widget.CustomizedCameraComponent;

import butterknife.BindView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.meiqia.meiqiasdk.callback.OnFinishCallback;
import com.xuexiang.xui.widget.dialog.materialdialog.DialogAction;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CuotiListActivity extends BaseCordinActivity implements OnFinishCallback {


    @BindView(R.id.ll_empty)
    LinearLayout ll_empty;
    @BindView(R.id.webview)
    WebView webview;
    @BindView(R.id.fab)
    FloatingActionButton fab;
    @BindView(R.id.tv_right)
    TextView tv_right;
    @BindView(R.id.tv_souti)
    TextView tv_souti;
    /**
     * Read in allowData; initView and the event handler call user.getUuid(), so allowData must run
     * first, and a null stored user makes those calls throw.
     */
    private UserInfo user;
    private BaseRecyclerAdapter<SearchResult> adapter;

    @Override
    public boolean isFullScreen() {
        return false;
    }

    @Override
    public int setResLayout() {
        return R.layout.aty_cuotilist;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so the MessageEvent handler receives
        // events only while the activity exists.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void allowData() {
        user = (UserInfo) SharePreferenceUtils.getObject(mContext,"user");
        statusLayoutManager.showContent();
    }

    private String[] perArr;
    /**
     * Comes from the launching Intent and defaults to 0 when no extra is sent, as from
     * CuotiActivity's type-11 tile; the filter event never changes it.
     */
    private int type = 0;//数学2语文1物理4化学5地理6生物7历史8政治9
    private List<SearchResult> mdatalist = new ArrayList<>();
    /**
     * These four filter values go into the query and to ChooseActivity; all start at 0 and are
     * replaced together by a choose event.
     */
    private int grasp = 0;
    private int imports = 0;
    private int causes = 0;
    private int source = 0;

    @Override
    public void initView() {
        setStateAndColor(fl_main, this, null);
        setTitle("错题本");

        // Read before the query is built, because type is part of it.
        type = getIntent().getIntExtra("type", 0);
        tv_right.setVisibility(View.VISIBLE);
        tv_right.setText("筛选");
        // With the defaults and type 2 this reads
        // token=<uuid>&grasp=0&imports=0&causes=0&source=0&type=2; the same string is rebuilt in
        // the event handler, so a new parameter must be added in both places.
        String query = "token="+user.getUuid() +"&grasp="+grasp+"&imports="+imports+"&causes="+causes+"&source="+source+"&type="+type;
        String url = "https://mistakes.example/html/myTest/index_mistake.html?" + query;
        // webSetting runs before loadUrl, so JavaScript and the android bridge are in place when
        // the page's scripts start.
        webSetting();
        webview.loadUrl(url);
    }

    @Override
    public void initClick() {
        /**
         * <pre>
         *     防止重复点击
         * </pre>
         */
        UIHelper.preventRepeatedClick(tv_right, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hands the current filters to ChooseActivity; new values come back only through
                // the EventBus event, not through an activity result.
                startActivity(new Intent(mContext, ChooseActivity.class)
                        .putExtra("grasp", grasp)
                        .putExtra("imports", imports)
                        .putExtra("causes", causes)
                        .putExtra("source", source));
            }
        });
        // This button and fab below run the same flow: request storage and camera, then show a new
        // camera component, or offer the settings page on denial.
        UIHelper.preventRepeatedClick(tv_souti, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                perArr = new String[]{
                        Permission.READ_EXTERNAL_STORAGE,
                        Permission.WRITE_EXTERNAL_STORAGE,
                        Permission.CAMERA,
                };

                XXPermissions.with(CuotiListActivity.this)
                        .permission(perArr)
                        .request(new OnPermissionCallback() {
                            @Override
                            public void onGranted(List<String> permissions, boolean all) {
                                CustomizedCameraComponent component = new CustomizedCameraComponent();
                                component.setCallback(CuotiListActivity.this);
                                component.showSample(mContext);
                            }

                            @Override
                            public void onDenied(List<String> permissions, boolean never) {
                                new MaterialDialog.Builder(mContext)
                                        .title("权限提醒")
                                        .cancelable(false)
                                        .content("为了让你能更好的体验本App,请允许获取基础的权限")
                                        .negativeText("放弃")
                                        .positiveText("允许")
                                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                                            @Override
                                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                                XXPermissions.startPermissionActivity(CuotiListActivity.this, permissions);
                                            }
                                        })
                                        .show();
                            }
                        });
            }
        });
        UIHelper.preventRepeatedClick(fab, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                perArr = new String[]{
                        Permission.READ_EXTERNAL_STORAGE,
                        Permission.WRITE_EXTERNAL_STORAGE,
                        Permission.CAMERA,
                };

                XXPermissions.with(CuotiListActivity.this)
                        .permission(perArr)
                        .request(new OnPermissionCallback() {
                            @Override
                            public void onGranted(List<String> permissions, boolean all) {
                                CustomizedCameraComponent component = new CustomizedCameraComponent();
                                component.setCallback(CuotiListActivity.this);
                                component.showSample(mContext);
                            }

                            @Override
                            public void onDenied(List<String> permissions, boolean never) {
                                new MaterialDialog.Builder(mContext)
                                        .title("权限提醒")
                                        .cancelable(false)
                                        .content("为了让你能更好的体验本App,请允许获取基础的权限")
                                        .negativeText("放弃")
                                        .positiveText("允许")
                                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                                            @Override
                                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                                XXPermissions.startPermissionActivity(CuotiListActivity.this, permissions);
                                            }
                                        })
                                        .show();
                            }
                        });
            }
        });
    }

    @Override
    public void onFinish() {
        finish();
    }
    /**
     * Runs on the main thread, which the WebView reload needs; tags other than "choose" are
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void MessageEvent(MessageEvent messageEvent) {
        String handlerTAG = messageEvent.getTAG();
        switch (handlerTAG) {
            case "choose":
                // The payload is cast to EventChoose and all four filters are overwritten; for
                // example, grasp 1 with the rest 0 reloads with
                // grasp=1&imports=0&causes=0&source=0 and the unchanged type.
                EventChoose eventChoose = (EventChoose) messageEvent.getObj();
                grasp = eventChoose.getGrasp();
                imports = eventChoose.getImports();
                causes = eventChoose.getCauses();
                source = eventChoose.getSource();
                String query = "token="+user.getUuid() +"&grasp="+grasp+"&imports="+imports+"&causes="+causes+"&source="+source+"&type="+type;
                String url = "https://mistakes.example/html/myTest/index_mistake.html?" + query;
                webview.loadUrl(url);
                break;
            default:
                break;
        }
    }
    public class JsInterFace {
        @JavascriptInterface
        public void toDetail(String text,int position){
            Intent intent = new Intent(mContext, ShowAnswerDetailActivity.class);
            // text is the page's JSON list and position indexes into it, so position 1 of a
            // three-item list picks the second item; a position outside the list throws.
            List<Js> js = JsonUtil.toList(text, Js.class);
            Js selected = js.get(position);
            intent.putExtra("qzid", selected.resultId);
            intent.putExtra("id", selected.ID);
            // Subject is sent as a String by concatenation; type is the activity's subject code,
            // and list is always true from here.
            intent.putExtra("subject", selected.Subject+"");
            intent.putExtra("type", type);
            intent.putExtra("list", true);
            startActivity(intent);
        }
        @JavascriptInterface
        public void showLoading(){
            UIHelper.showLoading(mContext);
        }
        @JavascriptInterface
        public void hideLoading(){
            UIHelper.hideLoading();

        }
    }

    /**
     * Enables JavaScript and registers the bridge under "android". It also turns on DOM storage,
     * automatic window opening and mixed-content compatibility mode, and allows pinch zoom with
     * the on-screen controls hidden.
     */
    private void webSetting() {
        WebSettings settings = webview.getSettings();
        settings.setJavaScriptEnabled(true);
        webview.addJavascriptInterface(new JsInterFace(), "android");
        //强制当前webview加载内容宽度适配屏幕宽度
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        settings.setAllowFileAccess(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setLoadsImagesAutomatically(true);
        settings.setDefaultTextEncodingName("utf-8");
        settings.setDomStorageEnabled(true);
        settings.setNeedInitialFocus(true);
    }

}
