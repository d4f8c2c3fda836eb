/*
 * Shows one formula category as a row of tabs over a pager, with one FormulaFragment per sub-item.
 * allowData reads the category id and display name from the launching intent and asks the Api for
 * that category's items. Only a successful reply reaches initTab, which builds the titles and
 * fragments from the same list and hands them to the tab layout together. initView titles the
 * screen with the stored name, so it depends on allowData having run first. The search icon opens
 * FormulaSearchActivity.
 */
package norledor.shop.asl.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import norledor.shop.asl.R;
import norledor.shop.asl.base.Api;
import norledor.shop.asl.base.BaseCordinActivity;
import norledor.shop.asl.base.RxDefindListResultCallBack;
import norledor.shop.asl.callback.OnTabSelectListener;
import norledor.shop.asl.domain.Formula;
import norledor.shop.asl.fragment.FormulaFragment;
import norledor.shop.asl.utils.UIHelper;
import norledor.shop.asl.widget.CustomSlidingTablayout;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.List;

public class FormulaActivity extends BaseCordinActivity {

    @BindView(R.id.vp_content)
    ViewPager vp_content;
    @BindView(R.id.tabLayout)
    CustomSlidingTablayout tabLayout;
    @BindView(R.id.img_search)
    ImageView img_search;
    /**
     * Holds the fragments in the same order as the tab titles built from the same list; it is
     * rebuilt on each successful load.
     */
    private ArrayList<Fragment> fragmentList;
    /**
     * Category id, read from the "id" extra and passed to getFradelist; null when the caller
     * leaves the extra out.
     */
    private String id;
    /**
     * Screen title, read from the "name" extra; FormulaHomeActivity sends both extras when it
     * opens this screen.
     */
    private String name;

    @Override
    public boolean isFullScreen() {
        return false;
    }

    @Override
    public void allowData() {
        id = getIntent().getStringExtra("id");
        name = getIntent().getStringExtra("name");
        statusLayoutManager.showLoading();
        // Tabs are built only inside onMindNext. onCancel and onError show the error view, whose
        // retry asks again.
        new Api(mContext).getFradelist(id, new RxDefindListResultCallBack<List<Formula>>() {
            @Override
            public void onMindNext(Object o, int code, String message, int total, List<Formula> formulas) {
                statusLayoutManager.showContent();
                initTab(formulas);
            }

            @Override
            public void onCancel(Object o, com.tamic.novate.Throwable e) {
                statusLayoutManager.showError();
            }

            @Override
            public void onError(Object o, com.tamic.novate.Throwable e) {
                statusLayoutManager.showError();
            }
        });
    }

    @Override
    public int setResLayout() {
        return R.layout.aty_formula;
    }

    @Override
    public void initView() {
        setStateAndColor(fl_main, this, null);
        setTitle(name);
    }

    @Override
    public void initClick() {
        UIHelper.preventRepeatedClick(img_search, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mContext, FormulaSearchActivity.class));
            }
        });
    }

    /**
     * Builds one title and one fragment per item at the same index, so mTitles[i] labels
     * fragmentList.get(i); for three items, indexes 0, 1 and 2 pair up. An empty list gives zero
     * tabs. The select and reselect handlers below do nothing.
     */
    private void initTab(List<Formula> forList) {
        fragmentList = new ArrayList<>();
        String[] mTitles = new String[forList.size()];
        for (int i = 0; i < forList.size(); i++) {
            mTitles[i] = forList.get(i).getName();
            FormulaFragment tabFragment = new FormulaFragment(forList.get(i).getId());
            fragmentList.add(tabFragment);
        }
        tabLayout.setViewPager(vp_content, mTitles, FormulaActivity.this, fragmentList);
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {

            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }
}
