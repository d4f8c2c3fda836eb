/*
 * Lays out the entries received from RefoundInfoActivity as a read-only card in a FlexboxLayout
 * and lets the user capture it as an image. allowData reads the list and type extras; initView
 * picks one of two arrangements by type, each adding one inflated title-and-value view per entry
 * in list order. The tv_right click turns the current flex contents into a bitmap and passes it,
 * with flex and ImagePrintActivity, to UIHelper.showCaptureBitmap.
 */
package norledor.shop.asl.activity.modal;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import norledor.shop.asl.R;
import norledor.shop.asl.activity.ImagePrintActivity;
import norledor.shop.asl.base.BaseCordinActivity;
import norledor.shop.asl.domain.TestBean;
import norledor.shop.asl.utils.UIHelper;

import butterknife.BindView;

import com.google.android.flexbox.FlexboxLayout;
import com.xuexiang.xui.utils.DrawableUtils;

import java.util.List;

public class RefoundModalActivity extends BaseCordinActivity {
    private List<TestBean> mdatalist;
    @BindView(R.id.flex)
    FlexboxLayout flex;
    @BindView(R.id.tv_right)
    TextView tv_right;
    private String type;

    @Override
    public boolean isFullScreen() {
        return false;
    }

    @Override
    public void allowData() {
        // The list arrives as a Serializable extra; it is null when no "list" extra was sent,
        // which the null checks in initflex and initflex2 handle.
        mdatalist=(List<TestBean>) getIntent().getSerializableExtra("list");
        type=getIntent().getStringExtra("type");
        statusLayoutManager.showContent();
    }

    @Override
    public void initView() {
        setStateAndColor(fl_main,this,null);
        // A type other than "6" or "7" adds nothing, leaving flex empty.
        switch (type){
            case "6":
                initflex();
                break;
            case "7":
                initflex2();
                break;
            default:
                break;
        }
    }

    @Override
    public void initClick() {
        UIHelper.preventRepeatedClick(tv_right, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bitmap is taken from flex as it is drawn at click time.
                Bitmap bitmap = DrawableUtils.createBitmapFromView(flex);
                UIHelper.showCaptureBitmap(mContext,bitmap, flex, ImagePrintActivity.class);
            }
        });

    }

    @Override
    public int setResLayout() {
        return R.layout.aty_refound;
    }
    private void initflex() {
        if (mdatalist!=null) {
            for (int i = 0; i < mdatalist.size(); i++) {
                TestBean bean = mdatalist.get(i);
                // Width follows the index: with 11 entries, indices 0–3 get half views, 4–5 full,
                // 6–8 third and 9–10 full again.
                if(i<4){
                    flex.addView(halfView(bean));//1-4
                }else if(i<6){
                    flex.addView(allView(bean));//5-6
                }else if(i<9){
                    flex.addView(thirdView(bean));//7-9
                }else{
                    flex.addView(allView(bean));//10 onwards
                }

            }
        }
    }

    private void initflex2() {
        if (mdatalist!=null) {
            for (int i = 0; i < mdatalist.size(); i++) {
                TestBean bean = mdatalist.get(i);
                // Here only the first four entries are half width and every later one is full
                // width.
                if(i<4){
                    flex.addView(halfView(bean));//1-4
                }else{
                    flex.addView(allView(bean));
                }
            }
        }
    }

    /**
     * halfView, allView and thirdView differ only in the inflated layout; an empty or null value
     * leaves the content text as the layout sets it.
     */
    private View halfView(TestBean bean) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_half, null);
        TextView left = view.findViewById(R.id.tv_title);
        TextView right = view.findViewById(R.id.tv_content);
        left.setText(bean.getTitle() + ":");
        if (!TextUtils.isEmpty(bean.getValue())) {right.setText(bean.getValue());}
        return view;
    }
    private View allView(TestBean bean) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_all, null);

        TextView left = view.findViewById(R.id.tv_title);
        TextView right = view.findViewById(R.id.tv_content);
        left.setText(bean.getTitle() + ":");
        if (!TextUtils.isEmpty(bean.getValue())) {right.setText(bean.getValue());}
        return view;
    }
    private View thirdView(TestBean bean) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_third, null);
        TextView left = view.findViewById(R.id.tv_title);
        TextView right = view.findViewById(R.id.tv_content);
        left.setText(bean.getTitle() + ":");
        if (!TextUtils.isEmpty(bean.getValue())) {right.setText(bean.getValue());}
        return view;
    }
}
