/*
 * Shows the user's orders in four tabs, one OrderFragment per order state, and each fragment loads
 * its own list. initView sets the title, reads from the intent which tab to open, and builds the
 * tabs. allowData only shows the content because this screen fetches nothing itself.
 */
package norledor.shop.asl.activity.Shop;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import norledor.shop.asl.R;
import norledor.shop.asl.base.BaseCordinActivity;
import norledor.shop.asl.base.Constan;
import norledor.shop.asl.callback.OnTabSelectListener;
import norledor.shop.asl.widget.CustomSlidingTablayout;

import butterknife.BindView;

import java.util.ArrayList;

public class MindOrderActivity extends BaseCordinActivity {
    @BindView(R.id.vp_content)
    ViewPager vp_content;
    @BindView(R.id.tabLayout)
    CustomSlidingTablayout tabLayout;
    private ArrayList<Fragment> fragmentList;
    /**
     * Index of the tab to open, read from the "order" extra. It is 0, the all-orders tab, when the
     * extra is absent; for example, 2 opens the awaiting-receipt tab.
     */
    private int order;

    @Override
    public boolean isFullScreen() {
        return false;
    }

    @Override
    public int setResLayout() {
        return R.layout.aty_mind_order;
    }

    @Override
    public void allowData() {
        statusLayoutManager.showContent();
    }
    @Override
    public void initView() {
        setStateAndColor(fl_main, this, null);
        setTitle("我的订单");
        order = getIntent().getIntExtra("order",0);
        initTab();
    }

    @Override
    public void initClick() {

    }

    /**
     * Fragments and titles match by position in the order ALL, PAY, RECEIVE, FINISH, so a new tab
     * needs an entry in both at the same index.
     */
    private void initTab() {
        fragmentList= new ArrayList<>();
        fragmentList.add(new OrderFragment(Constan.ORDER.ALL));
        fragmentList.add(new OrderFragment(Constan.ORDER.PAY));
        fragmentList.add(new OrderFragment(Constan.ORDER.RECEIVE));
        fragmentList.add(new OrderFragment(Constan.ORDER.FINISH));
        tabLayout.setViewPager(vp_content, new String[]{"全部","待付款","待收货","已收货"}, this, fragmentList);
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {

            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        // Runs after setViewPager so that the tab being selected already exists.
        tabLayout.setCurrentTab(order);
    }
}
