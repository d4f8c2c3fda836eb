/*
 * Shows a web page that renders print pages, takes those pages back as base64 images, and prints
 * them one after another on a printer from QuinApi. allowData builds the page URL from the intent,
 * and initView loads it into a WebView that page scripts reach as android. The page's call to
 * showBitmap fills bitmapList and replaces the WebView with a list of images. Tapping the right
 * title text checks for pages and a connected printer, then QuinPrint sends the page at
 * Printindex. The state listener registered by QyPrint advances Printindex on each completion and
 * calls QuinPrint again, so later pages follow only once QyPrint has found a printer.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import norledor.shop.asl.R;
import norledor.shop.asl.base.BaseCordinActivity;
import norledor.shop.asl.base.MainApplication;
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

import java.util.ArrayList;
import java.util.List;

/**
 * 图片打印预览
 */
public class NewPrintImageActivity extends BaseCordinActivity {
    @BindView(R.id.webview)
    NoScrollWebView webview;
    @BindView(R.id.rl_web)
    RelativeLayout rl_web;
    @BindView(R.id.flex)
    LinearLayout flex;
    @BindView(R.id.tv_right)
    TextView tv_right;
    /**
     * Printer whose state listener drives the page sequence; it stays null until QuinApi returns
     * one, and initView and onResume retry while it is null.
     */
    private Printer printer;
    private String par;
    /**
     * Index into bitmapList of the next page to send; raised on each completion and reset to 0
     * once it passes the last page.
     */
    private int Printindex = 0;
    /**
     * Filled only by flexUi, in the order the page sends its images, which is also the print
     * order.
     */
    private List<Bitmap> bitmapList = new ArrayList<>();//待打印的图片

    @Override
    public boolean isFullScreen() {
        return false;
    }

    @Override
    public int setResLayout() {
        return R.layout.aty_new_print;
    }

    @Override
    public void allowData() {
        par = getIntent().getStringExtra("obj");
        // The extra is appended after the question mark as it is, so it must already be in
        // query-string form; nothing is encoded here.
        par = "https://print-preview.example/html/myTest/det2.html?" + par;
        Logger.e(par);
        statusLayoutManager.showContent();
    }

    @Override
    public void initView() throws Throwable {
        // Once pages have arrived, a repeat call keeps the current preview and decoded pages
        // instead of reloading the web page.
        if (bitmapList.size() > 0) {
            return;
        }
        statusLayoutManager.showLoading();
        setStatus(fl_main);
        setTitle("打印预览");
        tv_right.setText("打印");
        tv_right.setVisibility(View.VISIBLE);
        // Settings and the script bridge are set up before loadUrl so the page can call showBitmap
        // as soon as it runs.
        webSetting();
        webview.loadUrl(par);
        if (printer == null) {
            QyPrint();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        Logger.e("onResume");
        // Retries the listener setup each time the screen returns, such as coming back from
        // CheckBlueToolActivity; once a printer is held it is not registered again.
        if (printer == null) {
            QyPrint();
        }
    }

    @Override
    public void initClick() {
        UIHelper.preventRepeatedClick(tv_right, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks run in order: pages first, then a named printer in mApp.mPrint, then
                // GPPrintHelper.CheckPrintEnable; only when all pass does QuinPrint start from the
                // current Printindex.
                if (bitmapList.size() == 0) {
                    UIHelper.showMsg(mContext, "图片查询失败,请返回重试");
                } else if (mApp.mPrint == null || TextUtils.isEmpty(mApp.mPrint.getName())) {
                    new MaterialDialog.Builder(mContext)
                            .title("提醒")
                            .cancelable(false)
                            .content("请先连接打印机")
                            .negativeText("放弃")
                            .positiveText("好的")
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    // Opens the printer connection screen; when the user comes
                                    // back, onResume retries QyPrint if no printer is held yet.
                                    startActivity(new Intent(mContext, CheckBlueToolActivity.class));

                                }
                            })
                            .show();
                } else {
                    String name = mApp.mPrint.getName();
                    if (!GPPrintHelper.CheckPrintEnable()) {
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
                        QuinPrint();
                    }
                }
            }
        });
    }

    /***
     * 供网页调用的打印接口
     *
     */
    public class JsInterFace {
        /***
         * 显示Bitmap
         * @param obj base64 图片列表的 JSON
         */
        @JavascriptInterface
        public void showBitmap(String obj) {
            // JavascriptInterface methods run on a WebView background thread, so the list is
            // handed to the UI thread before any view is touched.
            webview.post(new Runnable() {
                @Override
                public void run() {
                    flexUi(JsonUtil.toList(obj, String.class));
                }
            });
        }

        /**
         * Present so the page can call these names; they do nothing.
         */
        @JavascriptInterface
        public void showLoading() {

        }

        @JavascriptInterface
        public void hideLoading() {

        }
    }

    /**
     * Decodes every entry into bitmapList and adds one image row per entry to flex, then hides the
     * WebView container. Example: a JSON list of three data URLs gives the message 分3页打印, three
     * bitmaps and three rows. Entries are appended, so a second call adds to the pages already
     * held.
     */
    private void flexUi(List<String> list) {
        UIHelper.showMsg(mContext, "分" + list.size() + "页打印");
        for (String base64 : list) {
            Bitmap bitmap = base64ToBitmap(base64);
            bitmapList.add(bitmap);
        }
        // Reached through showBitmap this is already on the UI thread and runs at once; it also
        // covers calls from any other thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                for (String aList : list) {
                    flex.addView(flexImg(aList));
                }
                rl_web.setVisibility(View.GONE);
                statusLayoutManager.showContent();
            }
        });
    }

    private View flexImg(String url) {
        LinearLayout view = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.item_flex_img, null);
        ImageView img_web = view.findViewById(R.id.img_web);
        // The base64 data URL itself is passed to Glide as the image source, with 375 as the size.
        GlideUtils.loadImageSize(mContext, url, img_web, 375);
        return view;
    }

    /***
     * base64转Bitmap
     *
     * @param base64Data
     * @return
     */
    private Bitmap base64ToBitmap(String base64Data) {
        // Expects a data URL of the form header,payload: the piece after the first comma is
        // decoded, and an entry without a comma throws ArrayIndexOutOfBoundsException.
        String[] list = base64Data.split(",");
        byte[] bytes = Base64.decode(list[1], Base64.NO_WRAP);

        // decodeByteArray returns null for bytes that are not a supported image, and that null
        // goes into bitmapList as it is.
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }


    private void webSetting() {
        WebSettings settings = webview.getSettings();
        settings.setJavaScriptEnabled(true);
        // The bridge is reachable from page scripts as window.android and depends on JavaScript
        // being enabled just above.
        webview.addJavascriptInterface(new JsInterFace(), "android");

        settings.setUseWideViewPort(true);// 可任意比例缩放
        settings.setLoadWithOverviewMode(true);// 和setUseWideViewPort(true)一起解决网页自适应问题
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);//https页面不加载http内容
        settings.setSupportZoom(true);    //支持缩放，是setBuiltInZoomControls的前提。
        settings.setBuiltInZoomControls(true);    //设置内置的缩放控件。
        settings.setDisplayZoomControls(false);    //隐藏原生的缩放控件
        settings.setAllowFileAccess(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        //加载图片
        settings.setLoadsImagesAutomatically(true);
        //编码
        settings.setDefaultTextEncodingName("utf-8");
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        settings.setDomStorageEnabled(true);
        settings.setNeedInitialFocus(true);

        //允许通过file url加载的Javascript读取其他的本地文件
        settings.setAllowFileAccessFromFileURLs(true);
        //允许通过file url加载的Javascript访问任意来源
        settings.setAllowUniversalAccessFromFileURLs(true);
    }


    public void QuinPrint() {
        // Ends the sequence after the last page and rewinds, so the next tap prints from page one.
        // Example with three pages: indexes 0, 1 and 2 are sent, the third completion sets 3, and
        // 3 >= 3 resets it to 0 and stops.
        if (Printindex >= bitmapList.size()) {
            Printindex = 0;
            return;
        }
        // Posted to the UI thread because QuinPrint is also called from the printer's completion
        // callback.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                UIHelper.showLoading(mContext);
            }
        });
        Bitmap bitmap = bitmapList.get(Printindex);
        // The printer is fetched from QuinApi on every call; the following page is sent from
        // onPrintComplete on the listener set in QyPrint.
        QuinApi.getPrinter().print(
                new Task()
                        //设置位图，用来指定打印的图片
                        .setBitmap(bitmap)
                        //设置打印类型
                        .setPrintType(1)
                        //设置打印份数
                        .setCount(1)
                        //参数用于设置图片裁剪线到底部的偏移量
                        .setRearOffset(0f)
                        //参数用于设置打印机的灰度
                        .setConcentration(5)
                        //参数用于设置打印机的打印宽度
                        .setWidth(576f)
                        /*参数用于设置图片垂直方向的偏移量
                         * 和setRearOffset一起实现图片的裁剪
                         * */
                        .setTaskOffset(0f));
    }

    /***
     * 获取打印机并监听其状态，每页打印完成后继续打印下一页
     */
    public void QyPrint() {
        // Assigned even when null, so the null checks in initView and onResume keep retrying.
        printer = QuinApi.getPrinter();
        if (printer != null) {
            printer.setStateChangeListener(new Printer.StateChangeListener() {
                @Override
                public void onCoverStateChange(boolean isOpenCover) {
                    // Printer callbacks are moved to the UI thread before any message is shown.
                    NewPrintImageActivity.this.runOnUiThread(() -> {
                        if (isOpenCover) {
                            UIHelper.showMsg(MainApplication.getInstance().getApplicationContext(), "盖子打开");
                        } else {
                            UIHelper.showMsg(MainApplication.getInstance().getApplicationContext(), "盖子关闭");
                        }
                    });
                }

                @Override
                public void onPaperStateChange(boolean isOverPaper) {
                    NewPrintImageActivity.this.runOnUiThread(() -> {
                        if (isOverPaper) {
                            UIHelper.showMsg(MainApplication.getInstance().getApplicationContext(), "装纸完毕");
                        } else {
                            UIHelper.showMsg(MainApplication.getInstance().getApplicationContext(), "打印机缺纸");
                        }
                    });
                }
                @Override
                public void onOverheaStatetChange(boolean isOverheat) {
                }
                @Override
                public void onCutterStateChange(boolean isCutterBusy) {

                }
                @Override
                public void onPrintComplete() {
                    NewPrintImageActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            UIHelper.hideLoading();
                        }
                    });
                    // Advancing and calling QuinPrint here is what chains the pages; hideLoading
                    // is posted first, and QuinPrint shows loading again for the next page.
                    Printindex += 1;
                    QuinPrint();
                }
                @Override
                public void onLowPower(int batteryLevel) {
                    NewPrintImageActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            UIHelper.showMsg(MainApplication.getInstance().getApplicationContext(), "电量值:" + batteryLevel);
                        }
                    });
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mApp.QyPrint();
    }
}
