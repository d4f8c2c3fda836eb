/*
 * Shows a fixed picture from the app's drawables in a zoomable view, and prints it as a bitmap
 * task when tv_right is tapped. allowData decodes the bitmap and initView hands it to the view, so
 * initView relies on allowData having run first. Printing goes ahead only when the bitmap exists,
 * mApp.mPrint holds a printer with a non-empty name, and GPPrintHelper.CheckPrintEnable returns
 * true. In every other case a dialog offers to open CheckBlueToolActivity.
 */
package norledor.shop.asl.activity.erqi;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import norledor.shop.asl.R;
import norledor.shop.asl.activity.CheckBlueToolActivity;
import norledor.shop.asl.base.BaseCordinActivity;
import norledor.shop.asl.print.GPPrintHelper;
import norledor.shop.asl.utils.UIHelper;

import butterknife.BindView;

import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.landarix.printkit.QuinApi;
import com.landarix.printkit.printer.Task;
import com.xuexiang.xui.widget.dialog.materialdialog.DialogAction;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;

public class MeasureActivity extends BaseCordinActivity {
    @BindView(R.id.img)
    SubsamplingScaleImageView img;
    @BindView(R.id.tv_right)
    TextView tv_right;
    /**
     * Set once in allowData and used for both display and printing, so the preview matches what is
     * printed.
     */
    private Bitmap bmp;

    @Override
    public void allowData() {
        bmp = BitmapFactory.decodeResource(getResources(), R.drawable.pic);
        statusLayoutManager.showContent();
    }

    @Override
    public void initView() throws Throwable {
        setStatus(fl_main);
        setTitle("卷尺打印");
        tv_right.setText("打印");
        tv_right.setVisibility(View.VISIBLE);
        // With SCALE_TYPE_START, the image zooms out only until it fits the view and stays
        // anchored at the top-left.
        img.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_START);
        img.setImage(ImageSource.bitmap(bmp));
    }

    @Override
    public void initClick() {
//打印
        UIHelper.preventRepeatedClick(tv_right, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Guards against a failed decode, which leaves bmp null.
                if (bmp == null) {
                    UIHelper.showMsg(mContext, "图片查询失败,请返回重试");
                    return;
                }
                if (mApp.mPrint == null || TextUtils.isEmpty(mApp.mPrint.getName())) {
                    // The dialog cannot be dismissed by back or by an outside tap. Only the
                    // positive button opens the printer connection screen; the negative one just
                    // closes the dialog.
                    new MaterialDialog.Builder(mContext).title("提醒").cancelable(false).content("请先连接打印机").negativeText("放弃").positiveText("好的").onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            startActivity(new Intent(mContext, CheckBlueToolActivity.class));
                        }
                    }).show();
                } else {
                    mApp.mPrint.getName();
                    // A printer record with a name is not enough: the helper must also report the
                    // printer usable, or the same dialog appears.
                    if (GPPrintHelper.CheckPrintEnable()) {
                        UIHelper.showLoading(mContext);
                        QuinPrint();

                    } else {
                        new MaterialDialog.Builder(mContext).title("提醒").cancelable(false).content("请先连接打印机").negativeText("放弃").positiveText("好的").onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                startActivity(new Intent(mContext, CheckBlueToolActivity.class));
                            }
                        }).show();
                    }
                }

            }
        });

    }

    public void QuinPrint() {
        UIHelper.showLoading(mContext);
        // The task is built from bmp on each call, so every tap sends the current bitmap again.
        Task t = new Task().setBitmap(bmp).setPrintType(1).setCount(1).setRearOffset(3).setConcentration(3).setWidth(576).setTaskOffset(5);
        QuinApi.getPrinter().print(t);
    }

    @Override
    public int setResLayout() {
        return R.layout.aty_measure;
    }

    @Override
    public boolean isFullScreen() {
        return false;
    }
}
