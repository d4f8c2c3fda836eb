package norledor.shop.asl.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pager adapter over a fixed fragment list. It keeps the old FragmentPagerAdapter behaviour
 * (setUserVisibleHint on page changes), which BaseFragment's lazy loading reads.
 */
public class TabLayoutFragmentAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments;
    /**
     * 标题，可为null
     */
    private List<String> titles;

    public TabLayoutFragmentAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        super(fm, BEHAVIOR_SET_USER_VISIBLE_HINT);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles == null ? null : titles.get(position);
    }
}
