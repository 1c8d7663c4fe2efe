/*
 * Supplies the main pager's pages from a list of tab titles. getCount is the list's size and
 * getPageTitle returns each title unchanged. getItem builds a new fragment picked by matching the
 * title against "news", "tricks" and "viral".
 */
package com.lanroren.app.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.lanroren.app.NewsListFragment;
import com.lanroren.app.HomeTricksFragment;
import com.lanroren.app.ViralListFragment;

import java.util.ArrayList;

public class MainTabsAdapter extends FragmentStatePagerAdapter {

    private ArrayList<String> titles;
    Context context;

    public MainTabsAdapter(FragmentManager fm, Context context, ArrayList<String> titles) {
        super(fm);
        this.context = context;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        // The match ignores case only, and the title is not trimmed. So "VIRAL" gives a
        // ViralListFragment, while " viral" matches no name.
        if (titles.get(position).equalsIgnoreCase("news"))
            return new NewsListFragment();
        else if (titles.get(position).equalsIgnoreCase("tricks"))
            return new HomeTricksFragment();
        else if (titles.get(position).equalsIgnoreCase("viral"))
            return new ViralListFragment();
        else
            return null;
    }

    @Override
    public int getCount() {
        return titles.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

}
