/*
 * Shows a result page in a WebView and lets the page's script open one result in the detail
 * screen. allowData reads the image address from the launching Intent, and initView builds the
 * page query from it, so allowData has to run before initView. initView adds the uuid of the
 * stored user as the token. webSetting turns on JavaScript and registers the bridge before
 * loadUrl, so the page can call back through JsInterFace from its first script.
 */
package norledor.shop.asl.activity;

import android.content.Intent;
import android.net.Uri;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

import norledor.shop.asl.R;
import norledor.shop.asl.base.BaseCordinActivity;
import norledor.shop.asl.domain.Js;
import norledor.shop.asl.domain.UserInfo;
import norledor.shop.asl.utils.JsonUtil;
import norledor.shop.asl.utils.SharePreferenceUtils;
import norledor.shop.asl.utils.UIHelper;

import butterknife.BindView;

import com.orhanobut.logger.Logger;

public class ShowAnswerListActivity extends BaseCordinActivity {


    private String imgAddress;

    @BindView(R.id.webview)
    WebView webview;

    @BindView(R.id.ll_main)
    LinearLayout ll_main;


    @Override
    public void allowData() {
        statusLayoutManager.showLoading();
        // Stays null when the launching Intent has no imgaddress extra.
        imgAddress = getIntent().getStringExtra("imgaddress");
        statusLayoutManager.showContent();
    }

    @Override
    public void initView() {
        setStatus(fl_main);
        setTitle("查询结果");
        // Reads the UserInfo saved under the key user and sends its uuid as the token, so a user
        // object must already be stored.
        String tokenParam="token="+ ((UserInfo) SharePreferenceUtils.getObject(mContext,"user")).getUuid();
        // The second argument keeps slashes unescaped while other reserved characters are encoded;
        // for example, a/b c.png becomes a/b%20c.png.
        String addressParam="address="+Uri.encode(imgAddress, "/");
        String url="https://app.example/html/myTest/index_result_vue.html?"+ tokenParam+"&"+addressParam;
        //日志中不输出token
        Logger.e(url.replace(tokenParam, "token=***"));
        // Settings and the bridge object must be in place before loadUrl, or the first scripts on
        // the page would run without them.
        webSetting();
        webview.loadUrl(url);

    }

    private void webSetting() {

        WebSettings settings = webview.getSettings();
        //支持使用js
        settings.setJavaScriptEnabled(true);
        // Page scripts reach this object as window.android, and only methods marked
        // @JavascriptInterface can be called on it.
        webview.addJavascriptInterface(new JsInterFace(), "android");

        settings.setUseWideViewPort(true);
        //设置加载进来的页面自适应手机屏幕
        settings.setLoadWithOverviewMode(true);

        // Compatibility mode lets the secure page load some insecure subresources, such as images,
        // instead of blocking all of them.
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

        //是否支持缩放

        settings.setSupportZoom(true);

        //是否显示控制按钮

        settings.setBuiltInZoomControls(true);

        //是否隐藏缩放工具

        settings.setDisplayZoomControls(false);

        settings.setAllowFileAccess(true);

        settings.setJavaScriptCanOpenWindowsAutomatically(true);

        settings.setLoadsImagesAutomatically(true); //支持自动加载图

        settings.setDefaultTextEncodingName("utf-8");

        settings.setDomStorageEnabled(true);

        settings.setNeedInitialFocus(true);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void initClick() {

    }


    @Override
    public boolean isFullScreen() {
        return false;
    }

    @Override
    public int setResLayout() {
        return R.layout.aty_showanswer_list;
    }

     /**
      * Methods the page calls through the android bridge; WebView runs them on its own bridge
      * thread, not on the UI thread.
      */
     public class JsInterFace {

        @JavascriptInterface
        public void toDetail(String list,int index){
            Intent intent = new Intent(mContext, ShowAnswerDetailActivity.class);

            // The tapped result opens as a single question, with the extras the detail reads.
            Js js = JsonUtil.toList(list, Js.class).get(index);
            // Appending an empty string sends Subject as a String whatever its declared type, so a
            // null value arrives as the text null.
            intent.putExtra("qzid", js.resultId).putExtra("id", js.ID).putExtra("subject", js.Subject + "");
            intent.putExtra("list", true);
            startActivity(intent);
        }

        @JavascriptInterface
        public void showLoading(){
            // The page brackets its own loading with showLoading and hideLoading, and both go
            // through the shared UIHelper indicator.
            UIHelper.showLoading(mContext);
        }

        @JavascriptInterface
        public void hideLoading(){
            UIHelper.hideLoading();
        }


    }


}
