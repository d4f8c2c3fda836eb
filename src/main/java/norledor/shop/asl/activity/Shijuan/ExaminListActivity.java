/*
 * Lists exam papers for a chosen type as cards. Each card shows a poster and one row per chapter,
 * and a row opens ExaminCuotiActivity for its chapter. allowData loads the first page into
 * mdatalist. After that, pull-to-refresh, load-more and "selectkecheng" EventBus events all call
 * Api.getExaminationPage with typeId and page and go through the shared callback. page is the one
 * counter those paths share: refresh and a filter change reset it to 1, and load-more raises it
 * before its request. The activity registers on the EventBus in onCreate and unregisters in
 * onDestroy.
 */
package norledor.shop.asl.activity.Shijuan;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import norledor.shop.asl.R;
import norledor.shop.asl.adapter.BaseRecyclerAdapter;
import norledor.shop.asl.adapter.BaseRecyclerHolder;
import norledor.shop.asl.base.Api;
import norledor.shop.asl.base.BaseCordinActivity;
import norledor.shop.asl.base.RxDefindListResultCallBack;
import norledor.shop.asl.domain.ExaminIntro;
import norledor.shop.asl.domain.Examinpage;
import norledor.shop.asl.domain.MessageEvent;
import norledor.shop.asl.utils.UIHelper;

import butterknife.BindView;

import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import in.srain.cube.views.ptr.PtrClassicDefaultHeader;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 试卷列表
 */
public class ExaminListActivity extends BaseCordinActivity {

    @BindView(R.id.tv_right)
    TextView tv_right;
    @BindView(R.id.ptrRefresh)
    PtrFrameLayout ptrRefresh;
    @BindView(R.id.sw_rcy)
    SwipeRecyclerView sw_rcy;
    /**
     * The page number of the next or current request, starting at 1. The refresh, filter and
     * load-more paths all read and change it.
     */
    private int page = 1;
    private BaseRecyclerAdapter<Examinpage> adapter;
    private List<Examinpage> mdatalist = new ArrayList<>();
    /**
     * Null until a "selectkecheng" event arrives, and passed on as is, so the first load in
     * allowData sends null.
     */
    private String typeId;

    /**
     * Shared by pull-to-refresh, filter changes and load-more. It hands page, totalCount and
     * mdatalist to UIHelper.adapterState, then notifies the adapter and closes the refresh header;
     * a failure closes the header and the load-more state too.
     */
    private RxDefindListResultCallBack<List<Examinpage>> callback = new RxDefindListResultCallBack<List<Examinpage>>() {
        @Override
        public void onMindNext(Object tag, int code, String msg, int totalCount, List<Examinpage> data) {
            UIHelper.adapterState(page, mdatalist, code, data, sw_rcy, totalCount);
            adapter.notifyDataSetChanged();
            ptrRefresh.refreshComplete();
        }

        @Override
        public void onError(Object tag, com.tamic.novate.Throwable e) {
            // A failed load-more gives its page back; the load-more state and the refresh header
            // are closed either way, so the list can be pulled or scrolled again.
            if (page > 1) {
                page--;
            }
            sw_rcy.loadMoreFinish(mdatalist.isEmpty(), true);
            ptrRefresh.refreshComplete();
        }

        @Override
        public void onCancel(Object tag, com.tamic.novate.Throwable e) {

        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here and unregistering in onDestroy keeps MessageEvent deliveries to the
        // lifetime of this activity.
        EventBus.getDefault().register(this);
    }

    /**
     * Runs on the main thread, so it can touch page and the views like the other callbacks do.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void MessageEvent(MessageEvent event) {
        switch (event.getTAG()) {
            // A filter choice replaces typeId and restarts from page 1 through the shared
            // callback. Other tags are ignored.
            case "selectkecheng":
                typeId = (String) event.getObj();
                page = 1;
                new Api(mContext).getExaminationPage(typeId, page, callback);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
    @Override
    public boolean isFullScreen() {
        return false;
    }

    @Override
    public int setResLayout() {
        return R.layout.aty_examin_list;
    }

    @Override
    public void allowData() {
        statusLayoutManager.showLoading();
        // This first load uses its own callback that appends to mdatalist and drives the status
        // layout. It does not go through UIHelper.adapterState.
        new Api(mContext).getExaminationPage(typeId, page, new RxDefindListResultCallBack<List<Examinpage>>() {
            @Override
            public void onMindNext(Object tag, int code, String msg, int totalCount, List<Examinpage> data) {
                // For example, a first reply of 5 papers shows the content, and an empty reply
                // shows the empty state.
                mdatalist.addAll(data);
                if (mdatalist.size() > 0) {
                    statusLayoutManager.showContent();
                } else {
                    statusLayoutManager.showEmptyData();
                }
            }

            @Override
            public void onError(Object tag, com.tamic.novate.Throwable e) {
                // A failed first load is shown as an empty list.
                statusLayoutManager.showEmptyData();
            }

            @Override
            public void onCancel(Object tag, com.tamic.novate.Throwable e) {

            }
        });
    }

    @Override
    public void initView() {
        setStateAndColor(fl_main, this, null);
        setTitle("试卷错题");
        tv_right.setText("筛选");
        tv_right.setVisibility(View.VISIBLE);
        initHead();
        initRcy();
    }

    @Override
    public void initClick() {
        UIHelper.preventRepeatedClick(tv_right, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the filter screen; only a later "selectkecheng" event changes typeId here.
                startActivity(new Intent(mContext, ExaminChooseActivity.class));
            }
        });
    }

    private void initHead() {
        PtrClassicDefaultHeader header = new PtrClassicDefaultHeader(mContext);
        ptrRefresh.setHeaderView(header);
        ptrRefresh.addPtrUIHandler(header);
        // Ignores horizontal drags, so sideways swipes inside the list do not start a refresh.
        ptrRefresh.disableWhenHorizontalMove(true);
        ptrRefresh.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A refresh always restarts at page 1 with the current typeId.
                page = 1;
                new Api(mContext).getExaminationPage(typeId, page, callback);
            }
        });
    }

    private void initRcy() {
        sw_rcy.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter is built over mdatalist itself, so every change made to that list by the
        // callbacks appears after notifyDataSetChanged.
        adapter = new BaseRecyclerAdapter<Examinpage>(mContext, mdatalist, R.layout.item_sp2) {
            @Override
            public void convert(BaseRecyclerHolder holder, Examinpage examinpage, int position, boolean isScrolling) {
                holder.setImage(R.id.img, examinpage.getPoster());
                LinearLayout ll_content = holder.getView(R.id.ll_content);
                // Recycled holders still hold the chapter rows of the item they showed before, so
                // those rows are removed before this item's rows are added.
                ll_content.removeAllViews();
                for (int j = 0; j < examinpage.getChapters().size(); j++) {
                    // Each chapter is captured as final, so each child's click opens its own
                    // chapter.
                    final ExaminIntro intro = examinpage.getChapters().get(j);
                    // Inflated without a parent, then appended at the end of ll_content, so rows
                    // keep the chapter order.
                    View view = LayoutInflater.from(mContext).inflate(R.layout.item_sp_child, null);
                    TextView tv = view.findViewById(R.id.tv);
                    LinearLayout ll_main = view.findViewById(R.id.ll_main);
                    UIHelper.preventRepeatedClick(ll_main, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivity(new Intent(mContext, ExaminCuotiActivity.class).putExtra("obj", intro));
                        }
                    });
                    tv.setText(intro.getName());
                    ll_content.addView(view, ll_content.getChildCount());
                }
            }
        };
        sw_rcy.useDefaultLoadMore();
        sw_rcy.setLoadMoreListener(new SwipeRecyclerView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                // page is raised before the request. If the request fails, the shared callback's
                // onError lowers it again, so a retry asks for the same page.
                page++;
                new Api(mContext).getExaminationPage(typeId, page, callback);
            }
        });
        sw_rcy.addItemDecoration(UIHelper.getDiver(mContext));
        // Sets the initial load-more state before any data arrives: not empty, with more to load.
        sw_rcy.loadMoreFinish(false, true);
        sw_rcy.setAdapter(adapter);
    }
}
