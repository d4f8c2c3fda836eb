/*
 * Hosts two ModalFragment pages, created with 1 and 2, in a ViewPager under a sliding tab bar.
 * initView sets the title and calls initTab. initTab builds the fragment and title lists, hands
 * them to TabLayoutFragmentAdapter and links the tab bar to the pager, so tapping a tab moves the
 * pager to that page.
 */
package norledor.shop.asl.activity.modal;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import norledor.shop.asl.R;
import norledor.shop.asl.adapter.TabLayoutFragmentAdapter;
import norledor.shop.asl.base.BaseCordinActivity;
import norledor.shop.asl.callback.OnTabSelectListener;
import norledor.shop.asl.fragment.ModalFragment;
import norledor.shop.asl.widget.CustomSlidingTablayout;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.List;

public class ModalActivity extends BaseCordinActivity {
    @BindView(R.id.tabLayout)
    CustomSlidingTablayout tabLayout;
    @BindView(R.id.vp_content)
    ViewPager vp_content;
    private ArrayList<Fragment> fragmentList;
    private TabLayoutFragmentAdapter adapter;

    @Override
    public int setResLayout() {
        return R.layout.aty_modal;
    }

    @Override
    public void allowData() {
        statusLayoutManager.showContent();
    }

    @Override
    public boolean isFullScreen() {
        return false;
    }

    @Override
    public void initView() {
        setStateAndColor(fl_main, this, null);

        setTitle("模板打印");
        initTab();

    }

    private void initTab() {
        fragmentList = new ArrayList<>();
        // fragmentList and tabList pair up by index: the fragment made with 1 sits under 课程表 and
        // the one made with 2 under 退换货. Keep the two lists in the same order.
        fragmentList.add(new ModalFragment(1));
        fragmentList.add(new ModalFragment(2));

        List<String> tabList = new ArrayList<>();
        tabList.add("课程表");
        tabList.add("退换货");

        adapter = new TabLayoutFragmentAdapter(getSupportFragmentManager(), fragmentList, tabList);
        vp_content.setAdapter(adapter);
        tabLayout.setViewPager(vp_content);
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Moves the pager to the tapped tab; tapping the current tab again does nothing.
                vp_content.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    @Override
    public void initClick() {


    }
}
