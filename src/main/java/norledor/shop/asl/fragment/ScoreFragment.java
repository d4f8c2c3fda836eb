/*
 * Shows the score records for one type as a paged list with pull-to-refresh and load-more. The
 * page field is shared by all loads: initData requests the current page, a refresh resets it to 1,
 * a load-more increments it first and a failure steps it back. All three loads use the single
 * callback, which reads page when the response arrives and passes the merging to
 * UIHelper.adapterState. type is kept only in a field, so an instance made with the no-arg
 * constructor has type 0.
 */
package norledor.shop.asl.fragment;

import android.annotation.SuppressLint;

import androidx.recyclerview.widget.LinearLayoutManager;

import norledor.shop.asl.R;
import norledor.shop.asl.adapter.BaseRecyclerAdapter;
import norledor.shop.asl.adapter.BaseRecyclerHolder;
import norledor.shop.asl.base.Api;
import norledor.shop.asl.base.BaseFragment;
import norledor.shop.asl.base.RxDefindListResultCallBack;
import norledor.shop.asl.domain.score;
import norledor.shop.asl.utils.UIHelper;

import butterknife.BindView;

import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import in.srain.cube.views.ptr.PtrClassicDefaultHeader;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

public class ScoreFragment extends BaseFragment {
    @BindView(R.id.sw_rcy)
    SwipeRecyclerView sw_rcy;
    private List<score> mdatalist = new ArrayList<>();
    private BaseRecyclerAdapter<score> adapter;
    @BindView(R.id.ptrRefresh)
    PtrFrameLayout ptrRefresh;
    /**
     * Starts at 1; it is only ever changed by refresh, load-more and onError.
     */
    private int page = 1;
    private int type;

    @Override
    protected int getLayoutId() {
        return R.layout.fg_score;
    }

    public ScoreFragment() {
    }

    @SuppressLint("ValidFragment")
    public ScoreFragment(int type) {
        this.type = type;
    }

    @Override
    protected void initView() {
        initHead();
        initRcy();
    }

    @Override
    protected void initClick() {

    }

    @Override
    protected void initData() {
        // On the first call page is still 1, so this loads the first page.
        new Api(mContext).billPage(page, type, callback);

    }

    private void initHead() {
        //下拉刷新
        PtrClassicDefaultHeader header = new PtrClassicDefaultHeader(mContext);
        ptrRefresh.setHeaderView(header);
        ptrRefresh.addPtrUIHandler(header);
        ptrRefresh.disableWhenHorizontalMove(true);
        ptrRefresh.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Reset before the request so that the shared callback treats the response as the
                // first page.
                page = 1;
                new Api(mContext).billPage(page, type, callback);

            }
        });
    }

    /**
     * Shared by initData, refresh and load-more, so its behaviour depends on page at the moment
     * the response arrives, not when the request was sent.
     */
    private RxDefindListResultCallBack<List<score>> callback = new RxDefindListResultCallBack<List<score>>() {

        @Override
        public void onCancel(Object tag, com.tamic.novate.Throwable e) {

        }

        @Override
        public void onError(Object tag, com.tamic.novate.Throwable e) {
            // A failed load-more gives its page back; refresh and the first load ask for page 1.
            if (page > 1) {
                page--;
            }
            ptrRefresh.refreshComplete();
            // The first argument reports whether the list is empty and the second keeps load-more
            // enabled, so the user can scroll again to retry.
            sw_rcy.loadMoreFinish(mdatalist.isEmpty(), true);
        }

        @Override
        public void onMindNext(Object tag, int code, String message, int total, List<score> data) {
            // adapterState receives page, code, total and the new data to update mdatalist and the
            // footer; the adapter is told to redraw only after that.
            UIHelper.adapterState(page, mdatalist, code, data, sw_rcy, total);
            adapter.notifyDataSetChanged();
            ptrRefresh.refreshComplete();
        }
    };

    private void initRcy() {
        sw_rcy.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new BaseRecyclerAdapter<score>(mContext, mdatalist, R.layout.item_score) {
            @Override
            public void convert(BaseRecyclerHolder holder, score data, int position, boolean isScrolling) {
                holder.setText(R.id.tv_remark, data.getRemark());
                holder.setText(R.id.tv_time, data.getCrtTime());
                // Only type 1 gets "+"; every other value, including the default 0, gets "-". An
                // integral of 20 shows "+20" or "-20".
                if (type==1 ){
                    holder.setText(R.id.tv_integral, "+"+data.getIntegral());
                }else{
                    holder.setText(R.id.tv_integral, "-"+data.getIntegral());
                }
            }
        };
        sw_rcy.useDefaultLoadMore();
        sw_rcy.setLoadMoreListener(new SwipeRecyclerView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Incremented before the request; onError takes it back if the call fails.
                ++page;
                new Api(mContext).billPage(page, type, callback);
            }
        });
        sw_rcy.addItemDecoration(UIHelper.getDiver(mContext));
        // Empty until the first response, so the footer cannot trigger onLoadMore before it.
        sw_rcy.loadMoreFinish(true, true);
        sw_rcy.setAdapter(adapter);

    }
}
