/*
 * Turns a text passed in the launching intent into a bitmap, previews it with an estimated paper
 * length, and sends it to a connected printer at a chosen darkness level. allowData reads the text
 * and the layout mode first. initView then either lays out one character per view in a flexbox or
 * puts the whole text on a single line, and after layout captures that view into bitMap. The print
 * click and the settings dialog share state: bitMap must be set before printing, and
 * concentration, changed by the dialog, is used by the next print task.
 */
package norledor.shop.asl;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Point;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;

import norledor.shop.asl.activity.CheckBlueToolActivity;
import norledor.shop.asl.base.BaseCordinActivity;
import norledor.shop.asl.print.GPPrintHelper;
import norledor.shop.asl.utils.GlideUtils;
import norledor.shop.asl.utils.UIHelper;
import norledor.shop.asl.widget.MyBottomSheetDialog;
import norledor.shop.asl.widget.NoPaddingTextView;
import norledor.shop.asl.widget.TextViewWithoutPaddings;

import butterknife.BindView;

import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.landarix.printkit.QuinApi;
import com.landarix.printkit.printer.Task;
import com.xuexiang.xui.widget.dialog.materialdialog.DialogAction;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;

import java.math.BigDecimal;

public class TextPrintActivity extends BaseCordinActivity {

    @BindView(R.id.tv_bit)
    TextViewWithoutPaddings tv_bit;
    @BindView(R.id.img)
    ImageView img;

    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_right)
    TextView tv_right;
    @BindView(R.id.tv_wid)
    TextView tv_wid;
    @BindView(R.id.tv_hei)
    TextView tv_hei;
    @BindView(R.id.ll_set)
    LinearLayout ll_set;

    @BindView(R.id.tv_hint)
    TextView tv_hint;
    @BindView(R.id.tv_print)
    TextView tv_print;
    @BindView(R.id.fl_text)
    FlexboxLayout fl_text;


    /**
     * True when the "type" extra is set: the text is laid out one character per view and captured
     * without rotation. False means a single line that is rotated 90 degrees.
     */
    private boolean isRota;
    /**
     * Print darkness level, 1 to 4 as offered by the dialog; it starts at 2, which preselects the
     * second option.
     */
    private int concentration = 2;
    private String text;
    private MyBottomSheetDialog myBottomSheetDialog;
    /**
     * Captured preview bitmap; it stays null until the posted capture has run, and the print click
     * checks for that.
     */
    private Bitmap bitMap;

    @Override
    public int setResLayout() {
        return R.layout.aty_text_print;
    }

    @Override
    public boolean isFullScreen() {
        return false;
    }

    @Override
    public void allowData() {
        text = getIntent().getStringExtra("obj");
        isRota = getIntent().getBooleanExtra("type", false);
        statusLayoutManager.showContent();
    }

    @Override
    public void initView() throws Throwable {
        setStatus(fl_main);
        setTitle("打印预览");
        // The loading indicator stays up until setBitMapResult runs after the capture.
        UIHelper.showLoading(mContext);
        if (isRota) {
            char[] chars = text.toCharArray();
            for (char ch : chars) {
                fl_text.addView(txtView(ch + ""));
            }
        } else {
            // Kept to one line so the capture is a single strip, which rotateBitmap turns by 90
            // degrees.
            tv_bit.setMaxLines(1);
            tv_bit.setText(text);
        }

        if (isRota) {
            // post queues the capture on the UI thread to run after the current initialisation
            // returns, so the views filled above are already in place when they are drawn.
            fl_text.post(() -> {
                bitMap = getBitMap(fl_text);
                setBitMapResult(bitMap);
            });
        } else {
            tv_bit.post(() -> {
                bitMap = getBitMap(tv_bit);
                setBitMapResult(bitMap);
            });
        }
    }

    private void setBitMapResult(Bitmap bitmap) {
        UIHelper.hideLoading();
        // An empty text gives no bitmap: nothing to preview, and the print click reports it.
        if (bitmap == null) return;
        GlideUtils.text(mContext, bitmap, img, 335);

        tv_wid.setText("纸宽: 7.2cm");

        // Worked example: a 400x1000 bitmap gives 2.50 × 576 / 80 = 18.00, shown as "18.0" cm.
        tv_hei.setText("预计纸长:" + getBitMapSize(bitmap) + "cm");
    }

    private View txtView(String text) {
        NoPaddingTextView textView = (NoPaddingTextView) LayoutInflater.from(mContext).inflate(R.layout.textview2, null);
        textView.setText(text);
        return textView;
    }


    @Override
    public void initClick() {

        UIHelper.preventRepeatedClick(ll_set, v -> {
            showBottomDialog();
        });

        UIHelper.preventRepeatedClick(tv_print, v -> {
            if (null == bitMap) {
                UIHelper.showMsg(mContext, "图片查询失败,请返回重试");
                return;
            }
            // No printer is recorded in the app, so the user is offered the Bluetooth check screen
            // instead of a print.
            if (mApp.mPrint == null || TextUtils.isEmpty(mApp.mPrint.getName())) {//没蓝牙
                new MaterialDialog.Builder(mContext).title("提醒").cancelable(false)
                        .content("请先连接打印机").negativeText("放弃").positiveText("好的")
                        .onPositive((@NonNull MaterialDialog dialog, @NonNull DialogAction which) -> {
                            startActivity(new Intent(mContext, CheckBlueToolActivity.class));
                        }).show();
                return;
            }
            // A printer is recorded but GPPrintHelper reports it is not usable, so the same prompt
            // is shown.
            if (GPPrintHelper.CheckPrintEnable()) {
                UIHelper.showLoading(mContext);
                QuinPrint(bitMap);
            } else {//有蓝牙 断联
                new MaterialDialog.Builder(mContext).title("提醒").cancelable(false)
                        .content("请先连接打印机").negativeText("放弃").positiveText("好的")
                        .onPositive((@NonNull MaterialDialog dialog, @NonNull DialogAction which) -> {
                            startActivity(new Intent(mContext, CheckBlueToolActivity.class));
                        }).show();
            }
        });
    }

    public void QuinPrint(Bitmap bitmap) {
        UIHelper.showLoading(mContext);
        // The width of 576 is the same figure getBitMapSize uses; concentration carries the
        // darkness picked in the settings dialog.
        QuinApi.getPrinter().print(new Task()
                .setBitmap(bitmap)
                .setPrintType(1)
                .setCount(1)
                .setRearOffset(0.0f)
                .setConcentration(concentration)
                .setWidth(576.0f)
                .setTaskOffset(5.0f));
    }


    /**
     * Measures the view with unspecified specs so it takes its natural content size, then lays it
     * out at that size and builds its drawing cache. The cached bitmap is passed through
     * rotateBitmap before destroyDrawingCache runs, so the result is taken while the cache still
     * exists.
     */
    private Bitmap getBitMap(View view) {
        /* 1 **** 打开绘图缓存 **** */
        view.setDrawingCacheEnabled(true);

        /* 2 **** 测量View大小 **** */
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

        /* 3 **** 确定View大小 **** */
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());

        /* 4 **** 调用方法buildDrawingCache()生成绘图缓存 **** */
        view.buildDrawingCache();

        /* 5 **** 获取Cache中的bitmap **** */
        Bitmap viewBitmap = rotateBitmap(view.getDrawingCache());

        /* 6 **** 销毁绘图缓存 **** */
        view.destroyDrawingCache();
        return viewBitmap;
    }

    /**
     * Null input gives null, so setBitMapResult skips the preview. In single-line mode the whole
     * bitmap is rotated 90 degrees, so a 300x40 strip becomes 40x300. Flexbox mode keeps the
     * identity matrix.
     */
    private Bitmap rotateBitmap(Bitmap toRotate) {
        if (toRotate == null) return null;
        Matrix matrix;
        int width = toRotate.getWidth();
        int height = toRotate.getHeight();
        matrix = new Matrix();
        if (!isRota) {
            matrix.setRotate(90f);
        }
        return Bitmap.createBitmap(toRotate, 0, 0, width, height, matrix, false);
    }

    private String getBitMapSize(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // Estimated length: height/width rounded to 2 places, times 576, divided by 80 per cm
        // (576/80 is the 7.2 cm width shown), then rounded half-up to one decimal.
        BigDecimal paperLength = new BigDecimal(height).divide(new BigDecimal(width), 2, BigDecimal.ROUND_HALF_UP)
                .multiply(new BigDecimal(576)).divide(new BigDecimal(80), 2, BigDecimal.ROUND_HALF_UP)
                .setScale(1, BigDecimal.ROUND_HALF_UP);

        return paperLength + "";
    }

    private void showBottomDialog() {
        // A new dialog is built each time it opens and is kept in the field so the click lambdas
        // can dismiss it.
        myBottomSheetDialog = new MyBottomSheetDialog(mContext);
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_text_print, null);
        RadioButton rb1 = view.findViewById(R.id.rb1);
        RadioButton rb2 = view.findViewById(R.id.rb2);
        RadioButton rb3 = view.findViewById(R.id.rb3);
        RadioButton rb4 = view.findViewById(R.id.rb4);
        ImageView img_dia_close = view.findViewById(R.id.img_dia_close);
        ImageView img_dia_yes = view.findViewById(R.id.img_dia_yes);

        // Preselects the option that matches the current level; a value outside 1 to 4 leaves none
        // checked.
        switch (concentration) {
            case 1:
                rb1.setChecked(true);
                break;
            case 2:
                rb2.setChecked(true);
                break;
            case 3:
                rb3.setChecked(true);
                break;
            case 4:
                rb4.setChecked(true);
                break;
        }

        UIHelper.preventRepeatedClick(img_dia_close, v -> myBottomSheetDialog.dismiss());
        UIHelper.preventRepeatedClick(img_dia_yes, v -> {
            // Stays 1 if no option is checked.
            int level = 1;
            String hint = "";
            if (rb1.isChecked()) {
                level = 1;
                hint = "浓度淡";
            } else if (rb2.isChecked()) {
                level = 2;
                hint = "浓度适中";
            } else if (rb3.isChecked()) {
                level = 3;
                hint = "浓度浓";
            } else if (rb4.isChecked()) {
                level = 4;
                hint = "浓度专用";
            }
            // The hint text is rewritten only when the level actually changes.
            if (level != concentration) {
                concentration = level;
                tv_hint.setText(hint);
            }
            myBottomSheetDialog.dismiss();
        });

        myBottomSheetDialog.setContentView(view);
        myBottomSheetDialog.setCancelable(true);
        // view.getParent() is set only after setContentView, so this call must follow it. A peek
        // height of the full screen, the expanded state and hideable set to false keep the sheet
        // fully open so it cannot be swiped away.
        BottomSheetBehavior<View> behavior = BottomSheetBehavior.from((View) view.getParent());
        behavior.setPeekHeight(getScreenHeight(mContext));
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        behavior.setHideable(false);
        myBottomSheetDialog.show();
    }


    public int getScreenHeight(Context context) {
        WindowManager windowManager = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE));
        Display display = windowManager.getDefaultDisplay();
        Point outPoint = new Point();

        display.getSize(outPoint);
        // Height in pixels of the default display, used as the sheet's peek height.
        return outPoint.y;
    }

}
