/*
 * Lets the user view and edit their profile: avatar, nickname, sex, signature and region, plus a
 * notice dialog behind the account-cancellation button. allowData loads the cached UserInfo and
 * UpdataUi draws it. Each editor writes one field into that shared info object and then calls
 * Updata, which sends the whole object to the server and, on success, caches it again and redraws.
 * The avatar goes through a camera or gallery picker, then onActivityResult, upload and Updata.
 * Region names are parsed from a bundled JSON file on a worker thread into three parallel lists
 * that the cascading picker reads.
 */
package norledor.shop.asl.activity.Setting;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import norledor.shop.asl.R;
import norledor.shop.asl.base.Api;
import norledor.shop.asl.base.BaseCordinActivity;
import norledor.shop.asl.domain.MessageEvent;
import norledor.shop.asl.domain.ProvinceInfo;
import norledor.shop.asl.domain.UpLoadInfo;
import norledor.shop.asl.domain.UserInfo;
import norledor.shop.asl.utils.GlideUtils;
import norledor.shop.asl.utils.JsonUtil;
import norledor.shop.asl.utils.PhotoUtil;
import norledor.shop.asl.utils.ResourceUtils;
import norledor.shop.asl.utils.SharePreferenceUtils;
import norledor.shop.asl.utils.UIHelper;
import norledor.shop.asl.widget.LineControllerView;

import butterknife.BindView;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.makeramen.roundedimageview.RoundedImageView;
import com.orhanobut.logger.Logger;
import com.tamic.novate.callback.RxStringCallback;
import com.xuexiang.xui.widget.dialog.bottomsheet.BottomSheet;
import com.xuexiang.xui.widget.dialog.materialdialog.DialogAction;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;
import com.xuexiang.xui.widget.picker.widget.OptionsPickerView;
import com.xuexiang.xui.widget.picker.widget.builder.OptionsPickerBuilder;
import com.xuexiang.xui.widget.picker.widget.listener.OnOptionsSelectListener;
import com.xuexiang.xui.widget.shadow.ShadowTextView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

import rx.Subscriber;

public class MindInfoActivity extends BaseCordinActivity {
    @BindView(R.id.item_name)
    LineControllerView item_name;
    @BindView(R.id.item_sex)
    LineControllerView item_sex;
    @BindView(R.id.item_sign)
    LineControllerView item_sign;
    @BindView(R.id.item_address)
    LineControllerView item_address;
    @BindView(R.id.img_head)
    RoundedImageView img_head;
    @BindView(R.id.rl_head)
    RelativeLayout rl_head;
    @BindView(R.id.tv_show)
    ShadowTextView tv_show;
    /**
     * Three parallel lists for the region picker. options1Items holds the provinces,
     * options2Items.get(p) holds the city names of province p, and options3Items.get(p).get(c)
     * holds the area names of city c. loadData fills all three in one pass so the same indices
     * line up across them.
     */
    private List<ProvinceInfo> options1Items = new ArrayList<>();
    private List<List<String>> options2Items = new ArrayList<>();
    private List<List<List<String>>> options3Items = new ArrayList<>();
    /**
     * Working copy of the profile shared by every editor. Each dialog changes it in place before
     * Updata sends it, and allowData leaves it non-null.
     */
    private UserInfo info;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Posted on every stop, whether or not anything was edited, so any EventBus subscriber
        // keyed on this tag can reload the profile.
        MessageEvent messageEvent = new MessageEvent();
        messageEvent.setTAG("updatauserinfo");
        EventBus.getDefault().post(messageEvent);
    }

    @Override
    public void allowData() {
        // Cached profile stored under the key "user", the same key Updata writes back to. When
        // nothing is cached, an empty UserInfo is used so UpdataUi and the click handlers always
        // have an object to call.
        info = (UserInfo) SharePreferenceUtils.getObject(mContext, "user");
        if (info == null) {
            info = new UserInfo();
        }
        //在子线程中解析省市区数据
        new Thread(new Runnable() {
            @Override
            public void run() {
                String fundString = ResourceUtils.getOriginalFundData(mContext, "province.json");
                List<ProvinceInfo> list = JsonUtil.toList(fundString, ProvinceInfo.class);
                loadData(list);
            }
        }).start();
        statusLayoutManager.showContent();
    }

    @Override
    public void initView() {
        setStateAndColor(fl_main, this, null);
        setTitle("我的信息");
        UpdataUi();
    }

    @Override
    public void initClick() {
        UIHelper.preventRepeatedClick(tv_show, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The positive button only dismisses the dialog; no request is made from here.
                new MaterialDialog.Builder(mContext)
                        .title("注销提醒")
                        .cancelable(false)
                        .content("系统会在收到您注销要求7内天生效")
                        .negativeText("放弃")
                        .positiveText("允许")
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                dialog.dismiss();
                            }
                        })
                        .show();
            }
        });
        UIHelper.preventRepeatedClick(item_address, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPickerView(false);
            }
        });
        UIHelper.preventRepeatedClick(item_name, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The nickname is limited to 1–7 characters. The signature below is limited to
                // 1–25 and uses the current signature as hint text when one exists.
                showInputDialog("修改昵称", "请输入您的昵称", 1, 7, item_name);
            }
        });
        UIHelper.preventRepeatedClick(item_sign, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showInputDialog("修改签名", TextUtils.isEmpty(info.getSignature()) ? "请输入您的签名" : info.getSignature(), 1, 25, item_sign);
            }
        });

        UIHelper.preventRepeatedClick(item_sex, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Maps the row text back to a dialog index: "男" selects item 0, and anything else,
                // including an empty row, selects item 1. This relies on the order of R.array.sex,
                // which must match the mapping in showSingleChoiceDialog.
                int selectIndex = "男".equals(item_sex.getContent()) ? 0 : 1;
                showSingleChoiceDialog(selectIndex);
            }
        });
        UIHelper.preventRepeatedClick(rl_head, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new BottomSheet.BottomListSheetBuilder(mContext)
                        .addItem("拍照")
                        .addItem("相册")
                        .setIsCenter(true)
                        .setOnSheetItemClickListener(new BottomSheet.BottomListSheetBuilder.OnSheetItemClickListener() {
                            @Override
                            public void onClick(BottomSheet dialog, View itemView, int position, String tag) {
                                // Item 0 is the camera and item 1 the gallery. Each asks for the
                                // same storage and camera permissions and starts its picker only
                                // when granted. The camera uses request code 2002 and the gallery
                                // 2003, and onActivityResult matches on these codes.
                                if (position == 0) {
                                    perArr = new String[]{
                                            Manifest.permission.READ_EXTERNAL_STORAGE,
                                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                            Manifest.permission.CAMERA,

                                    };
                                    XXPermissions.with(MindInfoActivity.this)
                                            .permission(perArr)
                                            .request(new OnPermissionCallback() {
                                                @Override
                                                public void onGranted(List<String> permissions, boolean all) {
                                                    PhotoUtil.takePhoto(MindInfoActivity.this, 100, 2002);
                                                }

                                                @Override
                                                public void onDenied(List<String> permissions, boolean never) {
                                                    // 权限申请失败回调
                                                    new MaterialDialog.Builder(mContext)
                                                            .title("权限提醒")
                                                            .cancelable(false)
                                                            .content("为了让你能更好的体验本App,请允许获取基础的权限")
                                                            .negativeText("放弃")
                                                            .positiveText("允许")
                                                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                                                @Override
                                                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                                                    XXPermissions.startPermissionActivity(MindInfoActivity.this, permissions);
                                                                }
                                                            })
                                                            .show();

                                                }
                                            });
                                } else {
                                    perArr = new String[]{
                                            Manifest.permission.READ_EXTERNAL_STORAGE,
                                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                            Manifest.permission.CAMERA,

                                    };
                                    XXPermissions.with(MindInfoActivity.this)
                                            .permission(perArr)
                                            .request(new OnPermissionCallback() {
                                                @Override
                                                public void onGranted(List<String> permissions, boolean all) {
                                                    PhotoUtil.selectMulitiPhoto(MindInfoActivity.this, 1, 1, 3, true, 50, null, 2003);
                                                }

                                                @Override
                                                public void onDenied(List<String> permissions, boolean never) {
                                                    // 权限申请失败回调
                                                    new MaterialDialog.Builder(mContext)
                                                            .title("权限提醒")
                                                            .cancelable(false)
                                                            .content("为了让你能更好的体验本App,请允许获取基础的权限")
                                                            .negativeText("放弃")
                                                            .positiveText("允许")
                                                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                                                @Override
                                                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                                                    XXPermissions.startPermissionActivity(MindInfoActivity.this, permissions);
                                                                }
                                                            })
                                                            .show();

                                                }
                                            });
                                }
                                // The sheet closes at once; the permission request and the picker
                                // go on through their own callbacks.
                                dialog.dismiss();
                            }
                        })
                        .build()
                        .show();
            }
        });

    }

    @Override
    public int setResLayout() {
        return R.layout.aty_mind_info;
    }

    @Override
    public boolean isFullScreen() {
        return false;
    }


    /**
     * Builds a text-input dialog for one profile row. The live input callback only shows a toast
     * with the text. The value is read from the edit field when the positive button is pressed,
     * written to the row and to info, and then sent by Updata. The view's id decides which field
     * changes: item_name sets the nickname and any other view sets the signature. Empty input is
     * not allowed, and min and max bound the length.
     */
    private void showInputDialog(String title, String hint, int min, int max, LineControllerView view) {
        new MaterialDialog.Builder(mContext)
                .iconRes(R.drawable.icon_jiexi)
                .title(title)
                .inputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES)
                .input(hint, "", false, new MaterialDialog.InputCallback() {
                    @Override
                    public void onInput(@NonNull MaterialDialog dialog, CharSequence input) {
                        UIHelper.showMsg(mContext, input.toString());
                    }
                })
                .inputRange(min, max)
                .positiveText("确定")
                .negativeText("取消")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        view.setContent(dialog.getInputEditText().getText().toString());
                        if (view.getId() == R.id.item_name) {
                            info.setNickName(dialog.getInputEditText().getText().toString());
                        } else {
                            info.setSignature(dialog.getInputEditText().getText().toString());
                        }
                        Updata();
                    }
                })
                .cancelable(false)
                .show();
    }

    /**
     * Shows the sex list with index preselected. A pick is saved at once, before the confirm
     * button, because onSelection writes the row and info and calls Updata. Item 0 is stored as
     * "MAN" and any other item as "WOMAN", which UpdataUi maps back to display text.
     */
    private void showSingleChoiceDialog(int index) {
        new MaterialDialog.Builder(mContext)
                .title("修改性别")
                .items(R.array.sex)
                .itemsCallbackSingleChoice(index, new MaterialDialog.ListCallbackSingleChoice() {

                    @Override
                    public boolean onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                        item_sex.setContent(text.toString());
                        info.setSex(which == 0 ? "MAN" : "WOMAN");
                        Updata();
                        return true;
                    }
                })
                .positiveText("确定")
                .negativeText("取消")
                .show();
    }

    /**
     * Returns the path of the last item the picker returned, preferring the compressed copy when
     * that item was compressed. With no items it returns an empty string, which is still passed on
     * to upload.
     */
    private String getPath(Intent intent) {
        String sePaths = "";
        List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(intent);
        for (LocalMedia media : selectList) {
            if (media.isCompressed()) {
                sePaths = media.getCompressPath();
            } else {
                sePaths = media.getPath();
            }
        }
        return sePaths;
    }

    /**
     * Sends the image file to the server. A response with code 0 makes the returned address the
     * avatar URL, and Updata then saves and shows it; any other code shows a retry notice. The
     * loading indicator started in onActivityResult is hidden in onError and onNext.
     */
    private void upload(String path) {
        Api api = new Api(mContext);
        api.imagesave(path, new Subscriber<ResponseBody>() {
            @Override
            public void onCompleted() { //请求完成
            }

            @Override
            public void onError(Throwable e) {    //请求出错
                UIHelper.hideLoading();
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                UIHelper.hideLoading();
                // JSON解析数据
                try {
                    // string() reads the body and can throw IOException, which is only printed;
                    // the avatar then stays as it was.
                    String str = responseBody.string();
                    UpLoadInfo upLoadInfo = JsonUtil.toObject(str, UpLoadInfo.class);
                    if (upLoadInfo.getCode() == 0) {
                        String pic = upLoadInfo.getData().getAddress();
                        info.setHeadImg(pic);
                        Updata();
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
                    Logger.e(str);
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only results that carry an intent are handled. The camera (2002) and gallery (2003)
        // codes take the same path: show loading, upload the chosen file, then log its path.
        if (intent != null) {
            switch (requestCode) {
                case 2002:
                    UIHelper.showLoading(mContext);
                    upload(getPath(intent));//调用接口，上传需要保存的图片
                    Logger.e(getPath(intent));
                    break;
                case 2003:
                    UIHelper.showLoading(mContext);
                    upload(getPath(intent));//调用接口，上传需要保存的图片
                    Logger.e(getPath(intent));
                    break;
            }
        }
    }

    /**
     * Sends the whole info object, not just the edited field. Only a successful response caches it
     * under "user" and redraws the screen. On error or cancel nothing is cached, and the row text
     * the caller already set stays as it is.
     */
    private void Updata() {
        Api api = new Api(mContext);
        api.userUpdata(info, new RxStringCallback() {
            @Override
            public void onNext(Object tag, String response) {
                SharePreferenceUtils.putObject(mContext, "user", info);
                UpdataUi();
            }

            @Override
            public void onCancel(Object tag, com.tamic.novate.Throwable e) {

            }

            @Override
            public void onError(Object tag, com.tamic.novate.Throwable e) {

            }
        });
    }

    /**
     * Permission list for the current avatar request; it is replaced on each sheet click.
     */
    private String[] perArr;

    /**
     * Copies info into the views, skipping empty values so those rows keep their current text. A
     * sex of "MAN" shows "男", and any other non-empty value shows "女".
     */
    private void UpdataUi() {
        if (!TextUtils.isEmpty(info.getHeadImg())) {
            GlideUtils.head(mContext, info.getHeadImg(), img_head);
        }
        if (!TextUtils.isEmpty(info.getNickName())) {
            item_name.setContent(info.getNickName());
        }
        if (!TextUtils.isEmpty(info.getSex())) {
            item_sex.setContent("MAN".equals(info.getSex()) ? "男" : "女");
        }
        if (!TextUtils.isEmpty(info.getSignature())) {
            item_sign.setContent(info.getSignature());
        }
        if (!TextUtils.isEmpty(info.getArea())) {
            item_address.setContent(info.getArea());
        }
    }

    /**
     * Called from the worker thread started in allowData. Each province adds one list of city
     * names to options2Items and one list of area lists to options3Items, which keeps all three
     * lists aligned by index. A city with no areas gets a single empty string, so the third wheel
     * always has an item and the chosen text simply ends with the city name. Example: a province
     * with cities X (areas A, B) and Y (no areas) adds [X, Y] and [[A, B], [""]].
     */
    private void loadData(List<ProvinceInfo> list) {
        options1Items = list;
        for (ProvinceInfo li : list) {
            List<String> options2Items01 = new ArrayList<>();
            List<List<String>> options3Items01 = new ArrayList<>();
            for (ProvinceInfo.City li01 : li.getCity()) {
                options2Items01.add(li01.getName());
                //遍历该省份的所有城市
                List<String> options3Items01_01 = new ArrayList<>();
                if (li01.getArea() == null || li01.getArea().size() == 0) {
                    options3Items01_01.add("");
                } else {
                    options3Items01_01.addAll(li01.getArea());
                }
                options3Items01.add(options3Items01_01);
                //该城市对应地区所有数据
            }
            /**
             * 添加城市数据
             */
            options2Items.add(options2Items01);

            /**
             * 添加地区数据
             */
            options3Items.add(options3Items01);
        }
    }

    /**
     * 根据设置条件，弹出对应的picker
     */
    private void showPickerView(boolean isDialog) {
        // Starting indices for the three wheels, found by getDefaultCity.
        int[] options = getDefaultCity();
        OptionsPickerView pvOptions = new OptionsPickerBuilder(mContext, new OnOptionsSelectListener() {
            @Override
            public boolean onOptionsSelect(View v, int options1, int options2, int options3) {
                //返回的分别是三个级别的选中位置
                String tx = options1Items.get(options1).getPickerViewText()
                        + options2Items.get(options1).get(options2)
                        + options3Items.get(options1).get(options2)
                        .get(options3);
                item_address.setContent(tx);
                info.setArea(tx);
                Updata();
                return false;
            }
        })
                .setTitleText("城市选择")
                .setDividerColor(Color.BLACK)
                .isRestoreItem(true)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(20)
                .isDialog(isDialog)//设置true，可以使pickerview居中悬浮弹出！
                .setSelectOptions(options[0], options[1], options[2])//设置默认选中
                .build();

        // Supplies the three index-aligned lists built by loadData.
        pvOptions.setPicker(options1Items, options2Items, options3Items);
        pvOptions.show();
    }

    /**
     * 默认选中项的省、市、区下标
     */
    private int[] getDefaultCity() {
        // Looks up a fixed province, city and area by name and stops at the first match on each
        // level. A level that is not found keeps index 0, and the levels below it are not
        // searched. So a missing province gives {0, 0, 0}, and a province found at 9 with a
        // missing city gives {9, 0, 0}. The names can only be found once loadData has filled
        // options1Items.
        String pro = "江苏省";
        String city = "南京市";
        String country = "雨花台区";
        int positions[] = new int[3];
        for (int i = 0; i < options1Items.size(); i++) {
            ProvinceInfo li = options1Items.get(i);
            if (pro.equals(li.getName())) {
                positions[0] = i;
                List<ProvinceInfo.City> list = li.getCity();
                for (int j = 0; j < list.size(); j++) {
                    ProvinceInfo.City li2 = list.get(j);
                    if (city.equals(li2.getName())) {
                        positions[1] = j;
                        List<String> name = li2.getArea();
                        for (int k = 0; k < name.size(); k++) {
                            if (country.equals(name.get(k))) {
                                positions[2] = k;
                                break;
                            }
                        }
                        break;
                    }
                }
                break;
            }
        }
        return positions;
    }


}
