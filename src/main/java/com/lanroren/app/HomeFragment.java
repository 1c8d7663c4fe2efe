/*
 * Builds the home screen's three-tab pager and, when the device is online, prepares the app-of-day
 * display for its host. onAttach keeps the host context, which later code casts to HomeScreen, so
 * the fragment only works inside that activity. onCreateView sets the shared pendingFlag and the
 * title, finds its views, then calls registerLaunchReceiver and setupTabs. registerLaunchReceiver
 * either shows the app of the day at once or waits for a launch response broadcast, depending on
 * registrationChecked.
 */
package com.lanroren.app;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.lanroren.Util.LanroRenDbHelper;
import com.lanroren.Util.AppUtils;

import java.util.ArrayList;

import static com.lanroren.Util.AppUtils.pendingFlag;
import static com.lanroren.Util.AppUtils.registrationChecked;
import static com.lanroren.Util.AppUtils.showAppOfDayIfReady;

public class HomeFragment extends Fragment {

    com.lanroren.app.adapter.MainTabsAdapter adapter;
    SlidingTabLayout tabLayout;
    /**
     * Static so other classes can reach the pager. Each onCreateView replaces it with the newly
     * inflated view's pager.
     */
    public static ViewPager viewPager;
    RelativeLayout postVideoLayout;
    LanroRenDbHelper dbHelper;
    Context context;

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        this.context = activity;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.home_fragment_screen, container, false);
        pendingFlag = true;
        dbHelper = new LanroRenDbHelper(getActivity());
        ((HomeScreen) context).titleView.setText(getResources().getString(R.string.home_text));
        viewPager = (ViewPager) view.findViewById(R.id.pager);
        tabLayout = (SlidingTabLayout) view.findViewById(R.id.sliding_tabs);
        postVideoLayout = (RelativeLayout) view.findViewById(R.id.post_video_list_Layout);
        // Offline, no receiver is registered and nothing is shown, but the tabs are still set up.
        boolean connected = AppUtils.isNetworkConnected(getActivity());
        if(connected) {
            registerLaunchReceiver(getActivity());
        }
        setupTabs();
        return view;
    }

    private void setupTabs() {
        // Tab order fixes page positions: tricks is 0, news 1 and viral 2, the position
        // HomeTabColorizer treats as the viral tab.
        ArrayList<String> tabs = new ArrayList<>();
        tabs.add("tricks");
        tabs.add("news");
        tabs.add("viral");

        postVideoLayout.setVisibility(View.VISIBLE);

        adapter = new com.lanroren.app.adapter.MainTabsAdapter(getChildFragmentManager(), getActivity(), tabs);
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager, tabs.size(), getActivity(), false);
        tabLayout.setCustomTabColorizer(new HomeTabColorizer(HomeFragment.this));
    }

    /**
     * Needs a HomeScreen as context. Any other context fails the cast, and that exception, like
     * any other here, is only printed.
     */
    public static void registerLaunchReceiver(Context context) {
        try {
            if (registrationChecked) {
                showAppOfDayIfReady(context, ((HomeScreen) context).imageOptions,
                        ((HomeScreen)context).backgroundWebView);
            } else {
                // Until registration is checked, showing waits for an APP.LAUNCH.RESPONSE
                // broadcast handled by LaunchResponseReceiver.
                context.registerReceiver(new LaunchResponseReceiver((HomeScreen) context), new IntentFilter("APP.LAUNCH.RESPONSE"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
