/*
 * Shows a two-column grid of goods from a paged shop search, and a tap on a good opens its detail
 * screen. allowData fetches the first page using the "type" and "search" intent extras. After
 * that, the search box, the search button, pull-to-refresh and load-more all call shopSearch with
 * the shared fields page, typeId and name, and all of them answer through callBack. A search from
 * the box or the button clears typeId, so later refresh and load-more pages follow only the typed
 * text. mdatalist is the list handed to the adapter, and each reply path calls
 * notifyDataSetChanged after it changes.
 */
package norledor.shop.asl.activity.Shop;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import norledor.shop.asl.R;
import norledor.shop.asl.adapter.BaseRecyclerAdapter;
import norledor.shop.asl.adapter.BaseRecyclerHolder;
import norledor.shop.asl.base.Api;
import norledor.shop.asl.base.BaseCordinActivity;
import norledor.shop.asl.base.RxDefindListResultCallBack;
import norledor.shop.asl.domain.GoodDetail;
import norledor.shop.asl.utils.UIHelper;

import butterknife.BindView;

import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import in.srain.cube.views.ptr.PtrClassicDefaultHeader;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

public class ShopListActivity extends BaseCordinActivity {
    @BindView(R.id.img_search)
    ImageView img_search;
    @BindView(R.id.ed_content)
    EditText ed_content;
    @BindView(R.id.tv_search)
    TextView tv_search;
    @BindView(R.id.sw_rcy)
    SwipeRecyclerView sw_rcy;
    @BindView(R.id.ptrRefresh)
    PtrFrameLayout ptrRefresh;
    private BaseRecyclerAdapter<GoodDetail> adapter;
    /**
     * One-based page index. Refresh and new searches reset it to 1, and load-more raises it before
     * sending its request.
     */
    private int page = 1;
    private List<GoodDetail> mdatalist = new ArrayList<>();

    private String typeId;
    private String name;

    @Override
    public void allowData() {
        statusLayoutManager.showLoading();
        // Either extra may be absent, which leaves typeId or name null for this request and for
        // later ones until a search from the box replaces them.
        typeId = getIntent().getStringExtra("type");
        name = getIntent().getStringExtra("search");
        // The first page uses its own callback, not callBack. It appends the rows and shows the
        // content view, with no page or footer handling.
        new Api(mContext).shopSearch(page, typeId, name, new RxDefindListResultCallBack<List<GoodDetail>>() {
            @Override
            public void onMindNext(Object tag, int code, String message, int page_count, List<GoodDetail> list) {
                mdatalist.addAll(list);
                statusLayoutManager.showContent();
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
        initHead();
        initRcy();
    }

    @Override
    public void initClick() {
        ed_content.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action starts a query. Returning false leaves the
                // event unconsumed, so the default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    name = ed_content.getText().toString().trim();
                    // Clearing typeId makes a typed query cover every type. For example, a screen
                    // opened with type "3" where the user types "cup" sends page 1, "" and "cup".
                    typeId = "";
                    page = 1;
                    new Api(mContext).shopSearch(page, typeId, name, callBack);
                }
                return false;
            }
        });
        UIHelper.preventRepeatedClick(tv_search, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Repeats the keyboard search's reset of name, typeId and page for the button tap.
                name = ed_content.getText().toString().trim();
                typeId = "";
                page = 1;
                new Api(mContext).shopSearch(page, typeId, name, callBack);
            }
        });
    }

    private void initRcy() {
        // With nested scrolling off, the grid does not pass its scroll gestures on to an enclosing
        // scrolling parent.
        sw_rcy.setNestedScrollingEnabled(false);
        sw_rcy.setLayoutManager(new GridLayoutManager(mContext, 2));
        adapter = new BaseRecyclerAdapter<GoodDetail>(mContext, mdatalist, R.layout.item_shangpin) {
            @Override
            public void convert(BaseRecyclerHolder holder, GoodDetail item, int position, boolean isScrolling) {
                holder.setImage(R.id.img, item.getPoster());
                holder.setText(R.id.tv_name, item.getName());
                holder.setText(R.id.tv_intro, item.getSynopsis());
                // Each price is the getter's value with a yuan sign in front, so a selling price
                // of 19.9 shows as "¥19.9".
                holder.setText(R.id.tv_price, "¥" + item.getSellingPrice());
                holder.setText(R.id.tv_org1, "¥" + item.getOriginalPrice());
                holder.setTextFlag(R.id.tv_org1, 1);
                holder.setViewClickLisenter(R.id.ll_main, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // item is captured at each bind, so every tap opens the detail screen for
                        // that row's own id.
                        startActivity(new Intent(mContext,GoodDetailActivity.class).putExtra("id",item.getId()));

                    }
                });
            }
        };
        sw_rcy.useDefaultLoadMore();
        sw_rcy.setLoadMoreListener(new SwipeRecyclerView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                // page is raised before the request. callBack.onError lowers it again on failure,
                // so the next load-more asks for the same page.
                page++;
                new Api(mContext).shopSearch(page, typeId, name, callBack);
            }
        });

        // Marks the list as not empty with more to load, so load-more is armed before the first
        // reply arrives.
        sw_rcy.loadMoreFinish(false, true);
        sw_rcy.setAdapter(adapter);
    }

    private void initHead() {
        PtrClassicDefaultHeader header = new PtrClassicDefaultHeader(mContext);
        ptrRefresh.setHeaderView(header);
        ptrRefresh.addPtrUIHandler(header);
        // Horizontal drags do not start a pull-to-refresh.
        ptrRefresh.disableWhenHorizontalMove(true);
        ptrRefresh.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Refresh keeps the current typeId and name and starts again from the first page.
                page = 1;
                new Api(mContext).shopSearch(page, typeId, name, callBack);
            }
        });
    }

    /**
     * One callback serves search, refresh and load-more. It reads page at response time, not at
     * request time, so changing page while a request is pending changes how that response is
     * applied. A failed request closes the refresh and loading indicators as a reply does.
     */
    private RxDefindListResultCallBack<List<GoodDetail>> callBack = new RxDefindListResultCallBack<List<GoodDetail>>() {
        @Override
        public void onMindNext(Object tag, int code, String message, int page_count, List<GoodDetail> list) {
            // UIHelper.adapterState gets the page value at reply time, the shared list, the
            // response code, the new rows, the view and the page count. The adapter is redrawn
            // only after it returns.
            UIHelper.adapterState(page, mdatalist, code, list, sw_rcy, page_count);
            adapter.notifyDataSetChanged();
            // The refresh header and the loading overlay are closed on every reply, whichever path
            // sent the request.
            ptrRefresh.refreshComplete();
            UIHelper.hideLoading();
        }

        @Override
        public void onError(Object tag, com.tamic.novate.Throwable e) {
            // Search and refresh ask for page 1; load-more had raised page for its request.
            if (page > 1) {
                page--;
            }
            // Ends the load-more footer. It reports the list as empty only when no rows are held,
            // and keeps more-to-load on so scrolling can try again.
            sw_rcy.loadMoreFinish(mdatalist.isEmpty(), true);
            ptrRefresh.refreshComplete();
            UIHelper.hideLoading();
        }

        @Override
        public void onCancel(Object tag, com.tamic.novate.Throwable e) {
            // A cancel is handled exactly like a failure, including the page rollback.
            onError(tag, e);
        }
    };

    @Override
    public int setResLayout() {
        return R.layout.aty_shop_list;
    }

    @Override
    public boolean isFullScreen() {
        return false;
    }
}
