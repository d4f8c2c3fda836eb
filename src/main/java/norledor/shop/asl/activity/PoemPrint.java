/*
 * Renders a poem into images through a web page and prints those images one by one on a connected
 * printer. allowData builds the page address from the font-size extra and joins the poem's fields
 * into poemText. initView loads the page and, once it finishes, hands poemText to the page's
 * receiveChi function. The page calls back showBitmap through the "android" bridge with a JSON
 * list of base64 images, which flexUi decodes into bitmapList and shows as previews. The print
 * button starts QuinPrint, and the listener set in QyPrint advances printIndex after each finished
 * job until every bitmap has been printed.
 */
package norledor.shop.asl.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import norledor.shop.asl.R;
import norledor.shop.asl.base.BaseCordinActivity;
import norledor.shop.asl.base.MainApplication;
import norledor.shop.asl.domain.PoemDetail;
import norledor.shop.asl.print.GPPrintHelper;
import norledor.shop.asl.utils.GlideUtils;
import norledor.shop.asl.utils.JsonUtil;
import norledor.shop.asl.utils.UIHelper;
import norledor.shop.asl.widget.NoScrollWebView;

import butterknife.BindView;

import com.orhanobut.logger.Logger;
import com.landarix.printkit.QuinApi;
import com.landarix.printkit.printer.Printer;
import com.landarix.printkit.printer.Task;
import com.xuexiang.xui.widget.dialog.materialdialog.DialogAction;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 诗词打印页面
 */
public class PoemPrint extends BaseCordinActivity {


    @BindView(R.id.webview)
    NoScrollWebView webview;
    @BindView(R.id.rl_web)
    RelativeLayout rl_web;
    @BindView(R.id.flex)
    LinearLayout flex;
    @BindView(R.id.tv_right)
    TextView tv_right;

    /**
     * Ends with "fontSize=", so the "id" extra read in allowData is appended as that parameter's
     * value.
     */
    private String pageUrl;
    @Override
    public void allowData() {

        pageUrl = "https://app.example/html/myTest/chi.html?fontSize=";
        poem = (PoemDetail) getIntent().getSerializableExtra("obj");
        // The "id" extra carries the font size; if it is absent, string concatenation appends the
        // text "null".
        String fontSize=getIntent().getStringExtra("id");
        pageUrl=pageUrl+fontSize;
        try {
            // Joins six fields with the literal word finish between them, e.g. title A and dynasty
            // B give "AfinishB..."; a null field becomes "null". If poem is null, the exception is
            // caught and poemText keeps its initial value.
            poemText = poem.getTitle()+"finish"+poem.getDynasty()+"finish"+poem.getContent()+"finish"+poem.getWriter()+"finish"+poem.getIntro()
                    +"finish"+poem.getComment();
        } catch (Exception e) {

        }

        statusLayoutManager.showContent();

    }

    private PoemDetail poem;

    @Override
    public boolean isFullScreen() {
        return false;
    }

    @Override
    public int setResLayout() {
        return R.layout.aty_new_print;
    }

    @Override
    public void initView() throws Throwable {
        // A filled bitmapList means an earlier render already finished, so this skips reloading
        // the page, re-adding the web client and re-registering the printer listener.
        if (bitmapList.size() > 0) {
            return;
        }
        statusLayoutManager.showLoading();
        setStatus(fl_main);
        setTitle("打印预览");
        tv_right.setText("打印");
        tv_right.setVisibility(View.VISIBLE);
        webSetting();
        webview.loadUrl(pageUrl);
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Keeps every link navigation inside this WebView instead of handing it to another
                // app.
                view.loadUrl(url);
                return true;
            }

            // 页面加载完调用，参数url是加载的页面地址
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Posting runs the script call after the current callback has returned rather than
                // inside it.
                webview.post(new Runnable() {
                    @Override
                    public void run() {
                        // 以JSON字符串字面量传入, 引号和换行不会截断脚本
                        webview.loadUrl("javascript:receiveChi(" + JSONObject.quote(poemText) + ");");
                    }
                });
            }
        });

        QyPrint();
    }

    /**
     * Registered under the name "android" in webSetting. The WebView calls these methods on its
     * own background thread, not the UI thread, which is why showBitmap posts its work to webview.
     */
    public class JsInterFace {

        @JavascriptInterface
        public void showBitmap(String base64ImgList) {

            webview.post(new Runnable() {
                @Override
                public void run() {
                    // Parses the JSON array string into a list of strings, one per rendered image.
                    flexUi(JsonUtil.toList(base64ImgList, String.class));
                }
            });

        }

        @JavascriptInterface
        public void log(String msg) {
            Logger.e(msg);
        }

        /**
         * Empty bodies still let page calls to these names succeed.
         */
        @JavascriptInterface
        public void showLoading() {
        }

        @JavascriptInterface
        public void hideLoading() {
        }
    }

    /**
     * Position in bitmapList of the next image to print; QuinPrint resets it to 0 after the last
     * one.
     */
    private int printIndex = 0;

    /**
     * Decoded images in the order the page sent them. A non-empty list marks the render as done,
     * and the print button refuses to print while it is empty.
     */
    private List<Bitmap> bitmapList = new ArrayList<Bitmap>();

    /**
     * Called from a post on webview, so it already runs on the UI thread. If BitmapFactory cannot
     * decode an entry, null is added at that position.
     */
    private void flexUi(List<String> list) {
        for (String base : list) {
            Bitmap bitmap = base64ToBitmap(base);
            bitmapList.add(bitmap);

        }

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                for (String img : list) {
                    // The previews load the original base64 strings through Glide, not the decoded
                    // bitmaps.
                    flex.addView(flexImg(img));
                }
                // Hides the web container so only the image previews remain visible.
                rl_web.setVisibility(View.GONE);
                statusLayoutManager.showContent();

            }
        });

    }

    /**
     * 打印列表图片
     */
    private View flexImg(String url) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_flex_img, null);
        ImageView imageView = view.findViewById(R.id.img_web);
        GlideUtils.loadImageSize(mContext, url, imageView, 375);
        return view;
    }

    private String poemText = "";

    @Override
    public void initClick() {
        UIHelper.preventRepeatedClick(tv_right, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (bitmapList.size() == 0) {
                    UIHelper.showMsg(mContext, "图片查询失败,请返回重试");
                    return;
                }
                // Two checks apply: the application must hold a printer with a non-empty name, and
                // QuinApi must report a connection. Either failure shows the same dialog, which
                // opens CheckBlueToolActivity.
                if (mApp.mPrint == null || TextUtils.isEmpty(mApp.mPrint.getName())) {
                    new MaterialDialog.Builder(mContext)
                            .title("提醒")
                            .cancelable(false)
                            .content("请先连接打印机")
                            .negativeText("放弃")
                            .positiveText("好的")
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    startActivity(new Intent(mContext, CheckBlueToolActivity.class));

                                }
                            })
                            .show();
                } else {
                    mApp.mPrint.getName();
                    if (QuinApi.isConnected()) {
                        UIHelper.showLoading(mContext);
                        QuinPrint();
                    } else {
                        new MaterialDialog.Builder(mContext)
                                .title("提醒")
                                .cancelable(false)
                                .content("请先连接打印机")
                                .negativeText("放弃")
                                .positiveText("好的")
                                .onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                        startActivity(new Intent(mContext, CheckBlueToolActivity.class));

                                    }
                                })
                                .show();
                    }

                }
            }
        });

    }

    private Bitmap base64ToBitmap(String base64ImgData) {
        // Expects a header that ends in a comma, as in a data URI, and decodes only the part after
        // it; a string with no comma throws ArrayIndexOutOfBoundsException.
        String[] data = base64ImgData.split(",");
        byte[] decode = Base64.decode(data[1], Base64.NO_WRAP);
        return BitmapFactory.decodeByteArray(decode, 0, decode.length);
    }


    /**
     * JavaScript and the bridge must both be enabled before the page runs, or receiveChi cannot be
     * called and showBitmap never returns images.
     */
    private void webSetting() {
        WebSettings webSettings = webview.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webview.addJavascriptInterface(new JsInterFace(), "android");

        webSettings.setUseWideViewPort(true);  //将图片调整到适合webview的大小
        webSettings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        //支持缩放，默认为true。是下面那个的前提。
        webSettings.setSupportZoom(true);
        //设置内置的缩放控件。若为false，则该WebView不可缩放
        webSettings.setBuiltInZoomControls(true);
        //隐藏原生的缩放控件
        webSettings.setDisplayZoomControls(false);
        // 设置可以访问文件
        webSettings.setAllowFileAccess(true);
        // 设置支持js打开窗口
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        //是否允许加载界面中的图片可以用 setBlockNetworkImage(boolean) 来设置
        webSettings.setLoadsImagesAutomatically(true);
//页面加载编码
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);//支持内容重新布局
        webSettings.setDomStorageEnabled(true);
        webSettings.setNeedInitialFocus(true);

        webSettings.setAllowFileAccessFromFileURLs(true);
        webSettings.setAllowUniversalAccessFromFileURLs(true);

    }


    public void QuinPrint() {

        // Ends the print chain. With three images, printing runs at indexes 0, 1 and 2; the third
        // completion raises printIndex to 3, which equals the size, so it is reset to 0 and
        // nothing more is sent.
        if (printIndex >= bitmapList.size()) {
            printIndex = 0;
            return;
        }
        // Loading is shown again for each page, because onPrintComplete hides it before calling
        // back in here.
        UIHelper.showLoading(mContext);
        Bitmap bitmap = bitmapList.get(printIndex);
        Printer printer = QuinApi.getPrinter();
        Task task = new Task();
        task.setBitmap(bitmap)    // 设置打印图片
                .setPrintType(1)
                .setCount(1)       // 打印份数
                .setRearOffset(0)
                .setConcentration(3)// 设置打印浓度
                .setWidth(576)   // 打印纸宽度
                .setTaskOffset(0);// 设置打印偏移量
        // Only one image is submitted per call; the next is sent from onPrintComplete, so printing
        // stops after the first page if no listener was registered.
        printer.print(task);    // 提交打印任务

    }

    /**
     * 设置打印机操作状态监听器
     */
    public void QyPrint() {
        // When getPrinter returns null, no listener is set, so cover, paper and completion events
        // are not handled here.
        Printer printer = QuinApi.getPrinter();
        if (printer != null) {
            Printer.StateChangeListener listener = new Printer.StateChangeListener() {
                @Override
                public void onCoverStateChange(boolean isCoverOpened) {
                    // Each callback moves to the UI thread before it shows a message or touches
                    // printIndex.
                    runOnUiThread(() -> {
                        if (isCoverOpened) {
                            UIHelper.showMsg(MainApplication.getInstance().getApplicationContext(), "盖子打开");
                        } else {
                            UIHelper.showMsg(MainApplication.getInstance().getApplicationContext(), "盖子关闭");
                        }
                    });
                }

                @Override
                public void onPaperStateChange(boolean hasPaper) {
                    runOnUiThread(() -> {
                        if (hasPaper) {
                            UIHelper.showMsg(MainApplication.getInstance().getApplicationContext(), "装纸完毕");
                        } else {
                            UIHelper.showMsg(MainApplication.getInstance().getApplicationContext(), "打印机缺纸");
                        }
                    });
                }

                @Override
                public void onOverheaStatetChange(boolean isOverhead) {
                }

                @Override
                public void onCutterStateChange(boolean isCutterOK) {
                }

                @Override
                public void onPrintComplete() {
                    // Hides loading, then moves to the next image; QuinPrint either sends it or
                    // resets the index once all images are done.
                    runOnUiThread(() -> {
                        UIHelper.hideLoading();
                        printIndex++;
                        QuinPrint();
                    });
                }

                @Override
                public void onLowPower(final int power) {

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            UIHelper.showMsg(MainApplication.getInstance().getApplicationContext(), "电量值:" + power);
                        }
                    });
                }
            };
            printer.setStateChangeListener(listener);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The activity's listener was set on the shared printer in QyPrint, and the application's
        // own QyPrint is called once this page is destroyed.
        mApp.QyPrint();
    }
}
