/*
 * Shows a string taken from the launching intent in a scrollable text field, lets the user step
 * its font size up or down, and prints what is on screen. Printing draws the scroll view's content
 * into one bitmap, saves it to a path from UIHelper and starts ImagePrintActivity with that path.
 * textSize is the state that the font buttons and setTvSize share.
 */
package norledor.shop.asl.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import norledor.shop.asl.R;
import norledor.shop.asl.base.BaseCordinActivity;
import norledor.shop.asl.domain.OCRLines;
import norledor.shop.asl.domain.OCRResult;
import norledor.shop.asl.utils.UIHelper;
import norledor.shop.asl.widget.AppUtils;

import butterknife.BindView;

import java.util.List;

public class OcrActivityTwo extends BaseCordinActivity {
    @BindView(R.id.tv_brieft)
    EditText tv_brief;
    private List<OCRLines> regions;
    private OCRResult result;
    private String address;
    @BindView(R.id.rl_print)
    RelativeLayout rl_print;
    @BindView(R.id.rl_font_add)
    RelativeLayout rl_font_add;
    @BindView(R.id.rl_font_del)
    RelativeLayout rl_font_del;
    @BindView(R.id.ll_main)
    ScrollView ll_main;
    /**
     * Starting size before dpToPx; each add or del press moves it by one, and setTvSize stores
     * whatever it is given.
     */
    private int textSize = 6;

    @Override
    public boolean isFullScreen() {
        return false;
    }

    @Override
    public void initClick() {
        UIHelper.preventRepeatedClick(rl_font_add, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addTvSize();
            }
        });
        UIHelper.preventRepeatedClick(rl_font_del, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                delTvSize();
            }
        });

        UIHelper.preventRepeatedClick(rl_print, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bitmap mBitmap = getScrollViewBitmap(ll_main);
                String strFile = UIHelper.getImgFilePath();

                // The print screen opens only when the file is written; otherwise the user gets a
                // message and stays here.
                if (UIHelper.checkFile(strFile, mBitmap)) {
                    startActivity(new Intent(mContext, ImagePrintActivity.class)
                            .putExtra("imgaddress", strFile));
                } else {
                    UIHelper.showMsg(mContext, "抱歉,您的内存不足");
                }
            }
        });
    }

    @Override
    public void initView() {
        setStateAndColor(fl_main, OcrActivityTwo.this, null);
        setTitle("文件预览");
        // Lets the text field scroll its own content when the text is taller than the field.
        tv_brief.setMovementMethod(ScrollingMovementMethod.getInstance());
    }


    @Override
    public int setResLayout() {
        return R.layout.activity_ocr_two;
    }

    @Override
    public void allowData() {
        statusLayoutManager.showLoading();
        Intent it = getIntent();
        // The extra named imgaddress is only read as a string here; its value becomes the text
        // shown below.
        address = it.getStringExtra("imgaddress");
        statusLayoutManager.showContent();
        Log.e("cccc11", "allowData: " + address);
        tv_brief.setText(address);
        setTvSize(textSize);
    }

    /**
     * 设置文本字体大小
     *
     * @param size 大小
     */
    public void setTvSize(int size) {

        textSize = size;
        // The size is first turned from dp to pixels by AppUtils, and that number goes to
        // setTextSize, which reads a bare float as sp.
        tv_brief.setTextSize(AppUtils.dpToPx(mContext, textSize));
    }

    /**
     * 增大字体
     */
    public void addTvSize() {
        textSize = textSize + 1;
        setTvSize(textSize);
    }

    /**
     * 减小字体
     */
    public void delTvSize() {
        textSize = textSize - 1;
        setTvSize(textSize);
    }

    /**
     * Sums the children's heights for the bitmap height (a ScrollView holds one child, so this is
     * its content height) and draws child 0 onto a white canvas. The white background set on each
     * child stays on the live view afterwards. Example: content 3000 px tall in a 1080 px wide
     * view gives 1080 × 3000 × 4 bytes ≈ 13 MB. Sizes come from layout, so before layout a zero
     * size makes createBitmap throw.
     */
    public static Bitmap getScrollViewBitmap(ScrollView scrollView) {
        int h = 0;
        Bitmap bitmap;
        for (int i = 0; i < scrollView.getChildCount(); i++) {
            h += scrollView.getChildAt(i).getHeight();
            scrollView.getChildAt(i).setBackgroundColor(Color.parseColor("#ffffff"));
        }
        Log.d("实际高度", "实际高度:" + h);
        Log.d("实际高度", " 高度:" + scrollView.getHeight());
        bitmap = Bitmap
                .createBitmap(scrollView.getWidth(), h, Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        scrollView.getChildAt(0).draw(canvas);
        return bitmap;
    }
}
