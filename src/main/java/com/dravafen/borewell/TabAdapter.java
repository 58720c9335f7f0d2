/*
 * Supplies fragments to a ViewPager and builds custom tab views for them. addFragment appends a
 * fragment, its title and its icon resource to three lists at the same index. The pager reads
 * fragments by that index, and getTabView reads the title and icon from it. getPageTitle returns
 * null, so tab labels come only from the custom views.
 */
package com.dravafen.borewell;

import android.content.Context;
import android.graphics.PorterDuff;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class TabAdapter extends FragmentStatePagerAdapter {

    /**
     * The three lists stay the same length only because addFragment appends to all of them
     * together.
     */
    private final List<Fragment> mFragmentList = new ArrayList<>();
    private final List<String> mFragmentTitleList = new ArrayList<>();
    private final List<Integer> mFragmentIconList = new ArrayList<>();
    private Context context;

    TabAdapter(FragmentManager manager, Context context) {
        super(manager);
        this.context = context;
    }

    @Override
    public Fragment getItem(int position) {
        // A position at or beyond the number of added fragments throws IndexOutOfBoundsException.
        return mFragmentList.get(position);
    }

    /**
     * If fragments are added after the pager already has the adapter, notifyDataSetChanged() must
     * be called for the pager to see the new pages.
     */
    public void addFragment(Fragment fragment, String title, int drawable) {
        mFragmentList.add(fragment);
        mFragmentTitleList.add(title);
        mFragmentIconList.add(drawable);
    }

    @Override
    public int getCount() {
        return mFragmentList.size();
    }


    @Override
    public CharSequence getPageTitle(int position) {
        return null;
    }

    public View getTabView(int position) {
        // Given you have a custom layout in `res/layout/custom_tab.xml` with a TextView and ImageView
        View view = LayoutInflater.from(context).inflate(R.layout.custom_tab, null);
        TextView tabTextView = view.findViewById(R.id.tabTextView);
        tabTextView.setText(mFragmentTitleList.get(position));
        tabTextView.setTextColor(ContextCompat.getColor(context, R.color.white1));
        ImageView tabImageView = view.findViewById(R.id.tabImageView);
        tabImageView.setImageResource(mFragmentIconList.get(position));
        // SRC_ATOP tints the icon's visible pixels with white1, whatever colours the drawable had.
        tabImageView.setColorFilter(ContextCompat.getColor(context, R.color.white1), PorterDuff.Mode.SRC_ATOP);
        return view;
    }

    /**
     * Builds the same view as getTabView, so a selected tab looks the same as an unselected one.
     */
    public View getSelectedTabView(int position) {
        // Given you have a custom layout in `res/layout/custom_tab.xml` with a TextView and ImageView
        View view = LayoutInflater.from(context).inflate(R.layout.custom_tab, null);
        TextView tabTextView = view.findViewById(R.id.tabTextView);
        tabTextView.setText(mFragmentTitleList.get(position));
        tabTextView.setTextColor(ContextCompat.getColor(context, R.color.white1));
        ImageView tabImageView = view.findViewById(R.id.tabImageView);
        tabImageView.setImageResource(mFragmentIconList.get(position));
        tabImageView.setColorFilter(ContextCompat.getColor(context, R.color.white1), PorterDuff.Mode.SRC_ATOP);
        return view;
    }
}
