/*
 * Shows one image for print preview and sends it to a connected printer. allowData and initView
 * read the image location from the "imgaddress" extra; with type "invoice", the image is first
 * downloaded through Glide and the cached file is used. The print button checks the stored printer
 * record and hands targetBitmap to printImg, which picks a printing path by device type. Photo
 * capture, gallery pick and cropping all return through onActivityResult, which replaces address
 * and reloads both the preview and targetBitmap from it.
 */
package norledor.shop.asl.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;

import norledor.shop.asl.R;
import norledor.shop.asl.base.BaseCordinActivity;
import norledor.shop.asl.base.Constan;
import norledor.shop.asl.print.GPPrintHelper;
import norledor.shop.asl.utils.FileUtils;
import norledor.shop.asl.utils.PhotoUtil;
import norledor.shop.asl.utils.UIHelper;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.miaoyinbtprint.pos.Pos;
import com.landarix.printkit.QuinApi;
import com.landarix.printkit.printer.Printer;
import com.landarix.printkit.printer.Task;
import com.xuexiang.xui.widget.dialog.bottomsheet.BottomSheet;
import com.xuexiang.xui.widget.dialog.materialdialog.DialogAction;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;

/**
 * 图片打印
 */
public class ImagePrintActivity extends BaseCordinActivity {

    @BindView(R.id.img)
    SubsamplingScaleImageView img;
    @BindView(R.id.tv_right)
    TextView tv_right;
    @BindView(R.id.ll_rest)
    LinearLayout ll_rest;
    @BindView(R.id.ll_crop)
    LinearLayout ll_crop;
    @BindView(R.id.ll_print)
    LinearLayout ll_print;
    /**
     * Current image location. For the invoice type it starts as what Glide downloads; otherwise it
     * is a file path decoded directly, and later picks or crops overwrite it.
     */
    private String address;
    /**
     * Permissions last requested from the bottom sheet; both sheet items ask for the same three.
     */
    private String[] perArr;
    /**
     * The image file: Glide's downloaded copy for invoices, otherwise built from address in
     * initView.
     */
    private File file;
    /**
     * The bitmap that is both previewed and printed. printImg may swap in a scaled copy, and
     * onActivityResult swaps in a newly decoded one.
     */
    private Bitmap targetBitmap;
    /**
     * Printer handle from QuinApi, fetched lazily in onResume and fetched again on each QuinPrint
     * call.
     */
    private Printer printer;

    @Override
    protected void onResume() {
        super.onResume();
        // Fetched only while null, so an existing handle survives a pause and resume.
        if (printer == null) {
            printer = QuinApi.getPrinter();
        }
    }

    @Override
    public void allowData() {
        // Loading stays visible until the invoice download completes; other types show content at
        // once, since nothing has to be downloaded.
        statusLayoutManager.showLoading();
        address = getIntent().getStringExtra("imgaddress");
        if ("invoice".equals(getIntent().getStringExtra("type"))) {
            // downloadOnly stores the resource in Glide's cache and delivers a File rather than a
            // decoded image; the callback runs once the file is ready.
            Glide.with(this).load(address).downloadOnly(new SimpleTarget<File>() {
                @Override
                public void onResourceReady(@NonNull File resource, @Nullable Transition<? super File> transition) {
                    // initView's invoice branch takes its decode path from this field.
                    file = resource;

                    statusLayoutManager.showContent();
                }
            });
        } else {
            statusLayoutManager.showContent();
        }
    }

    @Override
    public int setResLayout() {
        return R.layout.aty_img_print;
    }

    @Override
    public void initView() {
        setStateAndColor(fl_main, this, null);
        setTitle("打印预览");
        address = getIntent().getStringExtra("imgaddress");
        String type = getIntent().getStringExtra("type");
        img.setEnabled(true);
        tv_right.setText("打印");
        tv_right.setVisibility(View.VISIBLE);
        // The crop entry is hidden for every type; the retake-or-pick entry is hidden only for
        // invoices.
        ll_crop.setVisibility(View.GONE);

        // For invoices, address is replaced by the downloaded file's path so the decode below
        // reads a local file; otherwise file wraps the given path.
        if ("invoice".equals(type)) {
            ll_rest.setVisibility(View.GONE);
            address = file.getPath();
        } else {
            file = new File(address);
        }
        // Decodes at full size with no sample options; the result is both the preview and the
        // print source.
        targetBitmap = BitmapFactory.decodeFile(address);

        // Images taller than the display, for example 1080×4000 on a 1920-pixel-high screen, use
        // the start scale type, which anchors the view at the image's top-left.
        if (targetBitmap.getHeight() > getWindowManager().getDefaultDisplay().getHeight())
            img.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_START);
        img.setImage(ImageSource.bitmap(targetBitmap));
    }

    /**
     * Downloads and decodes an image synchronously on the calling thread. It returns null when the
     * URL is malformed, when connecting or reading throws an IOException (the trace is printed),
     * or when the stream does not decode as an image.
     */
    public static Bitmap getBitMBitmap(String urlpath) {
        Bitmap map = null;
        try {
            URL url = new URL(urlpath);
            URLConnection conn = url.openConnection();
            conn.connect();
            InputStream in;
            in = conn.getInputStream();
            map = BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return map;
    }

    /**
     * Builds decode options after requesting a garbage collection. The sample size shrinks each
     * dimension by that factor; for example, 2 decodes a 2000×1000 image as 1000×500.
     */
    private BitmapFactory.Options getBitmapOption(int inSampleSize) {
        System.gc();
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPurgeable = true;
        options.inSampleSize = inSampleSize;
        return options;
    }

    @Override
    public void initClick() {


        // Printing starts only when mApp.mPrint has a non-empty name and
        // GPPrintHelper.CheckPrintEnable() returns true. Either failure shows the same dialog,
        // whose positive button opens CheckBlueToolActivity.
        UIHelper.preventRepeatedClick(tv_right, new View.OnClickListener() {
            @Override
            public void onClick(View v) {      if (null!=mApp.mPrint&&!TextUtils.isEmpty(mApp.mPrint.getName())){
                String className = mApp.mPrint.getName();


                if(GPPrintHelper.CheckPrintEnable()) {

                    // The loading shown here is hidden by the jx path's completion callback or its
                    // catch block.
                    UIHelper.showLoading(mContext);
                    printImg();
                }else{
                    new MaterialDialog.Builder(mContext)
                            .title("提醒")
                            .cancelable(false)
                            .content("请先连接打印机")
                            .negativeText("放弃")
                            .positiveText("好的")
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                                    startActivity(new Intent(mContext,
                                            CheckBlueToolActivity.class));
                                }
                            })
                            .show();
                }
            }else{

                new MaterialDialog.Builder(mContext)
                        .title("提醒")
                        .cancelable(false)
                        .content("请先连接打印机")
                        .negativeText("放弃")
                        .positiveText("好的")
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                                startActivity(new Intent(mContext,
                                        CheckBlueToolActivity.class));
                            }
                        })
                        .show();
            }
            }
        });


        UIHelper.preventRepeatedClick(ll_crop, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Crops the image at the current address; this local file shadows the field of the
                // same name. FileProvider supplies a content URI under this app's authority for
                // UCrop to read. The output goes to uCrop.jpg in the disk cache directory and
                // comes back as UCrop.REQUEST_CROP in onActivityResult.
                File file = new File(address);
                Uri uri = FileProvider.getUriForFile(getApplicationContext(), "norledor.shop.asl.provider", file);


                UCrop.Options options = new UCrop.Options();


                UCrop ucrop = UCrop.of(uri, Uri.fromFile(new File(FileUtils.getDiskCacheDir(), "uCrop.jpg")));


                // Scale, rotate and all gestures are allowed, and free-style crop lets the crop
                // frame be resized freely.
                options.setAllowedGestures(UCropActivity.SCALE, UCropActivity.ROTATE, UCropActivity.ALL);
                options.setToolbarColor(getResources().getColor(R.color.colorPrimary));
                options.setStatusBarColor(getResources().getColor(R.color.colorPrimary));  //设置状态栏颜色
                options.setFreeStyleCropEnabled(true);
                ucrop.withOptions(options);
                ucrop.start(ImagePrintActivity.this);

            }
        });


        UIHelper.preventRepeatedClick(ll_rest, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Bottom sheet with two items: position 0 takes a photo and position 1 picks from
                // the album. Both first request storage read/write and camera permissions.
                BottomSheet.BottomListSheetBuilder builder = new BottomSheet.BottomListSheetBuilder(mContext);
                builder.addItem("拍照")
                        .addItem("相册")
                        .setIsCenter(true)
                        .setOnSheetItemClickListener(new BottomSheet.BottomListSheetBuilder.OnSheetItemClickListener() {
                            @Override
                            public void onClick(BottomSheet dialog, View itemView, int position, String tag) {

                                if (position == 0) {

                                    perArr = new String[]{Permission.READ_EXTERNAL_STORAGE,
                                            Permission.WRITE_EXTERNAL_STORAGE,
                                            Permission.CAMERA};
                                    XXPermissions.with(ImagePrintActivity.this)
                                            .permission(perArr)
                                            .request(new OnPermissionCallback() {
                                                @Override
                                                public void onGranted(List<String> permissions, boolean all) {


                                                    // The photo comes back under TAKEIMG, where getPath
                                                    // reads its location.
                                                    PhotoUtil.takePhoto(ImagePrintActivity.this, 100, Constan.requestcode.TAKEIMG);

                                                }

                                                // On denial, a dialog offers the app's permission
                                                // settings page for the denied permissions; the
                                                // negative button only closes the dialog.
                                                @Override
                                                public void onDenied(List<String> permissions, boolean never) {
                                                    // 拒绝
                                                    new MaterialDialog.Builder(mContext)
                                                            .title("权限提醒")
                                                            .cancelable(false)
                                                            .content("为了让你能更好的体验本App,请允许获取基础的权限")
                                                            .negativeText("放弃")
                                                            .positiveText("允许")
                                                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                                                @Override
                                                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                                                    XXPermissions.startPermissionActivity(ImagePrintActivity.this, permissions);
                                                                }
                                                            })
                                                            .show();

                                                }
                                            });
                                } else {
                                    perArr = new String[]{Permission.READ_EXTERNAL_STORAGE,
                                            Permission.WRITE_EXTERNAL_STORAGE,
                                            Permission.CAMERA};
                                    XXPermissions.with(ImagePrintActivity.this)
                                            .permission(perArr)
                                            .request(new OnPermissionCallback() {
                                                @Override
                                                public void onGranted(List<String> permissions, boolean all) {

                                                    // The selection comes back under SELECTIMG, where
                                                    // getPath reads the chosen item.
                                                    PhotoUtil.selectMulitiPhoto(ImagePrintActivity.this, 1, 1, 3, true, 50, null, Constan.requestcode.SELECTIMG);
                                                    // 跳转到相册
                                                }

                                                @Override
                                                public void onDenied(List<String> permissions, boolean never) {
                                                    // 拒绝
                                                    new MaterialDialog.Builder(mContext)
                                                            .title("权限提醒")
                                                            .cancelable(false)
                                                            .content("为了让你能更好的体验本App,请允许获取基础的权限")
                                                            .negativeText("放弃")
                                                            .positiveText("允许")
                                                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                                                @Override
                                                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                                                    XXPermissions.startPermissionActivity(ImagePrintActivity.this, permissions);
                                                                }
                                                            })
                                                            .show();

                                                }
                                            });
                                }
                                // The sheet closes right after the request starts, without waiting
                                // for the permission answer.
                                dialog.dismiss();
                            }
                        })
                        .build()
                        .show();


            }
        });
    }


    /**
     * Returns the path of the last item in the picker result, using its compressed path when
     * compression was applied. For example, one compressed pick returns getCompressPath(), and an
     * empty selection returns the empty string.
     */
    private String getPath(Intent data) {
        String path = "";
        List<LocalMedia> mSelectList = PictureSelector.obtainMultipleResult(data);
        for (LocalMedia media : mSelectList) {
            if (media.isCompressed()) {
                path = media.getCompressPath();
            } else {
                path = media.getPath();
            }
        }
        return path;
    }

    private void printImg() {

        // Chooses the printing path by device type: "jx" scales the bitmap and prints through Pos
        // on a worker thread, "301" goes to QuinPrint, and any other value prints nothing.
        String printType = mApp.mPrint.getPrintDevice();
        switch (printType) {
            case "jx":
                // Scales proportionally to a 384-pixel width. For example, 768×1200 gives ratio
                // 0.5 and a 384×600 bitmap. scaleBitmap recycles the shown bitmap, so the preview
                // shows the scaled one.
                targetBitmap = scaleBitmap(targetBitmap, 384f / targetBitmap.getWidth()) ;
                img.setImage(ImageSource.bitmap(targetBitmap));
                try {

                    UIHelper.showLoading(this);

                    // Printing runs off the main thread, and onCompleted hides the loading
                    // indicator. The surrounding catch covers only creating and starting the
                    // thread, so exceptions thrown inside run do not reach it.
                    new Thread(){
                        @Override
                        public void run() {
                            super.run();
                            Pos.POS_PrintPicture(targetBitmap, 0, new Pos.IProgressListener() {
                                @Override
                                public void onProgress(int progress, int max, int total) {
                                    Log.e("POS_PrintPicture", "onProgress: " + progress + " " + max + " " + total);
                                }

                                @Override
                                public void onCompleted() {

                                    UIHelper.hideLoading();

                                }
                            });

                        }
                    }.start();




                } catch (Exception e) {
                    UIHelper.hideLoading();


                }


                break;
            case "301":

                QuinPrint();
                break;

        }


    }
    // 长图片等比例缩放
    private Bitmap scaleBitmap(Bitmap origin, float ratio) {
        // Scales both axes by the same ratio, so the aspect ratio is kept. Null input returns
        // null.
        if (origin == null) {
            return null;
        }
        int width = origin.getWidth();
        int height = origin.getHeight();
        Matrix matrix = new Matrix();
        matrix.preScale(ratio, ratio);
        Bitmap newBM = Bitmap.createBitmap(origin, 0, 0, width, height, matrix, false);
        // Bitmap.createBitmap can return the source object itself when nothing changes, such as
        // with ratio 1; recycling it would then destroy the result.
        if (newBM.equals(origin)) {
            return newBM;
        }
        // From here the original is recycled, so callers must use only the returned bitmap.
        origin.recycle();
        return newBM;
    }

    private void formatBitmap() {


        // Uses separate width and height factors toward 576×480, so the aspect ratio is not kept:
        // a 1152×1920 bitmap gets factors 0.5 and 0.25. The filtered result stays in a local, and
        // targetBitmap is left unchanged.
        int width = targetBitmap.getWidth();
        int height = targetBitmap.getHeight();

        int newWidth = 576;
        int newHeight = 480;
// 计算缩放比例
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
// 取得想要缩放的matrix参数
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
// 得到新的图片
        Bitmap newbm = Bitmap.createBitmap(targetBitmap, 0, 0, width, height, matrix, true);


    }


    public void QuinPrint() {
        // The handle is fetched again on every call, and a task is submitted only when a printer
        // is present; with no printer, nothing is printed and no message is shown. The task sends
        // targetBitmap as it is, one copy, at width 576.
        printer = QuinApi.getPrinter();
        if (printer != null) {
            QuinApi.getPrinter().print(
                    new Task()
                            .setBitmap(targetBitmap)
                            .setPrintType(1)
                            .setCount(1)
                            .setRearOffset(0f)
                            .setConcentration(3)
                            .setWidth(576.0F)
                            .setTaskOffset(5.0F)
            );
        }
    }


    /**
     * address is updated here: 2007 from the extra, 2008 and 2009 from the picker, crop from the
     * UCrop output; the shown bitmap and targetBitmap are then reloaded from it. Null data is
     * ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (null != data) {
            switch (requestCode) {
                case Constan.requestcode.FUN_CROP:
                    address = data.getStringExtra("imgaddress");
                    break;

                case Constan.requestcode.TAKEIMG:
                    address = getPath(data);

                    break;
                case Constan.requestcode.SELECTIMG:
                    address = getPath(data);

                    break;
                case UCrop.REQUEST_CROP:
                    // UCrop's output is the file URI built in the crop click handler, so getPath
                    // yields the filesystem path of uCrop.jpg.
                    final Uri resultUri = UCrop.getOutput(data);
                    if (resultUri != null) {
                        try {
                            address = resultUri.getPath();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
            }
            // Runs for any request code that comes with data, including codes not matched above,
            // in which case it decodes the unchanged address again.
            targetBitmap = BitmapFactory.decodeFile(address);
            img.setImage(ImageSource.bitmap(targetBitmap));
        }

    }

    @Override
    public boolean isFullScreen() {
        return false;
    }


}
