/*
 * Robolectric tests of ad configuration loading. Each test starts MainActivity, which fetches the
 * ad data from the server that TestSupport runs. The results stored in AdManager and AppGlobals
 * are then checked against answers posted to the same endpoints directly. setUp clears
 * AppGlobals.adList before each start. tearDown destroys the controller, so every test must start
 * the main screen.
 */
package com.vallavex.bencao.ad;

import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.vallavex.bencao.AppGlobals;
import com.vallavex.bencao.R;
import com.vallavex.bencao.TestSupport;
import com.vallavex.bencao.ad.beans.AdItem;
import com.vallavex.bencao.ui.home.Home3Fragment;
import com.vallavex.bencao.ui.home.MainActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AdTest {
    private ActivityController<MainActivity> controller;

    @Before
    public void setUp() {
        // Starts the server and sets its base URL before any activity is built.
        TestSupport.server();
        // Cleared so that the non-empty wait in adListGivesCodeIdsOfOpenAdsOnly passes only after
        // this test's own start fills the list.
        AppGlobals.adList = new ArrayList<>();
    }

    @After
    public void tearDown() {
        // Depends on startMain having set the controller. In the feed test this destroys the
        // second instance.
        controller.pause().stop().destroy();
    }

    /** Starts the home screen, which asks for get_ad_list and Ad/v1. */
    private MainActivity startMain() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        return controller.get();
    }

    @Test
    public void adConfigIsStoredByKey() throws Exception {
        // Reads the same slot straight from the server to have the expected values.
        JSONObject banner = TestSupport.post("Ad/v1", new JSONObject().put("type", "1").put("version", "1.0.0"))
                .getJSONObject("data").getJSONObject("home_banner");
        startMain();
        assertTrue(TestSupport.waitFor(() -> AdManager.instance().getAdItemByKey("home_banner") != null));
        AdItem item = AdManager.instance().getAdItemByKey("home_banner");
        assertEquals(banner.getString("codeId"), item.codeId);
        assertEquals(banner.getString("adMode"), item.adMode);
        // An unknown key yields null.
        assertNull(AdManager.instance().getAdItemByKey("no_such_slot"));
    }

    @Test
    public void adListGivesCodeIdsOfOpenAdsOnly() throws Exception {
        // each ad in the server's list against the code id MainActivity stored for it
        JSONArray list = TestSupport.post("get_ad_list", new JSONObject()).getJSONArray("data");
        startMain();
        assertTrue(TestSupport.waitFor(() -> !AppGlobals.adList.isEmpty()));
        for (int i = 0; i < list.length(); i++) {
            JSONObject ad = list.getJSONObject(i);
            // An ad with is_open other than 1 must map to an empty string, and an open ad to its
            // code_id.
            assertEquals(ad.getInt("is_open") == 1 ? ad.getString("code_id") : "", AppGlobals.isOpen(ad.getInt("ad_id")));
        }
    }

    @Test
    public void forumFeedOfFourPostsShowsAdRow() throws Exception {
        String uid = TestSupport.login();
        // Adds a post for the newly logged-in user before the feed is loaded.
        TestSupport.post("community/edit", new JSONObject().put("uid", uid).put("content", "第四条动态"));
        // the first start stores the ad config; the forum feed reads it on the next start
        startMain();
        assertTrue(TestSupport.waitFor(() -> AdManager.instance().getAdItemByKey("forum_feeds") != null));
        // The first instance is destroyed before the second one is built.
        controller.pause().stop().destroy();
        MainActivity main = startMain();
        main.findViewById(R.id.radioButton2).performClick();
        // Runs 100 ms of the main looper clock so the tab switch creates the fragment's view.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        RecyclerView feed = TestSupport.fragment(main, Home3Fragment.class).getView().findViewById(R.id.recyclerView);
        RecyclerView.Adapter adapter = feed.getAdapter();
        assertTrue(TestSupport.waitFor(() -> adapter.getItemCount() >= 4));
        // Creates and binds position 3 by hand, using the view type the adapter reports for it,
        // instead of depending on which rows the RecyclerView has laid out.
        RecyclerView.ViewHolder row = adapter.createViewHolder(feed, adapter.getItemViewType(3));
        adapter.bindViewHolder(row, 3);
        FrameLayout ad = row.itemView.findViewById(R.id.flAdContainer);
        assertEquals(View.VISIBLE, ad.getVisibility());
        // The ad container must be visible and hold at least one view.
        assertTrue(ad.getChildCount() > 0);
    }
}
