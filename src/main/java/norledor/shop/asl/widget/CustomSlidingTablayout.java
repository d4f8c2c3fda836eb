/*
 * Builds one equal-width title per page of a ViewPager and keeps the selection in step both ways.
 * Taps call setCurrentTab, which moves the pager, and the pager's onPageSelected calls
 * updateSelection. updateSelection stores currentTab, recolours the titles, scrolls the chosen one
 * to the centre and invalidates; onDraw then paints the underline under currentTab. The
 * four-argument setViewPager first installs a fragment adapter, then reads titles from it.
 */
package norledor.shop.asl.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import norledor.shop.asl.R;
import norledor.shop.asl.callback.OnTabSelectListener;

import java.util.ArrayList;

/**
 * A row of page titles above a ViewPager. The current page's title is coloured and underlined;
 * tapping a title shows its page and tells the OnTabSelectListener.
 */
public class CustomSlidingTablayout extends HorizontalScrollView implements ViewPager.OnPageChangeListener {
    private final LinearLayout tabsContainer;
    private final Paint indicatorPaint = new Paint();
    private final int indicatorHeight;
    private final int selectedColor;
    private final int normalColor;
    private ViewPager viewPager;
    private int currentTab;
    private OnTabSelectListener listener;

    public CustomSlidingTablayout(Context context) {
        this(context, null);
    }

    public CustomSlidingTablayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Fill viewport lets the weight-1 titles stretch across the full width when they fit.
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        // A ViewGroup skips drawing by default, so without this onDraw and the underline would
        // never run.
        setWillNotDraw(false);
        tabsContainer = new LinearLayout(context);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        selectedColor = getResources().getColor(R.color.colorPrimary);
        normalColor = getResources().getColor(R.color.tx_38);
        indicatorPaint.setColor(selectedColor);
        indicatorHeight = AppUtils.dpToPx(context, 2);
    }

    /**
     * Uses the pager's own adapter; titles come from its getPageTitle.
     */
    public void setViewPager(ViewPager vp) {
        this.viewPager = vp;
        // Removing first keeps one registration when the same pager is set again, so
        // onPageSelected is not delivered twice.
        vp.removeOnPageChangeListener(this);
        vp.addOnPageChangeListener(this);
        PagerAdapter adapter = vp.getAdapter();
        // A pager without an adapter gives no tabs.
        int count = adapter == null ? 0 : adapter.getCount();
        String[] titles = new String[count];
        for (int i = 0; i < count; i++) {
            CharSequence title = adapter.getPageTitle(i);
            // Missing titles show as empty text rather than failing.
            titles[i] = title == null ? "" : title.toString();
        }
        buildTabs(titles);
    }

    /**
     * Gives the pager an adapter over fragments (pages told of visibility through
     * setUserVisibleHint) and shows titles for them.
     */
    public void setViewPager(ViewPager vp, String[] titles, FragmentActivity fa, ArrayList<Fragment> fragments) {
        // titles needs an entry for each fragment, since getPageTitle indexes it by page.
        vp.setAdapter(new InnerPagerAdapter(fa.getSupportFragmentManager(), fragments, titles));
        setViewPager(vp);
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    public void setCurrentTab(int position) {
        if (viewPager != null) {
            // setCurrentItem fires onPageSelected, which updates the selection. The direct call
            // below still covers a null pager, or a position already current where no event comes.
            viewPager.setCurrentItem(position);
        }
        updateSelection(position);
    }

    private void buildTabs(String[] titles) {
        tabsContainer.removeAllViews();
        int pad = AppUtils.dpToPx(getContext(), 12);
        for (int i = 0; i < titles.length; i++) {
            TextView tab = new TextView(getContext());
            tab.setText(titles[i]);
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine();
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            tab.setPadding(pad, 0, pad, 0);
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap on the current title only reports a reselect and changes nothing.
                    if (position == currentTab) {
                        if (listener != null) listener.onTabReselect(position);
                    } else {
                        setCurrentTab(position);
                        if (listener != null) listener.onTabSelect(position);
                    }
                }
            });
            // Width 0 with weight 1 splits the row evenly between the titles.
            tabsContainer.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        // The selection follows the pager's current page, so a rebuilt row matches what is shown.
        updateSelection(viewPager == null ? 0 : viewPager.getCurrentItem());
    }

    private void updateSelection(int position) {
        currentTab = position;
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            ((TextView) tabsContainer.getChildAt(i)).setTextColor(i == position ? selectedColor : normalColor);
        }
        View tab = tabsContainer.getChildAt(position);
        if (tab != null) {
            // Centres the tab: with a 1080 px wide view and a 200 px tab at left 1000, the scroll
            // goes to 1000 - 440 = 560. HorizontalScrollView clamps out-of-range values.
            smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        View tab = tabsContainer.getChildAt(currentTab);
        if (tab != null) {
            // The underline covers the middle half of the tab: a 200 px tab gets a line from
            // left+50 to right-50, indicatorHeight tall at the bottom edge.
            int inset = tab.getWidth() / 4;
            canvas.drawRect(tab.getLeft() + inset, getHeight() - indicatorHeight, tab.getRight() - inset, getHeight(), indicatorPaint);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        updateSelection(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    private static class InnerPagerAdapter extends FragmentPagerAdapter {
        private final ArrayList<Fragment> fragments;
        private final String[] titles;

        @SuppressWarnings("deprecation")
        InnerPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments, String[] titles) {
            super(fm);
            this.fragments = fragments;
            this.titles = titles;
        }

        @NonNull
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
            return titles[position];
        }
    }
}
