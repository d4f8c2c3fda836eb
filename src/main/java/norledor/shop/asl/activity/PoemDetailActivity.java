/*
 * Shows one poem passed in through the Intent, lets the reader step the text size up or down, and
 * opens a print screen once storage permissions are granted. allowData reads the poem under the
 * key "obj", so it has to run before initView, which fills the title, the "dynasty:writer" line
 * and three HTML-rendered bodies from it. textSize and fontSize change together on every tap.
 * textSize sizes the five TextViews here, while fontSize goes as a string to PoemPrint under "id".
 */
package norledor.shop.asl.activity;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import norledor.shop.asl.R;
import norledor.shop.asl.base.BaseCordinActivity;
import norledor.shop.asl.domain.PoemDetail;
import norledor.shop.asl.utils.HtmlFromUtils;
import norledor.shop.asl.utils.JsonUtil;
import norledor.shop.asl.utils.UIHelper;
import norledor.shop.asl.widget.AppUtils;

import butterknife.BindView;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.xuexiang.xui.widget.dialog.materialdialog.DialogAction;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;

import java.util.List;

/**
 * 诗歌详情
 *
 */
public class PoemDetailActivity extends BaseCordinActivity {

    @BindView(R.id.tv_tm)
    TextView tv_tm;
    @BindView(R.id.tv_writer)
    TextView tv_writer;
    @BindView(R.id.tv_content)
    TextView tv_content;
    @BindView(R.id.tv_zs)
    TextView tv_zs;
    @BindView(R.id.tv_yy)
    TextView tv_yy;
    @BindView(R.id.rl_print)
    RelativeLayout rl_print;
    @BindView(R.id.rl_font_add)
    RelativeLayout rl_font_add;
    @BindView(R.id.rl_font_del)
    RelativeLayout rl_font_del;
    @BindView(R.id.ll_main)
    LinearLayout ll_main;
    /**
     * Size index passed through AppUtils.dpToPx for all five text views; it starts at 6 and moves
     * by one per tap.
     */
    private int textSize = 6;
    /**
     * Size handed to the print screen; it starts at 15 and moves in step with textSize, so after
     * two taps on enlarge it is 17 while textSize is 8.
     */
    private int fontSize = 15;
    private PoemDetail poem;
    private String poemJson;
    private String[] perArr;

    @Override
    public boolean isFullScreen() {
        return false;
    }

    @Override
    public void allowData() {
        // The list screen puts the PoemDetail here as a Serializable under "obj"; initView
        // dereferences it, so the screen expects it to be present.
        poem = (PoemDetail) getIntent().getSerializableExtra("obj");
        poemJson = JsonUtil.toJsonString(poem);
        statusLayoutManager.showContent();
    }

    @Override
    public int setResLayout() {
        return R.layout.aty_poem_detail;
    }

    @Override
    public void initView() {
        setStateAndColor(fl_main, this, null);
        setTitle("");
        String content = poem.getContent();
        tv_tm.setText(poem.getTitle());
        tv_writer.setText(poem.getDynasty() + ":" + poem.getWriter());
        // Content, notes and intro are rendered through HtmlFromUtils with the activity context,
        // while title and writer are set as plain text.
        HtmlFromUtils.setTextFromHtml(mContext, tv_content, content);
        HtmlFromUtils.setTextFromHtml(mContext, tv_zs, poem.getComment());
        HtmlFromUtils.setTextFromHtml(mContext, tv_yy, poem.getIntro());
        // Applying the starting size here puts all five views on the same size before any button
        // is pressed.
        setTvSize(textSize);
    }

    @Override
    public void initClick() {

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
            public void onClick(View v) {//先判断权限吧
                perArr = new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
                // Reading and writing external storage are requested together; the print screen
                // opens only from the granted callback.
                XXPermissions.with(PoemDetailActivity.this).permission(perArr).request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean granted) {
                        // The font size is sent as a string built by concatenation, e.g. "15" if
                        // no size button was pressed.
                        startActivity(new Intent(mContext, PoemPrint.class).putExtra("obj", poem).putExtra("id", "" + fontSize));
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        // cancelable(false) keeps the dialog open until a button is chosen; "允许"
                        // sends the user to the system permission page for the denied permissions,
                        // while "放弃" has no handler of its own.
                        new MaterialDialog.Builder(mContext).title("权限提醒").cancelable(false).content("为了让你能更好的体验本App,请允许获取基础的权限").negativeText("放弃").positiveText("允许").onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                XXPermissions.startPermissionActivity(PoemDetailActivity.this, permissions);
                            }
                        }).show();
                    }
                });

            }
        });

    }

    public void setTvSize(int index) {

        // Storing the index first keeps textSize equal to what is shown, so the next add or delete
        // step starts from it.
        textSize = index;
        tv_tm.setTextSize(AppUtils.dpToPx(mContext, textSize));
        tv_writer.setTextSize(AppUtils.dpToPx(mContext, textSize));
        tv_content.setTextSize(AppUtils.dpToPx(mContext, textSize));
        tv_zs.setTextSize(AppUtils.dpToPx(mContext, textSize));
        tv_yy.setTextSize(AppUtils.dpToPx(mContext, textSize));
    }

    public void addTvSize() {
        fontSize++;
        textSize++;
        setTvSize(textSize);
    }

    /**
     * Mirrors addTvSize: both values drop by one on each tap.
     */
    public void delTvSize() {
        fontSize--;
        textSize--;
        setTvSize(textSize);
    }


}
