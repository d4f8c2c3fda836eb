/*
 * Lets the user add or edit a delivery address and save it to the server. An Address passed in the
 * intent under "obj" fills the form and is updated in place; otherwise a new one is built on save.
 * The region field is filled either from a three-level province/city/area picker, whose data
 * allowData loads from a bundled JSON file on a worker thread, or from a single location fix once
 * permissions are granted. Saving checks every field, sends the address with the default flag,
 * stores the returned user, posts an "address" event and closes the screen.
 */
package norledor.shop.asl.activity.Setting;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import norledor.shop.asl.R;
import norledor.shop.asl.base.Api;
import norledor.shop.asl.base.BaseCordinActivity;
import norledor.shop.asl.base.RxDefindResultCallBack;
import norledor.shop.asl.domain.Address;
import norledor.shop.asl.domain.MessageEvent;
import norledor.shop.asl.domain.ProvinceInfo;
import norledor.shop.asl.domain.UserInfo;
import norledor.shop.asl.utils.JsonUtil;
import norledor.shop.asl.utils.ResourceUtils;
import norledor.shop.asl.utils.SharePreferenceUtils;
import norledor.shop.asl.utils.UIHelper;
import norledor.shop.asl.widget.LineControllerView;

import butterknife.BindView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.suke.widget.SwitchButton;
import com.xuexiang.xui.widget.dialog.materialdialog.DialogAction;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;
import com.xuexiang.xui.widget.picker.widget.OptionsPickerView;
import com.xuexiang.xui.widget.picker.widget.builder.OptionsPickerBuilder;
import com.xuexiang.xui.widget.picker.widget.listener.OnOptionsSelectListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AddDeliveryActivity extends BaseCordinActivity {
    @BindView(R.id.tv_location)
    TextView tv_location;
    @BindView(R.id.tv_save)
    TextView tv_save;
    @BindView(R.id.ed_name)
    EditText ed_name;
    @BindView(R.id.ed_phone)
    EditText ed_phone;
    @BindView(R.id.ed_content1)
    TextView ed_content1;
    @BindView(R.id.ed_content2)
    EditText ed_content2;
    @BindView(R.id.ed_content3)
    EditText ed_content3;
    @BindView(R.id.img_right)
    ImageView img_right;
    @BindView(R.id.item_moren)
    LineControllerView item_moren;

    /**
     * Permissions asked for before locating; the array is rebuilt on each tap of the location
     * button.
     */
    private String[] perArr;
    /**
     * Address being edited. It is null until the intent supplies one or the first save creates
     * one, and the same object is reused after that.
     */
    private Address ad;
    /**
     * Default-address flag sent with the save call. It starts from the edited address's isDefault,
     * where 1 means true, and follows the switch.
     */
    private boolean moren;

    /**
     * Parallel picker data: options2Items.get(p) holds the city names of province p, and
     * options3Items.get(p).get(c) holds the areas of city c. All three lists share the province
     * and city indices.
     */
    private List<ProvinceInfo> options1Items = new ArrayList<>();
    private List<List<String>> options2Items = new ArrayList<>();
    private List<List<List<String>>> options3Items = new ArrayList<>();

    @Override
    public boolean isFullScreen() {
        return false;
    }

    @Override
    public int setResLayout() {
        return R.layout.aty_add_delivery;
    }

    @Override
    public void initView() {
        setStateAndColor(fl_main, this, null);
        setTitle("新增收货地址");

        // Present only when editing. The switch is set from isDefault, so an untouched switch
        // sends the existing value back.
        ad = (Address) getIntent().getSerializableExtra("obj");
        if (ad != null) {
            ed_name.setText(ad.getName());
            ed_phone.setText(ad.getPhone());
            ed_content1.setText(ad.getArea());
            ed_content2.setText(ad.getAddress());
            ed_content3.setText(ad.getDoorplate());
            moren = ad.getIsDefault() == 1;
            item_moren.setChecked(moren);
        }
    }

    @Override
    public void initClick() {
        UIHelper.preventRepeatedClick(tv_save, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String name = ed_name.getText().toString().trim();
                String phone = ed_phone.getText().toString().trim();
                String content1 = ed_content1.getText().toString().trim();
                String content2 = ed_content2.getText().toString().trim();
                String content3 = ed_content3.getText().toString().trim();
                // Fields are checked in form order, and the first empty one shows a dialog and
                // stops the save. Text is trimmed first, so input made only of spaces counts as
                // empty.
                if (TextUtils.isEmpty(name)) {
                    showToast("请输入收货人的姓名");
                    return;
                }
                if (TextUtils.isEmpty(phone)) {
                    showToast("请输入收货人的电话");
                    return;
                }
                if (TextUtils.isEmpty(content1)) {
                    showToast("请选择/输入所在地区");
                    return;
                }
                if (TextUtils.isEmpty(content2)) {
                    showToast("请输入收货人的地址");
                    return;
                }
                if (TextUtils.isEmpty(content3)) {
                    showToast("请输入门牌号");
                    return;
                }
                // When editing, the incoming object is kept, so its other properties stay on the
                // Address handed to addressEdit.
                if (ad == null) {
                    ad = new Address();
                }

                ad.setName(name);
                ad.setPhone(phone);
                ad.setArea(content1);
                ad.setAddress(content2);
                ad.setDoorplate(content3);
                UIHelper.showLoading(mContext);
                // The default flag travels as a separate argument and is not set on the Address
                // itself.
                new Api(mContext).addressEdit(ad, moren, new RxDefindResultCallBack<UserInfo>() {
                    @Override
                    public void success(String info, UserInfo userInfo) {
                        // On success the returned user replaces the cached "user" preference, a
                        // MessageEvent tagged "address" is posted on the default EventBus, and the
                        // screen closes.
                        UIHelper.hideLoading();
                        SharePreferenceUtils.putObject(mContext, "user", userInfo);
                        MessageEvent messageEvent = new MessageEvent();
                        messageEvent.setTAG("address");
                        EventBus.getDefault().post(messageEvent);
                        finish();
                    }

                    @Override
                    public void error(String info) {
                        // A server error only hides the loading indicator. The form stays filled
                        // so the user can save again.
                        UIHelper.hideLoading();
                    }

                    @Override
                    public void onCancel(Object tag, com.tamic.novate.Throwable e) {

                    }

                    @Override
                    public void onError(Object tag, com.tamic.novate.Throwable e) {

                    }
                });
            }
        });

        item_moren.setCheckListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                // Only records the choice; nothing is sent until save.
                moren = isChecked;
            }
        });
        UIHelper.preventRepeatedClick(img_right, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the picker inline, not as a dialog.
                showPickerView(false);
            }
        });


        UIHelper.preventRepeatedClick(tv_location, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Storage permissions are requested together with the two location permissions.
                perArr = new String[]{"android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION",
                        "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
                XXPermissions.with(AddDeliveryActivity.this)
                        .permission(perArr)
                        .request(new OnPermissionCallback() {
                            @Override
                            public void onGranted(List<String> permissions, boolean all) {
                                // startLocation runs from onGranted without checking the all flag.
                                startLocation();
                            }

                            @Override
                            public void onDenied(List<String> permissions, boolean never) {
                                // On denial, a dialog that cannot be cancelled offers to open the
                                // system permission settings for the denied permissions. The
                                // negative button just closes it.
                                new MaterialDialog.Builder(mContext)
                                        .title("权限提醒").cancelable(false)
                                        .content("为了让你能更好的体验本App,请允许获取基础的权限")
                                        .negativeText("放弃").positiveText("允许")
                                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                                            @Override
                                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                                XXPermissions.startPermissionActivity(AddDeliveryActivity.this, permissions);
                                            }
                                        })
                                        .show();
                            }
                        });
            }
        });
    }

    @Override
    public void allowData() {
        // JSON parsing runs off the UI thread, and loadData fills the picker lists from this
        // worker thread. showContent below does not wait for it.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String province = ResourceUtils.getOriginalFundData(AddDeliveryActivity.this.mContext, "province.json");
                List<ProvinceInfo> provinceInfoList = JsonUtil.toList(province, ProvinceInfo.class);
                loadData(provinceInfoList);
            }
        }).start();


        statusLayoutManager.showContent();
    }

    /**
     * Shows messages as a modal dialog that cannot be cancelled, with one dismiss button, not as a
     * real toast.
     */
    private void showToast(String info) {
        new MaterialDialog.Builder(mContext)
                .title("提醒").cancelable(false)
                .content(info)
                .negativeText("好的")
                .show();
    }

    /**
     * Builds the second and third picker levels in province order, appending to the existing
     * lists.
     */
    private void loadData(List<ProvinceInfo> provinceInfoList) {
        options1Items = provinceInfoList;

        for (ProvinceInfo provinceInfo : provinceInfoList) {
            List<String> items = new ArrayList<>();
            List<List<String>> options3_items_01 = new ArrayList<>();
            for (ProvinceInfo.City city : provinceInfo.getCity()) {
                items.add(city.getName());
                List<String> options3_items_01_01 = new ArrayList<>();
                // A city without areas gets a single empty string, so its third column still has
                // index 0. For example, cities A (areas x, y) and B (no areas) give [A, B] and
                // [[x, y], [""]].
                if (city.getArea() == null || city.getArea().size() == 0) {
                    options3_items_01_01.add("");
                } else {
                    options3_items_01_01.addAll(city.getArea());
                }
                options3_items_01.add(options3_items_01_01);
            }

            options2Items.add(items);
            options3Items.add(options3_items_01);
        }
    }

    /**
     * The picker opens on the indices from getDefaultCity and lists all three levels.
     */
    private void showPickerView(boolean isDialog) {//弹出选择器
        int[] defArr = getDefaultCity();
        OptionsPickerView pvOptions = new OptionsPickerBuilder(this.mContext, new OnOptionsSelectListener() {
            @Override
            public boolean onOptionsSelect(View v, int options1, int option2, int options3) {
                //返回的分别是三个级别的选中位置
                String tx = options1Items.get(options1).getPickerViewText()
                        + "-" + options2Items.get(options1).get(option2)
                        + "-" + options3Items.get(options1).get(option2).get(options3);

                // The text is province-city-area joined with dashes. For a city whose area is the
                // empty placeholder, the text ends with a dash.
                ed_content1.setText(tx);
                return false;
            }
        })
                .setTitleText("城市选择")
                .setDividerColor(Color.BLACK)
                .isRestoreItem(true)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(20)
                .isDialog(isDialog)
                .setSelectOptions(defArr[0], defArr[1], defArr[2])
                .build();

        pvOptions.setPicker(options1Items, options2Items, options3Items);
        pvOptions.show();
    }

    /**
     * Returns the {province, city, area} indices of a fixed default region, found by exact name
     * match. Each level stops at its first match, and any level not found stays 0. For example, a
     * province at 10 and a city at 0 with no matching area give {10, 0, 0}.
     */
    private int[] getDefaultCity() {
        int[] defArr = new int[3];
        for (int i = 0; i < options1Items.size(); i++) {
            ProvinceInfo provinceInfo = options1Items.get(i);
            if ("江苏省".equals(provinceInfo.getName())) {
                defArr[0] = i;
                List<ProvinceInfo.City> citys = provinceInfo.getCity();
                for (int s = 0; s < citys.size(); s++) {
                    ProvinceInfo.City city = citys.get(s);
                    if ("南京市".equals(city.getName())) {
                        defArr[1] = s;
                        List<String> areas = city.getArea();
                        for (int a = 0; a < areas.size(); a++) {
                            if ("雨花台区".equals(areas.get(a))) {
                                defArr[2] = a;
                                return defArr;
                            }
                        }
                        return defArr;
                    }
                }
                return defArr;
            }
        }
        return defArr;
    }

    /*- ---------声明变量------------ */
    //声明AMapLocationClient类对象
    public AMapLocationClient mLocationClient = null;
    //声明AMapLocationClientOption对象
    public AMapLocationClientOption mLocationOption = null;

    //声明定位回调监听器
    public AMapLocationListener mLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {

            String country = aMapLocation.getCountry();//国家信息
            String province = aMapLocation.getProvince();//定位省信息
            String city = aMapLocation.getCity();//定位市信息
            aMapLocation.getDistrict();//获取区县
            String street = aMapLocation.getStreet();//街道
            aMapLocation.getStreetNum();//门牌号
            aMapLocation.getAddress();

            // The area field gets country, province and city run together with no separator,
            // unlike the picker's dash-joined text. The address field gets the street.
            String location = country + province + city;
            ed_content1.setText(location);
            ed_content2.setText(street);

        }
    };


    //开启定位
    private void startLocation() {
        // A new client is built on each call. The options request one high-accuracy fix that skips
        // the cache and takes the latest result, so each start delivers a single callback to
        // mLocationListener.
        mLocationClient = new AMapLocationClient(getApplicationContext());

        //设置定位监听
        mLocationClient.setLocationListener(mLocationListener);

        //初始化客户端参数
        mLocationOption = new AMapLocationClientOption();
        //设置定位模式为高精度模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);

        //获取某一瞬时位置:比如搜附近的人
        mLocationOption.setOnceLocation(true);
        //获取没有缓存情况下的定位：
        mLocationOption.setLocationCacheEnable(false);
        mLocationOption.setOnceLocationLatest(true);
        //给AMap定位服务传入AMapLocationClientOption对象参数
        mLocationClient.setLocationOption(mLocationOption);

        // 启动定位
        mLocationClient.startLocation();
    }
}
