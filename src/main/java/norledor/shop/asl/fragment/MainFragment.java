/*
 * Runs the app's home screen: a server-fed banner plus a set of tiles, each of which opens a
 * feature screen, most of them only after a runtime request for storage and sometimes camera
 * permission. Photos come from the camera or the album. They either go straight to the print and
 * edit screens as local paths, or they are uploaded with Api.imagesave, and the returned address
 * is passed to an answer-list or OCR screen. Pickers started with request codes come back through
 * onActivityResult, which dispatches on the code, takes a path from getPath and calls upload,
 * uploadEdit or the photo editor. The fields perArr, imgsList and uploadImgAddress are mutable
 * state that each flow overwrites, and a loading spinner shown before an upload is hidden by that
 * upload's subscriber.
 */
package norledor.shop.asl.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;

import norledor.shop.asl.R;
import norledor.shop.asl.activity.CheckBlueToolActivity;
import norledor.shop.asl.activity.CuotiActivity;
import norledor.shop.asl.activity.FilePrintActivity;
import norledor.shop.asl.activity.FormulaHomeActivity;
import norledor.shop.asl.activity.ImagePrintActivity;
import norledor.shop.asl.activity.OcrActivity;
import norledor.shop.asl.activity.Order.ToolActivity;
import norledor.shop.asl.activity.PoemActivity;
import norledor.shop.asl.activity.ScActivity;
import norledor.shop.asl.activity.ShowAnswerListActivity;
import norledor.shop.asl.activity.StudyListAty;
import norledor.shop.asl.activity.TranslateActivity;
import norledor.shop.asl.activity.VerifiedActivity;
import norledor.shop.asl.activity.WebHomeActivity;
import norledor.shop.asl.activity.modal.ModalActivity;
import norledor.shop.asl.base.Api;
import norledor.shop.asl.base.BaseFragment;
import norledor.shop.asl.base.Constan;
import norledor.shop.asl.base.FloImageLoader;
import norledor.shop.asl.base.RxDefindListResultCallBack;
import norledor.shop.asl.base.RxDefindResultCallBack;
import norledor.shop.asl.callback.TuSdkImageEditFinish;
import norledor.shop.asl.domain.RestFul;
import norledor.shop.asl.domain.UpLoadInfo;
import norledor.shop.asl.domain.UserInfo;
import norledor.shop.asl.domain.banne;
import norledor.shop.asl.utils.FileUtils;
import norledor.shop.asl.utils.JsonUtil;
import norledor.shop.asl.utils.PhotoUtil;
import norledor.shop.asl.utils.SharePreferenceUtils;
import norledor.shop.asl.utils.TusdkUtils;
import norledor.shop.asl.utils.UIHelper;
import norledor.shop.asl.widget.CustomizedCameraComponent;
import norledor.shop.asl.widget.CustomizedEditPhotoComponent;

import butterknife.BindView;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.orhanobut.logger.Logger;
import com.tamic.novate.callback.RxStringCallback;
import com.xuexiang.xui.widget.dialog.bottomsheet.BottomSheet;
import com.xuexiang.xui.widget.dialog.materialdialog.DialogAction;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;
import com.yalantis.ucrop.UCrop;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.listener.OnBannerListener;

import java.io.File;
import java.io.IOException;
import java.util.List;

import okhttp3.ResponseBody;

import org.lasque.tusdkpulse.core.TuSdkResult;
import org.lasque.tusdkpulse.impl.activity.TuFragment;
import org.lasque.tusdkpulse.impl.components.camera.TuCameraFragment;
import org.lasque.tusdkpulse.modules.components.TuSdkHelperComponent;

import rx.Subscriber;

/**
 * Home tab fragment. The view fields below are injected by ButterKnife from fg_main, so they stay
 * null until binding has run. This is why setPrintName tests tv_connect before writing to it.
 */
public class MainFragment extends BaseFragment {
    /**
     * Tile that opens ModalActivity once storage read/write permission is granted.
     */
    @BindView(R.id.ll_model)
    LinearLayout ll_model;
    /**
     * Shows the connected-device label set by setPrintName, and is also the tile that opens the
     * Bluetooth check screen.
     */
    @BindView(R.id.tv_connect)
    TextView tv_connect;
    /**
     * Tile that reads the cached "user" object and routes to identity verification or to the
     * customized camera. It skips checkCode.
     */
    @BindView(R.id.rl_sou)
    RelativeLayout rl_sou;
    @BindView(R.id.ll_mark)
    LinearLayout ll_mark;
    /**
     * Tile that opens FilePrintActivity after storage permission.
     */
    @BindView(R.id.rl_file)
    RelativeLayout rl_file;
    /**
     * Tile that offers camera or album. The edited image goes to ImagePrintActivity as a local
     * path, with no upload.
     */
    @BindView(R.id.rl_edit_img)
    RelativeLayout rl_edit_img;
    @BindView(R.id.ll_web)
    LinearLayout ll_web;
    @BindView(R.id.ll_invoice)
    LinearLayout ll_invoice;
    /**
     * Tile that opens the multi-photo picker. Its result is size-checked and sent to the photo
     * editor in onActivityResult.
     */
    @BindView(R.id.rl_pic)
    RelativeLayout rl_pic;
    @BindView(R.id.ll_chinese)
    LinearLayout ll_chinese;
    @BindView(R.id.ll_cuotiben)
    LinearLayout ll_cuotiben;

    @BindView(R.id.ll_gongshi)
    LinearLayout ll_gongshi;

    /**
     * OCR tile. Camera or album images are uploaded through uploadEdit, and the server address is
     * then shown in OcrActivity.
     */
    @BindView(R.id.rl_ocr)
    RelativeLayout rl_ocr;
    @BindView(R.id.ll_eng)
    LinearLayout ll_eng;

    @BindView(R.id.scroll)
    NestedScrollView scroll;

    /**
     * Configured and started only in initBanner, after the banner list arrives from the server.
     */
    @BindView(R.id.banner)
    Banner banner;


    public TuSdkHelperComponent componentHelper;


    @Override
    protected int getLayoutId() {
        // Layout inflated for this fragment. Every @BindView id above must exist in it, or binding
        // fails.
        return R.layout.fg_main;
    }

    /**
     * Permission list reused by every click handler. Each handler reassigns it just before its own
     * XXPermissions request, so its value is either storage read/write or storage read/write plus
     * camera, depending on which flow ran last.
     */
    private String[] perArr;

    /**
     * Updates the connect label only when mapp, mapp.mPrint and a non-empty print name all exist.
     * The check on tv_connect covers a call made before the views are bound. If any check fails,
     * the label keeps its previous text.
     */
    public void setPrintName() {
        if (mapp != null && mapp.mPrint != null && !TextUtils.isEmpty(mapp.mPrint.getName())) {
            if (tv_connect != null) {

                // The text is a fixed label. The printer's actual name is only tested for being
                // non-empty and is never displayed.
                tv_connect.setText("ASL-301");//蓝牙链接成功显示
            }
        }
    }

    /**
     * Nothing to set up here. The tiles are wired in initClick and the banner in initData.
     */
    @Override
    protected void initView() {

    }

    /**
     * Wires every tile through UIHelper.preventRepeatedClick. Most handlers follow one pattern:
     * the checkCode gate, an XXPermissions request, a launch on grant, and a settings prompt on
     * denial. The OCR and search tiles differ in order and gating, as noted at each.
     */
    @Override
    protected void initClick() {
        UIHelper.preventRepeatedClick(ll_model, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The gate runs before the permission prompt, so a failing check would stop the
                // click without asking the user for anything.
                if (!checkCode()) {
                    return;
                }
                perArr = new String[]{Permission.READ_EXTERNAL_STORAGE, Permission.WRITE_EXTERNAL_STORAGE,};
                // The request is asynchronous. onGranted and onDenied run later, and onGranted
                // here does not look at the all flag before opening the screen.
                XXPermissions.with(mContext).permission(perArr)

                        .request(new OnPermissionCallback() {
                            @Override
                            public void onGranted(List<String> permissions, boolean all) {
                                startActivity(new Intent(mContext, ModalActivity.class));
                            }

                            // Denial shows a non-cancelable dialog. "放弃" has no handler and just
                            // closes it, while "允许" sends the user to the system permission page.
                            // The same dialog is repeated in every handler below.
                            @Override
                            public void onDenied(List<String> permissions, boolean never) {

                                //有权限没有通过
                                new MaterialDialog.Builder(mContext).title("权限提醒").cancelable(false)
                                        .content("为了让你能更好的体验本App,请允许获取基础的权限")
                                        .negativeText("放弃").positiveText("允许")
                                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                                            @Override
                                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                                // Passes the list the callback reports as denied, so
                                                // the settings page is opened for exactly those
                                                // permissions.
                                                XXPermissions.startPermissionActivity(getActivity(), permissions);
                                            }
                                        }).show();
                            }

                        });

            }
        });

        // Mark tile. It follows the same gate, storage request and denial dialog as ll_model, but
        // opens ScActivity.
        UIHelper.preventRepeatedClick(ll_mark, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!checkCode()) {
                    return;
                }
                perArr = new String[]{Permission.READ_EXTERNAL_STORAGE, Permission.WRITE_EXTERNAL_STORAGE,};
                XXPermissions.with(mContext).permission(perArr)

                        .request(new OnPermissionCallback() {
                            @Override
                            public void onGranted(List<String> permissions, boolean all) {
                                // Launched only from onGranted. A denial never opens ScActivity,
                                // even after the user returns from the settings page.
                                startActivity(new Intent(mContext, ScActivity.class));
                            }

                            @Override
                            public void onDenied(List<String> permissions, boolean never) {

                                //有权限没有通过
                                new MaterialDialog.Builder(mContext).title("权限提醒").cancelable(false)
                                        .content("为了让你能更好的体验本App,请允许获取基础的权限")
                                        .negativeText("放弃").positiveText("允许")
                                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                                            @Override
                                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                                XXPermissions.startPermissionActivity(getActivity(), permissions);
                                            }
                                        }).show();
                            }

                        });

            }
        });

        // The web tile needs no runtime permission, so it launches straight after the gate.
        UIHelper.preventRepeatedClick(ll_web, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!checkCode()) {
                    return;
                }
                startActivity(new Intent(mContext, WebHomeActivity.class));
            }
        });


        // File print tile. Storage read/write is required before FilePrintActivity opens.
        UIHelper.preventRepeatedClick(rl_file, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!checkCode()) {
                    return;
                }
                perArr = new String[]{
                        Permission.READ_EXTERNAL_STORAGE,
                        Permission.WRITE_EXTERNAL_STORAGE,
                };
                XXPermissions.with(mContext)

                        .permission(perArr)
                        .request(new OnPermissionCallback() {
                            @Override
                            public void onGranted(List<String> permissions, boolean all) {

                                startActivity(new Intent(mContext, FilePrintActivity.class));

                            }

                            @Override
                            public void onDenied(List<String> permissions, boolean never) {

                                //有权限没有通过
                                new MaterialDialog.Builder(mContext).title("权限提醒").cancelable(false)
                                        .content("为了让你能更好的体验本App,请允许获取基础的权限")
                                        .negativeText("放弃").positiveText("允许")
                                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                                            @Override
                                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                                XXPermissions.startPermissionActivity(getActivity(), permissions);
                                            }
                                        }).show();
                            }

                        });
            }
        });


        //发票
        UIHelper.preventRepeatedClick(ll_invoice, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!checkCode()) {
                    return;
                }
                perArr = new String[]{Permission.READ_EXTERNAL_STORAGE, Permission.WRITE_EXTERNAL_STORAGE,};
                XXPermissions.with(mContext)

                        .permission(perArr)
                        .request(new OnPermissionCallback() {
                            @Override
                            public void onGranted(List<String> permissions, boolean all) {
                                // The invoice tile opens ToolActivity from the Order package.
                                startActivity(new Intent(mContext, ToolActivity.class));
                            }

                            @Override
                            public void onDenied(List<String> permissions, boolean never) {

                                //有权限没有通过
                                new MaterialDialog.Builder(mContext).title("权限提醒").cancelable(false)
                                        .content("为了让你能更好的体验本App,请允许获取基础的权限")
                                        .negativeText("放弃").positiveText("允许")
                                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                                            @Override
                                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                                XXPermissions.startPermissionActivity(getActivity(), permissions);
                                            }
                                        }).show();
                            }

                        });
            }
        });


        //选择图片
        UIHelper.preventRepeatedClick(rl_pic, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!checkCode()) {
                    return;
                }

                perArr = new String[]{Permission.READ_EXTERNAL_STORAGE, Permission.WRITE_EXTERNAL_STORAGE,};
                XXPermissions.with(mContext).permission(perArr)

                        .request(new OnPermissionCallback() {
                            @Override
                            public void onGranted(List<String> permissions, boolean all) {

                                // Starts the picker under request code FUN_PRINT_SELEPIC. The
                                // FUN_PRINT_SELEPIC case of onActivityResult then runs the
                                // 8000-pixel height check and opens the editor. The other
                                // arguments are passed through to PhotoUtil as they are.
                                PhotoUtil.selectPhotoNoCrop(getActivity(), 3, true, 200, null, Constan.requestcode.FUN_PRINT_SELEPIC);

                            }

                            @Override
                            public void onDenied(List<String> permissions, boolean never) {

                                //有权限没有通过
                                new MaterialDialog.Builder(mContext).title("权限提醒").cancelable(false)
                                        .content("为了让你能更好的体验本App,请允许获取基础的权限")
                                        .negativeText("放弃").positiveText("允许")
                                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                                            @Override
                                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                                XXPermissions.startPermissionActivity(getActivity(), permissions);
                                            }
                                        }).show();
                            }

                        });

            }
        });

        //语文
        UIHelper.preventRepeatedClick(ll_chinese, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!checkCode()) {
                    return;
                }
                // No permission request. The Chinese tile opens PoemActivity directly.
                startActivity(new Intent(mContext, PoemActivity.class));
            }
        });


        //连接蓝牙
        UIHelper.preventRepeatedClick(tv_connect, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!checkCode()) {
                    return;
                }
                // Opens the Bluetooth check screen. The label text is changed separately by
                // setPrintName, not by this handler.
                startActivity(new Intent(mContext, CheckBlueToolActivity.class));
            }
        });
        //工式
        UIHelper.preventRepeatedClick(ll_gongshi, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!checkCode()) {
                    return;
                }
                startActivity(new Intent(mContext, FormulaHomeActivity.class));
            }
        });

        //ocr
        UIHelper.preventRepeatedClick(rl_ocr, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the other tiles, this one asks for the permissions first and runs
                // checkCode only inside onGranted. The list includes camera, because the sheet
                // below can open the camera.
                perArr = new String[]{Permission.READ_EXTERNAL_STORAGE, Permission.WRITE_EXTERNAL_STORAGE, Permission.CAMERA,};
                XXPermissions.with(mContext).permission(perArr)

                        .request(new OnPermissionCallback() {
                            @Override
                            public void onGranted(List<String> permissions, boolean all) {

                                if (!checkCode()) {
                                    return;
                                }
                                // Two-item sheet: position 0 is "拍照" (take photo) and position 1
                                // is "相册" (album). Any position other than 0 takes the album
                                // branch.
                                new BottomSheet.BottomListSheetBuilder(mContext)
                                        .addItem("拍照")
                                        .addItem("相册")
                                        .setIsCenter(true)
                                        .setOnSheetItemClickListener(new BottomSheet.BottomListSheetBuilder.OnSheetItemClickListener() {
                                            @Override
                                            public void onClick(BottomSheet dialog, View itemView, int position, String tag) {
                                                // The same three permissions are requested again
                                                // inside each branch, so each branch still gets its
                                                // own grant and deny handling if permission was
                                                // revoked while the sheet was open.
                                                if (position == 0) {
                                                    perArr = new String[]{Permission.READ_EXTERNAL_STORAGE, Permission.WRITE_EXTERNAL_STORAGE, Permission.CAMERA,};
                                                    XXPermissions.with(mContext).permission(perArr)

                                                            .request(new OnPermissionCallback() {
                                                                @Override
                                                                public void onGranted(List<String> permissions, boolean all) {
                                                                    // Opens the camera through TusdkUtils. Only
                                                                    // onTuCameraFragmentCaptured acts on the result,
                                                                    // while the error and album hooks are left empty.
                                                                    TusdkUtils.showCamara(getActivity(), new TuCameraFragment.TuCameraFragmentDelegate() {
                                                                        @Override
                                                                        public void onComponentError(TuFragment fragment, TuSdkResult result, Error error) {

                                                                        }

                                                                        @Override
                                                                        public void onTuAlbumDemand(TuCameraFragment fragment) {

                                                                        }

                                                                        @Override
                                                                        public boolean onTuCameraFragmentCapturedAsync(TuCameraFragment fragment, TuSdkResult result) {
                                                                            // Returns false; the edit and upload work is done in
                                                                            // onTuCameraFragmentCaptured below.
                                                                            return false;
                                                                        }

                                                                        @Override
                                                                        public void onTuCameraFragmentCaptured(TuCameraFragment fragment, TuSdkResult result) {
                                                                            // The captured result is handed to the multi-image
                                                                            // editor. TuEditFinish receives the path of the
                                                                            // edited image file.
                                                                            TusdkUtils.openEditMultiple(getActivity(), new TuSdkImageEditFinish() {
                                                                                                @Override
                                                                                                public void TuEditFinish(String path) {
                                                                                                    // The spinner is shown before the upload starts, and
                                                                                                    // uploadEdit's subscriber is responsible for hiding
                                                                                                    // it again.
                                                                                                    UIHelper.showLoading(getActivity());
                                                                                                    uploadEdit(path);
                                                                                                }
                                                                                            }
                                                                                    , result, null,
                                                                                    fragment);
                                                                        }
                                                                    });

                                                                }

                                                                @Override
                                                                public void onDenied(List<String> permissions, boolean never) {

                                                                    //有权限没有通过
                                                                    new MaterialDialog.Builder(mContext).title("权限提醒").cancelable(false)
                                                                            .content("为了让你能更好的体验本App,请允许获取基础的权限")
                                                                            .negativeText("放弃").positiveText("允许")
                                                                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                                                                @Override
                                                                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                                                                    XXPermissions.startPermissionActivity(getActivity(), permissions);
                                                                                }
                                                                            }).show();
                                                                }

                                                            });

                                                } else {
                                                    perArr = new String[]{Permission.READ_EXTERNAL_STORAGE, Permission.WRITE_EXTERNAL_STORAGE, Permission.CAMERA,};
                                                    XXPermissions.with(mContext).permission(perArr)

                                                            .request(new OnPermissionCallback() {
                                                                @Override
                                                                public void onGranted(List<String> permissions, boolean all) {
                                                                    // Album branch. Request code FUN_OCR_SELEPIC sends
                                                                    // the picked image to the FUN_OCR_SELEPIC case of
                                                                    // onActivityResult, which calls uploadEdit with the
                                                                    // path from getPath.
                                                                    PhotoUtil.selectMulitiPhoto(getActivity(), 1, 1, 3, true, 50, null, Constan.requestcode.FUN_OCR_SELEPIC);

                                                                }

                                                                @Override
                                                                public void onDenied(List<String> permissions, boolean never) {

                                                                    //有权限没有通过
                                                                    new MaterialDialog.Builder(mContext).title("权限提醒").cancelable(false)
                                                                            .content("为了让你能更好的体验本App,请允许获取基础的权限")
                                                                            .negativeText("放弃").positiveText("允许")
                                                                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                                                                @Override
                                                                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                                                                    XXPermissions.startPermissionActivity(getActivity(), permissions);
                                                                                }
                                                                            }).show();
                                                                }

                                                            });

                                                }
                                                // Runs right after either branch issues its
                                                // permission request, so the sheet closes whether or
                                                // not permission is later granted.
                                                dialog.dismiss();
                                            }
                                        })
                                        .build()
                                        .show();

                            }

                            @Override
                            public void onDenied(List<String> permissions, boolean never) {

                                //有权限没有通过
                                new MaterialDialog.Builder(mContext).title("权限提醒").cancelable(false)
                                        .content("为了让你能更好的体验本App,请允许获取基础的权限")
                                        .negativeText("放弃").positiveText("允许")
                                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                                            @Override
                                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                                XXPermissions.startPermissionActivity(getActivity(), permissions);
                                            }
                                        }).show();
                            }

                        });
            }
        });
        //英语
        UIHelper.preventRepeatedClick(ll_eng, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!checkCode()) {
                    return;
                }
                startActivity(new Intent(mContext, TranslateActivity.class));
            }
        });


        //编辑图片
        UIHelper.preventRepeatedClick(rl_edit_img, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!checkCode()) {
                    return;
                }
                // The sheet offers camera or album. Neither branch uploads anything; each passes a
                // local file path to ImagePrintActivity.
                new BottomSheet.BottomListSheetBuilder(mContext)
                        .addItem("拍照")
                        .addItem("相册")
                        .setIsCenter(true)
                        .setOnSheetItemClickListener(new BottomSheet.BottomListSheetBuilder.OnSheetItemClickListener() {
                            @Override
                            public void onClick(BottomSheet dialog, View itemView, int position, String tag) {

                                // Position 0 needs camera permission as well. The album branch
                                // below asks only for storage read/write.
                                if (position == 0) {
                                    //相机

                                    perArr = new String[]{Permission.READ_EXTERNAL_STORAGE,Permission.WRITE_EXTERNAL_STORAGE, Permission.CAMERA,};
                                    XXPermissions.with(mContext).permission(perArr)

                                            .request(new OnPermissionCallback() {
                                                @Override
                                                public void onGranted(List<String> permissions, boolean all) {

                                                    TusdkUtils.showCamara(getActivity(), new TuCameraFragment.TuCameraFragmentDelegate() {
                                                        @Override
                                                        public void onComponentError(TuFragment fragment, TuSdkResult result, Error error) {

                                                        }

                                                        @Override
                                                        public void onTuAlbumDemand(TuCameraFragment fragment) {

                                                        }

                                                        @Override
                                                        public boolean onTuCameraFragmentCapturedAsync(TuCameraFragment fragment, TuSdkResult result) {
                                                            return false;
                                                        }

                                                        @Override
                                                        public void onTuCameraFragmentCaptured(TuCameraFragment fragment, TuSdkResult result) {
                                                            TusdkUtils.openEditMultiple(getActivity(), new TuSdkImageEditFinish() {
                                                                @Override
                                                                public void TuEditFinish(String path) {
                                                                    // Passes a local file path under "imgaddress". The
                                                                    // upload flows use the same extra key for a server
                                                                    // address, so the receiving screen gets different
                                                                    // kinds of value depending on the caller.
                                                                    startActivity(new Intent(mContext, ImagePrintActivity.class).putExtra("imgaddress", path));
                                                                }
                                                            }, result, null, fragment);
                                                        }
                                                    });


                                                }

                                                @Override
                                                public void onDenied(List<String> permissions, boolean never) {

                                                    //有权限没有通过
                                                    new MaterialDialog.Builder(mContext).title("权限提醒").cancelable(false)
                                                            .content("为了让你能更好的体验本App,请允许获取基础的权限")
                                                            .negativeText("放弃").positiveText("允许")
                                                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                                                @Override
                                                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                                                    XXPermissions.startPermissionActivity(getActivity(), permissions);
                                                                }
                                                            }).show();
                                                }

                                            });
                                } else {


                                    perArr = new String[]{Permission.READ_EXTERNAL_STORAGE, Permission.WRITE_EXTERNAL_STORAGE,};
                                    XXPermissions.with(mContext).permission(perArr)

                                            .request(new OnPermissionCallback() {
                                                @Override
                                                public void onGranted(List<String> permissions, boolean all) {

                                                    // TusdkUtils.showSample runs the album selection and
                                                    // editing. Its callback gives the edited path, which
                                                    // is sent straight to ImagePrintActivity.
                                                    TusdkUtils.showSample(getActivity(), new TuSdkImageEditFinish() {
                                                        @Override
                                                        public void TuEditFinish(String path) {
                                                            startActivity(new Intent(mContext, ImagePrintActivity.class).putExtra("imgaddress", path));
                                                        }
                                                    });

                                                }

                                                @Override
                                                public void onDenied(List<String> permissions, boolean never) {

                                                    //有权限没有通过
                                                    new MaterialDialog.Builder(mContext).title("权限提醒").cancelable(false)
                                                            .content("为了让你能更好的体验本App,请允许获取基础的权限")
                                                            .negativeText("放弃").positiveText("允许")
                                                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                                                @Override
                                                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                                                    XXPermissions.startPermissionActivity(getActivity(), permissions);
                                                                }
                                                            }).show();
                                                }

                                            });
                                }
                                // Called after either branch has only issued its request, so the
                                // sheet closes before the camera or album appears.
                                dialog.dismiss();
                            }
                        })
                        .build()
                        .show();


            }
        });


        //错题本
        UIHelper.preventRepeatedClick(ll_cuotiben, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!checkCode()) {
                    return;
                }
                // Opens CuotiActivity after the gate, with no permission request.
                startActivity(new Intent(mContext, CuotiActivity.class));
            }
        });

        // The search tile has no checkCode gate; access depends on the cached user's verification
        // state instead.
        UIHelper.preventRepeatedClick(rl_sou, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The object stored under "user" is written by showInputDialog after a successful
                // verification. When nothing is stored, the click does nothing at all.
                UserInfo user = (UserInfo) SharePreferenceUtils.getObject(getContext(), "user");
                if (null != user) {
                    // A cardAudit value of 0 sends the user to VerifiedActivity.open. Any other
                    // value goes on to the permission request.
                    if (user.getCardAudit() == 0) {
                        //未认证
                        VerifiedActivity.open(getContext());
                    } else {

                        // Camera is included because CustomizedCameraComponent opens the camera.
                        perArr = new String[]{Permission.READ_EXTERNAL_STORAGE, Permission.WRITE_EXTERNAL_STORAGE, Permission.CAMERA,};
                        XXPermissions.with(mContext).permission(perArr)

                                .request(new OnPermissionCallback() {
                                    @Override
                                    public void onGranted(List<String> permissions, boolean all) {
                                        // A new component is created on every grant and launched
                                        // against the host activity.
                                        CustomizedCameraComponent cameraComponent = new CustomizedCameraComponent();
                                        cameraComponent.showSample(getActivity());


                                    }

                                    @Override
                                    public void onDenied(List<String> permissions, boolean never) {
                                        //没有授予权限

                                        new MaterialDialog.Builder(mContext).title("权限提醒").cancelable(false)
                                                .content("为了让你能更好的体验本App,请允许获取基础的权限")
                                                .negativeText("放弃").positiveText("允许")
                                                .onPositive(new MaterialDialog.SingleButtonCallback() {
                                                    @Override
                                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                                        XXPermissions.startPermissionActivity(getActivity(), permissions);
                                                    }
                                                }).show();
                                    }
                                });
                    }
                }
            }
        });
    }
    /**
     * Server address from the latest successful upload or uploadEdit. It starts empty and is
     * overwritten on each code-0 response.
     */
    private String uploadImgAddress = "";
    /**
     * Overwritten by every getPath call, so it holds only the most recent picker result.
     */
    private List<LocalMedia> imgsList;

    /**
     * 保存剪切图片的地址
     */
    private Uri createSaveUri() {
        // Whole seconds are used for the file name. For example, 1700000000123 ms becomes
        // 1700000000, giving 1700000000.png, so two calls within the same second produce the same
        // file name.
        long time = System.currentTimeMillis() / 1000;
        return Uri.fromFile(new File(FileUtils.getDiskCacheDir(), time + ".png"));
    }

    /**
     * Configures the banner with the server list. FloImageLoader is what turns each banne item
     * into an image, so it must accept that type.
     */
    private void initBanner(final List<banne> bannes) {
        //样式
        banner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);

        //设置图片加载器
        banner.setImageLoader(new FloImageLoader());
        //设置图片集合
        banner.setImages(bannes);

        // Auto-play is switched on before start(). Settings made after start() are not covered by
        // the existing note.
        banner.isAutoPlay(true);

        //指示器位置
        banner.setIndicatorGravity(BannerConfig.RIGHT);

        // The click listener ignores the position, so every slide opens the same StudyListAty
        // screen.
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                startActivity(new Intent(mContext, StudyListAty.class));


            }
        });


        //banner设置方法全部调用完毕时最后调用
        banner.start();
    }

    @Override
    protected void initData() {
        // Fetches the banner list once, when data is initialised. Cancel and error do nothing, so
        // on failure the banner is never configured or started.
        new Api(mContext).getBanner(new RxDefindListResultCallBack<List<banne>>() {

            @Override
            public void onMindNext(Object tag, int code, String message, int count, List<banne> bannes) {
                // The list from the callback is passed as-is to initBanner, which hands it to
                // banner.setImages.
                initBanner(bannes);
            }


            @Override
            public void onCancel(Object tag, com.tamic.novate.Throwable e) {

            }

            @Override
            public void onError(Object tag, com.tamic.novate.Throwable e) {

            }

        });

    }

    @Override
    public void refreshData() {

    }

    /**
     * 显示输入框
     *
     * @param title  标题
     * @param title2 输入提示
     */
    private void showInputDialog(String title, String title2) {
        // Input dialog used to bind a code. allowEmpty is false, and inputRange(1, 20) limits the
        // text to 1–20 characters before "确定" can be used. It is not cancelable, so the user must
        // press a button to leave.
        new MaterialDialog.Builder(mContext)
                .iconRes(R.drawable.icon_jiexi)
                .title(title)
                .inputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES)
                .input(title2, "", false, new MaterialDialog.InputCallback() {
                    @Override
                    public void onInput(@NonNull MaterialDialog dialog, CharSequence input) {

                        // The input callback only shows the entered text through UIHelper.showMsg.
                        // Verification happens in onPositive.
                        UIHelper.showMsg(mContext, input.toString());

                    }
                })
                .inputRange(1, 20)
                .positiveText("确定")
                .negativeText("取消")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // The text is trimmed before sending. For example, "  AB12 " is sent as
                        // "AB12".
                        String s = dialog.getInputEditText().getText().toString().trim();
                        // Sends the code to the server. Cancel and error are empty, so a network
                        // failure shows nothing and leaves the dialog flow at rest.
                        new Api(mContext).vertify(s, new RxStringCallback() {
                            @Override
                            public void onNext(Object tag, String response) {
                                // Only response code 0 counts as a successful bind. Any other code
                                // shows the failure dialog.
                                if (JsonUtil.toObject(response, RestFul.class).getCode() == 0) {
                                    // After a successful bind the user profile is re-fetched, so
                                    // the cached copy reflects the server state, including
                                    // cardAudit.
                                    new Api(mContext).getUserInfoById(new RxDefindResultCallBack<UserInfo>() {
                                        @Override
                                        public void success(String msg, UserInfo data) {
                                            // Stored under the same "user" key that the search
                                            // tile reads, so a verified user can pass that tile's
                                            // check without restarting.
                                            SharePreferenceUtils.putObject(mContext, "user",
                                                    data);
                                            new MaterialDialog.Builder(mContext).title("提示").content("绑定特征码成功")
                                                    .negativeText("好的").build().show();
                                        }

                                        @Override
                                        public void error(String msg) {

                                        }

                                        @Override
                                        public void onCancel(Object tag, com.tamic.novate.Throwable e) {

                                        }

                                        @Override
                                        public void onError(Object tag, com.tamic.novate.Throwable e) {

                                        }
                                    });


                                } else {
                                    // Failure dialog telling the user to check the code. Nothing
                                    // is retried automatically.
                                    new MaterialDialog.Builder(mContext).title("提示").content("绑定特征码失败,请检查特征码")
                                            .negativeText("好的").build().show();
                                }
                            }

                            @Override
                            public void onCancel(Object tag, com.tamic.novate.Throwable e) {
                            }

                            @Override
                            public void onError(Object tag, com.tamic.novate.Throwable e) {
                            }
                        });


                    }
                }).cancelable(false)
                .show();
    }

    /**
     * Uploads a picked image and, on code 0, opens ShowAnswerListActivity with the returned
     * address. The caller must show the loading spinner first, because onCompleted and onError
     * hide it here.
     */
    private void upload(String path) {
        new Api(mContext).imagesave(path, new Subscriber<ResponseBody>() {
            @Override
            public void onCompleted() {
                // Hides the spinner once the stream completes normally, after onNext has run.
                UIHelper.hideLoading();
            }

            @Override
            public void onError(Throwable e) {
                // Errors only hide the spinner. The user gets no message, and no screen opens.
                UIHelper.hideLoading();
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    // The OkHttp body can be read only once, so its text is kept in s and reused
                    // for parsing and for the log line at the end.
                    String s = responseBody.string();
                    UpLoadInfo upLoadInfo = JsonUtil.toObject(s, UpLoadInfo.class);
                    // Code 0 means the image was stored. Any other code shows a retry dialog whose
                    // two buttons both just close it.
                    if (upLoadInfo.getCode() == 0) {
                        UpLoadInfo.UpLoadInfoDetail data = upLoadInfo.getData();

                        // Stored in the field before the screen is launched, so the field always
                        // holds the last address passed on.
                        uploadImgAddress = data.getAddress();
                        startActivity(new Intent(mContext, ShowAnswerListActivity.class).putExtra("imgaddress", uploadImgAddress));


                    } else {
                        new MaterialDialog.Builder(mContext).title("提醒").cancelable(false)
                                .content("图片上传失败,请重试")
                                .negativeText("放弃").positiveText("好的")
                                .onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                        dialog.dismiss();
                                    }
                                }).show();

                    }
                    // Logs the raw response whether the upload succeeded or failed.
                    Logger.e(s);

                } catch (IOException e) {
                    e.printStackTrace();

                }

            }
        });

    }


    /**
     * 上传图片
     *
     * @param path 图片路径
     */
    private void uploadEdit(String path) {

        // Logs the local path before uploading, to help trace which file was sent.
        Log.e("uploadEdit", "uploadEdit: " + path);
        // Same request and parsing as upload, but a successful result opens OcrActivity instead of
        // the answer list.
        new Api(mContext).imagesave(path, new Subscriber<ResponseBody>() {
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
                // Hides the spinner as soon as a response arrives and before parsing. That way the
                // failure dialog is not covered by the spinner, and onCompleted hiding it again
                // does no harm.
                UIHelper.hideLoading();
                try {
                    String s = responseBody.string();
                    UpLoadInfo upLoadInfo = JsonUtil.toObject(s, UpLoadInfo.class);
                    if (upLoadInfo.getCode() == 0) {
                        UpLoadInfo.UpLoadInfoDetail data = upLoadInfo.getData();

                        uploadImgAddress = data.getAddress();
                        // The server address, not the local path, is passed to OcrActivity under
                        // "imgaddress".
                        startActivity(new Intent(mContext, OcrActivity.class).putExtra("imgaddress", uploadImgAddress));


                    } else {
                        new MaterialDialog.Builder(mContext).title("提醒").cancelable(false)
                                .content("图片上传失败,请重试")
                                .negativeText("放弃").positiveText("好的")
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
     * Turns a picker result Intent into one file path. It also stores the full selection in
     * imgsList.
     */
    private String getPath(Intent data) {
        // Parsing the Intent again on each call rebuilds imgsList, so calling this twice with the
        // same data gives the same list and the same path.
        imgsList = PictureSelector.obtainMultipleResult(data);
        String picPath = "";

        // The loop overwrites picPath on each item, so only the last item counts. For a selection
        // of A (compressed to a.jpg) and B (not compressed, b.jpg), the result is b.jpg.
        for (LocalMedia media : imgsList) {

            // The compressed file is preferred when the picker produced one; otherwise the
            // original path is used.
            if (media.isCompressed()) {
                picPath = media.getCompressPath();
            } else
                picPath = media.getPath();


        }
        // An empty selection leaves picPath as "", and that empty string is then what gets
        // uploaded or edited.
        return picPath;
    }

    /**
     * Dispatches picker, crop and camera results by request code. Results with null data are
     * dropped before the switch, so no case runs and no spinner is shown for them.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.e("onActivityResult", "onActivityResult: nullnullnullnull");
        if (data != null) {

            String picPath;
            Log.e("onActivityResult", "onActivityResult: ssssssssss");
            switch (requestCode) {
                // The crop result is used only with RESULT_OK and a non-null output Uri. The
                // cropped file's path then goes to ImagePrintActivity.
                case UCrop.REQUEST_CROP:

                    //处理剪取结果

                    if (resultCode == Activity.RESULT_OK) {
                        Uri resultUri = UCrop.getOutput(data);
                        if (resultUri != null) {
                            try {


                                startActivity(new Intent(mContext, ImagePrintActivity.class).putExtra("imgaddress", resultUri.getPath()));


                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    break;
                // getPath is called twice here, once for the log and once for the upload. Each
                // call re-reads the same Intent, so both return the same path.
                case Constan.requestcode.FUN_SOUTI_TAKEPIC:
                    UIHelper.showLoading(getActivity());
                    Logger.e(getPath(data));
                    upload(getPath(data));


                    break;
                // The album variant of the question search follows the same path: show the
                // spinner, take the last selected path, then upload.
                case Constan.requestcode.FUN_SOUTI_SELECTPIC:
                    UIHelper.showLoading(getActivity());
                    Logger.e(getPath(data));
                    upload(getPath(data));

                    break;

                // Acts only when the result is RESULT_CANCELED, taking the path from the
                // "imgaddress" extra instead of from getPath.
                case Constan.requestcode.SOUTI:
                    if (resultCode == Activity.RESULT_CANCELED) {
                        UIHelper.showLoading(getActivity());
                        upload(data.getStringExtra("imgaddress"));

                    }

                    break;
                // Neither OCR case checks resultCode. Any non-null data is uploaded through
                // uploadEdit, which leads to OcrActivity.
                case Constan.requestcode.FUN_OCR_TAKEPIC:


                    UIHelper.showLoading(getActivity());
                    uploadEdit(getPath(data));
                    break;
                case Constan.requestcode.FUN_OCR_SELEPIC:
                    UIHelper.showLoading(getActivity());
                    uploadEdit(getPath(data));
                    break;
                // The printing selection path: size check first, then the editor is opened with a
                // single path.
                case Constan.requestcode.FUN_PRINT_SELEPIC:

                    // A selection with any image taller than 8000 shows a dialog and returns. The
                    // return skips the editor, and nothing follows the switch anyway.
                    if (!checkPicSize(data)) {
                        new MaterialDialog.Builder(mContext)
                                .content("暂不支持8000*8000图片")
                                .negativeText("好的").build().show();
                        return;
                    }
                    // Only the last selected image is sent to the editor, even when several were
                    // picked.
                    picPath = getPath(data);

                    // A new editor component is created for each result and opened against the
                    // host activity.
                    CustomizedEditPhotoComponent editPhotoComponent = new CustomizedEditPhotoComponent();
                    editPhotoComponent.openEditMultiple(getActivity(), picPath);

                    break;
            }
        }
    }

    /**
     * 检查是否存在高度超过8000的过大图片
     */
    private boolean checkPicSize(Intent data) {
        // Returns false as soon as any item in the selection exceeds the limit, so later items are
        // not examined.
        for (LocalMedia media : PictureSelector.obtainMultipleResult(data)) {
            // Only the height is compared. The width is never read, so a very wide but short image
            // passes.
            int picSize = media.isCompressed() ? media.getHeight() : media.getHeight();
            // The bound is strict. A height of 8000 passes, while 8001 fails.
            if (picSize > 8000) {
                return false;
            }
        }
        // An empty selection has nothing to reject, so it returns true.
        return true;
    }

    /**
     * 激活校验，当前总是通过
     */
    private boolean checkCode() {

        // With this return, every early return in the tile handlers is skipped, so the permission
        // requests and launches always proceed.
        return true;

    }


}
