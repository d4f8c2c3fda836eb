/*
 * Shows the image from the "imgaddress" extra in a CropImageView and offers three actions on the
 * cropped bitmap, which is read from the view at click time. The first saves the crop, compresses
 * it with Luban and uploads it through Api.Filesaves, then opens ShowAnswerDetailActivity. The
 * second writes it to a new file and opens the photo editor. The third writes it to a file,
 * uploads it through Api.imagesave and opens OcrActivity. Both upload paths parse the reply as
 * UpLoadInfo and treat code 0 as success, finishing this screen; a non-zero code shows a retry
 * dialog instead. The loading indicator is shown before each asynchronous step and hidden in that
 * step's callbacks.
 */
package norledor.shop.asl.activity.MindCamera;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import norledor.shop.asl.R;
import norledor.shop.asl.activity.HomeActivity;
import norledor.shop.asl.activity.OcrActivity;
import norledor.shop.asl.activity.ShowAnswerDetailActivity;
import norledor.shop.asl.base.ActivityCollector;
import norledor.shop.asl.base.Api;
import norledor.shop.asl.base.BaseCordinActivity;
import norledor.shop.asl.domain.UpLoadInfo;
import norledor.shop.asl.utils.FileUtils;
import norledor.shop.asl.utils.JsonUtil;
import norledor.shop.asl.utils.UIHelper;
import norledor.shop.asl.widget.CropImageView;
import norledor.shop.asl.widget.CustomizedCameraComponent;
import norledor.shop.asl.widget.CustomizedEditPhotoComponent;

import butterknife.BindView;

import com.luck.picture.lib.compress.Luban;
import com.luck.picture.lib.compress.OnCompressListener;
import com.luck.picture.lib.entity.LocalMedia;
import com.mob.tools.utils.BitmapHelper;
import com.orhanobut.logger.Logger;
import com.xuexiang.xui.widget.dialog.materialdialog.DialogAction;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import rx.Subscriber;

public class NewCropActivity extends BaseCordinActivity {
    @BindView(R.id.crop)
    CropImageView crop;
    @BindView(R.id.ll_option1)
    LinearLayout ll_option1;
    @BindView(R.id.ll_option2)
    LinearLayout ll_option2;
    @BindView(R.id.ll_option3)
    LinearLayout ll_option3;
    @BindView(R.id.tv_right)
    TextView tv_right;

    /**
     * Server address from the last successful upload(); it is written only there and read straight
     * away to build the OcrActivity intent.
     */
    private String uploadImgAddress;

    @Override
    public void allowData() {
        // Nothing is fetched up front, so the status layout goes straight to its content.
        statusLayoutManager.showContent();
    }

    @Override
    public void initView() {
        setStatus(fl_main);
        tv_right.setVisibility(View.GONE);
        tv_right.setText("确定");
        setTitle("裁剪");
        // The extra is the local path of the image to crop; any exception or error raised while
        // loading it is only printed, and the crop view is left as it was.
        String imgaddress = getIntent().getStringExtra("imgaddress");
        try {
            Bitmap bitmap = BitmapHelper.getBitmap(imgaddress);

            BitmapDrawable drawable = new BitmapDrawable(bitmap);
            crop.setDrawable(drawable, 300, 300);
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取裁剪后的图片
     */
    private Bitmap getCropBitmap() {
        return crop.getCropImage();
    }

    @Override
    public int setResLayout() {
        return R.layout.aty_newcrop;
    }

    @Override
    public void initClick() {
        UIHelper.preventRepeatedClick(ll_option1, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The crop is read from the view on each click rather than cached, so every tap
                // uses the current crop state.
                Bitmap cropBitmap = getCropBitmap();
                try {
                    // The crop is saved to a file first because Luban works on LocalMedia paths,
                    // not bitmaps; showLoading comes after the save, so a save failure never
                    // leaves the indicator showing.
                    String address = BitmapHelper.saveBitmap(mContext, cropBitmap);
                    UIHelper.showLoading(mContext);
                    // Luban writes its compressed copy into this directory.
                    String targetPath = FileUtils.getDiskCacheDir();
                    final List<LocalMedia> medias = new ArrayList<>();
                    LocalMedia media = new LocalMedia();
                    media.setPath(address);
                    medias.add(media);
                    // ignoreBy(200) tells Luban to leave files of 200 KB or less uncompressed;
                    // only the one saved crop is queued.
                    Luban.with(mContext).loadMediaData(medias)
                            .ignoreBy(200)
                            .setTargetDir(targetPath)
                            .setCompressListener(new OnCompressListener() {
                                @Override
                                public void onStart() {
                                }

                                @Override
                                public void onSuccess(final List<LocalMedia> list) {
                                    // With a single queued item, the first entry's compress path
                                    // is the file to upload; the indicator is hidden here and
                                    // shown again by uploadToSearchTm.
                                    UIHelper.hideLoading();
                                    String path = list.get(0).getCompressPath();
                                    uploadToSearchTm(path);
                                }

                                @Override
                                public void onError(Throwable e) {
                                    // A compression failure is only printed, leaving the user on
                                    // the crop screen to try again.
                                    UIHelper.hideLoading();
                                    e.printStackTrace();
                                }
                            })
                            .launch();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        });
        UIHelper.preventRepeatedClick(ll_option2, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bitmap cropBitmap = getCropBitmap();
                try {
                    String address = UIHelper.getImgFilePath();
                    // checkFile receives the new path from getImgFilePath together with the bitmap
                    // before the editor opens that path; unlike the other two options, this one
                    // does not call finish().
                    UIHelper.checkFile(address, cropBitmap);
                    new CustomizedEditPhotoComponent().openEditMultiple(NewCropActivity.this, address);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        });
        UIHelper.preventRepeatedClick(ll_option3, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bitmap cropBitmap = getCropBitmap();
                try {
                    String address = UIHelper.getImgFilePath();
                    UIHelper.checkFile(address, cropBitmap);
                    // upload sends the file at this path, so checkFile has to run on it first.
                    upload(address);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * 上传压缩后的图片，成功后跳转至答案详情页
     *
     * @param imgAddress 压缩后图片的本地路径
     */
    private void uploadToSearchTm(final String imgAddress) {
        // Filesaves posts the local compressed file; the Subscriber gets the raw body, so parsing
        // and the code check happen here in onNext.
        UIHelper.showLoading(mContext);
        new Api(mContext).Filesaves(imgAddress, new Subscriber<ResponseBody>() {
            @Override
            public void onCompleted() {
                // hideLoading is called in onNext, onError and onCompleted, so the indicator is
                // cleared however the request ends; onError shows nothing else and leaves the user
                // on this screen.
                UIHelper.hideLoading();
            }

            @Override
            public void onError(Throwable e) {
                UIHelper.hideLoading();
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                UIHelper.hideLoading();
                try {
                    String result = responseBody.string();
                    Logger.e(result);
                    UpLoadInfo dataInfo = JsonUtil.toObject(result, UpLoadInfo.class);
                    // Code 0 means success; any other code opens the non-cancelable retry dialog
                    // and keeps this activity open so the user can tap an option again.
                    if (dataInfo.getCode() == 0) {
                        //成功
                        UpLoadInfo.UpLoadInfoDetail data = dataInfo.getData();
                        String address = data.getAddress();
                        Intent intent = new Intent();
                        intent.setClass(mContext, ShowAnswerDetailActivity.class);
                        // The server address goes in "imgaddress" and the local compressed path in
                        // "imgid"; finish() removes the crop screen, so it is not kept beneath the
                        // detail page.
                        intent.putExtra("imgaddress", address);
                        intent.putExtra("imgid", imgAddress);
                        startActivity(intent);
                        finish();
                    } else {
                        new MaterialDialog.Builder(mContext)
                                .title("提醒")
                                .cancelable(false)
                                .content("图片上传失败,请重试")
                                .negativeText("放弃")
                                .positiveText("好的")
                                .onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                        dialog.dismiss();
                                    }
                                }).show();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * 上传图片
     */
    private void upload(String address) {
        // Same flow as uploadToSearchTm, but it goes through Api.imagesave with the uncompressed
        // file, and success leads to OcrActivity instead of the answer page.
        UIHelper.showLoading(mContext);
        new Api(mContext).imagesave(address, new Subscriber<ResponseBody>() {
            @Override
            public void onCompleted() {
                UIHelper.hideLoading();
            }

            @Override
            public void onError(Throwable e) {
                UIHelper.hideLoading();
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                UIHelper.hideLoading();
                try {
                    String result = responseBody.string();
                    Logger.e(result);
                    UpLoadInfo dataInfo = JsonUtil.toObject(result, UpLoadInfo.class);
                    if (dataInfo.getCode() == 0) {
                        //成功
                        UpLoadInfo.UpLoadInfoDetail data = dataInfo.getData();
                        // The address is kept in uploadImgAddress and passed on as "imgaddress";
                        // finish() drops the crop screen from the back stack.
                        uploadImgAddress = data.getAddress();
                        startActivity(new Intent(mContext, OcrActivity.class)
                                .putExtra("imgaddress", uploadImgAddress));
                        finish();
                    } else {
                        new MaterialDialog.Builder(mContext)
                                .title("提醒")
                                .cancelable(false)
                                .content("图片上传失败,请重试")
                                .negativeText("放弃")
                                .positiveText("好的")
                                .onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                        dialog.dismiss();
                                    }
                                }).show();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    @Override
    public void onBackPressed() {
        // ActivityCollector gives null when no HomeActivity is registered, and then only the
        // default back handling runs. Otherwise showSample is called on that HomeActivity first.
        HomeActivity activity = ActivityCollector.getActivity(HomeActivity.class);
        if (activity != null) {
            new CustomizedCameraComponent().showSample(activity);
        }
        super.onBackPressed();
    }

    @Override
    public boolean isFullScreen() {
        return false;
    }

}
