/*
 * Turns an image into editable recognized text and sends a rendered copy of that text to the print
 * screen. allowData reads the image path from the imgaddress extra and asks Api.getParaphrase for
 * recognition; on success the result JSON is parsed into OCRResult and its regions fill tv_brief.
 * The size buttons change textSize by one step. The print button draws ll_main into a bitmap,
 * saves it under UIHelper.getImgFilePath and opens ImagePrintActivity with that path.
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

import androidx.annotation.NonNull;

import norledor.shop.asl.R;
import norledor.shop.asl.base.Api;
import norledor.shop.asl.base.BaseCordinActivity;
import norledor.shop.asl.base.RxDefindResultCallBack;
import norledor.shop.asl.domain.OCRInfo;
import norledor.shop.asl.domain.OCRLines;
import norledor.shop.asl.domain.OCRResult;
import norledor.shop.asl.domain.OCRText;
import norledor.shop.asl.utils.JsonUtil;
import norledor.shop.asl.utils.UIHelper;
import norledor.shop.asl.widget.AppUtils;

import butterknife.BindView;

import com.xuexiang.xui.widget.dialog.materialdialog.DialogAction;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;

import java.util.List;

public class OcrActivity extends BaseCordinActivity {
    private static final String TAG = "OcrActivity";
    @BindView(R.id.ll_main)
    ScrollView ll_main;
    @BindView(R.id.rl_font_add)
    RelativeLayout rl_font_add;
    @BindView(R.id.rl_font_del)
    RelativeLayout rl_font_del;
    @BindView(R.id.tv_brief)
    EditText tv_brief;
    @BindView(R.id.rl_print)
    RelativeLayout rl_print;
    /**
     * Size before conversion by AppUtils.dpToPx; starts at 6 and changes by one per tap, with no
     * bound applied here.
     */
    private int textSize = 6;
    private String address;
    private OCRResult result;
    private List<OCRLines> regions;

    @Override
    public boolean isFullScreen() {
        return false;
    }

    @Override
    public int setResLayout() {
        return R.layout.aty_ocr;
    }

    @Override
    public void allowData() {
        statusLayoutManager.showLoading();
        address = getIntent().getStringExtra("imgaddress");
        Log.e("allowData", "allowData: " + address);
        new Api(mContext).getParaphrase(address, new RxDefindResultCallBack<OCRInfo>() {
            @Override
            public void success(String message, OCRInfo response) {
                statusLayoutManager.showContent();
                Log.e(TAG, "getParaphrase: " + JsonUtil.toJsonString(response));
                // The response carries the result as a JSON string, which is parsed a second time
                // into OCRResult.
                result = JsonUtil.toObject(response.getResult(), OCRResult.class);
                regions = result.getRegions();
                // Each line ends with a newline and each non-empty region with one more, which
                // leaves a blank line between regions. Example: regions holding lines a, b and c
                // give the lines a, b, an empty line, c and an empty line. With no regions the
                // text is left as it was.
                if (regions.size() > 0) {
                    StringBuilder stringBuilder = new StringBuilder();
                    for (OCRLines region : regions) {
                        if (region.getLines().size() > 0) {
                            for (OCRText line : region.getLines()) {
                                stringBuilder.append(line.getText() + "\n");
                            }
                            stringBuilder.append("\n");
                        }
                    }
                    tv_brief.setText(stringBuilder.toString());
                    // The starting size is applied only once text has been set.
                    setTvSize(textSize);
                }
            }

            @Override
            public void error(String error) {
                // cancelable(true) lets the dialog be dismissed without finishing; only the
                // positive button closes the activity.
                new MaterialDialog.Builder(mContext)
                        .title("提醒")
                        .cancelable(true)
                        .content("没有内容")
                        .positiveText("好的")
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                dialog.dismiss();
                                finish();
                            }
                        })
                        .show();
            }

            // A failed request shows the error view, whose retry asks again, and says so.
            @Override
            public void onError(Object tag, com.tamic.novate.Throwable e) {
                statusLayoutManager.showError();
                UIHelper.showMsg(mContext, "网络连接出错");
            }

            @Override
            public void onCancel(Object tag, com.tamic.novate.Throwable e) {
                // A cancelled request is handled exactly like a failed one.
                onError(tag, e);
            }
        });
    }

    @Override
    public void initView() {
        setStateAndColor(fl_main, this, null);
        setTitle("文字识别");
        tv_brief.setMovementMethod(ScrollingMovementMethod.getInstance());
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
                // The whole content of ll_main is captured, not only the visible part, and written
                // to a new file; when UIHelper.checkFile returns false, no print screen opens.
                Bitmap bitmap = getScrollViewBitmap(ll_main);
                String imgPath = UIHelper.getImgFilePath();
                boolean checkFile = UIHelper.checkFile(imgPath, bitmap);
                if (checkFile){
                    startActivity(new Intent(mContext, ImagePrintActivity.class).putExtra("imgaddress", imgPath));
                }else {
                    UIHelper.showMsg(mContext,"抱歉,您的内存不足");
                }
            }
        });
    }


    public void setTvSize(int size) {
        textSize = size;
        // textSize goes through AppUtils.dpToPx and the result is handed to setTextSize.
        tv_brief.setTextSize(AppUtils.dpToPx(mContext, textSize));
    }

    public void addTvSize() {
        textSize += 1;
        setTvSize(textSize);
    }

    public void delTvSize() {
        textSize -= 1;
        setTvSize(textSize);
    }

    /**
     * Height is the sum of the children's heights, so the bitmap covers the full scrolled content;
     * a ScrollView holds one child, and that child is the one drawn. Each child's background is
     * set to white and stays white after capture. The view must be laid out, since createBitmap
     * throws for a zero width or height.
     */
    public static Bitmap getScrollViewBitmap(ScrollView scrollView) {
        int width = scrollView.getWidth();
        int height = 0;
        for (int i = 0; i < scrollView.getChildCount(); i++) {
            height += scrollView.getChildAt(i).getHeight();
            scrollView.getChildAt(i).setBackgroundColor(Color.parseColor("#ffffff"));
        }
        Log.d("实际高度", "实际高度:" + height);
        Log.d("实际高度", " 高度:" + scrollView.getHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        scrollView.getChildAt(0).draw(canvas);
        return bitmap;
    }
}
