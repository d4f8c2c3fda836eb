/*
 * Shows a paged, pull-to-refresh list of poems filtered through one of three dropdown tabs: type,
 * writer or dynasty. allowData starts three API calls in a chain, each fired from the previous
 * one's success callback, so the tabs are added in order 0, 1, 2. The list view and its first page
 * load only after all three calls have returned. The shared poemSelector holds the current filter
 * and page holds the current page, and every list request goes through the single callBack field.
 * Choosing an item in one tab sets its filter, resets the other two tabs and reloads from page 1.
 */
package norledor.shop.asl.activity;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import norledor.shop.asl.R;
import norledor.shop.asl.adapter.BaseRecyclerAdapter;
import norledor.shop.asl.adapter.BaseRecyclerHolder;
import norledor.shop.asl.adapter.CommonAdapter;
import norledor.shop.asl.adapter.ViewHolder;
import norledor.shop.asl.base.Api;
import norledor.shop.asl.base.BaseCordinActivity;
import norledor.shop.asl.base.RxDefindListResultCallBack;
import norledor.shop.asl.domain.PoemDetail;
import norledor.shop.asl.domain.PoemSelector;
import norledor.shop.asl.domain.PoemType;
import norledor.shop.asl.fragment.PoemSelectorView;
import norledor.shop.asl.utils.UIHelper;
import norledor.shop.asl.widget.DropDownMenu;

import butterknife.BindView;

import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import in.srain.cube.views.ptr.PtrClassicDefaultHeader;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 诗列表
 *
 */
public class PoemListActivity extends BaseCordinActivity {
    @BindView(R.id.dropDownMenu)
    DropDownMenu drop;
    /**
     * Parallel to popupViews: index 0 is type, 1 writer, 2 dynasty; resetPopviews and the
     * headers.get(0) calls depend on this order.
     */
    private List<String> headers = new ArrayList<>();
    private List<View> popupViews = new ArrayList<>();
    private SwipeRecyclerView sw_rcy;
    private PtrFrameLayout ptrRefresh;
    /**
     * Stays null until all three tabs have loaded; it is then created once and shared by the
     * adapter and callBack.
     */
    private List<PoemDetail> mdatalist;
    private BaseRecyclerAdapter<PoemDetail> adapter;
    /**
     * One-based page of the current list request: set to 1 on refresh and on a new filter, raised
     * by load more and lowered again when a request fails.
     */
    private int page = 1;
    /**
     * Filter sent with every list request; writer and dynasty are empty strings when not in use.
     */
    private PoemSelector poemSelector = new PoemSelector();


    @Override
    public boolean isFullScreen() {
        return false;
    }

    @Override
    public void allowData() {
        // The starting type comes from the Intent and also becomes the first tab's header.
        String type = getIntent().getStringExtra("type");
        poemSelector.setType(type);
        poemSelector.setDynasty("");
        poemSelector.setWriter("");
        statusLayoutManager.showContent();
        // If this call or either later call fails or is cancelled, the handlers do nothing, so no
        // dropdown is built and no list is loaded.
        new Api(mContext).getTypeList(new RxDefindListResultCallBack<List<PoemType>>() {
            @Override
            public void onMindNext(Object tag, int code, String message, int count, final List<PoemType> types) {
                PoemSelectorView typeView = new PoemSelectorView(mContext);
                final GridView gridView = typeView.gridView;
                gridView.setNumColumns(3);
                CommonAdapter adapter = new CommonAdapter<PoemType>(mContext, types, R.layout.simple_item_single) {
                    @Override
                    public void convert(ViewHolder holder, PoemType item, int position) {
                        TextView tv = holder.getView(R.id.tv);
                        tv.setText(item.getTitle());
                        // The highlight comes from the grid's checked state, so after the check
                        // changes the adapter must redraw, as the click handler does.
                        if (gridView.isItemChecked(position)) {
                            tv.setTextColor(getResources().getColor(R.color.text_03));
                            tv.setBackground(getResources().getDrawable(R.drawable.check_poem));
                        } else {
                            tv.setTextColor(getResources().getColor(R.color.tx_38));
                            tv.setBackground(null);
                        }
                    }
                };
                gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Checking the new item replaces the previous one, and
                        // notifyDataSetChanged reruns convert to recolor the cells.
                        gridView.setItemChecked(position, true);
                        adapter.notifyDataSetChanged();
                        poemSelector.setType(types.get(position).getTitle());
                        // Picking a type clears the writer and dynasty tabs' titles and checks, so
                        // only one column shows as chosen at a time; neither is sent any more.
                        poemSelector.setWriter("");
                        poemSelector.setDynasty("");
                        dropDownAndRefresh(types.get(position).getTitle());
                        resetPopviews(1, 2);//取重置第二栏和第三栏的数据
                    }
                });
                typeView.gridView.setAdapter(adapter);
                // The type tab's header is the type the screen was opened with, not a fixed label;
                // writer and dynasty picks restore this value as the type filter.
                headers.add(poemSelector.getType());
                popupViews.add(typeView.getView());

                new Api(mContext).getWriterList(new RxDefindListResultCallBack<List<String>>() {
                    @Override
                    public void onMindNext(Object tag, int code, String message, int count, final List<String> writers) {
                        PoemSelectorView writerView = new PoemSelectorView(mContext);
                        // This gridView shadows the outer one, so each tab's convert and click
                        // handler see only their own grid.
                        final GridView gridView = writerView.gridView;
                        gridView.setNumColumns(3);
                        CommonAdapter adapter2 = new CommonAdapter<String>(mContext, writers, R.layout.simple_item_single) {
                            @Override
                            public void convert(ViewHolder holder, String item, int position) {
                                TextView tv = holder.getView(R.id.tv);
                                tv.setText(item);
                                if (gridView.isItemChecked(position)) {
                                    tv.setTextColor(getResources().getColor(R.color.text_03));
                                    tv.setBackground(getResources().getDrawable(R.drawable.check_poem));
                                } else {
                                    tv.setTextColor(getResources().getColor(R.color.tx_38));
                                    tv.setBackground(null);
                                }
                            }
                        };
                        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                gridView.setItemChecked(position, true);
                                adapter2.notifyDataSetChanged();
                                // A writer pick filters by that writer together with the type
                                // passed in the Intent, while the dynasty filter is empty.
                                poemSelector.setWriter(writers.get(position));
                                // The type and dynasty tabs go back to their headers below, and
                                // so does what is sent for them.
                                poemSelector.setType(headers.get(0));
                                poemSelector.setDynasty("");
                                dropDownAndRefresh(writers.get(position));
                                resetPopviews(0, 2);//取重置第一栏和第三栏的数据
                            }
                        });
                        writerView.gridView.setAdapter(adapter2);
                        headers.add("作者");
                        popupViews.add(writerView.getView());

                        new Api(mContext).getDynastyList(new RxDefindListResultCallBack<List<String>>() {
                            @Override
                            public void onMindNext(Object tag, int code, String message, int count, final List<String> dynasties) {
                                PoemSelectorView dynastyView = new PoemSelectorView(mContext);
                                final GridView gridView = dynastyView.gridView;
                                gridView.setNumColumns(3);
                                CommonAdapter adapter3 = new CommonAdapter<String>(mContext, dynasties, R.layout.simple_item_single) {
                                    @Override
                                    public void convert(ViewHolder holder, String item, int position) {
                                        TextView tv = holder.getView(R.id.tv);
                                        tv.setText(item);
                                        if (gridView.isItemChecked(position)) {
                                            tv.setTextColor(getResources().getColor(R.color.text_03));
                                            tv.setBackground(getResources().getDrawable(R.drawable.check_poem));
                                        } else {
                                            tv.setTextColor(getResources().getColor(R.color.tx_38));
                                            tv.setBackground(null);
                                        }
                                    }
                                };
                                gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                        gridView.setItemChecked(position, true);
                                        adapter3.notifyDataSetChanged();
                                        poemSelector.setDynasty(dynasties.get(position));
                                        // Like the writer tab, a dynasty pick keeps the starting
                                        // type and clears the writer, so the request carries type
                                        // and dynasty only.
                                        poemSelector.setType(headers.get(0));
                                        poemSelector.setWriter("");
                                        dropDownAndRefresh(dynasties.get(position));
                                        resetPopviews(0, 1);//取重置第一栏和第二栏的数据
                                    }
                                });
                                dynastyView.gridView.setAdapter(adapter3);
                                headers.add("朝代");
                                popupViews.add(dynastyView.getView());

                                // The list content is inflated only now, after all three tabs
                                // exist, because setDropDownMenu takes the headers, popups and
                                // content together.
                                View contentView = LayoutInflater.from(mContext).inflate(R.layout.poem_list, null);
                                ptrRefresh = contentView.findViewById(R.id.ptrRefresh);
                                sw_rcy = contentView.findViewById(R.id.sw_rcy);
                                drop.setDropDownMenu(headers, popupViews, contentView);
                                // The null check makes the refresh header and recycler setup run
                                // once.
                                if (mdatalist == null) {
                                    mdatalist = new ArrayList<>();
                                    initHead();
                                    initRcy();
                                }

                                // First page with the starting filter: the Intent type, an empty
                                // writer and an empty dynasty.
                                new Api(mContext).getpoelist(poemSelector.getType(), poemSelector.getWriter(), poemSelector.getDynasty(), page, callBack);

                            }

                            @Override
                            public void onCancel(Object tag, com.tamic.novate.Throwable error) {

                            }

                            @Override
                            public void onError(Object tag, com.tamic.novate.Throwable error) {
                            }
                        });
                    }

                    @Override
                    public void onCancel(Object tag, com.tamic.novate.Throwable error) {
                    }

                    @Override
                    public void onError(Object tag, com.tamic.novate.Throwable error) {
                    }
                });


            }

            @Override
            public void onCancel(Object tag, com.tamic.novate.Throwable error) {
            }

            @Override
            public void onError(Object tag, com.tamic.novate.Throwable error) {
            }
        });
    }

    /**
     * Puts tabs i and j back to their headers and unchecks their grids, leaving the tab just
     * chosen as it is. Callers pass the two indices other than the chosen one, e.g. a writer pick
     * (tab 1) passes 0 and 2.
     */
    private void resetPopviews(int i, int j) {
        View firstView = popupViews.get(i);
        View secondView = popupViews.get(j);
        GridView firstGv = firstView.findViewById(R.id.gv);
        GridView secondGv = secondView.findViewById(R.id.gv);
        int firstChild = 0;
        int secondChild = 0;
        if (0 == i) {
            firstChild = 0;
        } else {
            // Tab texts sit at even child positions of tabMenuView, so tab k is child 2k: i = 1
            // gives child 2 and i = 2 gives child 4, and the zero branch gives the same 0.
            firstChild = i + i;
        }
        if (0 == j) {
            secondChild = 0;
        } else {
            secondChild = j + j;
        }

        TextView firstTv = (TextView) drop.tabMenuView.getChildAt(firstChild);
        TextView secondTv = (TextView) drop.tabMenuView.getChildAt(secondChild);
        firstTv.setText(headers.get(i));
        secondTv.setText(headers.get(j));
        firstGv.setItemChecked(firstGv.getCheckedItemPosition(), false);
        secondGv.setItemChecked(secondGv.getCheckedItemPosition(), false);
    }

    @Override
    public int setResLayout() {
        return R.layout.aty_poem_list;
    }

    @Override
    public void initView() {
        setStateAndColor(fl_main, this, null);
        setTitle("古诗文");

    }

    private void initHead() {
        PtrClassicDefaultHeader defaultHeader = new PtrClassicDefaultHeader(mContext);
        ptrRefresh.setHeaderView(defaultHeader);
        ptrRefresh.addPtrUIHandler(defaultHeader);
        // Keeps horizontal swipes from being taken as a pull to refresh.
        ptrRefresh.disableWhenHorizontalMove(true);
        ptrRefresh.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A pull reloads from the first page with whatever filter is current.
                page = 1;
                new Api(mContext).getpoelist(poemSelector.getType(), poemSelector.getWriter(), poemSelector.getDynasty(), page, callBack);
            }

        });
    }

    /**
     * Shared by the first load, pull to refresh, filter changes and load more, which it tells
     * apart only by the page field.
     */
    private RxDefindListResultCallBack<List<PoemDetail>> callBack = new RxDefindListResultCallBack<List<PoemDetail>>() {
        @Override
        public void onMindNext(Object tag, int code, String message, int count, List<PoemDetail> poems) {
            // UIHelper.adapterState receives the page, the shared list, the result code, the new
            // poems, the recycler and the total count, and the adapter then redraws from that
            // list.
            UIHelper.adapterState(page, mdatalist, code, poems, sw_rcy, count);
            adapter.notifyDataSetChanged();
            ptrRefresh.refreshComplete();
            UIHelper.hideLoading();
        }

        @Override
        public void onCancel(Object tag, com.tamic.novate.Throwable error) {
            // A cancelled request gets the same cleanup as a failed one.
            onError(tag, error);
        }

        // A failed request closes the refresh header and the loading view, and a failed load more
        // gives its page back so the next one asks for it again.
        @Override
        public void onError(Object tag, com.tamic.novate.Throwable error) {
            // For example, if loading page 3 fails, page goes back to 2 and the next load more
            // asks for 3 again; a failed first page stays at 1.
            if (page > 1) {
                page--;
                sw_rcy.loadMoreFinish(false, true);
            }
            ptrRefresh.refreshComplete();
            UIHelper.hideLoading();
        }
    };

    private void initRcy() {
        sw_rcy.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new BaseRecyclerAdapter<PoemDetail>(mContext, mdatalist, R.layout.item_poem) {
            @Override
            public void convert(BaseRecyclerHolder holder, final PoemDetail item, int pos, boolean isScrolling) {
                holder.setText(R.id.tv_t1, item.getTitle());
                holder.setText(R.id.tv_t2, item.getWriter());

                holder.setViewClickLisenter(R.id.rl_main, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Passes the whole poem as "obj", the key PoemDetailActivity reads in
                        // allowData.
                        startActivity(new Intent(mContext, PoemDetailActivity.class).putExtra("obj", item));
                    }
                });
            }
        };

        sw_rcy.useDefaultLoadMore();
        sw_rcy.setLoadMoreListener(new SwipeRecyclerView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The pre-increment raises page before the call, so the request asks for the next
                // page and page keeps that value unless a failure lowers it.
                new Api(mContext).getpoelist(poemSelector.getType(), poemSelector.getWriter(), poemSelector.getDynasty(), ++page, callBack);
            }
        });

        sw_rcy.addItemDecoration(UIHelper.getDiver(mContext));
        // Starts the list as not empty with more to load, so scrolling to the end can trigger load
        // more.
        sw_rcy.loadMoreFinish(false, true);
        sw_rcy.setAdapter(adapter);
    }

    private void dropDownAndRefresh(String title) {
        drop.setTabText(title);
        drop.closeMenu();
        // Assigning page = 1 inside the argument both resets the field and sends 1, so a new
        // filter always starts at the first page.
        new Api(mContext).getpoelist(poemSelector.getType(), poemSelector.getWriter(), poemSelector.getDynasty(), page = 1, callBack);
    }

    @Override
    public void initClick() {

    }


}
