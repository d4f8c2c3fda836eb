/*
 * Lists documents for printing in four tabs backed by FileFragment instances, and also accepts
 * documents opened or shared from other apps. A VIEW or SEND intent with a text, Word or PDF MIME
 * type is resolved to a local path and uploaded with Api.Filesave. On a success code, a txt file's
 * cached local content is sent to OcrActivityTwo, and any other type's upload address opens
 * FilePreviewActivity. The tv_show button opens a bottom sheet with image guides and a button that
 * launches one of three messaging apps for importing files.
 */
package norledor.shop.asl.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import norledor.shop.asl.R;
import norledor.shop.asl.base.Api;
import norledor.shop.asl.base.BaseCordinActivity;
import norledor.shop.asl.base.Constan;
import norledor.shop.asl.base.FloImageLoader;
import norledor.shop.asl.callback.OnTabSelectListener;
import norledor.shop.asl.domain.UpLoadInfo;
import norledor.shop.asl.fragment.FileFragment;
import norledor.shop.asl.utils.JsonUtil;
import norledor.shop.asl.utils.UIHelper;
import norledor.shop.asl.utils.UriUtils;
import norledor.shop.asl.utils.Util;
import norledor.shop.asl.widget.CustomSlidingTablayout;
import norledor.shop.asl.widget.MyBottomSheetDialog;

import butterknife.BindView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.orhanobut.logger.Logger;
import com.xuexiang.xui.widget.dialog.materialdialog.DialogAction;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;
import com.xuexiang.xui.widget.shadow.ShadowTextView;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.Transformer;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import rx.Subscriber;

/**
 * 文件打印
 */
public class FilePrintActivity extends BaseCordinActivity {
    @BindView(R.id.tv_right)
    TextView tv_right;
    @BindView(R.id.vp_content)
    ViewPager vp_content;
    @BindView(R.id.tabLayout)
    CustomSlidingTablayout tabLayout;
    @BindView(R.id.tv_show)
    ShadowTextView tv_show;

    private String[] perArr;
    /**
     * A new list is built on each initTab call, and initTab runs from allowData.
     */
    private ArrayList<Fragment> fragmentList;
    /**
     * Replaced by a new dialog on every showCardDialog call; the listeners inside dismiss the
     * dialog stored here at click time.
     */
    private MyBottomSheetDialog cardDialog;
    private View head;
    /**
     * Set from the latest successful upload response and passed to FilePreviewActivity.
     */
    private String uploadAddress;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The launching intent is checked once here; later intents delivered to a running instance
        // arrive through onNewIntent.
        Intent intent = getIntent();
        if (intent != null) {
            receiveActionSend(intent);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent is not called, so getIntent keeps returning the old intent; the new one is
        // passed straight to receiveActionSend.
        receiveActionSend(intent);
    }

    private void receiveActionSend(Intent intent) {
        // The intent is only handled when it has a non-null MIME type and an action of VIEW or
        // SEND. A plain launch, for example, falls through and does nothing.
        String action = intent.getAction();
        String type = intent.getType();
        int intType = 0;
        if (type != null && (Intent.ACTION_VIEW.equals(action) || Intent.ACTION_SEND.equals(action))) {
            // MIME types are compared ignoring case, so a SEND intent with "Application/PDF" maps
            // to PDF. An unsupported type shows a toast and stops before any upload.
            if (type.equalsIgnoreCase("text/plain")) {
                intType = Constan.FILETYPE.TXT;
            } else if (type.equalsIgnoreCase("application/msword") ||
                    type.equalsIgnoreCase(
                            "application/vnd.openxmlformats-officedocument.wordprocessingml.document")) {
                intType = Constan.FILETYPE.WORD;
            } else if (type.equalsIgnoreCase("application/pdf")) {
                intType = Constan.FILETYPE.PDF;
            } else {
                Toast.makeText(this, "暫不支持", Toast.LENGTH_SHORT).show();
                return;
            }
            Uri uri = intent.getData();
            // A VIEW intent carries its Uri in the data field, while a SEND intent usually carries
            // it in EXTRA_STREAM, so the code falls back to that extra.
            if (uri == null) {
                uri = intent.getParcelableExtra(Intent.EXTRA_STREAM);
            }
            String filePath = UriUtils.getFileFromUri(mContext, uri);
            // If the Uri cannot be resolved to a path, the intent is ignored without any message.
            if (TextUtils.isEmpty(filePath)) {
                return;
            }
            upload(filePath, intType);
        }
    }

    @Override
    public void allowData() {
        statusLayoutManager.showContent();
        // Tabs are set up only after the base activity allows data, not during initView.
        initTab();
    }

    @Override
    public void initView() {
        setStateAndColor(fl_main, this, null);
        setTitle("文档打印");
        tv_right.setText("选择文档");
        // The text is set, but the button stays hidden; documents are added through tv_show
        // instead.
        tv_right.setVisibility(View.GONE);
    }

    @Override
    public void initClick() {
        UIHelper.preventRepeatedClick(tv_show, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showCardDialog();
            }
        });
    }

    private void initTab() {
        fragmentList = new ArrayList<>();
        fragmentList.add(new FileFragment(Constan.FILETYPE.all));
        fragmentList.add(new FileFragment(Constan.FILETYPE.WORD));
        fragmentList.add(new FileFragment(Constan.FILETYPE.PDF));
        fragmentList.add(new FileFragment(Constan.FILETYPE.TXT));

        // Titles line up with fragmentList by index: 0 is all files, then word, pdf and txt.
        tabLayout.setViewPager(vp_content, new String[]{"全部", "word", "pdf", "txt"}, this, fragmentList);
        // Both callbacks are empty; switching pages is left to the ViewPager attached above.
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {

            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    /**
     * Builds a new bottom sheet each time. The first radio button is checked, and its guide is
     * loaded, before any listener is attached, so this initial setChecked fires no listener.
     */
    private void showCardDialog() {
        cardDialog = new MyBottomSheetDialog(mContext);
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_teach, null);
        final ImageView imgClose = view.findViewById(R.id.img_close);
        final ShadowTextView tv_go = view.findViewById(R.id.tv_go);
        final RadioButton rb_wx = view.findViewById(R.id.rb_wx);
        final RadioButton rb_qq = view.findViewById(R.id.rb_qq);
        final RadioButton rb_dd = view.findViewById(R.id.rb_dd);
        final Banner banner = view.findViewById(R.id.banner);
        tv_go.setText("去微信导入文件");
        rb_wx.setChecked(true);
        showWxGuide(banner);

        // Each listener acts only when its button becomes checked. It changes the button text and
        // swaps the banner images; the matching unchecked events are ignored.
        rb_wx.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton arg0, boolean isChecked) {
                if (isChecked) {
                    tv_go.setText("去微信导入文件");
                    showWxGuide(banner);
                }
            }
        });
        rb_qq.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton arg0, boolean isChecked) {
                if (isChecked) {
                    tv_go.setText("去QQ导入文件");
                    showQqGuide(banner);
                }
            }
        });
        rb_dd.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton arg0, boolean isChecked) {
                if (isChecked) {
                    tv_go.setText("去钉钉导入文件");
                    showDdGuide(banner);
                }
            }
        });

        // The app to launch is decided from the radio states at click time, and the third branch
        // covers the case where neither of the first two is checked. The first and third apps are
        // detected by scanning installed packages, while the second counts as missing when its
        // launch intent is null. The dialog is dismissed only when an app is actually launched.
        tv_go.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rb_wx.isChecked()) {
                    if (isWeixinAvilible(mContext)) {
                        cardDialog.dismiss();
                        Intent intent = getPackageManager().getLaunchIntentForPackage("com.tencent.mm");
                        startActivity(intent);
                    } else {
                        UIHelper.showMsg(mContext, "请先安装微信");
                    }
                } else if (rb_dd.isChecked()) {
                    Intent intent = getPackageManager().getLaunchIntentForPackage("com.alibaba.android.rimet");
                    if (intent != null) {
                        cardDialog.dismiss();
                        startActivity(intent);
                    } else {
                        UIHelper.showMsg(mContext, "请先安装钉钉");
                    }
                } else {
                    if (isQQClientAvailable(mContext)) {
                        cardDialog.dismiss();
                        Intent intent = getPackageManager().getLaunchIntentForPackage("com.tencent.mobileqq");
                        startActivity(intent);
                    } else {
                        UIHelper.showMsg(mContext, "请先安装QQ");
                    }
                }
            }
        });
        UIHelper.preventRepeatedClick(imgClose, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cardDialog.dismiss();
            }
        });

        // The content view must be set before BottomSheetBehavior.from, because the behavior is
        // read from the view's parent, which exists only once the view is inside the dialog.
        cardDialog.setContentView(view);
        cardDialog.setCancelable(true);
        BottomSheetBehavior mBehavior = BottomSheetBehavior.from((View) view.getParent());
        // A peek height equal to the screen height, together with the expanded state and hideable
        // set to false, opens the sheet fully and keeps it from being dragged shut. It closes
        // through the close image or by cancelling.
        mBehavior.setPeekHeight(getScreenHeight(mContext));
        mBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        mBehavior.setHideable(false);
        cardDialog.show();
    }

    /**
     * Each guide passes three drawables to the banner, shown in the order they are added.
     */
    private void showWxGuide(Banner banner) {
        List<Integer> imageList = new ArrayList<>();
        imageList.add(R.drawable.yd_wx_1);
        imageList.add(R.drawable.yd_wx2);
        imageList.add(R.drawable.yd_wx3);
        initBanner(imageList, banner);
    }

    private void showQqGuide(Banner banner) {
        List<Integer> imageList = new ArrayList<>();
        imageList.add(R.drawable.yd_qq1);
        imageList.add(R.drawable.yd_qq2);
        imageList.add(R.drawable.yd_qq3);
        initBanner(imageList, banner);
    }

    private void showDdGuide(Banner banner) {
        List<Integer> imageList = new ArrayList<>();
        imageList.add(R.drawable.yd_dd1);
        imageList.add(R.drawable.yd_dd2);
        imageList.add(R.drawable.yd_dd3);
        initBanner(imageList, banner);
    }

    /**
     * Reconfigures the same banner on every call, so switching radio buttons replaces its images.
     * Autoplay is off, so the user moves through the pages by swiping.
     */
    public void initBanner(List<Integer> list, Banner banner) {
        banner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);//设置banner样式，有圆圈指示器
        banner.setImageLoader(new FloImageLoader());//设置图片加载器
        banner.setImages(list);//设置图片集合
        banner.setBannerAnimation(Transformer.Default);//设置banner动画效果
        banner.isAutoPlay(false);//设置自动轮播，默认为true
        banner.setIndicatorGravity(BannerConfig.CENTER);//设置指示球指示位置
        banner.start();//banner设置方法全部调用完毕时最后调用
    }

    /**
     * 获取手机的屏幕的高度
     *
     * @return int
     */
    public int getScreenHeight(Context context) {
        // Returns the y size of the default display in pixels, which is used as the bottom sheet's
        // peek height.
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Point point = new Point();
        wm.getDefaultDisplay().getSize(point);
        return point.y;
    }

    public void upload(String filePath, int type) {
        // The loading indicator shown here is hidden in onCompleted or onError.
        UIHelper.showLoading(mContext);
        new Api(mContext).Filesave(filePath, type, new Subscriber<ResponseBody>() {
            @Override
            public void onCompleted() {
                UIHelper.hideLoading();
            }

            @Override
            public void onError(Throwable e) {
                UIHelper.hideLoading();
            }

            public void onNext(ResponseBody responseBody) {
                try {
                    // Reading the body can throw IOException. It is caught at the end of onNext
                    // and only printed, so the user sees no dialog in that case.
                    String str = responseBody.string();
                    UpLoadInfo fromjson = JsonUtil.toObject(str, UpLoadInfo.class);
                    // A code of 0 marks a successful upload; any other code shows the retry
                    // dialog.
                    if (fromjson.getCode() == 0) {
                        UpLoadInfo.UpLoadInfoDetail data = fromjson.getData();
                        Log.e("CCCCCCCC12", data.toString() + "");
                        uploadAddress = data.getAddress();
                        Logger.e(uploadAddress);
                        File externalCacheDir = Environment.getExternalStorageDirectory();
                        // The local copy is expected under the app's data folder on external
                        // storage. For example, an original name of "a.txt" gives
                        // ".../Android/data/norledor.shop.asl/cache/a.txt".
                        String cachePath = externalCacheDir + "/Android/data/norledor.shop.asl/cache/";
                        String txtpath = cachePath + data.getOriginalName();
                        File file = new File(txtpath);
                        // The file is read only when its resolved path stays inside the cache
                        // folder. For example, an original name of "../x.txt" resolves outside it
                        // and yields an empty string.
                        String fileContent = isInsideFolder(new File(cachePath), file) ? Util.getFileContent(file) : "";
                        // Only the exact lowercase extension "txt" goes to OcrActivityTwo, which
                        // gets the file's text rather than a path. Every other extension opens the
                        // preview with the upload address.
                        if ("txt".equals(data.getFileExt())) {
                            startActivity(new Intent(mContext, OcrActivityTwo.class)
                                    .putExtra("imgaddress", fileContent));
                        } else {
                            startActivity(new Intent(mContext, FilePreviewActivity.class)
                                    .putExtra("imgaddress", uploadAddress));
                        }
                    } else {
                        // The dialog cannot be cancelled, so it closes only through its positive
                        // button.
                        new MaterialDialog.Builder(mContext).title("提醒").cancelable(false)
                                .content("文件上传失败,请重试")
                                .positiveText("好的").onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                dialog.dismiss();
                            }
                        }).show();
                    }
                    Logger.e(str);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private static boolean isInsideFolder(File folder, File file) throws IOException {
        // Canonical paths resolve ".." segments and links before comparison. The trailing
        // separator stops a sibling folder from matching. For example, "/a/cache/" is not a prefix
        // of "/a/cache2/x".
        String folderPath = folder.getCanonicalPath();
        if (!folderPath.endsWith(File.separator)) {
            folderPath = folderPath + File.separator;
        }
        return file.getCanonicalPath().startsWith(folderPath);
    }

    /**
     * 检测微信是否存在
     */
    public boolean isWeixinAvilible(Context context) {

        // Scans the installed packages for an exact package-name match and returns false when the
        // list is null or has no match.
        final PackageManager packageManager = context.getPackageManager();
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);

        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equals("com.tencent.mm"))
                    return true;
            }
        }
        return false;
    }

    /**
     * 判断 用户是否安装QQ客户端
     */
    public boolean isQQClientAvailable(Context context) {
        // Uses the same linear scan as isWeixinAvilible, with the third app's package name.
        final PackageManager packageManager = context.getPackageManager();
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equals("com.tencent.mobileqq")) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public boolean isFullScreen() {
        return false;
    }

    @Override
    public int setResLayout() {
        return R.layout.aty_file_print;
    }
}
