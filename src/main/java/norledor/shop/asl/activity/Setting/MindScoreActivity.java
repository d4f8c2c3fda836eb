/*
 * Shows the user's points screen: a nearly transparent title bar, a two-tab pager of score lists,
 * and the current and total points. initView builds the tabs and then asks the server for the
 * user's record. That record is cached under "user" and drawn by initUi. Tapping the top-up text
 * opens ScoreFillActivity.
 */
package norledor.shop.asl.activity.Setting;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import norledor.shop.asl.R;
import norledor.shop.asl.activity.ScoreFillActivity;
import norledor.shop.asl.base.Api;
import norledor.shop.asl.base.BaseCordinActivity;
import norledor.shop.asl.base.RxDefindResultCallBack;
import norledor.shop.asl.callback.OnTabSelectListener;
import norledor.shop.asl.domain.UserInfo;
import norledor.shop.asl.fragment.ScoreFragment;
import norledor.shop.asl.utils.SharePreferenceUtils;
import norledor.shop.asl.utils.UIHelper;
import norledor.shop.asl.widget.CustomSlidingTablayout;

import butterknife.BindView;

import java.util.ArrayList;

public class MindScoreActivity extends BaseCordinActivity {
    @BindView(R.id.rl_title)
    RelativeLayout rl_title;
    @BindView(R.id.tabLayout)
    CustomSlidingTablayout tabLayout;
    @BindView(R.id.ll_main)
    LinearLayout ll_main;
    @BindView(R.id.vp_content)
    ViewPager vp_content;
    @BindView(R.id.tv_integral)
    TextView tv_integral;
    @BindView(R.id.tv_total)
    TextView tv_total;
    @BindView(R.id.tv_pay)
    TextView tv_pay;
    private ArrayList<Fragment> fragmentList;

    @Override
    public void allowData() {
        statusLayoutManager.showContent();
    }

    @Override
    public void initView() {
        // #01000000 is black with alpha 1 out of 255, which is almost fully transparent. The same
        // color is applied to the title bar on the next line.
        setStateAndColor(ll_main, this, "#01000000");
        rl_title.setBackgroundColor(Color.parseColor("#01000000"));
        setTitle( "我的积分");
        initTab();
        updateUser();
    }

    @Override
    public void initClick() {
        UIHelper.preventRepeatedClick(tv_pay, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mContext,ScoreFillActivity.class));
            }
        });
    }

    @Override
    public int setResLayout() {
        return R.layout.aty_mind_score;
    }

    @Override
    public boolean isFullScreen() {
        return false;
    }

    /**
     * Tab titles and fragments are matched by position, so the first title goes with
     * ScoreFragment(1) and the second with ScoreFragment(2). Both tab callbacks are empty, leaving
     * switching entirely to the tab layout and the pager.
     */
    private void initTab() {
        fragmentList = new ArrayList<>();
        fragmentList.add(new ScoreFragment(1));
        fragmentList.add(new ScoreFragment(2));
        tabLayout.setViewPager(vp_content, new String[]{"积分明细", "兑换记录"}, this, fragmentList);
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {

            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }


    /**
     * 更新用户信息
     **/
    private void updateUser() {
        // On success the fresh record replaces the cached profile under "user", the key
        // MindInfoActivity also reads, and then fills the text views. Every failure callback is
        // empty, so on failure the views keep their layout text.
        Api api = new Api(mContext);
        api.getUserInfoById(new RxDefindResultCallBack<UserInfo>() {
            @Override
            public void success(String message, UserInfo info) {
                SharePreferenceUtils.putObject(mContext, "user", info);
                initUi(info);
            }

            @Override
            public void error(String msg) {

            }

            @Override
            public void onCancel(Object tag, com.tamic.novate.Throwable e) {

            }

            @Override
            public void onError(Object tag, com.tamic.novate.Throwable e) {

            }
        });
    }

    private void initUi(UserInfo info) {
        // Appending "" turns the value into a String, so the CharSequence overload of setText is
        // used.
        tv_integral.setText(info.getIntegral() + "");
        tv_total.setText("累计积分" + info.getTotalIntegral());

    }
}
