/*
 * Shows formula entries for one subject in a two-column grid, fetched page by page from the server
 * with pull-to-refresh and load-more. The first load and both of these paths send requests through
 * one callback, which merges replies through UIHelper.adapterState using the shared page counter.
 * Tapping a card opens a detail screen with the whole entry as an extra. Other code can set
 * shouldRefresh so that the next refreshData call starts an automatic pull-to-refresh.
 */
package norledor.shop.asl.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import norledor.shop.asl.R;
import norledor.shop.asl.activity.FormulaDetailActivity;
import norledor.shop.asl.adapter.BaseRecyclerAdapter;
import norledor.shop.asl.adapter.BaseRecyclerHolder;
import norledor.shop.asl.base.Api;
import norledor.shop.asl.base.BaseFragment;
import norledor.shop.asl.base.RxDefindListResultCallBack;
import norledor.shop.asl.domain.Formulate;
import norledor.shop.asl.utils.UIHelper;

import butterknife.BindView;

import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import in.srain.cube.views.ptr.PtrClassicDefaultHeader;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

public class FormulaFragment extends BaseFragment {
    @BindView(R.id.sw_rcy)
    SwipeRecyclerView sw_rcy;
    private BaseRecyclerAdapter<Formulate> adapter;
    /**
     * Backing list given to the adapter; replies are merged into it and then the adapter is
     * notified.
     */
    private List<Formulate> mdataList = new ArrayList<>();
    @BindView(R.id.ptrRefresh)
    PtrFrameLayout ptrRefresh;
    /**
     * One-based page of the latest request; refresh sets it to 1 and load-more increments it
     * before requesting.
     */
    private int page = 1;
    /**
     * One-shot flag that refreshData reads and clears; it stays true until then.
     */
    public boolean shouldRefresh = false;

    /**
     * Only the one-argument constructor sets subject; otherwise it is null when sent with
     * requests. It is kept in the arguments too, and initView reads it back, so a fragment the
     * system recreates through the no-argument constructor lists the same subject.
     */
    public String subject;

    @SuppressLint("ValidFragment")
    public FormulaFragment(String subject) {
        this.subject = subject;
        Bundle args = new Bundle();
        args.putString("subject", subject);
        setArguments(args);
    }

    public FormulaFragment() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fg_formula;
    }

    @Override
    protected void initView() {
        if (getArguments() != null) {
            subject = getArguments().getString("subject");
        }
        initHead();
        initRcy();
    }

    @Override
    protected void initClick() {

    }

    private void initHead() {
        PtrClassicDefaultHeader header = new PtrClassicDefaultHeader(mContext);
        ptrRefresh.setHeaderView(header);
        ptrRefresh.addPtrUIHandler(header);
        ptrRefresh.disableWhenHorizontalMove(true);
        ptrRefresh.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Reset before requesting so the callback handles the reply as page 1.
                page = 1;
                new Api(mContext).getformulapage(page, subject,callBack);
            }
        });
    }

    private RxDefindListResultCallBack<List<Formulate>> callBack = new RxDefindListResultCallBack<List<Formulate>>() {
        @Override
        public void onMindNext(Object tag, int code, String message, int total, List<Formulate> result) {
            UIHelper.adapterState(page, mdataList, code, result, sw_rcy, total);
            adapter.notifyDataSetChanged();
            ptrRefresh.refreshComplete();
        }

        // A failed request ends the refresh, and a failed load-more gives its page back so the
        // next one asks for it again.
        @Override
        public void onError(Object tag, com.tamic.novate.Throwable e) {
            if (page > 1) {
                page--;
                sw_rcy.loadMoreFinish(false, true);
            }
            ptrRefresh.refreshComplete();
        }

        @Override
        public void onCancel(Object tag, com.tamic.novate.Throwable e) {
            onError(tag, e);
        }
    };

    /**
     * The first load always asks for page 1 by literal, not from the page field.
     */
    @Override
    protected void initData() {
        //加载数据
        new Api(mContext).getformulapage(1, subject,callBack);
    }

    private void initRcy() {
        // Two columns per row, so each card fills one grid cell.
        sw_rcy.setLayoutManager(new GridLayoutManager(mContext, 2));
        adapter = new BaseRecyclerAdapter<Formulate>(mContext, mdataList, R.layout.item_formula) {
            @Override
            public void convert(BaseRecyclerHolder holder, final Formulate item, int position, boolean isScrolling) {
                holder.setText(R.id.tv_title, item.getTitle());
                holder.setImage(R.id.img, item.getPic());
                holder.setViewClickLisenter(R.id.card, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Passes the whole Formulate as the extra, so its type must be
                        // Serializable or Parcelable for putExtra to accept it.
                        startActivity(new Intent(mContext, FormulaDetailActivity.class).putExtra("obj", item));
                    }
                });
            }
        };
        sw_rcy.useDefaultLoadMore();
        sw_rcy.setLoadMoreListener(new SwipeRecyclerView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Pre-increment: after page 2 has loaded, this requests 3 and leaves page at 3 for
                // the callback; a failure rolls it back to 2.
                new Api(mContext).getformulapage(++page, subject,callBack);
            }
        });
        sw_rcy.setAdapter(adapter);
    }

    @Override
    public void refreshData() {
        // Clearing the flag before refreshing means repeated refreshData calls trigger at most one
        // autoRefresh each time the flag is set. autoRefresh reaches onRefreshBegin, which reloads
        // page 1.
        if (shouldRefresh) {
            shouldRefresh=false;
            ptrRefresh.autoRefresh();
        }
    }
}
