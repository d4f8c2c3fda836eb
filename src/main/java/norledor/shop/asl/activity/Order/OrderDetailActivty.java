/*
 * Shows one order's delivery contact, address, creation time, order number, goods list and totals,
 * all read from the OrderInfo passed under "obj". allowData shows the error view when the extra is
 * missing. initView copies detail.getGoods() into the list the adapter renders and then fills the
 * header views, so it needs detail to be set. Tapping the express view passes the same OrderInfo
 * on to ExpressActivity under the same key.
 */
package norledor.shop.asl.activity.Order;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import norledor.shop.asl.R;
import norledor.shop.asl.adapter.BaseRecyclerAdapter;
import norledor.shop.asl.adapter.BaseRecyclerHolder;
import norledor.shop.asl.base.BaseCordinActivity;
import norledor.shop.asl.domain.OrderGoodDetail;
import norledor.shop.asl.domain.OrderInfo;
import norledor.shop.asl.utils.GlideUtils;
import norledor.shop.asl.utils.UIHelper;

import butterknife.BindView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class OrderDetailActivty extends BaseCordinActivity {
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_phone)
    TextView tv_phone;
    @BindView(R.id.tv_address)
    TextView tv_address;
    @BindView(R.id.tv_hint)
    TextView tv_hint;
    @BindView(R.id.sw_rcy)
    SwipeRecyclerView sw_rcy;
    @BindView(R.id.tv_count2)
    TextView tv_count2;
    @BindView(R.id.tv_price_total1)
    TextView tv_price_total1;
    @BindView(R.id.tv_price_total2)
    TextView tv_price_total2;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.tv_order_no)
    TextView tv_order_no;
    @BindView(R.id.tv_express)
    TextView tv_express;
    /**
     * Backs the adapter and is filled once in initView, before initRcy creates the adapter.
     */
    private List<OrderGoodDetail> mdataList = new ArrayList<>();
    private BaseRecyclerAdapter<OrderGoodDetail> adapter;
    private OrderInfo detail;

    @Override
    public void allowData() {
        detail = (OrderInfo) getIntent().getSerializableExtra("obj");
        if (detail != null) {
            statusLayoutManager.showContent();
        } else {
            statusLayoutManager.showError();
        }
    }

    @Override
    public void initView() {
        setStateAndColor(fl_main, this, null);
        setTitle("订单详情");
        // Filled before initRcy, so the adapter starts out with every goods row.
        mdataList.addAll(detail.getGoods());
        initRcy();
        initUI();
    }

    private void initUI() {
        if (detail != null) {
            tv_name.setText(detail.getExpressName());
            tv_phone.setText(detail.getExpressPhone());
            tv_address.setText(detail.getExpressArea() + detail.getExpressAddress() + detail.getExpressDoorplate());
            tv_time.setText(detail.getCrtTime());
            tv_order_no.setText("订单编号: " + detail.getOrderNo());
            // The "" prefix makes the count a String, so the CharSequence overload of setText is
            // used. setText(int) would instead treat the number as a resource id.
            tv_count2.setText("" + detail.getGoodNum());
            // Both totals use the same formatted amount; only the second one carries the currency
            // sign.
            tv_price_total1.setText(UIHelper.ParseDouble(detail.getAmount()));
            tv_price_total2.setText("¥" + UIHelper.ParseDouble(detail.getAmount()));
            // An empty or null remark leaves tv_hint with whatever text the layout set.
            if (!TextUtils.isEmpty(detail.getRemark())) {
                tv_hint.setText(detail.getRemark());
            }
        }
    }

    private void initRcy() {
        sw_rcy.setNestedScrollingEnabled(false);
        sw_rcy.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new BaseRecyclerAdapter<OrderGoodDetail>(mContext, mdataList, R.layout.item_order_detail) {
            @Override
            public void convert(BaseRecyclerHolder holder, OrderGoodDetail item, int position, boolean isScrolling) {
                RoundedImageView img = holder.getView(R.id.img);
                TextView tv_name = holder.getView(R.id.tv_name);
                TextView tv_combo = holder.getView(R.id.tv_combo);
                TextView tv_priceper = holder.getView(R.id.tv_priceper);
                TextView tv_num = holder.getView(R.id.tv_num);

                GlideUtils.into(OrderDetailActivty.this.mContext, item.getPoster(), img);
                tv_name.setText(item.getName());
                // Combo and specification share one line, separated by three spaces.
                tv_combo.setText(item.getCombo() + "   " + item.getSpecification());
                // getAmount returns a boxed number that doubleValue unboxes before formatting, so
                // a null amount would throw here.
                tv_priceper.setText("¥" + UIHelper.ParseDouble(item.getAmount().doubleValue()));
                tv_num.setText("X " + item.getNum());
            }
        };
        sw_rcy.setAdapter(adapter);
    }

    @Override
    public void initClick() {
        UIHelper.preventRepeatedClick(tv_express, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ExpressActivity reads this same "obj" key and uses the logistics fields on it.
                startActivity(new Intent(mContext, ExpressActivity.class)
                        .putExtra("obj", detail));
            }
        });

    }


    @Override
    public boolean isFullScreen() {
        return false;
    }

    @Override
    public int setResLayout() {
        return R.layout.aty_order_detail;
    }
}
