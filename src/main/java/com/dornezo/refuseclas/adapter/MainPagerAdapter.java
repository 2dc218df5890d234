/*
 * Supplies the three pages of a bottom-tab pager and the custom view for each tab. The constructor
 * builds three parallel sets: title strings, icon drawables, and one instance each of
 * LifeFragment, CalendarFragment and MineFragment. Index i in each set refers to the same tab.
 * getItem returns those stored fragment instances, and getTabView inflates a fresh tab view on
 * each call.
 */
package com.dornezo.refuseclas.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.ymsc.tool.R;
import com.dornezo.refuseclas.fragment.CalendarFragment;
import com.dornezo.refuseclas.fragment.LifeFragment;
import com.dornezo.refuseclas.fragment.MineFragment;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public final class MainPagerAdapter extends FragmentPagerAdapter {
    /**
     * Used to load the title strings and to inflate the tab views.
     */
    private final Context context;
    private ArrayList<Fragment> fragments;
    private int[] icons;
    private String[] titles;

    public MainPagerAdapter(FragmentManager fragmentManager, Context context2) {
        super(fragmentManager);
        Intrinsics.checkNotNullParameter(context2, "context");
        // The manager is checked only after the super call, so a null manager reaches the
        // superclass constructor before this check throws.
        Intrinsics.checkNotNull(fragmentManager);
        this.context = context2;
        this.titles = new String[]{context2.getString(R.string.bottom_tab_shengcheng), context2.getString(R.string.bottom_tab_rizi), context2.getString(R.string.bottom_tab_mine)};
        this.icons = new int[]{R.drawable.tab_menu_game, R.drawable.tab_menu_home, R.drawable.tab_menu_mine};
        this.fragments = new ArrayList<>();
        // Each page is created once, with empty parameters, and the same instance is returned by
        // getItem for the life of the adapter.
        this.fragments.add(LifeFragment.Companion.newInstance("", ""));
        this.fragments.add(CalendarFragment.Companion.newInstance("", ""));
        this.fragments.add(MineFragment.Companion.newInstance("", ""));
    }

    @Override
    public int getCount() {
        // Hard-coded to match the three entries in titles, icons and fragments; all four must
        // change together.
        return 3;
    }

    @Override
    public Fragment getItem(int i) {
        Object obj = this.fragments.get(i);
        Intrinsics.checkNotNullExpressionValue(obj, "fragments[position]");
        return (Fragment) obj;
    }

    public final View getTabView(int i) {
        // Inflated without a parent, so the caller attaches the returned view to its tab.
        View inflate = LayoutInflater.from(this.context).inflate(R.layout.view_tablayout_bottom_btn, null);
        TextView textView = (TextView) inflate.findViewById(R.id.tab_layout_text);
        Intrinsics.checkNotNullExpressionValue(textView, "tv");
        textView.setText(this.titles[i]);
        ((ImageView) inflate.findViewById(R.id.tab_layout_icon)).setBackgroundResource(this.icons[i]);
        Intrinsics.checkNotNullExpressionValue(inflate, "v");
        return inflate;
    }
}
