/*
 * Shows a toolbox screen whose flex layout holds one tappable tile per tool, and each tile opens
 * its own activity. The base activity sets the order of calls: it takes the layout from
 * setResLayout, then calls initView to build the tiles, and allowData switches the status layout
 * to its content state.
 */
package norledor.shop.asl.activity.Order;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import norledor.shop.asl.R;
import norledor.shop.asl.activity.erqi.BannerActivity;
import norledor.shop.asl.activity.erqi.RuleActivity;
import norledor.shop.asl.base.BaseCordinActivity;

import butterknife.BindView;

import com.google.android.flexbox.FlexboxLayout;
import com.xuexiang.xui.widget.layout.XUIRelativeLayout;

public class ToolActivity extends BaseCordinActivity {
    @BindView(R.id.flex)
    FlexboxLayout flex;

    @Override
    public int setResLayout() {
        return R.layout.aty_tool;
    }

    @Override
    public boolean isFullScreen() {
        return false;
    }

    @Override
    public void initView() throws Throwable {
        setStatus(fl_main);
        setTitle("工具箱");

        // Tiles appear in the order they are added. Adding a tool means one more flexChild call
        // here, with its icon, label and target activity.
        flex.addView(flexChild(R.drawable.ru, "纸尺", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(mContext, RuleActivity.class));
            }
        }));
        flex.addView(flexChild(R.drawable.hor, "横幅", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(mContext, BannerActivity.class));
            }
        }));

    }

    /**
     * Inflates with a null parent, so the item root's own layout attributes are dropped and
     * addView gives it the flex layout's default params. The click listener goes on the rounded
     * content area, not on the whole inflated item.
     */
    private View flexChild(int res, String title, View.OnClickListener listener) {
        View child = LayoutInflater.from(mContext).inflate(R.layout.item_tools, null);
        XUIRelativeLayout content = child.findViewById(R.id.content);
        ImageView img = child.findViewById(R.id.img);
        TextView tv_text = child.findViewById(R.id.tv_text);
        content.setRadius(20);
        tv_text.setText(title);
        img.setImageDrawable(getResources().getDrawable(res));
        content.setOnClickListener(listener);
        return child;
    }

    @Override
    public void initClick() {

    }

    @Override
    public void allowData() {
        // No data is loaded for this screen, so the content is shown at once.
        statusLayoutManager.showContent();
    }
}
