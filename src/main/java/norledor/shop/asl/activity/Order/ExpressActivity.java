/*
 * Shows the shipment tracking page for one order. The OrderInfo passed under "obj" supplies the
 * carrier logo, name, phone and tracking number for the top views, and it also supplies the keys
 * for the checkExpress request. The callback stores the returned state and appends the traces to
 * mdataList, which is the list the recycler adapter renders, then reverses it. head builds a list
 * header from state and the order's delivery address, so state and detail must be set before
 * initRcy runs. Tapping the number copies it to the clipboard; tapping the phone asks first and
 * then opens the dialer.
 */
package norledor.shop.asl.activity.Order;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import norledor.shop.asl.R;
import norledor.shop.asl.adapter.BaseRecyclerAdapter;
import norledor.shop.asl.adapter.BaseRecyclerHolder;
import norledor.shop.asl.base.Api;
import norledor.shop.asl.base.BaseCordinActivity;
import norledor.shop.asl.base.RxDefindResultCallBack;
import norledor.shop.asl.domain.Express;
import norledor.shop.asl.domain.ExpressDetail;
import norledor.shop.asl.domain.OrderInfo;
import norledor.shop.asl.utils.GlideUtils;
import norledor.shop.asl.utils.TimeStampUtils;
import norledor.shop.asl.utils.TimeUtil;
import norledor.shop.asl.utils.UIHelper;

import butterknife.BindView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.xuexiang.xui.widget.dialog.materialdialog.DialogAction;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ExpressActivity extends BaseCordinActivity {
    @BindView(R.id.img)
    RoundedImageView img;
    @BindView(R.id.tv_express)
    TextView tv_express;
    @BindView(R.id.tv_phone)
    TextView tv_phone;
    @BindView(R.id.tv_num)
    TextView tv_num;
    @BindView(R.id.sw_rcy)
    SwipeRecyclerView sw_rcy;
    @BindView(R.id.ll_num)
    LinearLayout ll_num;
    /**
     * Shared with the adapter built in initRcy. The request callback fills this list, so the rows
     * come from it rather than from a copy.
     */
    private List<ExpressDetail> mdataList = new ArrayList<>();
    private OrderInfo detail;
    /**
     * Status code from the tracking response; head maps the codes "0" to "4" to a label.
     */
    private String state;
    private ClipboardManager cm;

    @Override
    public void allowData() {
        // OrderDetailActivty uses the same extra key when it opens this screen. detail is
        // dereferenced right away, so the extra must be present.
        detail = (OrderInfo) getIntent().getSerializableExtra("obj");
        statusLayoutManager.showLoading();
        new Api(mContext).checkExpress(detail.getLogisticsCode(), detail.getLogisticsNumber(), new RxDefindResultCallBack<Express>() {
            @Override
            public void success(String msg, Express re) {
                // A null body is treated like a failure, so the empty-data view is shown instead
                // of the content.
                if (re != null) {
                    state = re.getState();
                    mdataList.addAll(re.getTraces());
                    // Reverses in place after appending; traces returned as [A, B, C] are listed
                    // as C, B, A.
                    Collections.reverse(mdataList);
                    statusLayoutManager.showContent();
                } else {
                    statusLayoutManager.showEmptyData();
                }
            }

            @Override
            public void error(String msg) {
                statusLayoutManager.showEmptyData();
            }

            @Override
            public void onError(Object tag, com.tamic.novate.Throwable e) {
                statusLayoutManager.showEmptyData();
            }

            // A cancelled request leaves the status layout as it is, still showing loading.
            @Override
            public void onCancel(Object tag, com.tamic.novate.Throwable e) {

            }
        });
    }

    @Override
    public void initView() {
        setStateAndColor(fl_main, this, null);
        setTitle("快递查询");
        initUI();
        initRcy();
    }

    @Override
    public void initClick() {
        UIHelper.preventRepeatedClick(ll_num, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies the tracking number as plain text under the label "Label", then confirms
                // with a message.
                cm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                // 创建ClipData对象
                ClipData clipData = ClipData.newPlainText("Label", detail.getLogisticsNumber());
                // 传递ClipData对象.
                cm.setPrimaryClip(clipData);
                UIHelper.showMsg(mContext, "单号复制成功");
            }
        });
        UIHelper.preventRepeatedClick(tv_phone, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks for confirmation first; only the positive button goes on to the dialer.
                new MaterialDialog.Builder(mContext)
                        .content("拨打" + detail.getLogisticsCompany() + "客服咨询?")
                        .negativeText("取消")
                        .positiveText("是的")
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                dialog.dismiss();
                                // ACTION_DIAL opens the dialer with the carrier's number filled
                                // in. It does not place the call itself, so no call permission is
                                // needed.
                                Intent it = new Intent(Intent.ACTION_DIAL);
                                it.setData(Uri.parse("tel:" + detail.getLogisticsPhone()));
                                startActivity(it);
                            }
                        }).build().show();
            }
        });
    }

    private void initUI() {
        GlideUtils.into(mContext, detail.getLogisticsLogo(), img);
        tv_express.setText(detail.getLogisticsCompany());
        tv_phone.setText(detail.getLogisticsPhone());
        tv_num.setText(detail.getLogisticsNumber());

    }

    private void initRcy() {
        sw_rcy.setNestedScrollingEnabled(false);
        sw_rcy.setLayoutManager(new LinearLayoutManager(mContext));
        BaseRecyclerAdapter<ExpressDetail> adapter = new BaseRecyclerAdapter<ExpressDetail>(mContext, mdataList, R.layout.item_express) {
            @Override
            public void convert(BaseRecyclerHolder holder, ExpressDetail item, int position, boolean isScrolling) {
                holder.setText(R.id.tv_info, item.getAcceptStation());
                // Parses the trace's accept time with the given pattern, turns the result into a
                // String with the "" prefix, and hands it to formatData for display.
                holder.setText(R.id.tv_time, TimeUtil.formatData("" + TimeStampUtils.getStringToDate(item.getAcceptTime(), "yyyy-MM-dd HH:mm:ss")));

            }
        };
        // Added before setAdapter, so the header sits above the first trace row.
        sw_rcy.addHeaderView(head());
        sw_rcy.setAdapter(adapter);
    }

    private View head() {
        // Inflated against the list, so the header keeps its layout's full width.
        View head = LayoutInflater.from(mContext).inflate(R.layout.express_head, sw_rcy, false);
        TextView tv_state = head.findViewById(R.id.tv_state);
        TextView tv_info = head.findViewById(R.id.tv_info);
        // A switch on a String needs state to be non-null here. An unknown code falls to default
        // and leaves the layout's own text.
        switch (state) {
            case "0":
                tv_state.setText("无轨迹");
                break;
            case "1":
                tv_state.setText("已揽收");
                break;
            case "2":
                tv_state.setText("在途中");
                break;
            case "3":
                tv_state.setText("已签收");
                break;
            case "4":
                tv_state.setText("问题件");
                break;
            default:
                break;
        }
        // String concatenation prints "null" for a missing address part instead of failing.
        tv_info.setText("[收货地址]" + detail.getExpressArea() + detail.getExpressAddress() + detail.getExpressDoorplate() + "\n" + detail.getExpressName() + "--- " + detail.getExpressPhone());
        return head;
    }

    @Override
    public boolean isFullScreen() {
        return false;
    }

    @Override
    public int setResLayout() {
        return R.layout.aty_express;
    }
}
