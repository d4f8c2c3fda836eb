/*
 * Shows an order confirmation screen for one product or a list of cart items passed in the Intent,
 * lets the person pick a delivery address and a payment method, then creates the order on the
 * server and starts Alipay or WeChat payment. Items from the extras go into mdataList, which backs
 * the list and feeds calTotalPrice, whose totalPrice and totalCount fields are what createOrder,
 * alipay and wxpay send. The address comes from the default-address request or from a
 * selectaddress event on the EventBus, and paying is refused until one is set. Alipay runs on a
 * worker thread and reports back through mHandler, which turns the SDK status into a message on
 * the main thread.
 */
package norledor.shop.asl.activity.Shop;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.SimpleItemAnimator;

import norledor.shop.asl.R;
import norledor.shop.asl.adapter.BaseRecyclerAdapter;
import norledor.shop.asl.adapter.BaseRecyclerHolder;
import norledor.shop.asl.base.Api;
import norledor.shop.asl.base.BaseCordinActivity;
import norledor.shop.asl.base.RxDefindListResultCallBack;
import norledor.shop.asl.base.RxDefindResultCallBack;
import norledor.shop.asl.domain.Address;
import norledor.shop.asl.domain.MessageEvent;
import norledor.shop.asl.domain.PayResult;
import norledor.shop.asl.domain.PaySign;
import norledor.shop.asl.domain.PriceTest;
import norledor.shop.asl.domain.Rest;
import norledor.shop.asl.domain.WxPayResult;
import norledor.shop.asl.utils.JsonUtil;
import norledor.shop.asl.utils.UIHelper;
import norledor.shop.asl.utils.WX_Pay;
import norledor.shop.asl.widget.BasePopupWindows;

import butterknife.BindView;

import com.alipay.sdk.app.PayTask;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.orhanobut.logger.Logger;
import com.tamic.novate.callback.RxStringCallback;
import com.xuexiang.xui.widget.dialog.materialdialog.DialogAction;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//结算订单页面
public class SettlementActivity extends BaseCordinActivity {

    @BindView(R.id.sw_rcy)
    SwipeRecyclerView sw_rcy;
    @BindView(R.id.tv_count2)
    TextView tv_count2;
    @BindView(R.id.tv_price_total1)
    TextView tv_price_total1;
    @BindView(R.id.tv_price_total2)
    TextView tv_price_total2;
    @BindView(R.id.tv_price_total3)
    TextView tv_price_total3;
    @BindView(R.id.tv_pay)
    TextView tv_pay;


    @BindView(R.id.ll_address)
    LinearLayout ll_address;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_phone)
    TextView tv_phone;
    @BindView(R.id.tv_address)
    TextView tv_address;
    @BindView(R.id.et_hint)
    EditText et_hint;

    /**
     * Delivery address for the order; null until the default-address request returns one or a
     * selectaddress event arrives, and the pay button will not go on while it is null.
     */
    private Address address;
    private BaseRecyclerAdapter<PriceTest> adapter;
    /**
     * Formatted total from the last calTotalPrice run, sent as the amount by createOrder, alipay
     * and wxpay.
     */
    private String totalPrice;
    /**
     * Set from the first check box once storage permissions are granted: true sends the created
     * order to alipay, false to wxpay.
     */
    private boolean payAli;
    private String[] perArr;
    /**
     * Single product from the "obj" extra; when present the screen is in single mode with paytype
     * 1.
     */
    private PriceTest settle;

    // 1=单商品  2=购物车进入
    private int paytype = 1;
    /**
     * Items shown and priced on this screen; the same list is handed to the adapter, so the item
     * objects changed by the plus and minus buttons are the ones calTotalPrice reads.
     */
    private List<PriceTest> mdataList = new ArrayList<>();
    /**
     * Trimmed order remark, copied from et_hint each time that field loses focus; empty until
     * then.
     */
    private String trim = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here lets MessageEvent receive the selected address; onDestroy unregisters
        // so the bus stops holding this activity.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread because it updates the address views; only the selectaddress tag is
     * handled, its payload is cast to Address, and initUI shows it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void MessageEvent(MessageEvent event) {

        String tag = event.getTAG();

        switch (tag) {
            // 选择地址
            case "selectaddress":

                address = (Address) event.getObj();

                initUI();
                break;
        }

    }

    /**
     * What value that marks Alipay result messages so handleMessage can tell them from any other
     * message.
     */
    private static final int SDK_PAY_FLAG = 1;
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {

                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    String code = "-1";
                    // Maps the SDK status to a local code in two steps; for example "6001" becomes
                    // "4" and shows the cancelled message, while any status not listed becomes
                    // "-1" and shows the generic failure text.
                    switch (resultStatus) {
                        case "9000":
                            code = "0";
                            break;
                        case "8000":
                            code = "1";
                            break;
                        case "4000":
                            code = "2";
                            break;
                        case "5000":
                            code = "3";
                            break;
                        case "6001":
                            code = "4";
                            break;
                        case "6002":
                            code = "5";
                            break;
                        case "6004":
                            code = "6";
                            break;
                        default:
                            code = "-1";
                            break;

                    }

                    switch (code) {

                        case "0":
                            UIHelper.showMsg(mContext, "支付成功");
                            // Only status "9000" reaches this dialog; its one button just closes
                            // it and the screen stays open.
                            MaterialDialog materialDialog = new MaterialDialog.Builder(mContext)
                                    .title("阿里支付")
                                    .content("支付成功")
                                    .positiveText("好的")
                                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                                        @Override
                                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                            dialog.dismiss();
                                        }
                                    })
                                    .build();
                            materialDialog.show();


                            break;
                        case "1":
                            UIHelper.showMsg(mContext, "正在处理中");
                            break;
                        case "2":
                            UIHelper.showMsg(mContext, "订单支付失败");
                            break;
                        case "3":
                            UIHelper.showMsg(mContext, "重复请求");
                            break;
                        case "4":
                            UIHelper.showMsg(mContext, "已取消支付");
                            break;
                        case "5":
                            UIHelper.showMsg(mContext, "网络连接出错");
                            break;
                        case "6":
                            UIHelper.showMsg(mContext, "正在处理中");
                            break;
                        default:
                            UIHelper.showMsg(mContext, "支付失败");
                            break;


                    }
                    break;
                }

                default:
                    break;
            }
        }
    };

    @Override
    public void allowData() {
        // Loading stays shown until the default-address request ends, by success, error or cancel.
        statusLayoutManager.showLoading();

        // The Intent can carry a single item under "obj" and a list under "list"; both are
        // appended to mdataList, the single item first.
        settle = (PriceTest) getIntent().getSerializableExtra("obj");
        List<PriceTest> listpt = (List<PriceTest>) getIntent().getSerializableExtra("list");

        if (settle != null) {
            paytype = 1;
            mdataList.add(settle);
        } else {
            // Without "obj" the screen is in cart mode, which hides the quantity buttons and
            // orders by item ids.
            paytype = 2;
        }

        if (listpt != null) {
            mdataList.addAll(listpt);
        }

        // 获取默认地址
        new Api(mContext).getMrAddress(new RxDefindListResultCallBack<List<Address>>() {
            @Override
            public void onMindNext(Object It, int id, String msgno, int totalCount, List<Address> addressList) {
                // Only the first address returned is used; with totalCount 0 the address is left
                // as it was.
                if (totalCount > 0) {
                    address = addressList.get(0);
                }

                statusLayoutManager.showContent();
            }

            // Without a default address the order still shows; the person picks an address.
            @Override
            public void onError(Object o, com.tamic.novate.Throwable e) {
                UIHelper.showMsg(mContext, "请检查网络");
                statusLayoutManager.showContent();
            }

            @Override
            public void onCancel(Object o, com.tamic.novate.Throwable e) {
                statusLayoutManager.showContent();
            }
        });
    }

    @Override
    public int setResLayout() {
        return R.layout.aty_settle;
    }

    @Override
    public void initView() {
        setStateAndColor(fl_main, this, null);
        setTitle("确认订单");

        // The list is set up before calTotalPrice so the rows and the totals come from the same
        // mdataList contents.
        initRcy();
        initUI();
        calTotalPrice();

    }

    @Override
    public boolean isFullScreen() {
        return false;
    }

    @Override
    public void initClick() {

        // Opens the address list; this activity takes a chosen address only through the
        // selectaddress event handler.
        UIHelper.preventRepeatedClick(ll_address, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mContext, SellectAddressActivity.class));
            }
        });


        UIHelper.preventRepeatedClick(tv_pay, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The remark is read when its field loses focus, so the focus is taken off it first.
                et_hint.clearFocus();

                // Payment cannot start without an address, because createOrder sends
                // address.getId().
                if (address == null) {
                    UIHelper.showMsg(mContext, "请先选择收货地址");
                } else {
                    // 进行支付
                    boolean wrapInScrollView = false;
                    // Popup holding the payment-method choice, anchored to tv_pay; convert wires
                    // up its views.
                    BasePopupWindows popupDate = new BasePopupWindows(SettlementActivity.this, R.layout.pay_type, tv_pay, wrapInScrollView) {
                        @Override
                        public void convert(View contentView) {

                            ImageView ib_back = (ImageView) contentView.findViewById(R.id.btn_back);
                            RelativeLayout rl_pay1 = (RelativeLayout) contentView.findViewById(R.id.rl_pay1);
                            CheckBox cb1 = (CheckBox) contentView.findViewById(R.id.cb1);
                            RelativeLayout rl_pay2 = (RelativeLayout) contentView.findViewById(R.id.rl_pay2);
                            CheckBox cb2 = (CheckBox) contentView.findViewById(R.id.cb2);
                            Button btn_pop_submit = (Button) contentView.findViewById(R.id.btn_pay);


                            // Tapping a row checks its box, and the check listeners below clear
                            // the other box, so at most one method is checked.
                            rl_pay1.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    cb1.setChecked(true);
                                }
                            });
                            rl_pay2.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    cb2.setChecked(true);
                                }
                            });

                            cb1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                @Override
                                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                    if (isChecked) {
                                        cb2.setChecked(false);
                                    }
                                }
                            });

                            cb2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                @Override
                                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                    if (isChecked) {
                                        cb1.setChecked(false);
                                    }
                                }
                            });

                            ib_back.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dissmiss();
                                }
                            });

                            btn_pop_submit.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {


                                    // Storage read and write permissions are requested before any
                                    // order is made; the order is created only from onGranted.
                                    perArr = new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

                                    XXPermissions.with(SettlementActivity.this)
                                            .permission(perArr)
                                            .request(new OnPermissionCallback() {
                                                @Override
                                                public void onGranted(List<String> permissions, boolean all) {

                                                    dissmiss();

                                                    // If neither box is checked, payAli is false and the
                                                    // order goes to WeChat payment.
                                                    if (cb1.isChecked()) {
                                                        payAli = true;
                                                    } else {
                                                        payAli = false;
                                                    }

                                                    createOrder();

                                                }

                                                @Override
                                                public void onDenied(List<String> permissions, boolean never) {
                                                    // Cannot be closed by tapping outside; "允许" opens
                                                    // the permission settings page for the denied
                                                    // permissions, while "放弃" closes the dialog and no
                                                    // order is made.
                                                    MaterialDialog permissiondialog = new MaterialDialog.Builder(mContext)
                                                            .title("权限提醒")
                                                            .cancelable(false)
                                                            .content("为了让你能更好的体验本App,请允许获取基础的权限")
                                                            .negativeText("放弃")
                                                            .positiveText("允许")
                                                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                                                @Override
                                                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                                                    XXPermissions.startPermissionActivity(SettlementActivity.this, permissions);
                                                                }
                                                            })
                                                            .show();
                                                }
                                            });


                                }
                            });

                        }
                    };

                }
            }
        });

        et_hint.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                if (!hasFocus) {
                    // Stores the remark only on focus loss, so createOrder sends whatever was in
                    // the field the last time it lost focus.
                    trim = et_hint.getText().toString().trim();
                }
            }
        });


    }

    /**
     * Shows a loading indicator, then sends the order request; mdataList needs at least one item
     * because its first item is read in both modes.
     */
    private void createOrder() {

        UIHelper.showLoading(mContext);


        String ids = "";

        PriceTest pt = mdataList.get(0);
        if (paytype == 1) {
            // Single mode sends the first item's product id, specification and combo with the
            // remark, total, summed quantity and address id; singleCallBack handles the reply.
            new Api(mContext).paySingleCard(pt.getGoodId(), pt.getSpecification(), pt.getCombo(), trim, totalPrice, totalCount, address.getId(), singleCallBack);
        } else {

            // Cart mode joins the item ids with commas, e.g. ids 5 and 7 give "5,7," and the
            // substring drops the last comma to leave "5,7".
            for (PriceTest pt2 : mdataList) {
                ids += pt2.getId() + ",";
            }

            ids = ids.substring(0, ids.length() - 1);
            Logger.e(ids);
            new Api(mContext).payMulitCard(ids, totalPrice, trim, address.getId(), multipleCallBack);
        }


    }


    /**
     * Summed quantity from calTotalPrice, sent only by the single-product order.
     */
    private int totalCount = 0;
    // 只有一个商品

    private RxStringCallback singleCallBack = new RxStringCallback() {
        @Override
        public void onNext(Object tag, String response) {

            UIHelper.hideLoading();

            Rest rest = JsonUtil.toObject(response, Rest.class);
            if (rest.code != 0) {
                UIHelper.showMsg(mContext, rest.msg);
                return;
            }

            if (payAli) {
                // 阿里支付
                alipay(rest.data);

            } else {
                //微信
                wxpay(rest.data);
            }

        }

        @Override
        public void onError(Object tag, com.tamic.novate.Throwable e) {
            // Hides the indicator shown by createOrder; no message is shown for the failure.
            UIHelper.hideLoading();
        }

        @Override
        public void onCancel(Object tag, com.tamic.novate.Throwable e) {

        }
    };

    // 多个商品
    private RxStringCallback multipleCallBack = new RxStringCallback() {
        @Override
        public void onNext(Object tag, String response) {
            UIHelper.hideLoading();

            Rest rest = JsonUtil.toObject(response, Rest.class);
            if (rest.code != 0) {
                UIHelper.showMsg(mContext, rest.msg);
                return;
            }


            Logger.e(rest.data);

            if (payAli) {
                // 阿里支付
                alipay(rest.data);

            } else {
                //微信
                wxpay(rest.data);
            }

        }

        @Override
        public void onError(Object tag, com.tamic.novate.Throwable e) {
            UIHelper.hideLoading();
        }

        @Override
        public void onCancel(Object tag, com.tamic.novate.Throwable e) {

        }
    };


    /**
     * Shows the address when one is set; with null the views keep their previous text. The full
     * address joins area, street address and doorplate with no separator.
     */
    private void initUI() {
        if (address != null) {
            tv_name.setText(address.getName());
            tv_phone.setText(address.getPhone());
            tv_address.setText(address.getArea() + address.getAddress() + address.getDoorplate());
        }

    }

    private void initRcy() {

        sw_rcy.setNestedScrollingEnabled(false);
        sw_rcy.setLayoutManager(new LinearLayoutManager(mContext));

        adapter = new BaseRecyclerAdapter<PriceTest>(mContext, mdataList, R.layout.item_card) {
            @Override
            public void convert(BaseRecyclerHolder holder, PriceTest item, int position, boolean isScrolling) {

                // The check box in the shared item layout is hidden on this screen.
                holder.setViewsVisable(R.id.cb, false);
                holder.setImage(R.id.img, item.getPoster());
                holder.setText(R.id.tv_name, item.getName());
                holder.setText(R.id.tv_guige, item.getGuige());
                holder.setText(R.id.tv_price, UIHelper.ParseDouble(item.getPrice()));
                holder.setText(R.id.tv_count, item.getNum() + "");


                TextView tv_add = (TextView) holder.getView(R.id.tv_add);
                TextView tv_del = (TextView) holder.getView(R.id.tv_del);

                // Quantities can be changed only in single mode; cart mode hides both buttons.
                if (paytype == 2) {
                    tv_add.setVisibility(View.GONE);
                    tv_del.setVisibility(View.GONE);
                } else {
                    tv_add.setVisibility(View.VISIBLE);
                    tv_del.setVisibility(View.VISIBLE);
                }


                UIHelper.preventRepeatedClick(tv_add, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The item object in mdataList is changed in place, then the row is
                        // redrawn and the totals recomputed.
                        item.setNum(item.getNum() + 1);
                        adapter.notifyItemChanged(position);
                        calTotalPrice();
                    }
                });


                UIHelper.preventRepeatedClick(tv_del, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Quantity never goes below 1; tapping minus at 1 does nothing.
                        if (item.getNum() == 1) {
                            return;
                        } else {
                            item.setNum(item.getNum() - 1);
                            adapter.notifyItemChanged(position);
                            calTotalPrice();
                        }

                    }
                });

            }
        };

        ((SimpleItemAnimator) sw_rcy.getItemAnimator()).setSupportsChangeAnimations(false);

        sw_rcy.setAdapter(adapter);

    }

    /**
     * Sums price times quantity and the quantities alone over mdataList, e.g. 12.5 × 2 plus 3.0 ×
     * 1 gives 28.0 and count 3, writes them to the total views and stores them in totalPrice and
     * totalCount for the order requests; an empty list gives 0.0 and 0.
     */
    private void calTotalPrice() {

        double totalprice = 0.0;

        int count = 0;

        for (PriceTest services2 : mdataList
        ) {
            double price = services2.getPrice();
            double count2 = services2.getNum();

            totalprice += price * count2;

            count += services2.getNum();

        }

        tv_count2.setText(count + "");
        tv_price_total1.setText(UIHelper.ParseDouble(totalprice));
        tv_price_total2.setText("¥" + UIHelper.ParseDouble(totalprice));
        tv_price_total3.setText("¥" + UIHelper.ParseDouble(totalprice));

        totalPrice = UIHelper.ParseDouble(totalprice);
        totalCount = count;
    }


    // 阿里支付
    private void alipay(String ordernum) {

        // Asks the server to sign an Alipay order for this order number and totalPrice; the signed
        // string from PaySign.getData() is what the SDK receives.
        new Api(mContext).alipay(totalPrice, 1, "", ordernum, new RxStringCallback() {
            @Override
            public void onNext(Object tag, String response) {


                PaySign ps = JsonUtil.toObject(response, PaySign.class);

                Runnable payRunnable = new Runnable() {
                    @Override
                    public void run() {
                        // payV2 blocks until the payment ends, so it runs on this worker thread,
                        // and its result map goes to mHandler under SDK_PAY_FLAG.
                        PayTask alipay = new PayTask(mContext);
                        Map<String, String> result = alipay.payV2(ps.getData(), true);
                        Message msg = new Message();
                        msg.what = SDK_PAY_FLAG;
                        msg.obj = result;
                        mHandler.sendMessage(msg);
                    }
                };

                // 必须异步调用
                Thread payThread = new Thread(payRunnable);
                payThread.start();


            }

            @Override
            public void onError(Object tag, com.tamic.novate.Throwable e) {

            }

            @Override
            public void onCancel(Object tag, com.tamic.novate.Throwable e) {

            }
        });


    }


    // 微信支付
    private void wxpay(String ordernum) {

        // Asks the server for WeChat payment parameters for this order number and totalPrice;
        // error shows the server message.
        new Api(mContext).wechatPay(totalPrice, 1, "", ordernum, new RxDefindResultCallBack<WxPayResult>() {
            @Override
            public void success(String id, WxPayResult wxPayResult) {
                //数据验证正确可以吊起微信支付界面
                String  APP_ID,NonceStr, PartnerId, PrepayId, Sign, Timestamp;
                APP_ID =  wxPayResult.getAppid();
                NonceStr = wxPayResult.getNonceStr();
                PartnerId = wxPayResult.getPartnerid();
                PrepayId = wxPayResult.getPrepayid();
                Sign = wxPayResult.getSign();
                Timestamp = wxPayResult.getTimestamp();

                // Arguments go in the order appId, partnerId, prepayId, sign, timestamp, nonceStr,
                // which differs from the order they are read above.
                WX_Pay wx_pay = new WX_Pay(mContext);
                wx_pay.pay(APP_ID, PartnerId, PrepayId, Sign,Timestamp,NonceStr);
            }

            @Override
            public void error(String msg) {
                UIHelper.showMsg(mContext,msg);
            }
            @Override
            public void onError(Object tag, com.tamic.novate.Throwable e) {

            }
            @Override
            public void onCancel(Object tag, com.tamic.novate.Throwable e) {

            }
        });

    }
}
