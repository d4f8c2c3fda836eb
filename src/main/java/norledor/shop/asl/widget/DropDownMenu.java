/*
 * Stacks a 44 dp tab row, a 1 dp line, and a frame holding the content, a dim mask and the
 * drop-down panels. currentTabPosition is the only open state. switchMenu and closeMenu change the
 * tab colour, the matching panel, the panel frame and the mask together, so all four stay
 * consistent. Tab child index i maps to panel i / 2.
 */
package norledor.shop.asl.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import norledor.shop.asl.R;

import java.util.List;

/**
 * A row of filter tabs over a content view. Tapping tab k opens the k-th drop-down view over the
 * content (with a dimmed mask); tapping it again, or the mask, closes it.
 * tabMenuView holds the tab titles at children 0, 2, 4... with thin separators between them.
 */
public class DropDownMenu extends LinearLayout {
    /** Tab titles (even children) and separators (odd children). */
    public LinearLayout tabMenuView;
    /**
     * Holds the content, then the mask, then the panel frame; later children draw on top, so
     * panels cover the mask and the mask covers the content.
     */
    private FrameLayout containerView;
    private FrameLayout popupMenuViews;
    private View maskView;
    /** Child index in tabMenuView of the open tab, or -1 when closed. */
    private int currentTabPosition = -1;
    private final int selectedColor;
    private final int normalColor;

    public DropDownMenu(Context context) {
        this(context, null);
    }

    public DropDownMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        selectedColor = getResources().getColor(R.color.colorPrimary);
        normalColor = getResources().getColor(R.color.tx_38);

        tabMenuView = new LinearLayout(context);
        tabMenuView.setOrientation(HORIZONTAL);
        tabMenuView.setBackgroundColor(Color.WHITE);
        addView(tabMenuView, new LayoutParams(LayoutParams.MATCH_PARENT, AppUtils.dpToPx(context, 44)));

        View underLine = new View(context);
        underLine.setBackgroundColor(getResources().getColor(R.color.color_f2));
        addView(underLine, new LayoutParams(LayoutParams.MATCH_PARENT, AppUtils.dpToPx(context, 1)));

        containerView = new FrameLayout(context);
        addView(containerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Builds one tab per header, with popupViews.get(k) as tab k's drop-down, over contentView.
     * Calling it again replaces everything.
     */
    public void setDropDownMenu(List<String> tabTexts, List<View> popupViews, View contentView) {
        tabMenuView.removeAllViews();
        // Clearing the container also drops the old content, mask and panels, so none of the
        // earlier views remain.
        containerView.removeAllViews();
        // Any open menu is forgotten along with its views.
        currentTabPosition = -1;
        for (int i = 0; i < tabTexts.size(); i++) {
            // A separator before every tab but the first puts the tabs at even child indexes: tab
            // k is child 2k.
            if (i > 0) {
                View separator = new View(getContext());
                separator.setBackgroundColor(getResources().getColor(R.color.color_f2));
                LayoutParams lp = new LayoutParams(AppUtils.dpToPx(getContext(), 1), LayoutParams.MATCH_PARENT);
                lp.topMargin = lp.bottomMargin = AppUtils.dpToPx(getContext(), 12);
                tabMenuView.addView(separator, lp);
            }
            final TextView tab = new TextView(getContext());
            tab.setText(tabTexts.get(i));
            tab.setSingleLine();
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tab.setTextColor(normalColor);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tab looks up its own index at click time rather than capturing i, so the
                    // index always matches the child order in tabMenuView.
                    switchMenu(tab);
                }
            });
            tabMenuView.addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }

        containerView.addView(contentView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        maskView = new View(getContext());
        maskView.setBackgroundColor(0x88000000);
        // The mask and panels start hidden, so only the content shows until a tab opens.
        maskView.setVisibility(GONE);
        maskView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                closeMenu();
            }
        });
        containerView.addView(maskView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        popupMenuViews = new FrameLayout(getContext());
        popupMenuViews.setVisibility(GONE);
        // Panels keep list order, so popupViews needs at least as many entries as tabTexts for
        // every tab to find its panel.
        for (View popup : popupViews) {
            popup.setVisibility(GONE);
            // WRAP_CONTENT panels sit at the top of the content area, with the mask visible below
            // them.
            popupMenuViews.addView(popup, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        containerView.addView(popupMenuViews, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Sets the title of the open tab.
     */
    public void setTabText(String text) {
        // When no menu is open the call does nothing.
        if (currentTabPosition != -1) {
            ((TextView) tabMenuView.getChildAt(currentTabPosition)).setText(text);
        }
    }

    public void closeMenu() {
        if (currentTabPosition != -1) {
            ((TextView) tabMenuView.getChildAt(currentTabPosition)).setTextColor(normalColor);
            // Child index / 2 is the panel index: the third tab is child 4 and uses panel 2.
            popupMenuViews.getChildAt(currentTabPosition / 2).setVisibility(GONE);
            popupMenuViews.setVisibility(GONE);
            maskView.setVisibility(GONE);
            currentTabPosition = -1;
        }
    }

    private void switchMenu(View tab) {
        int index = tabMenuView.indexOfChild(tab);
        // A second tap on the open tab only closes it.
        if (index == currentTabPosition) {
            closeMenu();
            return;
        }
        // Closing first restores the previous tab's colour and hides its panel before the new one
        // opens.
        closeMenu();
        currentTabPosition = index;
        ((TextView) tab).setTextColor(selectedColor);
        popupMenuViews.getChildAt(index / 2).setVisibility(VISIBLE);
        popupMenuViews.setVisibility(VISIBLE);
        maskView.setVisibility(VISIBLE);
    }
}
