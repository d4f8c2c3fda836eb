/*
 * Shows a document in a WebView by appending the "imgaddress" extra to a fixed preview URL prefix.
 * Navigation inside the page goes through a WebViewClient. URLs with the listed app schemes are
 * handed to other apps through ACTION_VIEW, and every other URL is loaded in the same WebView. The
 * title-bar print action captures the WebView as a bitmap and stores it at a path from UIHelper.
 * It then opens ImagePrintActivity with that path.
 */
package norledor.shop.asl.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import norledor.shop.asl.R;
import norledor.shop.asl.base.BaseCordinActivity;
import norledor.shop.asl.utils.UIHelper;

import butterknife.BindView;

import com.xuexiang.xui.utils.DrawableUtils;

/**
 * 文件预览
 */
public class FilePreviewActivity extends BaseCordinActivity {
    @BindView(R.id.webview)
    WebView webview;
    @BindView(R.id.tv_right)
    TextView tv_right;
    /**
     * Prefix of the preview URL. The file address is concatenated onto it as-is, so the full
     * address becomes the value of the last query parameter.
     */
    private String beseurl= "http://ow365.cn/?i=YOUR_OW365_ID&furl=";
    private String fileAddress;

    @Override
    public void allowData() {
        statusLayoutManager.showContent();
    }

    @Override
    public void initView() {
        setStateAndColor(fl_main,this,null);
        setTitle("文件预览");
        tv_right.setVisibility(View.VISIBLE);
        tv_right.setText("打印");
        // The file address arrives under the "imgaddress" key, the same key FilePrintActivity uses
        // when it starts this screen.
        fileAddress = getIntent().getStringExtra("imgaddress");
        // Settings are applied before the first loadUrl so that JavaScript, DOM storage and the
        // zoom options are in effect for the initial page.
        webSetting();
        String http = beseurl+fileAddress;
        webview.loadUrl(http);
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false for a null URL lets the WebView handle the navigation its
                // default way.
                if (url == null) return false;
                Log.e("url", url);
                try {
                    if (url.startsWith("weixin://")
                            || url.startsWith("alipays://")
                            || url.startsWith("mailto://")
                            || url.startsWith("tel://")//跳转拨号
                            //其他自定义的scheme
                            || url.startsWith("baidu")
                    ) {

                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);
                        return true;
                    }
                } catch (Exception e) { //防止crash (如果手机上没有安装处理某个scheme开头的url的APP, 会导致crash)
                    // When no app can take the Intent, startActivity throws. Returning false then
                    // hands the URL back to the WebView instead.
                    return false;
                }
                // Every other URL, such as http or https, stays inside this WebView; returning
                // true stops the system from opening an external browser.
                webview.loadUrl(url);
                return true;

            }
        });
    }

    @Override
    public void initClick() {
        UIHelper.preventRepeatedClick(tv_right, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //将当前WebView转换为图片，并临时存储sd卡，然后再二维码扫码打印
                String imgFilePath = UIHelper.getImgFilePath();

                // The bitmap holds what the WebView is showing at the moment of the click.
                Bitmap bitmap = DrawableUtils.createBitmapFromWebView(webview);

                // This runs before the next activity starts because ImagePrintActivity receives
                // only the path, not the bitmap.
                UIHelper.checkFile(imgFilePath, bitmap);

                startActivity(new Intent(mContext, ImagePrintActivity.class).putExtra("imgaddress", imgFilePath));
            }
        });
    }

    /**
     * Enables JavaScript, DOM storage and file access. It also fits wide pages to the screen with
     * pinch zoom while hiding the on-screen zoom buttons.
     */
    private void webSetting() {
        WebSettings webSettings = webview.getSettings();
        webSettings.setJavaScriptEnabled(true);
        //  设置WebView双击变大变小,当然这个手势必须是这个WebView支持的才有效
        webSettings.setUseWideViewPort(true); //将图片调整到合适的大小
        webSettings.setLoadWithOverviewMode(true);// 自适应
        webSettings.setSupportZoom(true);//支持缩放,默认为true。是下面那个的前提。
        webSettings.setBuiltInZoomControls(true);//设置内置的缩放控件。若为false，则该WebView不可缩放
        webSettings.setDisplayZoomControls(false); //隐藏原生的缩放控件
        webSettings.setAllowFileAccess(true);//设置可以访问文件
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);//支持通过JS打开新窗口
        webSettings.setLoadsImagesAutomatically(true);//支持自动加载图片
        webSettings.setDefaultTextEncodingName("utf-8");//设置编码格式
        webSettings.setDomStorageEnabled(true);
        webSettings.setNeedInitialFocus(true);
    }

    @Override
    public boolean isFullScreen() {
        return false;
    }

    @Override
    public int setResLayout() {
        return R.layout.aty_file_preview;
    }
}
