/*
 * Searches formulas by keyword and pages through the results in a two-column grid. The search icon
 * and the keyboard search action both trim the input, reject an empty query, reset page to 1 and
 * call Api.formulaSearch. Pull-to-refresh repeats page 1 with the stored query, and load-more asks
 * for the next page. All three share one callback, so page and content are shared state that must
 * still hold the request's values when its reply arrives. Tapping a result opens
 * FormulaDetailActivity with the item in the "obj" extra.
 */
package norledor.shop.asl.activity;

import android.content.Intent;
import android.text.TextUtils;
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
import norledor.shop.asl.domain.Formulate;
import norledor.shop.asl.utils.UIHelper;

import butterknife.BindView;

import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import in.srain.cube.views.ptr.PtrClassicDefaultHeader;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

public class FormulaSearchActivity extends BaseCordinActivity {
    @BindView(R.id.tv_cancel)
    TextView tv_cancel;
    @BindView(R.id.img_search)
    ImageView img_search;
    @BindView(R.id.sw_rcy)
    SwipeRecyclerView sw_rcy;
    @BindView(R.id.ed_content)
    EditText ed_content;
    @BindView(R.id.ptrRefresh)
    PtrFrameLayout ptrRefresh;
    /**
     * One-based number of the last page requested; load-more raises it before asking, and a failed
     * load-more lowers it back.
     */
    private int page = 1;
    private List<Formulate> mdataList = new ArrayList<>();
    private BaseRecyclerAdapter<Formulate> adapter;
    /**
     * Last query text, stored on each search and reused by refresh and load-more; it is null
     * before the first search, so a refresh at that point sends null.
     */
    private String content;
    @Override
    public boolean isFullScreen() {
        return false;
    }

    @Override
    public void allowData() {
        statusLayoutManager.showContent();
    }

    @Override
    public int setResLayout() {
        return R.layout.aty_search_formula;
    }

    @Override
    public void initView() {
        setStateAndColor(fl_main, this, null);
        initHead();
        initRcy();
    }

    private void initHead() {
        PtrClassicDefaultHeader header = new PtrClassicDefaultHeader(mContext);
        ptrRefresh.setHeaderView(header);
        ptrRefresh.addPtrUIHandler(header);
        ptrRefresh.disableWhenHorizontalMove(true);//解决横向滑动的时候出现下拉刷新问题
        ptrRefresh.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Refresh always restarts from page 1 with the stored query, so adapterState
                // receives page 1 together with the new results.
                page = 1;
                new Api(mContext).formulaSearch(page, content,callBack);
            }
        });
    }

    private void initRcy() {
        sw_rcy.setLayoutManager(new GridLayoutManager(mContext, 2));
        adapter = new BaseRecyclerAdapter<Formulate>(mContext, mdataList, R.layout.item_formula) {
            @Override
            public void convert(BaseRecyclerHolder holder, final Formulate item, int position, boolean isSelected) {
                holder.setText(R.id.tv_title, item.getTitle());
                holder.setImage(R.id.img, item.getPic());
                holder.setViewClickLisenter(R.id.card, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(mContext, FormulaDetailActivity.class).putExtra("obj", item));
                    }
                });
            }
        };
        sw_rcy.useDefaultLoadMore();
        sw_rcy.setLoadMoreListener(new SwipeRecyclerView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The pre-increment means the request uses the new number: after page 1 this asks
                // for page 2, and page already reads 2 when the callback runs.
                new Api(mContext).formulaSearch(++page,content, callBack);
            }
        });
        // In this library the arguments are dataEmpty and hasMore, so the list starts out
        // reporting no empty state and more data to load.
        sw_rcy.loadMoreFinish(false, true);
        sw_rcy.setAdapter(adapter);
    }

    @Override
    public void initClick() {
        UIHelper.preventRepeatedClick(img_search, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                content =  ed_content.getText().toString().trim();
                // Empty or whitespace-only input shows a message and sends nothing, so page and
                // the shown results stay unchanged; content already holds the empty text, so a
                // later refresh sends it.
                if(TextUtils.isEmpty(content)){
                    UIHelper.showMsg(mContext,"请输入内容");
                    return;
                }
                // The loading dialog shown here is hidden by the callback on success and on
                // failure.
                UIHelper.showLoading(mContext);
                page = 1;
                new Api(mContext).formulaSearch(page,content, callBack);
            }
        });
        ed_content.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action key starts a query; returning false in every case leaves
                // the event unconsumed, so the editor still does its default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    content =  ed_content.getText().toString().trim();
                    if(TextUtils.isEmpty(content)){
                        UIHelper.showMsg(mContext,"请输入内容");
                        return false;
                    }
                    UIHelper.showLoading(mContext);
                    page = 1;
                    new Api(mContext).formulaSearch(page,content, callBack);
                }
                return false;
            }
        });
        UIHelper.preventRepeatedClick(tv_cancel, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    /**
     * One callback serves the first page, refresh and load-more. It passes the current page and
     * total to adapterState, then ends the pull-to-refresh and hides the loading dialog. A failed
     * request ends them too and says so, and a failed load-more gives its page back so the next one
     * asks again.
     */
    private RxDefindListResultCallBack<List<Formulate>> callBack = new RxDefindListResultCallBack<List<Formulate>>() {
        @Override
        public void onMindNext(Object o, int code, String message, int total, List<Formulate> formulates) {
            UIHelper.adapterState(page, mdataList, code, formulates, sw_rcy, total);
            adapter.notifyDataSetChanged();
            ptrRefresh.refreshComplete();
            UIHelper.hideLoading();
        }

        @Override
        public void onCancel(Object o, com.tamic.novate.Throwable e) {
            onError(o, e);
        }

        @Override
        public void onError(Object o, com.tamic.novate.Throwable e) {
            // Only a load-more failure (page above 1) rolls back. With page at 3 after ++page, it
            // drops to 2, so the next load-more asks for 3 again, and load-more is reopened. A
            // failed first page or refresh leaves page at 1.
            if (page > 1) {
                page--;
                sw_rcy.loadMoreFinish(false, true);
            }
            ptrRefresh.refreshComplete();
            UIHelper.hideLoading();
            UIHelper.showMsg(mContext, "网络连接出错");
        }
    };
}
