/*
 * Supplies the pages of a tabbed pager from a list of tab titles. getCount is the list's size,
 * getPageTitle shows each title trimmed, and getItem creates a fresh fragment chosen by the
 * title's text.
 */
package com.lanroren.app.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.lanroren.app.NewsFragment;
import com.lanroren.app.TricksFragment;

import java.util.ArrayList;

public class HomeTabsAdapter extends FragmentStatePagerAdapter {

    private ArrayList<String> titles;
    Context context;

    public HomeTabsAdapter(FragmentManager fm, Context context,
                           ArrayList<String> titles) {
        super(fm);
        this.context = context;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        // Case is ignored but spaces are not, so "News" gives a NewsFragment while " news "
        // matches neither name.
        if (titles.get(position).equalsIgnoreCase("news"))
            return new NewsFragment();
        else if (titles.get(position)
                .equalsIgnoreCase("tricks"))
            return new TricksFragment();
        else
            return null;
    }

    @Override
    public int getCount() {
        return titles.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position).trim();
    }

}
