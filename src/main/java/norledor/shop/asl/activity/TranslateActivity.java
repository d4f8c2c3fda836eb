/*
 * Translates typed text between Chinese and a language chosen from a bottom sheet, shows both
 * texts on a card, and can save that card as an image for printing. type holds the chosen language
 * and is sent with every request. textSize is shared by the result views and the two font buttons.
 * Each action button goes through UIHelper.preventRepeatedClick. The print button first asks for
 * storage permission, then renders the card to a bitmap and passes the saved file path to
 * ImagePrintActivity as the imgaddress extra.
 */
package norledor.shop.asl.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import norledor.shop.asl.R;
import norledor.shop.asl.base.Api;
import norledor.shop.asl.base.BaseCordinActivity;
import norledor.shop.asl.base.RxDefindResultCallBack;
import norledor.shop.asl.domain.Translate;
import norledor.shop.asl.utils.UIHelper;
import norledor.shop.asl.widget.AppUtils;

import butterknife.BindView;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.xuexiang.xui.utils.DrawableUtils;
import com.xuexiang.xui.widget.dialog.bottomsheet.BottomSheet;
import com.xuexiang.xui.widget.dialog.materialdialog.DialogAction;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;

import java.util.List;

import www.linwg.org.lib.LCardView;

public class TranslateActivity extends BaseCordinActivity {

    @BindView(R.id.img_search)
    ImageView img_search;

    @BindView(R.id.tv_fy)
    TextView tv_fy;

    @BindView(R.id.tv_yw)
    TextView tv_yw;

    @BindView(R.id.ed_content)
    EditText ed_content;

    @BindView(R.id.rl_yz)
    RelativeLayout rl_yz;

    @BindView(R.id.tv_lg1)
    TextView tv_lg1;

    @BindView(R.id.rl_print)
    RelativeLayout rl_print;

    @BindView(R.id.rl_font_add)
    RelativeLayout rl_font_add;

    @BindView(R.id.rl_font_del)
    RelativeLayout rl_font_del;

    @BindView(R.id.card)
    LCardView card;


    /**
     * Stays 0 until a language is picked; the sheet then sets it to position plus one, so 1 to 4
     * follow the item order 中英, 中日, 中法, 中韩.
     */
    private int type=0;

    /**
     * Size in dp that setTvSize converts through AppUtils.dpToPx; it starts at 6 and the font
     * buttons move it by one.
     */
    private int textSize=6;

    /**
     * Rebuilt on each print tap with the external storage read and write permissions, then passed
     * to XXPermissions.
     */
    private String[] perArr;




    @Override
    public void allowData() {
        statusLayoutManager.showContent();
    }

    @Override
    public void initView() {
        setStateAndColor(fl_main,this,null);
        setTitle("外语翻译");

    }

    @Override
    public void initClick() {
        UIHelper.preventRepeatedClick(rl_yz, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The order of these items fixes the numbers sent as type, so reordering them
                // changes which language the request asks for.
                new BottomSheet.BottomListSheetBuilder(mContext)
                        .addItem("中英")
                        .addItem("中日")
                        .addItem("中法")
                        .addItem("中韩")
                        .setIsCenter(true)
                        .setOnSheetItemClickListener(new BottomSheet.BottomListSheetBuilder.OnSheetItemClickListener() {
                            @Override
                            public void onClick(BottomSheet dialog, View itemView, int position, String tag) {
                                // For example, position 0 (中英) gives type 1 and position 3 (中韩)
                                // gives type 4.
                                type=position+1;
                                tv_lg1.setText(tag);
                                dialog.dismiss();
                            }
                        })
                        .build()
                        .show();
            }
        });
        UIHelper.preventRepeatedClick(img_search, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming makes input of only spaces count as empty, so it gets the warning and
                // no request is sent.
                String content=ed_content.getText().toString().trim();
                if(TextUtils.isEmpty(content)){
                    // Not cancelable, so the warning can be closed only with its 好的 button.
                    new MaterialDialog.Builder(mContext)
                            .title("提醒")
                            .cancelable(false)
                            .content("内容不可以为空")
                            .positiveText("好的")
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    dialog.dismiss();
                                }
                            }).show();
                }else {
                    // The loading indicator is shown before the request and hidden in every
                    // callback.
                    UIHelper.showLoading(mContext);
                    // Sends the text with the current type, which is still 0 if no language has
                    // been picked.
                    new Api(mContext).getParaphraseByType(content, type, new RxDefindResultCallBack<Translate>() {
                        @Override
                        public void success(String mes, Translate translate) {
                            UIHelper.hideLoading();
                            // bContent goes into tv_yw and aContent into tv_fy.
                            tv_yw.setText(translate.getbContent());
                            tv_fy.setText(translate.getaContent());
                            // Reapplies the current size to both result views after new text
                            // arrives.
                            setTvSize(textSize);
                        }

                        @Override
                        public void onCancel(Object tag, com.tamic.novate.Throwable e) {
                            // A cancelled request is handled like a network error, so the loading
                            // indicator is still hidden.
                            onError(tag, e);
                        }

                        @Override
                        public void error(String errorMsg) {
                            // Hides the indicator first, then tells the user that nothing came
                            // back.
                            UIHelper.hideLoading();
                            new MaterialDialog.Builder(mContext)
                                    .title("提醒")
                                    .cancelable(true)
                                    .content("没有内容")
                                    .positiveText("好的")
                                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                                        @Override
                                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                            dialog.dismiss();
                                        }
                                    }).show();
                        }

                        @Override
                        public void onError(Object tag, com.tamic.novate.Throwable e) {
                            // Every failure path ends the indicator before it shows the network
                            // error message.
                            UIHelper.hideLoading();
                            UIHelper.showMsg(mContext, "网络连接出错");
                        }
                    });

                }

            }
        });

        UIHelper.preventRepeatedClick(rl_font_add, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addTvSize();
            }
        });


        UIHelper.preventRepeatedClick(rl_font_del, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                delTvSize();
            }
        });



        UIHelper.preventRepeatedClick(rl_print, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                perArr=new String[]{"android.permission.READ_EXTERNAL_STORAGE","android.permission.WRITE_EXTERNAL_STORAGE"};
                XXPermissions.with(TranslateActivity.this)
                        .permission(perArr)
                        .request(new OnPermissionCallback() {
                            @Override
                            public void onGranted(List<String> permissions, boolean all) {
                               // Draws the card, with both texts at their current size, into a
                               // bitmap at scale 1.
                               Bitmap bitmap= DrawableUtils.createBitmapFromView(card,1f);
                                String imagePath=UIHelper.getImgFilePath();
                                // Moves to ImagePrintActivity only when checkFile reports success
                                // for the bitmap at imagePath; otherwise it shows the low-storage
                                // message.
                                if (UIHelper.checkFile(imagePath,bitmap)){
                                    startActivity(new Intent(mContext,ImagePrintActivity.class).putExtra("imgaddress",imagePath));
                                }else {
                                    UIHelper.showMsg(mContext,"抱歉,您的内存不足");
                                }

                            }

                            @Override
                            public void onDenied(List<String> permissions, boolean never) {
                                // Not cancelable, so the user must choose: 放弃 only closes the
                                // dialog, and 允许 opens the system permission screen for the denied
                                // permissions.
                                new MaterialDialog.Builder(mContext)
                                        .title("权限提醒")
                                        .cancelable(false)
                                        .content("为了让你能更好的体验本App,请允许获取基础的权限")
                                        .negativeText("放弃")
                                        .positiveText("允许")
                                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                                            @Override
                                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                                XXPermissions.startPermissionActivity(TranslateActivity.this,permissions);
                                            }
                                        })
                                        .show();
                            }
                        });
            }
        });

    }

    /**
     * Stores the size, converts it with dpToPx and applies it to both result views;
     * setTextSize(float) reads its argument in sp units.
     */
    public void setTvSize(int textSize){
        this.textSize=textSize;
        tv_yw.setTextSize(AppUtils.dpToPx(mContext,this.textSize));
        tv_fy.setTextSize(AppUtils.dpToPx(mContext,this.textSize));
    }

    public void addTvSize(){
        // Grows the size by one and reapplies it, so 6 becomes 7.
        textSize=textSize+1;
        setTvSize(textSize);
    }

    public void delTvSize(){
        // Shrinks the size by one and reapplies it, so 6 becomes 5.
        textSize=textSize-1;
        setTvSize(textSize);
    }

    @Override
    public boolean isFullScreen() {
        return false;
    }

    @Override
    public int setResLayout() {
        return R.layout.aty_translate;
    }
}
