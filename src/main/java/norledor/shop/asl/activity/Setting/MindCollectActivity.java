/*
 * Lists the user's favourite goods with pull-to-refresh, paged load-more, a swipe action that
 * cancels a favourite, and a tap that opens the goods detail. allowData makes the first request
 * and fills mdatalist; later refreshes and load-mores go through the shared callBack, which hands
 * each page to UIHelper.adapterState. The page field is shared state: refresh sets it to 1,
 * load-more raises it before asking, and a failed request lowers it again. Removals edit mdatalist
 * in place and then redraw the adapter.
 */
package norledor.shop.asl.activity.Setting;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import norledor.shop.asl.R;
import norledor.shop.asl.activity.Shop.GoodDetailActivity;
import norledor.shop.asl.adapter.BaseRecyclerAdapter;
import norledor.shop.asl.adapter.BaseRecyclerHolder;
import norledor.shop.asl.base.Api;
import norledor.shop.asl.base.BaseCordinActivity;
import norledor.shop.asl.base.RxDefindListResultCallBack;
import norledor.shop.asl.domain.CollectBean;
import norledor.shop.asl.domain.GoodDetail;
import norledor.shop.asl.utils.UIHelper;
import norledor.shop.asl.widget.AppUtils;

import butterknife.BindView;

import com.tamic.novate.callback.RxStringCallback;
import com.yanzhenjie.recyclerview.OnItemClickListener;
import com.yanzhenjie.recyclerview.OnItemMenuClickListener;
import com.yanzhenjie.recyclerview.SwipeMenu;
import com.yanzhenjie.recyclerview.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import in.srain.cube.views.ptr.PtrClassicDefaultHeader;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

public class MindCollectActivity extends BaseCordinActivity {


    @BindView(R.id.ptrRefresh)
    PtrFrameLayout ptrRefresh;
    @BindView(R.id.sw_rcy)
    SwipeRecyclerView sw_rcy;

    private BaseRecyclerAdapter<CollectBean> adapter;
    private List<CollectBean> mdatalist = new ArrayList<>();

    /**
     * Holds the page number of the latest request and starts at 1.
     */
    private int page = 1;


    @Override
    public void allowData() {
        // Shows the loading state, then switches to content or the empty state depending on
        // whether the server reports any favourites, or to the error state if the request fails.
        statusLayoutManager.showLoading();
        new Api(mContext).collectPage(page, new RxDefindListResultCallBack<List<CollectBean>>() {
            @Override
            public void onMindNext(Object tag, int code, String message, int totalCount, List<CollectBean> result) {
                // The first page is appended to the list. totalCount, not the size of the result,
                // picks content or the empty state, e.g. a totalCount of 0 shows the empty state.
                mdatalist.addAll(result);
                if (totalCount > 0) {
                    statusLayoutManager.showContent();
                } else {
                    statusLayoutManager.showEmptyData();
                }
            }

            @Override
            public void onError(Object tag, com.tamic.novate.Throwable e) {
                statusLayoutManager.showError();
            }

            @Override
            public void onCancel(Object tag, com.tamic.novate.Throwable e) {
                statusLayoutManager.showError();
            }
        });
    }

    @Override
    public void initView() {
        setStateAndColor(fl_main, this, null);
        setTitle("我的收藏");
        initHead();
        initRcy();
        adapter.notifyDataSetChanged();
    }

    private void initHead() {
        PtrClassicDefaultHeader ptrHeader = new PtrClassicDefaultHeader(mContext);
        ptrRefresh.setHeaderView(ptrHeader);
        ptrRefresh.addPtrUIHandler(ptrHeader);
        // With this set, a horizontal drag such as opening the swipe menu does not start a pull.
        ptrRefresh.disableWhenHorizontalMove(true);
        ptrRefresh.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Refresh always restarts at page 1, whatever page load-more had reached.
                page=1;
                new Api(mContext).collectPage(page,callBack);
            }
        });
    }

    private void initRcy() {
        sw_rcy.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new BaseRecyclerAdapter<CollectBean>(mContext, mdatalist, R.layout.item_collect) {
            @Override
            public void convert(BaseRecyclerHolder holder, CollectBean item, int pos, boolean isScrolling) {
                GoodDetail commodityInfo = item.getCommodityInfo();
                holder.setImage(R.id.img,commodityInfo.getPoster());
                holder.setText(R.id.tv_name,commodityInfo.getName());
                holder.setText(R.id.tv_content,commodityInfo.getSynopsis());
                // The selling price is shown after a ¥ sign, e.g. 9.9 becomes "¥9.9".
                holder.setText(R.id.tv_price,"¥"+commodityInfo.getSellingPrice());
            }
        };
        sw_rcy.useDefaultLoadMore();
        sw_rcy.setLoadMoreListener(new SwipeRecyclerView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The pre-increment moves page before the request goes out, e.g. from 1 to 2, so
                // callBack sees the page being fetched; onError undoes the increment if the
                // request fails.
                new Api(mContext).collectPage(++page,callBack);
            }
        });
        sw_rcy.setSwipeMenuCreator(swipeMenuCreator);
        sw_rcy.setItemViewSwipeEnabled(false);
        // Only one menu item exists, so the menu position is not checked and every menu click
        // cancels the favourite.
        sw_rcy.setOnItemMenuClickListener(new OnItemMenuClickListener() {
            @Override
            public void onItemClick(SwipeMenuBridge menuBridge, int position) {
                final int adapterPosition = position;
                menuBridge.closeMenu();
                CollectBean collectBean = mdatalist.get(adapterPosition);
                // The favourite is cancelled by the goods id, the same id a row tap passes on. The
                // row is removed only after the server succeeds, at the index captured when the
                // menu was clicked.
                new Api(mContext).collectCancle(collectBean.getGoodId(), new RxStringCallback() {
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
            }
        });
        // Before any reply arrives, this marks the list as not empty with more to come, so
        // reaching the end of the list can fire onLoadMore.
        sw_rcy.loadMoreFinish(false, true);
        sw_rcy.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int adapterPosition) {
                startActivity(new Intent(mContext, GoodDetailActivity.class).putExtra("id", mdatalist.get(adapterPosition).getGoodId()));
            }
        });
        sw_rcy.setAdapter(adapter);


    }

    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {

        @Override
        public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
            int width = AppUtils.dpToPx(mContext, 80);
            SwipeMenuItem deleteItem = new SwipeMenuItem(mContext)
                    .setBackgroundColor(Color.RED)
                    .setText("删除")
                    .setTextColor(Color.WHITE)
                    .setTextSize(16)
                    .setWidth(width)
                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            rightMenu.addMenuItem(deleteItem);

        }
    };

    @Override
    public void initClick() {

    }

    @Override
    public boolean isFullScreen() {
        return false;
    }

    @Override
    public int setResLayout() {
        // This layout has to contain ptrRefresh and sw_rcy, because the view binding looks them up
        // as required views.
        return R.layout.aty_mind_collect;
    }

    /**
     * Shared by refresh and load-more. After the list is updated, it ends the refresh animation
     * and hides the loading indicator; a failed request ends them too and gives a load-more page
     * back.
     */
    private RxDefindListResultCallBack<List<CollectBean>> callBack = new RxDefindListResultCallBack<List<CollectBean>>() {

        @Override
        public void onMindNext(Object tag, int code, String message, int totalCount, List<CollectBean> result) {
            // mdatalist goes to UIHelper.adapterState together with the current page and the
            // reply, and is redrawn only after that call returns.
            UIHelper.adapterState(page, mdatalist, code, result, sw_rcy, totalCount);
            adapter.notifyDataSetChanged();
            ptrRefresh.refreshComplete();
            UIHelper.hideLoading();
        }

        @Override
        public void onError(Object tag, com.tamic.novate.Throwable e) {
            // Refresh asks for page 1; load-more had raised page for its request.
            if (MindCollectActivity.this.page > 1) {
                // E.g. a failed request for page 3 leaves page at 2, so the next load-more asks
                // for page 3 again; page never drops below 1.
                MindCollectActivity.this.page--;
            }
            // This passes whether the list is empty and keeps more pages available, so load-more
            // can be tried again.
            sw_rcy.loadMoreFinish(mdatalist.isEmpty(), true);
            ptrRefresh.refreshComplete();
            UIHelper.hideLoading();
        }

        @Override
        public void onCancel(Object tag, com.tamic.novate.Throwable e) {
            // A cancelled request is handled exactly like a failed one, including the page
            // rollback.
            onError(tag, e);
        }

    };
}
