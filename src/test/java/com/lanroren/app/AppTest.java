package com.lanroren.app;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lanroren.Util.AdManager;
import com.lanroren.Util.AppUtils;
import com.lanroren.Util.AppnextAdManager;
import com.lanroren.Util.LanroRenDbHelper;
import com.lanroren.Util.PrefsUtil;
import com.lanroren.app.model.StoredItem;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app under Robolectric against the backend replacement, started on this machine.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    static final BackendServer backend;

    static {
        try {
            backend = new BackendServer("stubs/data/backend.tsv");
            backend.start(0);
            System.setProperty("lanroren.host", "127.0.0.1:" + backend.port());
            System.setProperty("lanroren.scheme", "http");
        } catch (Exception e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    Application app;

    @Before
    public void freshProcess() throws IllegalAccessException {
        app = RuntimeEnvironment.getApplication();
        AppUtils.newsItems = AppUtils.tricksItems = AppUtils.viralItems = AppUtils.wishlistNewsItems = AppUtils.wishlistTricksItems = null;
        AppUtils.registrationChecked = AppUtils.pendingFlag = false;
        AppUtils.launchTask = null;
        AppUtils.promoCache = AppUtils.appOfDayData = null;
        CommonUtils.preferences = null;
        RemoveAdsFragment.adsList = null;
        new LanroRenDbHelper(app).getWritableDatabase().close();
        for (Object manager : new Object[] {AdManager.getInstance(), AppnextAdManager.getInstance()})
            for (Field field : manager.getClass().getDeclaredFields())
                if (!Modifier.isStatic(field.getModifiers()) && !field.getType().isPrimitive() && field.getType() != String.class) {
                    field.setAccessible(true);
                    field.set(manager, null);
                }
        backend.users.clear();
        for (BackendServer.Row row : backend.rows) row.likes = row.shares = 0;
    }

    /** First launch on a device with an account and the permissions granted: registers and opens the home tabs. */
    HomeScreen launchRegistered() throws InterruptedException {
        HomeScreen home = launch();
        waitUntil(() -> AppUtils.newsItems != null && AppUtils.tricksItems != null);
        return home;
    }

    HomeScreen launch() throws InterruptedException {
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.GET_ACCOUNTS);
        shadowOf(AccountManager.get(app)).addAccount(new Account("reader@example.com", "com.google"));
        HomeScreen home = Robolectric.buildActivity(HomeScreen.class).setup().visible().get();
        waitUntil(() -> AppUtils.registrationChecked && home.getSupportFragmentManager().findFragmentByTag("HOME") != null);
        return home;
    }

    /** Wi-Fi and mobile data both connected, or both off. */
    void setOnline(boolean online) {
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        for (int type : new int[] {ConnectivityManager.TYPE_WIFI, ConnectivityManager.TYPE_MOBILE})
            shadowOf(manager).setNetworkInfo(type, ShadowNetworkInfo.newInstance(online ? NetworkInfo.DetailedState.CONNECTED
                    : NetworkInfo.DetailedState.DISCONNECTED, type, 0, true, online ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED));
    }

    BackendServer.User user() {
        return backend.users.get(PrefsUtil.getString(app, "userId"));
    }

    /** Whether the app's own toast (AppUtils.showToast) showed the text. */
    boolean toastShown(String text) {
        return shadowOf(app).getShownToasts().stream().anyMatch(toast -> toast.getView() != null
                && text.contentEquals(((TextView) toast.getView().findViewById(R.id.message)).getText()));
    }

    /** The post with the id in the list as it is now. */
    static StoredItem post(java.util.List<Object> items, String id) {
        for (Object item : items)
            if (item instanceof StoredItem && id.equals(((StoredItem) item).getId())) return (StoredItem) item;
        return null;
    }

    /** A row of the adapter as a list would make and bind it. */
    static View row(RecyclerView.Adapter adapter, int position, Context context) {
        RecyclerView.ViewHolder holder = adapter.createViewHolder(new FrameLayout(context), adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    /** Opens the side menu with the action bar's button and taps the entry as the list laid it out. */
    static void tapMenuEntry(HomeScreen home, int position) {
        home.findViewById(R.id.nav_drawer).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        home.sliderMenuList.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.menuLayout).performClick();
        home.getSupportFragmentManager().executePendingTransactions();
    }

    /** The app's next launch: it asks for the launch settings again, and going home syncs a config whose time changed. */
    static void launchAgain(HomeScreen home) throws InterruptedException {
        AppUtils.registrationChecked = false;
        AppUtils.registerUser(home, false);
        waitUntil(() -> AppUtils.registrationChecked);
        tapMenuEntry(home, 0);
    }

    /** Lets the app run for the time given, to see that something does not happen. */
    static void settle(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        waitUntil(() -> System.currentTimeMillis() > end);
    }

    /** Lets the main looper run until the condition holds, as requests answer on background threads. */
    static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
    }
}
