/*
 * Lists formula groups, each shown as a title over a four-column grid of its sub-items. allowData
 * loads every group through Api.getList into mdataList, which the outer adapter shares by
 * reference, so appending and calling notifyDataSetChanged is enough to redraw. Each outer row
 * builds its own inner adapter over that group's getList(). Tapping a grid cell opens
 * FormulaActivity with the cell's id and name. The reply calls adapter, which initRcy creates, so
 * initView must have run before the reply arrives.
 */
package norledor.shop.asl.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import norledor.shop.asl.R;
import norledor.shop.asl.adapter.BaseRecyclerAdapter;
import norledor.shop.asl.adapter.BaseRecyclerHolder;
import norledor.shop.asl.base.Api;
import norledor.shop.asl.base.BaseCordinActivity;
import norledor.shop.asl.base.RxDefindListResultCallBack;
import norledor.shop.asl.domain.Formula;

import butterknife.BindView;

import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class FormulaHomeActivity extends BaseCordinActivity {

    @BindView(R.id.sw_rcy)
    SwipeRecyclerView sw_rcy;
    /**
     * Backing list handed to the outer adapter; it is only appended to and never replaced, so the
     * adapter sees every change.
     */
    private List<Formula> mdataList = new ArrayList<>();
    private BaseRecyclerAdapter<Formula> adapter;

    @Override
    public boolean isFullScreen() {
        return false;
    }

    @Override
    public void allowData() {
        // The loading view stays until the callback switches to content or to the error view.
        statusLayoutManager.showLoading();
        new Api(mContext).getList(new RxDefindListResultCallBack<List<Formula>>() {
            @Override
            public void onMindNext(Object o, int code, String message, int total, List<Formula> formulas) {
                // Items are appended only when code is 0. Any other code still switches to the
                // content view, with the list unchanged. After a retry the adapter is already
                // attached, so it is told of the new items.
                if (code == 0) {
                    mdataList.addAll(formulas);
                }
                statusLayoutManager.showContent();
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onCancel(Object o, com.tamic.novate.Throwable e) {
                statusLayoutManager.showError();
            }

            @Override
            public void onError(Object o, com.tamic.novate.Throwable e) {
                statusLayoutManager.showError();
            }
        });
    }

    @Override
    public int setResLayout() {
        return R.layout.aty_formula_home;
    }

    @Override
    public void initView() {
        setStateAndColor(fl_main, this, null);
        setTitle("常用公式");
        initRcy();
    }

    @Override
    public void initClick() {

    }

    /**
     * A vertical list of groups; each row holds a nested SwipeRecyclerView for that group's items.
     */
    private void initRcy() {
        sw_rcy.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new BaseRecyclerAdapter<Formula>(mContext, mdataList, R.layout.item_formula_content) {
            @Override
            public void convert(BaseRecyclerHolder holder, final Formula formula, int position, boolean isSelected) {
                SwipeRecyclerView sw_rcy_child = holder.getView(R.id.sw_rcy_child);
                TextView tv_name = holder.getView(R.id.tv_name);
                tv_name.setText(formula.getName());
                // A new layout manager and adapter are set each time a row is bound, so a recycled
                // row shows the new group's items and not the old one's.
                sw_rcy_child.setLayoutManager(new GridLayoutManager(mContext, 4));
                sw_rcy_child.setAdapter(new BaseRecyclerAdapter<Formula>(mContext, formula.getList(), R.layout.item_km_2) {
                    @Override
                    public void convert(BaseRecyclerHolder holder, final Formula item, int position, boolean isSelected) {
                        holder.setImageByUrl(R.id.img, item.getImg(), R.drawable.df);
                        holder.setText(R.id.tv_km, item.getName());
                        holder.setViewClickLisenter(R.id.rl_main, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The "id" and "name" extras are the two that
                                // FormulaActivity.allowData reads.
                                startActivity(new Intent(mContext, FormulaActivity.class).putExtra("id", item.getId()).putExtra("name", item.getName()));
                            }
                        });
                    }
                });
            }
        };
        sw_rcy.setAdapter(adapter);
    }
}
