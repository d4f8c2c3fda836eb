/*
 * Shows the user's delivery addresses in a swipeable list and keeps that list in step with the
 * server. initView builds the list and asks Api.addressPage for the addresses, and the reply in
 * callBack replaces mdatalist and redraws the adapter. Swiping a row reveals a two-item menu on
 * the right: one item deletes the address on the server and then drops the row, the other opens
 * AddDeliveryActivity with that address. The activity listens on EventBus from onCreate until
 * onDestroy, and an event tagged "address" reloads the whole list.
 */
package norledor.shop.asl.activity.Setting;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import norledor.shop.asl.R;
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

import com.orhanobut.logger.Logger;
import com.tamic.novate.callback.RxStringCallback;
import com.yanzhenjie.recyclerview.OnItemMenuClickListener;
import com.yanzhenjie.recyclerview.SwipeMenu;
import com.yanzhenjie.recyclerview.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DeliveryAddressActivity extends BaseCordinActivity {
    @BindView(R.id.sw_rcy)
    SwipeRecyclerView sw_rcy;

    @BindView(R.id.tv_right)
    TextView tv_right;
    private BaseRecyclerAdapter<Address> adapter;
    /**
     * The adapter is built over this list, and every update here edits it in place before calling
     * notifyDataSetChanged.
     */
    private List<Address> mdatalist = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lasts until onDestroy, and while it lasts the subscriber method below
        // receives events on the main thread.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    /**
     * A MessageEvent whose tag is "address" requests the address list again through the shared
     * callBack, so the list is rebuilt from the server; other tags are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void MessageEvent(MessageEvent event) {
        String tag = event.getTAG();
        switch (tag) {
            case "address":
                new Api(mContext).addressPage(callBack);
                break;
        }

    }

    @Override
    public void allowData() {
        // This only switches to the content view; initView fetches the addresses.
        statusLayoutManager.showContent();
    }

    @Override
    public void initView() {
        setStateAndColor(fl_main, this, null);
        setTitle("我的收货地址");
        tv_right.setText("新增地址");
        tv_right.setVisibility(View.VISIBLE);

        initRcy();
        // The request runs after initRcy, so the adapter already exists when callBack calls
        // notifyDataSetChanged.
        new Api(mContext).addressPage(callBack);
    }

    private void initRcy() {
        sw_rcy.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new BaseRecyclerAdapter<Address>(mContext, mdatalist, R.layout.item_address) {
            @Override
            public void convert(BaseRecyclerHolder holder, Address item, int pos, boolean isScrolling) {
                holder.setText(R.id.tv_name, item.getName());
                holder.setText(R.id.tv_number, item.getPhone());
                TagTextView address = holder.getView(R.id.tv_address);
                // The shown address joins area, address and doorplate with nothing between them,
                // e.g. "Area" + "Road 5" + "Room 2" gives "AreaRoad 5Room 2"; the item_moren tag
                // layout is attached only when isDefault equals 1.
                address.setContentAndTag(item.getArea()+item.getAddress()+ item.getDoorplate(), item.getIsDefault()==1, R.layout.item_moren);
            }

        };
        // swipeMenuCreator is a field set when the activity is constructed, so it already holds
        // its value here even though it is declared further down.
        sw_rcy.setSwipeMenuCreator(swipeMenuCreator);
        // This turns off swiping whole rows away; the swipe menu still opens.
        sw_rcy.setItemViewSwipeEnabled(false);
        sw_rcy.setOnItemMenuClickListener(new OnItemMenuClickListener() {
            @Override
            public void onItemClick(SwipeMenuBridge menuBridge, int position) {
                final int adapterPosition = position;
                menuBridge.closeMenu();
                Logger.e(adapterPosition + "");
                int direction = menuBridge.getDirection();
                int menuPosition = menuBridge.getPosition();
                // Menu positions follow the order in which swipeMenuCreator adds its items: 0 is
                // the first (red) item and 1 is the second.
                switch (menuPosition) {
                    case 0:
                        // The row is removed only in onNext, after the server succeeds; on error
                        // or cancel nothing changes and the row stays. The removal uses the index
                        // captured when the menu was clicked.
                        new Api(mContext).addressDel(mdatalist.get(adapterPosition).getId(), new RxStringCallback() {
                            @Override
                            public void onNext(Object tag, String response) {
                                mdatalist.remove(adapterPosition);
                                adapter.notifyDataSetChanged();
                            }

                            @Override
                            public void onError(Object tag, com.tamic.novate.Throwable e) {
                            }

                            @Override
                            public void onCancel(Object tag, com.tamic.novate.Throwable e) {
                            }
                        });
                        break;
                    case 1:
                        // Edit passes the address under "obj".
                        startActivity(new Intent(mContext, AddDeliveryActivity.class).putExtra("obj", mdatalist.get(adapterPosition)));
                        break;
                }
            }
        });
        // Puts a 10 dp gap between rows, converted to pixels for this screen and painted in the
        // bg_aty colour.
        Divider divider = Divider.builder().height(AppUtils.dpToPx(mContext, 10)).color(getResources().getColor(R.color.bg_aty)).build();
        sw_rcy.addItemDecoration(divider);
        sw_rcy.setAdapter(adapter);

    }

    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {

        @Override
        public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
            // Both menu items share this 80 dp width and fill the full row height.
            int width = AppUtils.dpToPx(mContext, 80);
            SwipeMenuItem deleteItem = new SwipeMenuItem(mContext)
                    .setBackgroundColor(Color.RED)
                    .setText("删除")
                    .setTextColor(Color.WHITE)
                    .setTextSize(16)
                    .setWidth(width)
                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            rightMenu.addMenuItem(deleteItem);
            SwipeMenuItem addItem = new SwipeMenuItem(mContext)
                    .setBackgroundColor(getResources().getColor(R.color.line_2a))
                    .setText("编辑")
                    .setTextColor(Color.WHITE)
                    .setTextSize(16)
                    .setWidth(width)
                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            rightMenu.addMenuItem(addItem);

        }
    };

    @Override
    public void initClick() {
        UIHelper.preventRepeatedClick(tv_right, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This starts the screen without an "obj" extra, unlike the edit path.
                startActivity(new Intent(mContext, AddDeliveryActivity.class));
            }
        });

    }

    @Override
    public boolean isFullScreen() {
        return false;
    }

    @Override
    public int setResLayout() {
        // This layout has to contain views with the ids sw_rcy and tv_right, because the view
        // binding looks them up as required views.
        return R.layout.aty_delivery;
    }

    private RxDefindListResultCallBack<List<Address>> callBack = new RxDefindListResultCallBack<List<Address>>() {

        @Override
        public void onMindNext(Object tag, int code, String message, int totalCount, List<Address> data) {
            // The server's reply replaces the whole list instead of being appended, so a reload
            // after an "address" event leaves no duplicates; the failure handlers below leave the
            // current list as it was.
            mdatalist.clear();
            mdatalist.addAll(data);
            adapter.notifyDataSetChanged();
        }
        @Override
        public void onError(Object tag, com.tamic.novate.Throwable e) {
        }

        @Override
        public void onCancel(Object tag, com.tamic.novate.Throwable e) {
        }

    };


}
