/*
 * Builds the error-book start screen. allowData fetches per-subject counts through Api.getStatis
 * into bean, and initView turns them into a wrapping grid of eleven tiles. Ten subject tiles open
 * a bottom sheet: one choice starts a permission-checked photo capture, the other opens
 * CuotiListActivity for that subject. The last tile opens ExaminListActivity instead. A captured
 * photo returns through onActivityResult, getPath extracts its path, and upload sends it to the
 * server and opens ShowAnswerActivity when the result code is 0; the field type carries the
 * subject chosen before the camera through to that screen.
 */
package norledor.shop.asl.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import norledor.shop.asl.R;
import norledor.shop.asl.activity.Shijuan.ExaminListActivity;
import norledor.shop.asl.base.Api;
import norledor.shop.asl.base.BaseCordinActivity;
import norledor.shop.asl.base.Constan;
import norledor.shop.asl.base.RxDefindResultCallBack;
import norledor.shop.asl.domain.Subjuct;
import norledor.shop.asl.domain.UpLoadInfo;
import norledor.shop.asl.utils.JsonUtil;
import norledor.shop.asl.utils.UIHelper;
import norledor.shop.asl.utils.PhotoUtil;

import butterknife.BindView;

import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayout;
import com.google.android.flexbox.JustifyContent;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.meiqia.meiqiasdk.callback.OnFinishCallback;
import com.orhanobut.logger.Logger;
import com.xuexiang.xui.widget.dialog.bottomsheet.BottomSheet;
import com.xuexiang.xui.widget.dialog.materialdialog.DialogAction;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;

import java.io.IOException;
import java.util.List;

import okhttp3.ResponseBody;

import rx.Subscriber;

import www.linwg.org.lib.LCardView;

/**
 * The error-book subject grid. Its photo search takes the picture with request 1003 and keeps
 * the chosen subject for the upload; onFinish closes this screen.
 */
public class CuotiActivity extends BaseCordinActivity implements OnFinishCallback {


    @BindView(R.id.flex)
    FlexboxLayout flex;
    @BindView(R.id.ll_main)
    LinearLayout ll_main;
    /**
     * Assigned only by the getStatis success callback; initView dereferences it for every tile, so
     * it must be filled before the views are built.
     */
    private Subjuct bean;

    @Override
    public void allowData() {
        // onCancel below changes no state, so the status layout is switched only by success, error
        // and onError.
        statusLayoutManager.showLoading();
        new Api(mContext).getStatis(new RxDefindResultCallBack<Subjuct>() {
            @Override
            public void success(String message, Subjuct data) {
                bean=data;
                statusLayoutManager.showContent();
            }

            @Override
            public void error(String message) {
                statusLayoutManager.showError();
            }

            @Override
            public void onError(Object tag, com.tamic.novate.Throwable e) {
                statusLayoutManager.showError();
            }

            @Override
            public void onCancel(Object tag, com.tamic.novate.Throwable e) {

            }
        });
    }


    @Override
    public void initView() {
        setStateAndColor(ll_main, this, null);
        setTitle("错题本");
        flex.setFlexDirection(FlexDirection.ROW);// 主轴为水平方向，起点在左端。
        flex.setFlexWrap(FlexWrap.WRAP);// 按正常方向换行
        flex.setJustifyContent(JustifyContent.SPACE_BETWEEN);//两端对齐，项目之间的间隔相等。
        flex.setAlignItems(AlignItems.CENTER);// 交叉轴上的中点对齐

        // 数学2语文1物理4化学5地理6生物7历史8政治9  11其他
        flex.addView(initFlexChild("数学",Constan.subject.shuxue,bean.getShuxue(),R.drawable.shuxue));
        // Tiles appear in the order they are added; each passes its Constan.subject code, which
        // reaches the click handler and CuotiListActivity, and takes its count from the matching
        // bean getter.
        flex.addView(initFlexChild("语文",Constan.subject.yuwen,bean.getYuwen(),R.drawable.yuwen));
        flex.addView(initFlexChild("物理",Constan.subject.wuli,bean.getWuli(),R.drawable.wuli));
        flex.addView(initFlexChild("化学",Constan.subject.huaxue,bean.getHuaxue(),R.drawable.huaxue));
        flex.addView(initFlexChild("生物",Constan.subject.shengwu,bean.getShenwu(),R.drawable.shengwu));
        flex.addView(initFlexChild("地理",Constan.subject.dili,bean.getDili(),R.drawable.dili));
        flex.addView(initFlexChild("英语",Constan.subject.yingyu,bean.getYingyu(),R.drawable.yingyu));
        flex.addView(initFlexChild("政治",Constan.subject.zhengzhi,bean.getZhengzhi(),R.drawable.zhengzhi));
        flex.addView(initFlexChild("历史",Constan.subject.lishi,bean.getLishi(),R.drawable.lishi));
        flex.addView(initFlexChild("综合",Constan.subject.zonghe,bean.getZhonghe(),R.drawable.icon_zonghe));
        // The paper tile goes through initFlexChild2, which takes no subject code, so it never
        // reaches the photo search or the type field.
        flex.addView(initFlexChild2("试卷",bean.getSpecial(),R.drawable.icon_shijuancuoti));
    }


    //数学2语文1物理4化学5地理6生物7历史8政治9  11其他
    private View initFlexChild(String title,int type, int count,int icon) {
        // Inflates one item_km card with icon, title and a count line, so a count of 7 shows 共7题,
        // then attaches a debounced click that routes by type; inside the listeners that name
        // means this parameter, not the field.
        View layout = getLayoutInflater().inflate(R.layout.item_km, null, false);
        TextView tv_km = layout.findViewById(R.id.tv_km);
        TextView tv_count = layout.findViewById(R.id.tv_count);
        LCardView card = layout.findViewById(R.id.card);
        ImageView img = layout.findViewById(R.id.img);
        img.setImageDrawable(getResources().getDrawable(icon));
        tv_km.setText(title);
        tv_count.setText("共" + count + "题");
        /**
         * <pre>
         *     防止重复点击
         * </pre>
         */
        UIHelper.preventRepeatedClick(card, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A type of 11 opens the list with no type extra, so CuotiListActivity falls back
                // to its default of 0; any other value shows the two-item sheet.
                if (type != 11) {
                    BottomSheet bottomSheet = new BottomSheet.BottomListSheetBuilder(mContext)
                            .addItem("拍照搜题")
                            .addItem("进入错题本")
                            .setIsCenter(true)
                            .setOnSheetItemClickListener(new BottomSheet.BottomListSheetBuilder.OnSheetItemClickListener() {
                                @Override
                                public void onClick(BottomSheet dialog, View itemView, int position, String tag) {
                                    // Position 0 is the photo search; position 1 opens the list
                                    // with this tile's type.
                                    if (position == 0) {
                                        perArr = new String[]{
                                                Permission.READ_EXTERNAL_STORAGE,
                                                Permission.WRITE_EXTERNAL_STORAGE,
                                                Permission.CAMERA,
                                        };

                                        // The permission result arrives asynchronously, after the
                                        // sheet below has already been dismissed.
                                        XXPermissions.with(CuotiActivity.this)
                                                .permission(perArr)
                                                .request(new OnPermissionCallback() {
                                                    @Override
                                                    public void onGranted(List<String> permissions, boolean all) {
                                                        // Qualified with CuotiActivity.this because the bare
                                                        // name here is the captured parameter; upload later
                                                        // reads the field, so it has to be set before the
                                                        // camera result comes back.
                                                        CuotiActivity.this.type = type;
                                                        // The request code ties the camera result to the
                                                        // FUN_CUOTI_TAKEPIC case in onActivityResult.
                                                        PhotoUtil.takePhoto(CuotiActivity.this, 100, Constan.requestcode.FUN_CUOTI_TAKEPIC);
                                                    }

                                                    @Override
                                                    public void onDenied(List<String> permissions, boolean never) {
                                                        // A non-cancelable dialog in which only the positive
                                                        // button has an action: it opens the settings page
                                                        // for the denied permissions through
                                                        // XXPermissions.startPermissionActivity.
                                                        new MaterialDialog.Builder(mContext)
                                                                .title("权限提醒")
                                                                .cancelable(false)
                                                                .content("为了让你能更好的体验本App,请允许获取基础的权限")
                                                                .negativeText("放弃")
                                                                .positiveText("允许")
                                                                .onPositive(new MaterialDialog.SingleButtonCallback() {
                                                                    @Override
                                                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                                                        XXPermissions.startPermissionActivity(CuotiActivity.this, permissions);
                                                                    }
                                                                })
                                                                .show();
                                                    }
                                                });
                                    } else {
                                        // The list page puts this type into its web query.
                                        startActivity(new Intent(mContext, CuotiListActivity.class)
                                                .putExtra("type",type));
                                    }
                                    // Runs for both choices, without waiting for the permission
                                    // result or the started screen.
                                    dialog.dismiss();
                                }
                            }).build();
                    bottomSheet.show();
                } else {
                    startActivity(new Intent(mContext, CuotiListActivity.class));

                }
            }
        });
        return layout;
    }

    /**
     * Builds the same card as initFlexChild but with no subject code, so its click always opens
     * ExaminListActivity.
     */
    private View initFlexChild2(String title, int count,int icon) {
        View layout = getLayoutInflater().inflate(R.layout.item_km, null, false);
        TextView tv_km = layout.findViewById(R.id.tv_km);
        TextView tv_count = layout.findViewById(R.id.tv_count);
        LCardView card = layout.findViewById(R.id.card);
        ImageView img = layout.findViewById(R.id.img);
        img.setImageDrawable(getResources().getDrawable(icon));
        tv_km.setText(title);
        tv_count.setText("共" + count + "题");
        /**
         * <pre>
         *     防止重复点击
         * </pre>
         */
        UIHelper.preventRepeatedClick(card, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                startActivity(new Intent(mContext, ExaminListActivity.class));
            }
        });
        return layout;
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
        return R.layout.aty_cuoti;
    }

    private String[] perArr;
    /**
     * Subject code of the latest granted photo search, read by upload; it stays 0 until one is
     * granted.
     */
    private int type = 0;//数学2语文1物理4化学5地理6生物7历史8政治9  11其他

    /**
     * onCompleted and onError both hide the loading shown in onActivityResult, so it is cleared
     * whether the request succeeds or fails.
     */
    private void upload(final String imgaddress) {
        new Api(mContext).imagesave(imgaddress, new Subscriber<ResponseBody>() {
            @Override
            public void onCompleted() {
                UIHelper.hideLoading();
            }

            @Override
            public void onError(Throwable e) {
                UIHelper.hideLoading();
            }

            @Override
            public void onNext(ResponseBody value) {
                try {
                    // A response body can be read only once, so its text is kept for both parsing
                    // and the log line; an IOException here is printed, and onCompleted still
                    // hides the loading.
                    String str = value.string();

                    UpLoadInfo upLoadInfo = JsonUtil.toObject(str, UpLoadInfo.class);
                    // For example, code 0 with an address opens ShowAnswerActivity with that
                    // address and the saved type, while any other code shows a retry notice whose
                    // buttons only close it.
                    if (upLoadInfo.getCode() == 0) {//上传成功
                        String address = upLoadInfo.getData().getAddress();
                        startActivity(new Intent(mContext, ShowAnswerActivity.class)
                                .putExtra("imgaddress", address)
                                .putExtra("type", type));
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
                                })
                                .show();
                    }
                    // Logged for both outcomes, after the branch has run.
                    Logger.e(str);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Keeps the path of the last entry PictureSelector reports, using the compressed file when the
     * entry is marked compressed: with two results only the second survives, and an empty list
     * returns "".
     */
    private String getPath(Intent data) {
        List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
        String path = "";
        for (LocalMedia media : selectList) {
            path = media.isCompressed() ? media.getCompressPath() : media.getPath();
        }
        return path;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null Intent is ignored, so nothing is shown or uploaded; the branch is chosen by
        // request code alone.
        if (data != null) {
            switch (requestCode) {
                case Constan.requestcode.FUN_CUOTI_TAKEPIC://拍照
                    // Shown before the upload starts and hidden by upload's onCompleted or
                    // onError.
                    UIHelper.showLoading(mContext);
                    upload(getPath(data));
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onFinish() {
        finish();
    }
}
