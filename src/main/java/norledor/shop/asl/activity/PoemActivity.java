/*
 * Shows poem categories fetched through Api as tiles in a flex-wrapping layout. allowData requests
 * the list, and flexChild builds one tile per category, with its title and a picture loaded by
 * GlideUtils. Tapping a tile opens PoemListActivity with the category title as the type extra.
 */
package norledor.shop.asl.activity;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import norledor.shop.asl.R;
import norledor.shop.asl.base.Api;
import norledor.shop.asl.base.BaseCordinActivity;
import norledor.shop.asl.base.RxDefindListResultCallBack;
import norledor.shop.asl.domain.PoemType;
import norledor.shop.asl.utils.GlideUtils;
import norledor.shop.asl.utils.UIHelper;

import butterknife.BindView;

import com.google.android.flexbox.FlexboxLayout;

import java.util.List;

public class PoemActivity extends BaseCordinActivity {
    @Override
    public boolean isFullScreen() {
        return false;
    }

    @BindView(R.id.flx)
    FlexboxLayout flx;

    @Override
    public void initClick() {
    }

    @Override
    public void initView() {
        setStateAndColor(fl_main, PoemActivity.this, null);
        setTitle("诗词作文");
        test();
    }


    @Override
    public int setResLayout() {
        return R.layout.aty_poem_main;
    }

    @Override
    public void allowData() {
        // Content is shown before the request returns, so the screen is empty until tiles arrive,
        // and it stays empty if the request fails.
        statusLayoutManager.showContent();
        Api api = new Api(mContext);
        api.getTypeList(new RxDefindListResultCallBack<List<PoemType>>() {
            @Override
            public void onMindNext(Object tag, int code, String msg, int count, List<PoemType> data) {
                if (data.size() > 0) {
                    // Tiles are appended without clearing flx, so a repeated delivery adds a
                    // second set.
                    for (PoemType poemType : data) {
                        flx.addView(flexChild(poemType));
                    }
                }
            }

            @Override
            public void onCancel(Object tag, com.tamic.novate.Throwable e) {
            }

            @Override
            public void onError(Object tag, com.tamic.novate.Throwable e) {

            }
        });

    }

    private View flexChild(PoemType poemType) {
        // Inflated with no parent, the tile loses the layout attributes of its XML root, and flx
        // gives it default layout params when it is added.
        View v = LayoutInflater.from(mContext).inflate(R.layout.poem_child,null);
        TextView tvTitle = v.findViewById(R.id.tv_title);
        tvTitle.setText(poemType.getTitle());
        ImageView img = v.findViewById(R.id.img);
        GlideUtils.into(mContext,poemType.getPic(),img);
        UIHelper.preventRepeatedClick(v, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The category is passed on by its title.
                startActivity(new Intent(mContext, PoemListActivity.class).putExtra("type",poemType.getTitle()));
            }
        });
        return v;
    }
    private void test(){
    }
}
