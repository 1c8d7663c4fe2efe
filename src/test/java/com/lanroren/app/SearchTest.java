package com.lanroren.app;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lanroren.Util.LanroRenDbHelper;
import com.lanroren.app.model.CustomNativeAd;
import com.lanroren.app.model.StoredItem;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SearchTest extends AppTest {
    private SearchActivity search(SearchActivity activity, String text) throws InterruptedException {
        activity.displayedResults = null;
        activity.searchInput.setText(text);
        activity.searchButton.performClick();
        waitUntil(() -> activity.displayedResults != null || activity.emptyText.getVisibility() == View.VISIBLE);
        return activity;
    }

    @Test
    public void aQueryWithASpaceShowsItsResultsIsSavedOnceAndNoResultShowsTheEmptyText() throws Exception {
        launchRegistered();
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        search(activity, "lost phone");
        assertEquals("t3", ((StoredItem) activity.displayedResults.get(0)).getId());
        search(activity, "lost phone");
        assertEquals(1, new LanroRenDbHelper(activity).getSearchList().size());
        search(activity, "nothing like this");
        assertEquals(View.VISIBLE, activity.emptyText.getVisibility());
        assertEquals(activity.getString(R.string.no_result_text), activity.emptyText.getText().toString());
        search(activity, "charger");
        Bundle broken = new Bundle();
        broken.putString(CommonUtils.statusCodeKey, "200");
        broken.putString(CommonUtils.responseBodyKey, "<html>");
        new SearchResponseCallback(activity, activity, true).onBundleResult(broken);
        assertEquals(View.VISIBLE, activity.emptyText.getVisibility());
        activity.displayedResults.clear();
        activity.resultsAdapter.insertAdNearBottom(new CustomNativeAd());
        assertTrue(activity.displayedResults.isEmpty());
    }

    @Test
    public void aSuggestionsIconSearchesItAgain() throws Exception {
        launchRegistered();
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        search(activity, "charger");
        activity.filterSuggestions("char");
        activity.displayedResults = null;
        activity.suggestionAdapter.getView(0, null, new FrameLayout(activity)).findViewById(R.id.searchIcon).performClick();
        waitUntil(() -> activity.displayedResults != null);
        assertEquals("n1", ((StoredItem) activity.displayedResults.get(0)).getId());
    }

    @Test
    public void aResultOpensItsPostAndASuggestionIsDeletedOnceConfirmed() throws Exception {
        launchRegistered();
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        search(activity, "charger");
        row(activity.resultsAdapter, 0, activity).findViewById(R.id.logo_title_layout).performClick();
        IframeActivity detail = Robolectric.buildActivity(IframeActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        waitUntil(() -> ((TextView) detail.findViewById(R.id.htmlLayout)).getText().toString().contains("charger"));
        activity.filterSuggestions("char");
        assertTrue(activity.suggestionAdapter.getView(0, null, new FrameLayout(activity)).performLongClick());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> new LanroRenDbHelper(activity).getSearchList().isEmpty());
    }
}
