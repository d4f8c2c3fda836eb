/*
 * Shows groups of web tools read through ResourceUtils from wh.json. Each row shows the group's
 * name and a wrapping flex layout of its tools, each one an icon and a name. Tapping a tool's icon
 * opens WebViewActivity with the tool's link in the "address" extra.
 */
package norledor.shop.asl.activity;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import norledor.shop.asl.R;
import norledor.shop.asl.adapter.BaseRecyclerAdapter;
import norledor.shop.asl.adapter.BaseRecyclerHolder;
import norledor.shop.asl.base.BaseCordinActivity;
import norledor.shop.asl.domain.Wh;
import norledor.shop.asl.utils.GlideUtils;
import norledor.shop.asl.utils.JsonUtil;
import norledor.shop.asl.utils.ResourceUtils;
import norledor.shop.asl.utils.UIHelper;

import butterknife.BindView;

import com.google.android.flexbox.FlexboxLayout;
import com.tamic.novate.Throwable;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.List;

/**
 * 网页打印首页
 */
public class WebHomeActivity extends BaseCordinActivity {

    @BindView(R.id.sw_rcy)
    SwipeRecyclerView sw_rcy;

    /**
     * Parsed once in allowData and handed to the adapter in initView; the list never changes after
     * that.
     */
    private List<Wh> dataList;

    @Override
    public boolean isFullScreen() {
        return false;
    }

    @Override
    public int setResLayout() {
        return R.layout.aty_web_home;
    }

    @Override
    public void allowData() {
        dataList = JsonUtil.toList(ResourceUtils.getOriginalFundData(mContext, "wh.json"), Wh.class);
        statusLayoutManager.showContent();
    }

    @Override
    public void initView() throws Throwable {
        setTitle("网页打印");
        setStatus(fl_main);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        sw_rcy.setLayoutManager(manager);

        BaseRecyclerAdapter<Wh> adapter = new BaseRecyclerAdapter<Wh>(mContext, dataList, R.layout.item_wh) {
            @Override
            public void convert(BaseRecyclerHolder holder, Wh item, int position, boolean isScrolling) {
                holder.setText(R.id.tv_name, item.name);
                FlexboxLayout fl = holder.getView(R.id.fl_content);
                // Rows are recycled, so the previous group's tool views are removed before this
                // group's are added. Without this, tools from earlier rows would pile up.
                fl.removeAllViews();
                for (Wh.detail bean : item.list) {
                    fl.addView(flexChild(bean));
                }
            }
        };
        sw_rcy.setAdapter(adapter);
    }

    /**
     * 子项
     */
    private View flexChild(Wh.detail bean) {
        // Inflated with no parent, so layout attributes on item_tool's root are ignored, and the
        // flex layout gives the view default layout params when it is added.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_tool, null);
        ImageView img = view.findViewById(R.id.img_log);
        TextView name = view.findViewById(R.id.tv_name);
        GlideUtils.into(mContext, bean.img, img);
        name.setText(bean.name);
        // Only the icon opens the link; the name below it has no click handler.
        UIHelper.preventRepeatedClick(img, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mContext, WebViewActivity.class)
                        .putExtra("address", bean.link));
            }
        });
        return view;
    }

    @Override
    public void initClick() {

    }
}
