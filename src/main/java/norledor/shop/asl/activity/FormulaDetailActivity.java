/*
 * Shows one formula passed in the "obj" extra: its title, text and picture inside a scroll view.
 * Tapping the picture opens it full screen through ImageWatcherHelper, and the back key closes
 * that viewer first. The print icon renders the whole scroll view to a bitmap, stores it at a file
 * path and passes that path to ImagePrintActivity, or shows a message when storing fails. initView
 * reads bean, so allowData must have run before it.
 */
package norledor.shop.asl.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import norledor.shop.asl.R;
import norledor.shop.asl.base.BaseCordinActivity;
import norledor.shop.asl.base.GlideSimpleLoader;
import norledor.shop.asl.domain.Formulate;
import norledor.shop.asl.utils.GlideUtils;
import norledor.shop.asl.utils.UIHelper;

import butterknife.BindView;

import com.github.ielse.imagewatcher.ImageWatcherHelper;
import com.xuexiang.xui.utils.DrawableUtils;

import java.util.ArrayList;
import java.util.List;

public class FormulaDetailActivity extends BaseCordinActivity {

    @BindView(R.id.tv_content)
    TextView tv_content;
    @BindView(R.id.img)
    ImageView img;
    @BindView(R.id.img_print)
    ImageView img_print;
    @BindView(R.id.scroll)
    ScrollView scroll;
    /**
     * Deserialized from the "obj" extra; FormulaSearchActivity puts a Formulate there when a
     * result is tapped.
     */
    private Formulate bean;
    private ImageWatcherHelper iwHelper;

    @Override
    public boolean isFullScreen() {
        return false;
    }

    @Override
    public void allowData() {
        bean = (Formulate) getIntent().getSerializableExtra("obj");
        statusLayoutManager.showContent();
    }

    @Override
    public int setResLayout() {
        return R.layout.aty_formula_detail;
    }

    @Override
    public void initView() {
        setStateAndColor(fl_main, this, null);
        setTitle(bean.getTitle());
        iwHelper = ImageWatcherHelper.with(mActivity, new GlideSimpleLoader());
        tv_content.setText(bean.getContent());
        // An empty or null picture address hides the image view, so no blank space is left above
        // the text.
        if (TextUtils.isEmpty(bean.getPic())) {
            img.setVisibility(View.GONE);
        }
        GlideUtils.loadImageSize(mContext, bean.getPic(), img, 355);
    }

    @Override
    public void initClick() {
        UIHelper.preventRepeatedClick(img_print, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A scale of 1f draws the scroll view's content at its own size, including the
                // parts scrolled out of view.
                final Bitmap bitmap = DrawableUtils.createBitmapFromView(scroll, 1f);
                String filePath = UIHelper.getImgFilePath();
                // checkFile decides whether the bitmap was stored; only then is the path passed on
                // under the "imgaddress" key.
                if (UIHelper.checkFile(filePath,bitmap)) {
                    startActivity(new Intent(mContext, ImagePrintActivity.class).putExtra("imgaddress", filePath));
                } else {
                    UIHelper.showMsg(mContext, "抱歉,您的内存不足");
                }
            }
        });
        UIHelper.preventRepeatedClick(img, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showImg();
            }
        });



    }

    /**
     * Reused across taps: it is created on the first tap and cleared on later ones, so it always
     * holds just the current picture.
     */
    private List<String> imgList;

    public void showImg() {
        if (imgList == null) {
            imgList = new ArrayList<>();
        } else {
            imgList.clear();
        }
        imgList.add(bean.getPic());
        SparseArray<ImageView> sp = new SparseArray<>();
        sp.put(0, img);
        // Key 0 of the sparse array matches the only URL in the list, so the viewer opens on this
        // picture and links it to img.
        iwHelper.show(img, sp, getUri(imgList));
    }

    @Override
    public void onBackPressed() {
        // handleBackPressed returns true when the open viewer took the key, so the activity closes
        // only otherwise.
        if (!iwHelper.handleBackPressed()) {
            super.onBackPressed();
        }
    }

}
