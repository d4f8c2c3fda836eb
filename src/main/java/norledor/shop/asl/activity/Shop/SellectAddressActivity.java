/*
 * Shows the user's delivery addresses in a list and hands the tapped one back through EventBus.
 * initView sets up the list and requests the addresses with Api.addressPage. The request's
 * callback refills the shared mdatalist and refreshes the adapter. Tapping a row posts a
 * "selectaddress" event carrying that Address and closes the screen, and the title-bar button
 * opens AddDeliveryActivity. While registered, an incoming "address" event sends the same request
 * again, so the list reloads after a change.
 */
package norledor.shop.asl.activity.Shop;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import norledor.shop.asl.R;
import norledor.shop.asl.activity.Setting.AddDeliveryActivity;
import norledor.shop.asl.adapter.BaseRecyclerAdapter;
import norledor.shop.asl.adapter.BaseRecyclerHolder;
import norledor.shop.asl.base.Api;
import norledor.shop.asl.base.BaseCordinActivity;
import norledor.shop.asl.base.RxDefindListResultCallBack;
import norledor.shop.asl.domain.Address;
import norledor.shop.asl.domain.MessageEvent;
import norledor.shop.asl.utils.UIHelper;
import norledor.shop.asl.widget.AppUtils;
import norledor.shop.asl.widget.Divider;
import norledor.shop.asl.widget.TagTextView;

import butterknife.BindView;

import com.tamic.novate.Throwable;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SellectAddressActivity extends BaseCordinActivity {

    @BindView(R.id.sw_rcy)
    SwipeRecyclerView sw_rcy;
    @BindView(R.id.tv_right)
    TextView tv_right;
    /**
     * The adapter holds this same list object, so responses clear and refill it in place instead
     * of assigning a new list.
     */
    private List<Address> mdatalist = new ArrayList<>();
    private BaseRecyclerAdapter<Address> adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy. Events posted before this call or after that
        // one do not reach MessageEvent.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread. Only the "address" tag is acted on, and any other tag falls
     * through the switch unhandled.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void MessageEvent(MessageEvent messageEvent) {
        switch (messageEvent.getTAG()) {
            case "address":
                //地址变更刷新
                new Api(mContext).addressPage(callBack);
                break;
        }
    }

    @Override
    public void allowData() {
        statusLayoutManager.showContent();
    }

    @Override
    public void initView() {
        setStateAndColor(fl_main, this, null);
        setTitle("我的收货地址");
        tv_right.setText("新增地址");
        tv_right.setVisibility(View.VISIBLE);
        initRcy();
        new Api(mContext).addressPage(callBack);
    }

    private void initRcy() {
        sw_rcy.setLayoutManager(new LinearLayoutManager(mContext));
        // Each row shows name and phone, then area, address and doorplate joined with no
        // separator. The default tag appears only when isDefault equals 1.
        adapter = new BaseRecyclerAdapter<Address>(mContext, mdatalist, R.layout.item_address) {
            @Override
            public void convert(BaseRecyclerHolder holder, final Address item, int position, boolean isScrolling) {
                holder.setText(R.id.tv_name, item.getName());
                holder.setText(R.id.tv_number, item.getPhone());
                ((TagTextView) holder.getView(R.id.tv_address)).setContentAndTag(item.getArea() + item.getAddress() + item.getDoorplate(), item.getIsDefault() == 1, R.layout.item_moren);
                holder.setViewClickLisenter(R.id.ll_main, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Listeners for tag "selectaddress" receive the Address as the event
                        // object. finish() right after posting closes this screen.
                        MessageEvent messageEvent = new MessageEvent();
                        messageEvent.setTAG("selectaddress");
                        messageEvent.setObj(item);
                        EventBus.getDefault().post(messageEvent);
                        finish();
                    }
                });

            }
        };
        // Adds a 10 dp gap in the page background colour between rows.
        Divider divider = Divider.builder()
                .height(AppUtils.dpToPx(mContext, 10))
                .color(getResources().getColor(R.color.bg_aty)).build();
        sw_rcy.addItemDecoration(divider);
        sw_rcy.setAdapter(adapter);
    }

    private RxDefindListResultCallBack<List<Address>> callBack = new RxDefindListResultCallBack<List<Address>>() {


        // Each successful response replaces the whole list, so an empty result leaves the screen
        // empty. The msg, code and count values are not used.
        @Override
        public void onMindNext(Object tag, int code, String msg, int count, List<Address> datalist) {
            mdatalist.clear();
            mdatalist.addAll(datalist);
            adapter.notifyDataSetChanged();
        }

        // Cancellation and errors are ignored, so the list keeps whatever it showed before.
        @Override
        public void onCancel(Object tag, Throwable e) {

        }

        @Override
        public void onError(Object tag, Throwable e) {

        }

    };

    @Override
    public boolean isFullScreen() {
        return false;
    }

    @Override
    public int setResLayout() {
        return R.layout.aty_delivery;
    }

    @Override
    public void initClick() {
        // Starts AddDeliveryActivity without asking for a result. The list here reloads only when
        // an "address" event arrives.
        UIHelper.preventRepeatedClick(tv_right, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mContext, AddDeliveryActivity.class));
            }
        });
    }
}
