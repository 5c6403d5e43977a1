/*
 * Drives MainActivity under Robolectric and checks it against answers fetched from the same
 * backend through TestSupport.post. It covers the home tab's counts and lists, tab switching, the
 * links out of the home screen, the unread-message dot, task crediting, the back key and closing a
 * detail screen. Most tests call start, which builds MainActivity and waits until the home data
 * has landed. After each click the tests drain the main looper before asserting. Screens opened
 * from MainActivity are checked through the next started intent, via click. Every test must start
 * MainActivity at least once, because tearDown uses the controller field.
 */
package com.vallavex.bencao.ui.home;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.vallavex.bencao.AppGlobals;
import com.vallavex.bencao.R;
import com.vallavex.bencao.TestSupport;
import com.vallavex.bencao.adapter.TaskListAdapter;
import com.vallavex.bencao.bean.TaskListBean;
import com.vallavex.bencao.tools.GeneralWebViewActivity;
import com.vallavex.bencao.ui.hospital.DoctorDetailsActivity;
import com.vallavex.bencao.ui.hospital.FindDoctorActivity;
import com.vallavex.bencao.ui.hospital.FindMethodActivity;
import com.vallavex.bencao.ui.news.NewsActivity;
import com.vallavex.bencao.ui.user.TaskListActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * Set by startMain and read by tearDown. postMomentsTaskOpensForumTabOnce destroys the first
     * MainActivity and starts a second one, so tearDown ends only the latest.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity main;

    @Before
    public void setUp() {
        TestSupport.server();
    }

    @After
    public void tearDown() {
        // a live MainActivity would keep observing LiveDataBus and EventBus in later tests
        controller.pause().stop().destroy();
    }

    private void startMain() {
        // setup() runs the activity through create, start, resume and visible. MainActivity's
        // fragments therefore exist by the time start reads main.fragments.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
    }

    private Home1Fragment start() {
        startMain();
        // Index 0 is the home tab; this cast fails if the tab order changes.
        Home1Fragment home = (Home1Fragment) main.fragments.get(0);
        // An empty tvNewsCount means the index answer has not been applied yet, so the test waits
        // for text rather than reading it at once.
        assertTrue(TestSupport.waitFor(() -> home.tvNewsCount.getText().length() > 0));
        // one frame, so the lists lay out their rows
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return home;
    }

    /**
     * Clicks view, drains the main looper, and asserts that the next activity started by main is
     * of class expected. It returns that intent so the caller can build the screen from it. Only
     * starts made through main are seen, which covers views inside MainActivity's fragments. If
     * nothing was started, next is null and the call fails.
     */
    private Intent click(View view, Class<?> expected) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void startsOnHomeTabWithIndexData() throws Exception {
        TestSupport.logout();
        Home1Fragment home = start();
        JSONObject data = TestSupport.post("index", new JSONObject()).getJSONObject("data");
        assertTrue(main.radioButtons.get(0).isChecked());
        assertEquals(0, main.viewPager.getCurrentItem());
        assertEquals("共收录" + data.getJSONObject("herb").getString("count") + "种本草", home.tvGrassCount.getText().toString());
        assertEquals("共" + data.getJSONObject("clinic").getString("count") + "家医馆入驻", home.tvHospitalCount.getText().toString());
        assertEquals("共" + data.getJSONObject("doctor").getString("count") + "位名医", home.tvDoctorCount.getText().toString());
        assertEquals("共" + data.getJSONObject("prescription").getString("count") + "种药方", home.tvMethodCount.getText().toString());
        assertEquals("共" + data.getJSONObject("news").getString("count") + "条资讯", home.tvNewsCount.getText().toString());
        // Banners are compared by getRealCount, the item count without the loop pages, so they
        // match the JSON array lengths.
        assertEquals(data.getJSONArray("banner").length(), home.banner.getRealCount());
        assertEquals(data.getJSONObject("herb").getJSONArray("list").length(), home.rvNewGrass.getAdapter().getItemCount());
        assertEquals(data.getJSONObject("clinic").getJSONArray("list").length(), home.bnHospital.getRealCount());
        assertEquals(data.getJSONObject("doctor").getJSONArray("list").length(), home.rvFamousDoctor.getAdapter().getItemCount());
        assertEquals(data.getJSONObject("prescription").getJSONArray("list").length(), home.bnMedicineMethod.getRealCount());
        assertEquals(data.getJSONObject("news").getJSONArray("list").length(), home.rvNews.getAdapter().getItemCount());
        assertEquals(View.GONE, home.messageDot.getVisibility());
    }

    @Test
    public void eachTabButtonShowsItsPage() {
        start();
        // Walks from the last tab down to 0, so every click moves the pager away from its current
        // page, ending back on the home tab.
        for (int i = 4; i >= 0; i--) {
            main.radioButtons.get(i).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(i, main.viewPager.getCurrentItem());
            // The user-visible hint shows that the pager also marked the chosen fragment as the
            // one showing.
            assertTrue(main.fragments.get(i).getUserVisibleHint());
        }
    }

    @Test
    public void bannerOpensWebPage() throws Exception {
        Home1Fragment home = start();
        // The pager position of a looping banner is not an index into the banner array;
        // getRealPosition maps it back before the link is looked up.
        int shown = home.banner.getViewPager2().getCurrentItem();
        String link = TestSupport.post("index", new JSONObject()).getJSONObject("data").getJSONArray("banner")
                .getJSONObject(home.banner.getAdapter().getRealPosition(shown)).getString("link");
        // ViewPager2 holds its pages in an inner RecyclerView, its first child, which is where the
        // view for the shown position is found.
        RecyclerView pages = (RecyclerView) home.banner.getViewPager2().getChildAt(0);
        View page = pages.findViewHolderForAdapterPosition(shown).itemView;
        Intent next = click(page, GeneralWebViewActivity.class);
        // The web screen is built from the intent the banner started, so that intent's extras
        // decide which URL gets loaded.
        GeneralWebViewActivity web = Robolectric.buildActivity(GeneralWebViewActivity.class, next).setup().get();
        assertEquals(link, shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());
        // no page to go back to: back closes the screen
        web.onBackPressed();
        assertTrue(web.isFinishing());
    }

    @Test
    public void eachMoreLinkOpensItsScreen() {
        // llNewGrass and llHospital switch MainActivity's pager to tabs 1 and 3 instead of
        // starting screens, so they are checked by pager index. The other three links start
        // activities and go through click.
        View home = start().getView();
        home.findViewById(R.id.llNewGrass).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, main.viewPager.getCurrentItem());
        home.findViewById(R.id.llHospital).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, main.viewPager.getCurrentItem());
        click(home.findViewById(R.id.llFamousDoctor), FindDoctorActivity.class);
        click(home.findViewById(R.id.llMedicineMethod), FindMethodActivity.class);
        click(home.findViewById(R.id.tvNewsCount), NewsActivity.class);
    }

    @Test
    public void messageDotShowsUnreadMessages() throws Exception {
        // a new account gets an unread welcome message
        TestSupport.login();
        Home1Fragment home = start();
        // Waited for separately, because start only waits for the news count and the dot can
        // become visible later.
        assertTrue(TestSupport.waitFor(() -> home.messageDot.getVisibility() == View.VISIBLE));
    }

    @Test
    public void rewardVideoOnDetailScreenCreditsTask() throws Exception {
        String uid = TestSupport.login();
        Home1Fragment home = start();
        // Waits until AppGlobals.isOpen(7) returns a non-empty value before the doctor's detail
        // screen is built.
        assertTrue(TestSupport.waitFor(() -> !AppGlobals.isOpen(7).isEmpty()));
        Intent detail = click(home.rvFamousDoctor.findViewHolderForAdapterPosition(0).itemView, DoctorDetailsActivity.class);
        Robolectric.buildActivity(DoctorDetailsActivity.class, detail).setup();
        // the video "plays" at once; MainActivity sends do_task for AD_ID 7
        assertTrue(TestSupport.waitFor(() -> doneOnServer(uid)));
        TaskListActivity tasks = Robolectric.buildActivity(TaskListActivity.class).setup().get();
        TaskListAdapter adapter = (TaskListAdapter) ((RecyclerView) tasks.findViewById(R.id.rv_task)).getAdapter();
        assertTrue(TestSupport.waitFor(() -> adapter.getData().size() > 0));
        // The task list must agree with the server: only the row with ad_id 7 may show a finish
        // count above zero, and every other row must not.
        for (TaskListBean.DataBean task : adapter.getData()) {
            assertEquals(task.getAd_id() == 7, task.getFinish_num() > 0);
        }
    }

    /**
     * Polled by waitFor. It fetches the user's tasks and reports whether the ad_id 7 row has
     * finish_num above zero, returning false if no such row exists. Checked JSON exceptions are
     * rethrown as AssertionError so the method fits a lambda and still fails the test.
     */
    private static boolean doneOnServer(String uid) {
        try {
            JSONArray tasks = TestSupport.post("get_task_list", new JSONObject().put("uid", uid)).getJSONArray("data");
            for (int i = 0; i < tasks.length(); i++) {
                if (tasks.getJSONObject(i).getInt("ad_id") == 7) {
                    return tasks.getJSONObject(i).getInt("finish_num") > 0;
                }
            }
            return false;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void postMomentsTaskOpensForumTabOnce() throws Exception {
        TestSupport.login();
        // Only the pager index matters here, so MainActivity is started without waiting for the
        // home data.
        startMain();
        TaskListActivity tasks = Robolectric.buildActivity(TaskListActivity.class).setup().get();
        RecyclerView list = tasks.findViewById(R.id.rv_task);
        TaskListAdapter adapter = (TaskListAdapter) list.getAdapter();
        assertTrue(TestSupport.waitFor(() -> adapter.getData().size() > 0));
        // Lets the task list lay out, so findViewHolderForAdapterPosition below returns a holder
        // rather than null.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        int row = 0;
        // Finds the row with ad_id 1. If the server lists no such task, this runs off the end with
        // IndexOutOfBoundsException.
        while (adapter.getData().get(row).getAd_id() != 1) {
            row++;
        }
        list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.tv_go).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The go button lives in a separate activity, yet it moves the live MainActivity's pager
        // to tab 2.
        assertEquals(2, main.viewPager.getCurrentItem());
        // a later home screen does not replay that old post
        controller.pause().stop().destroy();
        startMain();
        shadowOf(Looper.getMainLooper()).idle();
        // The fresh MainActivity must stay on tab 0, showing the earlier switch is not delivered
        // again.
        assertEquals(0, main.viewPager.getCurrentItem());
    }

    @Test
    public void backKeyNeedsSecondPress() {
        startMain();
        // The first press only shows the toast and leaves the activity running; the second press
        // finishes it.
        main.onBackPressed();
        assertEquals("再按一次退出本草百科", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void closeOnDetailScreenReturnsToHospitalTab() {
        startMain();
        // start launches the detail screen from main with id 1. Robolectric does not start
        // activities by itself, so the detail is built from that intent.
        DoctorDetailsActivity.start(main, "1");
        DoctorDetailsActivity detail = Robolectric.buildActivity(DoctorDetailsActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        detail.findViewById(R.id.ivClose).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Closing the detail must both check radio button 3 and move the pager to page 3.
        assertTrue(main.radioButtons.get(3).isChecked());
        assertEquals(3, main.viewPager.getCurrentItem());
        // the screens above MainActivity close by CLEAR_TOP
        Intent back = shadowOf(detail).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }
}
