/*
 * Lets the user buy points packages and pay for the chosen one with Alipay or WeChat Pay.
 * allowData first fetches the points rate, then the package list, and feeds both to a two-column
 * grid in which index marks the single selected package. The pay label opens a popup with two
 * mutually exclusive checkboxes; once storage permissions are granted, the selected package id
 * goes to alipay or wxpay. Alipay runs on a worker thread and reports back through mHandler, which
 * turns the status code into a toast or dialog. WeChat Pay is handed to WX_Pay with the fields the
 * server signed.
 */
package norledor.shop.asl.activity;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;

import norledor.shop.asl.R;
import norledor.shop.asl.adapter.BaseRecyclerAdapter;
import norledor.shop.asl.adapter.BaseRecyclerHolder;
import norledor.shop.asl.base.Api;
import norledor.shop.asl.base.BaseCordinActivity;
import norledor.shop.asl.base.RxDefindResultCallBack;
import norledor.shop.asl.domain.PayResult;
import norledor.shop.asl.domain.PaySign;
import norledor.shop.asl.domain.Rest;
import norledor.shop.asl.domain.WxPayResult;
import norledor.shop.asl.domain.score;
import norledor.shop.asl.utils.JsonUtil;
import norledor.shop.asl.utils.UIHelper;
import norledor.shop.asl.utils.WX_Pay;
import norledor.shop.asl.widget.BasePopupWindows;

import butterknife.BindView;

import com.alipay.sdk.app.PayTask;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.tamic.novate.Throwable;
import com.tamic.novate.callback.RxListCallback;
import com.tamic.novate.callback.RxStringCallback;
import com.xuexiang.xui.utils.DensityUtils;
import com.xuexiang.xui.widget.dialog.materialdialog.DialogAction;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;
import com.xuexiang.xui.widget.layout.XUILinearLayout;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ScoreFillActivity extends BaseCordinActivity {

    @BindView(R.id.back)
    ImageButton back;
    @BindView(R.id.sw_rcy)
    SwipeRecyclerView sw_rcy;
    @BindView(R.id.tv_pay)
    TextView tv_pay;
    /**
     * Backing list shared with the adapter. It is only appended to, never reassigned, so the
     * adapter keeps seeing the same instance.
     */
    private List<score> mdataList = new ArrayList<>();
    private BaseRecyclerAdapter<score> adapter;
    /**
     * Position of the selected package. It starts at 0, so the first item shows selected before
     * any tap; both the highlight in convert and the id sent to payment read it.
     */
    private int index;
    /**
     * Points per unit of amount, taken from the exchange-info response. It stays null until that
     * request succeeds.
     */
    private Integer exChangeIntegral;
    private String[] perArr;

    @Override
    public int setResLayout() {
        return R.layout.aty_scorefill;
    }

    @Override
    public void allowData() {
        // The screen stays in its loading state until the second, nested request delivers the
        // list.
        statusLayoutManager.showLoading();
        new Api(mContext).getExchangeInfo(new RxStringCallback() {
            @Override
            public void onNext(Object tag, String response) {
                Rest rest = JsonUtil.toObject(response, Rest.class);
                Map<String, Object> map = JsonUtil.toMap(rest.data);
                // The cast requires JsonUtil.toMap to produce an Integer for the integral key.
                exChangeIntegral = (Integer) map.get("integral");
                // 获取价格列表
                new Api(mContext).getintegralList(new RxListCallback<List<score>>() {
                    @Override
                    public void onNext(Object tag, int code, String message, List<score> scores) {
                        statusLayoutManager.showContent();
                        // Appending to the existing list keeps the reference the adapter was built
                        // with valid.
                        mdataList.addAll(scores);
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onCancel(Object o, Throwable e) {
                        // A cancel or error at either of the two stages shows the error layout
                        // instead of content.
                        statusLayoutManager.showError();
                    }

                    @Override
                    public void onError(Object o, Throwable e) {
                        statusLayoutManager.showError();
                    }
                });
            }

            @Override
            public void onCancel(Object tag, Throwable e) {
                statusLayoutManager.showError();
            }

            @Override
            public void onError(Object tag, Throwable e) {
                statusLayoutManager.showError();
            }
        });

    }

    @Override
    public void initView() {
        setStatus(back);
        // The adapter is created around the still-empty mdataList; allowData later fills that same
        // list.
        initRcy();
    }


    private void initRcy() {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 2);
        sw_rcy.setLayoutManager(gridLayoutManager);
        adapter = new BaseRecyclerAdapter<score>(mContext, mdataList, R.layout.item_score_fill) {
            @Override
            public void convert(BaseRecyclerHolder holder, final score item, final int position, boolean isScrolling) {

                TextView tv_name = ((TextView) holder.getView(R.id.tv_name));
                TextView tv_price = ((TextView) holder.getView(R.id.tv_price));
                XUILinearLayout ll_main = (XUILinearLayout) holder.getView(R.id.ll_main);
                ll_main.setRadius(DensityUtils.dp2px(15));
                // Both branches set the selected state explicitly, because a recycled item view
                // may still carry it from another position.
                if (position == index) {
                    tv_name.setSelected(true);
                    tv_price.setSelected(true);
                    ll_main.setSelected(true);
                } else {
                    tv_name.setSelected(false);
                    tv_price.setSelected(false);
                    ll_main.setSelected(false);
                }

                holder.setViewClickLisenter(R.id.ll_main, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // position is the one captured at bind time. The full notifyDataSetChanged
                        // rebinds every cell, so the old highlight clears and only the new index
                        // shows selected.
                        index = position;
                        adapter.notifyDataSetChanged();
                    }
                });
                // With a rate of 10 and an amount of 6, the label shows the product 60 as the
                // points the package yields.
                holder.setText(R.id.tv_get, "可得" + exChangeIntegral * item.getAmount() + "积分");
                holder.setText(R.id.tv_name, item.getName());
                holder.setText(R.id.tv_price, "¥ " + UIHelper.ParseDouble(item.getAmount()));
                holder.setText(R.id.tv_mark, "赠送" + item.getIntegral() + "积分");
            }
        };
        sw_rcy.setAdapter(adapter);
    }

    @Override
    public boolean isFullScreen() {
        return false;
    }

    @Override
    public void initClick() {
        // preventRepeatedClick guards the pay label against repeated taps. Each accepted tap
        // builds a new pay-type popup anchored to tv_pay, and convert wires that popup's views.
        UIHelper.preventRepeatedClick(tv_pay, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                View parent = tv_pay;
                final BasePopupWindows basePopupWindows = new BasePopupWindows(ScoreFillActivity.this, R.layout.pay_type, parent, false) {
                    @Override
                    public void convert(View view) {
                        ImageView btn_back = (ImageView) view.findViewById(R.id.btn_back);
                        RelativeLayout rl_pay1 = (RelativeLayout) view.findViewById(R.id.rl_pay1);
                        final CheckBox cb1 = (CheckBox) view.findViewById(R.id.cb1);
                        RelativeLayout rl_pay2 = (RelativeLayout) view.findViewById(R.id.rl_pay2);
                        final CheckBox cb2 = (CheckBox) view.findViewById(R.id.cb2);
                        Button btn_pay = (Button) view.findViewById(R.id.btn_pay);
                        // Tapping a row only checks its own box; the checked-change listeners
                        // below uncheck the other box, so at most one method stays chosen.
                        rl_pay1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                cb1.setChecked(true);
                            }
                        });
                        rl_pay2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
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

                        btn_back.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The back arrow closes the popup without paying.
                                dissmiss();
                            }
                        });

                        btn_pay.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Storage permissions are requested before every payment, and
                                // perArr is rebuilt on each tap.
                                perArr = new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
                                XXPermissions.with(ScoreFillActivity.this)
                                        .permission(perArr)
                                        .request(new OnPermissionCallback() {
                                            @Override
                                            public void onGranted(List<String> permissions, boolean all) {
                                                // The popup is closed before paying. The package id
                                                // is read from mdataList at index, so the list must
                                                // be non-empty here. When neither box is checked,
                                                // the else branch takes WeChat Pay.
                                                dissmiss();
                                                if (cb1.isChecked()) {
                                                    alipay(mdataList.get(index).getId());
                                                } else {
                                                    wxpay(mdataList.get(index).getId());
                                                }

                                            }

                                            @Override
                                            public void onDenied(List<String> permissions, boolean never) {
                                                // With cancelable false the dialog closes only
                                                // through its buttons. Only the positive button
                                                // acts, opening the system permission page for the
                                                // denied permissions.
                                                final MaterialDialog.Builder prompt = new MaterialDialog.Builder(mContext)
                                                        .title("权限提醒")
                                                        .cancelable(false)
                                                        .content("为了让你能更好的体验本App,请允许获取基础的权限")
                                                        .negativeText("放弃")
                                                        .positiveText("允许")
                                                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                                                            @Override
                                                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                                                XXPermissions.startPermissionActivity(ScoreFillActivity.this, permissions);
                                                            }
                                                        });
                                                prompt.show();
                                            }
                                        });

                            }
                        });

                    }
                };

            }
        });
    }

    // 支付宝
    private void alipay(String id) {
        // integrali answers with a signed order wrapped in PaySign, and its getData value is what
        // payV2 receives.
        new Api(mContext).integrali(id, new RxStringCallback() {
            @Override
            public void onNext(Object tag, String response) {
                final PaySign paySign = JsonUtil.toObject(response, PaySign.class);
                Runnable payRunnable = new Runnable() {
                    @Override
                    public void run() {
                        // payV2 blocks until the Alipay cashier finishes, so it runs on a new
                        // thread. The true argument asks the SDK to show its own loading UI.
                        PayTask alipay = new PayTask(mContext);
                        Map<String, String> result = alipay.payV2(paySign.getData(), true);
                        Message msg = new Message();
                        msg.what = SDK_PAY_FLAG;
                        msg.obj = result;
                        // Views cannot be touched from this worker thread, so the result map is
                        // posted as an SDK_PAY_FLAG message to mHandler.
                        mHandler.sendMessage(msg);
                    }
                };
                Thread payThread = new Thread(payRunnable);
                payThread.start();
            }

            @Override
            public void onCancel(Object tag, Throwable e) {

            }

            @Override
            public void onError(Object tag, Throwable e) {

            }
        });

    }

    private void wxpay(String id) {
        // The server returns the WeChat order fields already signed. WX_Pay.pay takes them in the
        // order app id, partner id, prepay id, sign, timestamp, nonce.
        new Api(mContext).integrwx(id, new RxDefindResultCallBack<WxPayResult>() {
            @Override
            public void success(String tag, WxPayResult response) {
                final String appid = response.getAppid();
                final String noncestr = response.getNonceStr();
                final String partnerid = response.getPartnerid();
                final String prepayid = response.getPrepayid();
                final String sign = response.getSign();
                final String timestamp = response.getTimestamp();
                WX_Pay wx_pay = new WX_Pay(mContext);
                wx_pay.pay(appid, partnerid, prepayid, sign, timestamp, noncestr);
            }

            @Override
            public void error(String message) {
                // A server-side failure reaches the user only as this toast.
                UIHelper.showMsg(mContext, message);

            }

            @Override
            public void onCancel(Object tag, Throwable e) {

            }

            @Override
            public void onError(Object tag, Throwable e) {

            }
        });
    }

    /**
     * what code that tags Alipay result messages for mHandler.
     */
    private static final int SDK_PAY_FLAG = 1;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    int i = -1;
                    // Known status strings are first mapped to case numbers: 9000 to 0, 8000 to 1,
                    // 4000 to 2, 5000 to 3, 6001 to 4, 6002 to 5, 6004 to 6. Any other string
                    // leaves i at -1.
                    switch (resultStatus) {
                        case "9000":
                            i = 0;
                            break;
                        case "8000":
                            i = 1;
                            break;
                        case "4000":
                            i = 2;
                            break;
                        case "5000":
                            i = 3;
                            break;
                        case "6001":
                            i = 4;
                            break;
                        case "6002":
                            i = 5;
                            break;
                        case "6004":
                            i = 6;
                            break;
                    }
                    // For example, 6001 becomes 4 and shows the cancelled message, while 8000 and
                    // 6004 share the processing message. Only 0 adds a confirmation dialog to its
                    // toast, and -1 falls through to the generic failure toast.
                    switch (i) {
                        case 0:
                            UIHelper.showMsg(mContext, "支付成功");
                            MaterialDialog.Builder prompt = new MaterialDialog.Builder(mContext)
                                    .title("阿里支付")
                                    .content("支付成功")
                                    .positiveText("好的")
                                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                                        @Override
                                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                            dialog.dismiss();
                                        }
                                    });
                            prompt.build().show();
                            break;
                        case 4:
                            UIHelper.showMsg(mContext, "已取消支付");
                            break;
                        case 1:
                            UIHelper.showMsg(mContext, "正在处理中");
                            break;
                        case 6:
                            UIHelper.showMsg(mContext, "正在处理中");
                            break;
                        case 5:
                            UIHelper.showMsg(mContext, "网络连接出错");
                            break;
                        case 3:
                            UIHelper.showMsg(mContext, "重复请求");
                            break;
                        case 2:
                            UIHelper.showMsg(mContext, "订单支付失败");
                            break;
                        default:
                            UIHelper.showMsg(mContext, "支付失败");
                            break;
                    }
                    break;
                }
            }
        }
    };
}
