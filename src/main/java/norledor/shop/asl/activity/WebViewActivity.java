/*
 * A small in-app browser. It opens the page passed in the "address" extra, or a fixed home page
 * when there is none. The user can type an address or search words, step back through page
 * history, and snapshot the page for printing. go() is the single entry for loading and turns any
 * input without an http or https scheme into a Baidu search. A WebViewClient keeps navigation
 * inside the WebView except for a few app schemes, which are handed to other apps through
 * ACTION_VIEW. webSetting() runs before the first go() so its settings apply to the first page.
 */
package norledor.shop.asl.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import norledor.shop.asl.R;
import norledor.shop.asl.base.BaseCordinActivity;
import norledor.shop.asl.utils.UIHelper;

import butterknife.BindView;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.xuexiang.xui.utils.DrawableUtils;
import com.xuexiang.xui.widget.dialog.materialdialog.DialogAction;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;

import java.util.List;

public class WebViewActivity extends BaseCordinActivity {

    @BindView(R.id.img_print)
    ImageView img_print;
    @BindView(R.id.ed_content)
    EditText ed_content;
    @BindView(R.id.img_search)
    ImageView img_search;
    @BindView(R.id.webview)
    WebView webview;
    @BindView(R.id.back_img)
    ImageView back_img;
    /**
     * Page given by the caller; null means the default home page is opened.
     */
    private String address;
    /**
     * Storage permissions asked for before a snapshot; the array is rebuilt on every print tap.
     */
    private String[] perArr;

    @Override
    public void allowData() {
        statusLayoutManager.showContent();
    }

    @Override
    public void initView() {
        setStateAndColor(fl_main, this, null);
        address = getIntent().getStringExtra("address");
        webSetting();
        if (address == null) {
            go("https://www.webhome.example");
        } else {
            go(address);
        }

        //WebViewClient主要帮助WebView处理各种通知、请求事件的
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                // Returning false for a null URL leaves it to the WebView's own handling.
                if (url == null) {
                    return false;
                }
                Log.e("url",url);
                try {
                    // URLs with these prefixes are opened by whichever app handles them, and
                    // returning true stops the WebView from loading a scheme it cannot show. If no
                    // app is found, startActivity throws and the catch returns false, so the
                    // WebView handles the URL itself.
                    if (url.startsWith("weixin://") //微信
                            || url.startsWith("alipays://") //支付宝
                            || url.startsWith("mailto://") //邮件
                            || url.startsWith("tel://")//电话
                            || url.startsWith("baidu")//百度地图
                    ) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);
                        return true;
                    }
                } catch (Exception e) {
                    return false;
                }
                // Every other URL is loaded into this same WebView and true is returned, so
                // ordinary links stay inside the app.
                webview.loadUrl(url);
                return true;
            }
        });
    }


    @Override
    public boolean isFullScreen() {
        return false;
    }

    @Override
    public int setResLayout() {
        return R.layout.aty_web;
    }

    @Override
    public void initClick() {
        back_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back first walks the WebView's history and closes the screen only when there is
                // no earlier page.
                if (webview.canGoBack()) {
                    webview.goBack();
                } else {
                    finish();
                }
            }
        });
        UIHelper.preventRepeatedClick(img_print, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read and write storage are requested because the snapshot is written to a file
                // before ImagePrintActivity opens.
                perArr = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
                XXPermissions.with(WebViewActivity.this)
                        .permission(perArr)
                        .request(new OnPermissionCallback() {
                            @Override
                            public void onGranted(List<String> permissions, boolean all) {
                                // XXPermissions calls onGranted even when only some permissions
                                // were granted, with all set to false, and the snapshot is taken
                                // in either case.
                                showCaptureBitmap(webview);

                            }

                            @Override
                            public void onDenied(final List<String> permissions, boolean never) {

                                // If a permission is refused, a non-cancelable dialog explains
                                // why, and its positive button opens the system permission page
                                // for the refused permissions.
                                new MaterialDialog.Builder(mContext)
                                        .title("权限提醒")
                                        .cancelable(false)
                                        .content("为了让你能更好的体验本App,请允许获取基础的权限")
                                        .negativeText("放弃")
                                        .positiveText("允许")
                                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                                            @Override
                                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                                XXPermissions.startPermissionActivity(WebViewActivity.this, permissions);
                                            }
                                        }).show();
                            }
                        });
            }
        });
        UIHelper.preventRepeatedClick(img_search, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String keyword = ed_content.getText().toString().trim();
                // trim() runs first, so input of only spaces counts as empty and shows a hint
                // instead of loading.
                if (TextUtils.isEmpty(keyword)) {
                    UIHelper.showMsg(mContext, "请输入要前往的网址");
                } else {
                    go(keyword);
                }
            }
        });

        ed_content.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled: the keyboard is hidden and focus
                // cleared before loading. True is returned even for empty input, so the action is
                // consumed; other actions return false and get default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String keyword = ed_content.getText().toString().trim();
                    if (!TextUtils.isEmpty(keyword)) {
                        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                        if (imm != null) {
                            hideInput(v, imm);
                            if (ed_content != null) {
                                ed_content.clearFocus();
                            }
                        }

                        go(keyword);
                    }
                    return true;
                }
                return false;
            }

        });
    }

    /**
     * 将视图截图保存为图片，然后跳转至打印页面
     *
     * @param v 要截图的视图
     */
    public void showCaptureBitmap(View v) {
        // The view is drawn into a bitmap, checkFile is given that bitmap and a new image path,
        // and the path is passed as "imgaddress" to ImagePrintActivity.
        Bitmap bitmap = DrawableUtils.createBitmapFromView(v);
        String address = UIHelper.getImgFilePath();
        UIHelper.checkFile(address, bitmap);
        startActivity(new Intent(mContext, ImagePrintActivity.class).putExtra("imgaddress", address));
    }

    /**
     * 前往某个页面
     *
     * @param url 网址
     */
    private void go(String url) {
        String scheme = Uri.parse(url).getScheme();
        if (!"http".equalsIgnoreCase(scheme) && !"https".equalsIgnoreCase(scheme)) {
            //百度搜索
            url = "https://www.baidu.com/s?word=" + url;
        }
        webview.loadUrl(url);
    }

    /**
     * WEB网页视图设置
     */
    private void webSetting() {
        WebSettings webSettings = webview.getSettings();
        // 设置与Js交互的权限
        webSettings.setJavaScriptEnabled(true);

        // Together these two lay the page out with a wide viewport and start zoomed out to fit the
        // screen width.
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);

        // 支持缩放，默认为true。是下面那个的前提。
        webSettings.setSupportZoom(true);
        // 设置内置的缩放控件。若为false，则该WebView不可缩放
        webSettings.setBuiltInZoomControls(true);
        // Pinch zoom stays enabled, but the on-screen zoom buttons are hidden.
        webSettings.setDisplayZoomControls(false);

        webSettings.setAllowFileAccess(false);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setDefaultTextEncodingName("utf-8");

        //启用DOM存储
        webSettings.setDomStorageEnabled(true);
        webSettings.setNeedInitialFocus(true);

    }

}
