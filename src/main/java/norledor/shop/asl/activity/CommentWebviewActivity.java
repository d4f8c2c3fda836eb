/*
 * Shows an HTML agreement page whose id comes from the "id" intent extra. initView reads the id,
 * configures the WebView and installs a URL handler, then asks Api.getagreement for the page. On
 * success, the returned title becomes the screen title and the returned HTML content is loaded
 * into the WebView. The URL handler passes a few app schemes to other apps and opens every other
 * link inside the same WebView.
 */
package norledor.shop.asl.activity;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import norledor.shop.asl.R;
import norledor.shop.asl.base.Api;
import norledor.shop.asl.base.BaseCordinActivity;
import norledor.shop.asl.base.RxDefindResultCallBack;
import norledor.shop.asl.domain.agree;

import butterknife.BindView;

public class CommentWebviewActivity extends BaseCordinActivity {

    @BindView(R.id.webview)
    WebView webview;
    private int agreement;

    @Override
    public boolean isFullScreen() {
        return false;
    }

    @Override
    public int setResLayout() {
        return R.layout.aty__normal_web;
    }

    @Override
    public void allowData() {
        statusLayoutManager.showContent();
    }


    @Override
    public void initView() {
        // The id must be read here, before the request below uses it. A missing extra gives 0.
        agreement = getIntent().getIntExtra("id", 0);
        setStateAndColor(fl_main, CommentWebviewActivity.this,null);
        webSetting();
        // The handler is installed before any content loads, so links inside the agreement go
        // through it from the first tap.
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                // 在当前的webview中跳转到新的url
                if (url == null) return false;
                Log.e("url", url);
                try {
                    if (url.startsWith("weixin://") || url.startsWith("alipays://") || url.startsWith("mailto://") || url.startsWith("tel://")
                            || url.startsWith("baidu")) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);
                        return true;
                    }
                } catch (Exception e) {
                    // If starting the external app throws, for example when no installed app
                    // handles the scheme, returning false hands the URL back to the WebView.
                    return false;
                }
                webview.loadUrl(url);
                return true;
            }
        });
        Api api = new Api(mContext);
        api.getagreement(agreement, new RxDefindResultCallBack<agree>() {
            @Override
            public void success(String message, agree agree) {
                setTitle(agree.getTitle());
                // The content is an HTML string rather than a URL, so it is loaded with a null
                // base URL and an explicit text/html, utf-8 type.
                webview.loadDataWithBaseURL(null, agree.getContent(), "text/html", "utf-8", null);
            }

            @Override
            public void error(String message) {

            }

            @Override
            public void onCancel(Object o, com.tamic.novate.Throwable e) {

            }

            @Override
            public void onError(Object o, com.tamic.novate.Throwable e) {

            }
        });


    }

    /**
     * Applied once from initView before any page is loaded. It turns on JavaScript, DOM storage
     * and file access, and allows pinch zoom with the on-screen zoom buttons hidden.
     */
    private void webSetting() {
        WebSettings ws = webview.getSettings();
        ws.setJavaScriptEnabled(true);  // 支持js
        ws.setUseWideViewPort(true);  // 将图片调整到适合webview的大小
        ws.setLoadWithOverviewMode(true); // 缩放至屏幕的大小
        ws.setSupportZoom(true);  // 支持缩放，默认为true。是下面那个的前提。
        ws.setBuiltInZoomControls(true);  // 设置内置的缩放控件。若为false，则该WebView不可缩放
        ws.setDisplayZoomControls(false); // 隐藏原生的缩放控件
        ws.setAllowFileAccess(true);  //设置可以访问文件
        ws.setJavaScriptCanOpenWindowsAutomatically(true); //支持通过JS打开新窗口
        ws.setLoadsImagesAutomatically(true);  //支持自动加载图片
        ws.setDefaultTextEncodingName("utf-8");//设置编码格式
        ws.setDomStorageEnabled(true);
        ws.setNeedInitialFocus(true);    //当webview调用requestFocus时为webview设置节点
    }

    @Override
    public void initClick() {

    }

}
