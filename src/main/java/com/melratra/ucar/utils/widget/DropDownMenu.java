/*
 * Lays out a fixed-height row of tabs above a frame stacking the content, a dimming mask and one
 * menu view per tab. setDropDownMenu must run once, with as many menus as tab texts, before any
 * tab is tapped. current holds the open menu's index or -1. openMenu and closeMenu keep the tab
 * colour, menu visibility and mask in step with it.
 */
package com.melratra.ucar.utils.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melratra.ucar.utils.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of tabs over a content view. Tapping a tab drops its menu view over the content with a
 * dimming mask; tapping the tab again or the mask closes it.
 */
public class DropDownMenu extends LinearLayout {
    private final LinearLayout tabs;
    private final FrameLayout container;
    private final List<TextView> tabViews = new ArrayList<>();
    private final List<View> menus = new ArrayList<>();
    private View mask;
    /**
     * -1 means no menu is open; closeMenu and setTabText then do nothing.
     */
    private int current = -1;

    public DropDownMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        tabs = new LinearLayout(context);
        tabs.setBackgroundColor(getResources().getColor(R.color.utils_white));
        // The tab row is 44 dp converted to pixels; at density 2.0 that is 88 px.
        addView(tabs, new LayoutParams(LayoutParams.MATCH_PARENT, (int) (44 * getResources().getDisplayMetrics().density)));
        container = new FrameLayout(context);
        // Height 0 with weight 1 lets the frame take all the height left below the tabs.
        addView(container, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
    }

    /**
     * One tab per text, menus in the same order, over contentView.
     */
    public void setDropDownMenu(List<String> tabTexts, List<View> popupViews, View contentView) {
        // addView order sets the stacking in the frame: content at the bottom, then the mask, then
        // the menus, so an open menu is drawn above the mask.
        container.addView(contentView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mask = new View(getContext());
        mask.setBackgroundColor(getResources().getColor(R.color.utils_mask));
        mask.setVisibility(GONE);
        mask.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                closeMenu();
            }
        });
        container.addView(mask, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // popupViews needs at least as many views as tabTexts or get(i) throws; any extra views
        // are ignored.
        for (int i = 0; i < tabTexts.size(); i++) {
            final int index = i;
            TextView tab = new TextView(getContext());
            tab.setGravity(Gravity.CENTER);
            tab.setTextColor(getResources().getColor(R.color.utils_black));
            tab.setText(tabTexts.get(i));
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (current == index) {
                        closeMenu();
                    } else {
                        openMenu(index);
                    }
                }
            });
            // Width 0 with weight 1 gives each tab an equal share of the row.
            tabs.addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            tabViews.add(tab);
            View menu = popupViews.get(i);
            menu.setVisibility(GONE);
            container.addView(menu, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            menus.add(menu);
        }
    }

    private void openMenu(int index) {
        // Closing first restores the previous tab's colour and hides its menu, so at most one menu
        // shows at a time.
        closeMenu();
        current = index;
        tabViews.get(index).setTextColor(getResources().getColor(R.color.utils_red));
        menus.get(index).setVisibility(VISIBLE);
        mask.setVisibility(VISIBLE);
    }

    /** Sets the text of the tab whose menu is open. */
    public void setTabText(String text) {
        if (current != -1) {
            tabViews.get(current).setText(text);
        }
    }

    public void closeMenu() {
        if (current != -1) {
            tabViews.get(current).setTextColor(getResources().getColor(R.color.utils_black));
            menus.get(current).setVisibility(GONE);
            mask.setVisibility(GONE);
            current = -1;
        }
    }
}
