/*
 * Lists the orders of one state in pages, with pull-to-refresh and load-more. The first load, a
 * refresh and each load-more all ask OrderPage for the current page and answer through the shared
 * callBack. callBack merges the reply into mdatalist and moves page back when a request fails.
 * Each row lists its goods and, depending on the order's pay type, shows buttons to view, cancel,
 * pay or confirm receipt. Cancel and confirm send a new order state and then reload from page 1.
 */
package norledor.shop.asl.activity.Shop;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import norledor.shop.asl.R;
import norledor.shop.asl.activity.Order.OrderDetailActivty;
import norledor.shop.asl.adapter.BaseRecyclerAdapter;
import norledor.shop.asl.adapter.BaseRecyclerHolder;
import norledor.shop.asl.base.Api;
import norledor.shop.asl.base.BaseFragment;
import norledor.shop.asl.base.RxDefindListResultCallBack;
import norledor.shop.asl.base.RxDefindResultCallBack;
import norledor.shop.asl.domain.OrderGoodDetail;
import norledor.shop.asl.domain.OrderInfo;
import norledor.shop.asl.domain.WxPayResult;
import norledor.shop.asl.utils.GlideUtils;
import norledor.shop.asl.utils.UIHelper;
import norledor.shop.asl.utils.WX_Pay;
import norledor.shop.asl.widget.Divider;

import butterknife.BindView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.tamic.novate.Throwable;
import com.tamic.novate.callback.RxStringCallback;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import in.srain.cube.views.ptr.PtrClassicDefaultHeader;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

public class OrderFragment extends BaseFragment {
    @BindView(R.id.ptrRefresh)
    PtrFrameLayout ptrRefresh;
    @BindView(R.id.sw_rcy)
    SwipeRecyclerView sw_rcy;
    private BaseRecyclerAdapter<OrderInfo> adapter;
    /**
     * Page last requested, starting at 1. Refresh resets it, load-more raises it before asking,
     * and a failed request lowers it again.
     */
    private int page = 1;
    /**
     * Backing list of the adapter, which was built over this same object. It must be changed in
     * place and never replaced, or the adapter would keep showing the old list. adapterState fills
     * it from each reply.
     */
    private List<OrderInfo> mdatalist = new ArrayList<>();
    /**
     * Passed to OrderPage to choose the order state. It is kept in the arguments too, so a
     * fragment rebuilt through the empty constructor reads it back in initView.
     */
    private int state;

    /**
     * Used when the system recreates the fragment, in which case state comes only from the
     * arguments.
     */
    public OrderFragment() {
    }

    @SuppressLint("ValidFragment")
    public OrderFragment(int state) {
        this.state = state;
        Bundle args = new Bundle();
        args.putInt("state", state);
        setArguments(args);
    }

    @Override
    protected void initView() {
        state = getArguments().getInt("state");
        initHead();
        initRcy();
    }

    /**
     * Shows the loading indicator, which callBack hides on success, failure or cancel, and then
     * requests the current page, 1 on first load.
     */
    @Override
    protected void initData() {
        UIHelper.showLoading(getActivity());
        new Api(mContext).OrderPage(state,page,callBack);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.aty_order;
    }

    @Override
    protected void initClick() {

    }

    /**
     * The classic header serves as both the header view and a UI handler, so it draws the pull
     * progress. Horizontal moves do not start a pull, which leaves sideways swipes to the order
     * tabs' pager.
     */
    private void initHead() {
        PtrClassicDefaultHeader headerView = new PtrClassicDefaultHeader(mContext);
        ptrRefresh.setHeaderView(headerView);
        ptrRefresh.addPtrUIHandler(headerView);
        ptrRefresh.disableWhenHorizontalMove(true);
        ptrRefresh.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Reset before asking, so adapterState receives page 1 with the reply, and a
                // failure leaves page at 1.
                page =1;
                new Api(mContext).OrderPage(state,page,callBack);
            }
        });
    }

    private void initRcy() {
        sw_rcy.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new BaseRecyclerAdapter<OrderInfo>(mContext, mdatalist, R.layout.item_order) {

            @Override
            public void convert(BaseRecyclerHolder holder, OrderInfo item, int position, boolean isScrolling) {
                LinearLayout ll_content = holder.getView(R.id.ll_content);
                TextView tv_order_no = holder.getView(R.id.tv_order_no);
                TextView tv_paytype = holder.getView(R.id.tv_paytype);
                TextView tv_count = holder.getView(R.id.tv_count);
                TextView tv_price = holder.getView(R.id.tv_price);
                TextView tv_check = holder.getView(R.id.tv_check);
                TextView tv_pay = holder.getView(R.id.tv_pay);
                TextView tv_receive = holder.getView(R.id.tv_receive);
                TextView tv_cancel = holder.getView(R.id.tv_cancel);

                tv_check.setVisibility(View.GONE);
                tv_pay.setVisibility(View.GONE);
                tv_receive.setVisibility(View.GONE);
                tv_cancel.setVisibility(View.GONE);

                tv_count.setText(item.getGoodNum()+"");
                tv_price.setText(UIHelper.ParseDouble(item.getAmount()));
                tv_order_no.setText("订单编号:  "+item.getOrderNo());
                switch (item.getPayType()){
                    case 1:
                        tv_paytype.setText("待支付");
                        tv_check.setVisibility(View.GONE);
                        tv_pay.setVisibility(View.VISIBLE);
                        tv_cancel.setVisibility(View.VISIBLE);
                        tv_receive.setVisibility(View.GONE);
                        break;
                    case 2:
                        tv_paytype.setText("待收货");
                        tv_check.setVisibility(View.VISIBLE);
                        tv_pay.setVisibility(View.GONE);
                        tv_cancel.setVisibility(View.GONE);
                        tv_receive.setVisibility(View.VISIBLE);
                        break;
                    case 3:
                        tv_paytype.setText("已完成");
                        tv_check.setVisibility(View.VISIBLE);
                        tv_pay.setVisibility(View.GONE);
                        tv_cancel.setVisibility(View.GONE);
                        tv_receive.setVisibility(View.GONE);
                        break;
                    case 4:
                        tv_paytype.setText("已取消");
                        tv_check.setVisibility(View.VISIBLE);
                        break;
                    case 5:
                        tv_paytype.setText("退货");
                        break;
                }

                holder.setViewClickLisenter(R.id.tv_check, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Passes the whole order as the "obj" extra, so OrderInfo has to be a type
                        // an Intent can carry.
                        startActivity(new Intent(mContext, OrderDetailActivty.class).putExtra("obj",item));
                    }
                });
                holder.setViewClickLisenter(R.id.tv_cancel, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Sends state 4, the value the switch above labels cancelled. On success
                        // the list reloads from page 1; a failed or cancelled request changes
                        // nothing on screen.
                        new Api(mContext).confirmStateOrder(item.getId(), 4, new RxStringCallback() {
                            @Override
                            public void onNext(Object tag, String response) {
                                // autoRefresh shows the refresh header, and page is reset before
                                // the request so callBack receives page 1.
                                ptrRefresh.autoRefresh();
                                page = 1;
                                new Api(mContext).OrderPage(state, page, callBack);
                            }

                            @Override
                            public void onCancel(Object tag, Throwable e) {

                            }

                            @Override
                            public void onError(Object tag, Throwable e) {

                            }
                        });
                    }
                });
                holder.setViewClickLisenter(R.id.tv_pay, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Pays the unpaid order through WeChat Pay, the way checkout does.
                        new Api(mContext).wechatPay(UIHelper.ParseDouble(item.getAmount()), 1, "", item.getId(), new RxDefindResultCallBack<WxPayResult>() {
                            @Override
                            public void success(String msg, WxPayResult r) {
                                // Hands the server's signed payment fields to WX_Pay to start the
                                // payment. A failure message from the server is shown through
                                // UIHelper.showMsg.
                                new WX_Pay(mContext).pay(r.getAppid(), r.getPartnerid(), r.getPrepayid(), r.getSign(), r.getTimestamp(), r.getNonceStr());
                            }

                            @Override
                            public void error(String msg) {
                                UIHelper.showMsg(mContext, msg);
                            }

                            @Override
                            public void onCancel(Object tag, Throwable e) {

                            }

                            @Override
                            public void onError(Object tag, Throwable e) {

                            }
                        });
                    }
                });
                holder.setViewClickLisenter(R.id.tv_receive, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Sends state 3, the value the switch labels done, followed by the same
                        // reload from page 1 as cancel.
                        new Api(mContext).confirmStateOrder(item.getId(), 3, new RxStringCallback() {
                            @Override
                            public void onNext(Object tag, String response) {
                                ptrRefresh.autoRefresh();
                                page = 1;
                                new Api(mContext).OrderPage(state, page, callBack);
                            }

                            @Override
                            public void onCancel(Object tag, Throwable e) {

                            }

                            @Override
                            public void onError(Object tag, Throwable e) {

                            }
                        });
                    }
                });

                // Emptied first because a recycled row still holds the previous order's goods. One
                // child view is then inflated per good, so an order with 3 goods gets 3 child
                // rows.
                ll_content.removeAllViews();
                for (int i = 0; i < item.getGoods().size(); i++) {
                    OrderGoodDetail child = item.getGoods().get(i);

                    View childView = LayoutInflater.from(mContext).inflate(R.layout.item_order_child, null);
                    RoundedImageView img = childView.findViewById(R.id.img);
                    TextView tv_name = childView.findViewById(R.id.tv_name);
                    TextView tv_combo = childView.findViewById(R.id.tv_combo);
                    TextView tv_priceper = childView.findViewById(R.id.tv_priceper);
                    TextView tv_num = childView.findViewById(R.id.tv_num);

                    GlideUtils.into(mContext, child.getPoster(), img);
                    tv_name.setText(child.getName());
                    // Combo and specification share one line, separated by three spaces.
                    tv_combo.setText(child.getCombo() + "   " + child.getSpecification());
                    // Unit price of the good, prefixed with the yuan sign.
                    tv_priceper.setText("¥" + UIHelper.ParseDouble(child.getAmount().doubleValue()));
                    tv_num.setText("X " + child.getNum());

                    ll_content.addView(childView);
                }
            }
        };
        // Load-more raises page before requesting. If that request fails, callBack lowers it
        // again, so the next scroll to the end asks for the same page.
        sw_rcy.useDefaultLoadMore();
        sw_rcy.setLoadMoreListener(new SwipeRecyclerView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                page++;
                new Api(mContext).OrderPage(state, page, callBack);
            }
        });
        // Puts a gap of height 15 in color_f2 between order rows.
        Divider divider = Divider.builder().height(15).color(getResources().getColor(R.color.color_f2)).build();
        sw_rcy.addItemDecoration(divider);
        sw_rcy.setAdapter(adapter);
    }


    /**
     * Shared by the first load, refresh and load-more. adapterState gets the current page with the
     * totals, then the list redraws and the refresh and loading indicators close. A failed or
     * cancelled request closes them too, and a failed load-more gives its page back.
     */
    private RxDefindListResultCallBack<List<OrderInfo>> callBack = new RxDefindListResultCallBack<List<OrderInfo>>() {
        @Override
        public void onMindNext(Object tag, int code, String msg, int totalCount, List<OrderInfo> beans) {
            UIHelper.adapterState(page, mdatalist, code, beans, sw_rcy, totalCount);
            adapter.notifyDataSetChanged();
            ptrRefresh.refreshComplete();
            UIHelper.hideLoading();
        }

        @Override
        public void onCancel(Object tag, Throwable e) {
            // A cancelled request is handled exactly like a failed one, page rollback included.
            onError(tag, e);
        }

        // Example: with two pages loaded, load-more sets page to 3. If that request fails, page
        // drops back to 2 and the next load-more asks for 3 again.
        @Override
        public void onError(Object tag, Throwable e) {
            // Refresh and the first load ask for page 1; load-more had raised page for its request.
            if (page > 1) {
                page--;
            }
            // The first argument tells the list whether it holds no data. The second, true, keeps
            // load-more available for another try.
            sw_rcy.loadMoreFinish(mdatalist.isEmpty(), true);
            ptrRefresh.refreshComplete();
            UIHelper.hideLoading();
        }
    };
}
