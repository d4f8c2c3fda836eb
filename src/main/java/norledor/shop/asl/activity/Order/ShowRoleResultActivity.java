/*
 * Renders a ShowRoleView for the integer passed under "obj" and snapshots the surrounding layout
 * into a bitmap once it has been laid out. It shows that bitmap as a preview and hides the live
 * layout. The print button sends this snapshot, held in bitmapFromView. Before printing, the click
 * checks that the app has a printer recorded and that GPPrintHelper reports it ready; otherwise it
 * offers to open CheckBlueToolActivity.
 */
package norledor.shop.asl.activity.Order;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import norledor.shop.asl.R;
import norledor.shop.asl.activity.CheckBlueToolActivity;
import norledor.shop.asl.base.BaseCordinActivity;
import norledor.shop.asl.print.GPPrintHelper;
import norledor.shop.asl.utils.GlideUtils;
import norledor.shop.asl.utils.UIHelper;
import norledor.shop.asl.widget.ShowRoleView;

import butterknife.BindView;

import com.orhanobut.logger.Logger;
import com.landarix.printkit.QuinApi;
import com.landarix.printkit.printer.Task;
import com.xuexiang.xui.widget.dialog.materialdialog.DialogAction;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;

public class ShowRoleResultActivity extends BaseCordinActivity {
    @BindView(R.id.roleview)
    ShowRoleView roleview;
    @BindView(R.id.rl_role)
    LinearLayout rl_role;
    @BindView(R.id.tv_right)
    TextView tv_right;
    @BindView(R.id.img_pre)
    ImageView img_pre;
    private Bitmap bitmapFromView;
    private int value;

    @Override
    public void allowData() {
        // Defaults to 0 when the extra is absent.
        value = getIntent().getIntExtra("obj", 0);
        statusLayoutManager.showContent();
    }

    @Override
    public void initView() throws Throwable {
        setStatus(fl_main);
        setTitle("打印预览");
        tv_right.setVisibility(View.VISIBLE);
        tv_right.setText("打印");
        roleview.setEndValue(value);
        // Posted so the capture runs after layout. Before layout the views can have zero width or
        // height, and Bitmap.createBitmap rejects zero sizes.
        roleview.post(new Runnable() {
            @Override
            public void run() {
                // This snapshot is only logged for its size; the preview and the print use the
                // rl_role snapshot.
                Bitmap roleBitmap = getBitmapFromView(roleview);
                Logger.e(roleBitmap.getWidth() + "-------" + roleBitmap.getHeight());
                bitmapFromView = getBitmapFromView(rl_role);
                Logger.e(bitmapFromView.getWidth() + "-------" + bitmapFromView.getHeight());
                GlideUtils.answer(mContext, bitmapFromView, img_pre, 355);
                // Hidden only after both captures, so just the preview image stays on screen.
                rl_role.setVisibility(View.GONE);

            }
        });
    }

    @Override
    public void initClick() {
        UIHelper.preventRepeatedClick(tv_right, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The snapshot stays null until the posted capture has run.
                if (bitmapFromView == null) {
                    UIHelper.showMsg(mContext, "图片查询失败,请返回重试");
                    return;
                }
                Logger.e(bitmapFromView.getWidth() + "-----" + bitmapFromView.getHeight());
                // A missing printer object, or one with an empty name, is treated as not
                // connected.
                if (mApp.mPrint == null || TextUtils.isEmpty(mApp.mPrint.getName())) {
                    new MaterialDialog.Builder(mContext)
                            .title("提醒")
                            .cancelable(false)
                            .content("请先连接打印机")
                            .negativeText("放弃")
                            .positiveText("好的")
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    startActivity(new Intent(mContext, CheckBlueToolActivity.class));
                                }
                            })
                            .show();
                } else {
                    // A recorded printer that GPPrintHelper does not report as ready gets the same
                    // connect dialog.
                    if (GPPrintHelper.CheckPrintEnable()) {
                        UIHelper.showLoading(mContext);
                        QuinPrint(bitmapFromView);
                    } else {
                        new MaterialDialog.Builder(mContext)
                                .title("提醒")
                                .cancelable(false)
                                .content("请先连接打印机")
                                .negativeText("放弃")
                                .positiveText("好的")
                                .onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                        startActivity(new Intent(mContext, CheckBlueToolActivity.class));
                                    }
                                })
                                .show();
                    }

                }
            }
        });
    }

    public void QuinPrint(Bitmap bitmapFromView) {
        UIHelper.showLoading(mContext);
        // Sends the snapshot as a single print task with fixed settings, including a width of 576
        // and a count of 1.
        QuinApi.getPrinter().print(new Task().setBitmap(bitmapFromView).setPrintType(1).setCount(1).setRearOffset(5)
                .setConcentration(3).setWidth(576).setTaskOffset(5));
    }


    public Bitmap getBitmapFromView(View view) {
        // Creates an ARGB_8888 bitmap at the view's current size; a view with zero width or height
        // makes createBitmap throw.
        final Bitmap returnedBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(returnedBitmap);
        view.layout(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
        Drawable bgDrawable = view.getBackground();
        // Painting the background, or plain white when there is none, keeps transparent areas of
        // the view from staying transparent in the bitmap.
        if (bgDrawable != null) {
            bgDrawable.draw(canvas);
        } else {
            canvas.drawColor(Color.WHITE);
        }
        view.draw(canvas);
        return returnedBitmap;
    }

    @Override
    public boolean isFullScreen() {
        return false;
    }

    @Override
    public int setResLayout() {
        return R.layout.aty_showro_result;
    }

}
