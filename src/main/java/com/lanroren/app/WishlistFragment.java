/*
 * Wishlist screen that shows two tabbed pages in a ViewPager with a SlidingTabLayout above it.
 * onAttach keeps the host context, which onCreateView casts to HomeScreen to set the title.
 * onCreateView then binds the views and calls populateTabs. populateTabs sets a HomeTabsAdapter
 * over the two titles and then links the tab row to the pager, passing the title count as the tab
 * size.
 */
package com.lanroren.app;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import java.util.ArrayList;

public class WishlistFragment extends Fragment {
    Context context;
    com.lanroren.app.adapter.HomeTabsAdapter adapter;
    SlidingTabLayout slidingTabs;
    RelativeLayout listLayout;
    com.lanroren.Util.LanroRenDbHelper dbHelper;
    /**
     * Static, so it refers to the pager of the most recently created view of this fragment.
     */
    public static ViewPager viewPager;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(
                R.layout.home_fragment_screen, container, false);
        dbHelper = new com.lanroren.Util.LanroRenDbHelper(getActivity());
        ((HomeScreen) context).titleView.setText("My Wishlist");
        listLayout = (RelativeLayout) v.findViewById(R.id.post_video_list_Layout);
        viewPager = (ViewPager) v.findViewById(R.id.pager);
        slidingTabs = (SlidingTabLayout) v.findViewById(R.id.sliding_tabs);
        populateTabs();
        return v;
    }

    private void populateTabs() {
        ArrayList<String> tabsTitles = new ArrayList<>();
        tabsTitles.add("tricks");
        tabsTitles.add("news");
        viewPager.setVisibility(View.VISIBLE);
        adapter = new com.lanroren.app.adapter.HomeTabsAdapter(getChildFragmentManager(), (getActivity()), tabsTitles);
        // The adapter must be set before setupWithViewPager, which reads its page count, titles
        // and current item to build the tabs.
        viewPager.setAdapter(adapter);
        slidingTabs.setupWithViewPager(viewPager, tabsTitles.size(), getActivity(), true);
        // The colorizer goes to the tab strip, which asks it for colors by tab position.
        slidingTabs.setCustomTabColorizer(new WishlistTabColorizer(this));
    }
}
