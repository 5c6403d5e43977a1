/*
 * Robolectric tests for the news screens: category tabs with their paged lists, search, and the
 * article page with its comments, replies, praise, share and close. Each test first fetches what
 * the server holds, through TestSupport.post or the data helper, then builds the activity and
 * compares its views with that data, asserting on waitFor while the asynchronous loads finish. The
 * public static helpers (click, data, texts, loadMore, send) carry no state. The private details
 * helper opens an article and returns only once both the page flag and the first comment page are
 * in place, so later clicks in a test act on a settled list.
 */
package com.vallavex.bencao.ui.news;

import static com.vallavex.bencao.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.vallavex.bencao.R;
import com.vallavex.bencao.TestSupport;
import com.vallavex.bencao.bean.NewsCategoryBean;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.privirix.core.base.utils.ActivityStackManager;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NewsTest {

    @Before
    public void setUp() {
        // Starts the server for each test; its return value is not needed here, unlike in the user
        // tests.
        TestSupport.server();
    }

    public static void click(View view) {
        // The click's listener runs synchronously in performClick; anything it posts runs later.
        view.performClick();
        // The condition is already true, so this call gives the helper one pass after the click
        // before the caller asserts.
        waitFor(() -> true);
    }

    public static JSONArray data(String path, JSONObject body) throws Exception {
        // get returns an Object, so it is turned back into text and parsed again. A "data" value
        // that is not a JSON array makes the JSONArray constructor throw.
        return new JSONArray(TestSupport.post(path, body).get("data").toString());
    }

    public static List<String> texts(RecyclerView list, int id) {
        List<String> out = new ArrayList<>();
        // Only attached children are read, not every adapter item, so rows scrolled off screen are
        // missing. A row without the id view fails at the cast and getText.
        for (int i = 0; i < list.getChildCount(); i++) {
            out.add(((TextView) list.getChildAt(i).findViewById(id)).getText().toString());
        }
        return out;
    }

    /** Starts a load-more as the footer does: the layout enters its loading state and calls its listener. */
    public static void loadMore(SmartRefreshLayout layout) {
        // The method is private in SmartRefreshLayout, so it is called by name through reflection;
        // renaming it in the library would break this helper at run time.
        ReflectionHelpers.callInstanceMethod(layout, "setStateDirectLoading", ReflectionHelpers.ClassParameter.from(boolean.class, true));
    }

    /** Opens an article and waits for its page and its first comment page. */
    private NewsDetailsActivity details(String id) throws Exception {
        // Expected row count: the length of the first comment page with limit 8. The wait below
        // compares it with attached rows, so the whole page has to fit on screen.
        int comments = data("news_comment", new JSONObject().put("gid", id).put("page", 1).put("limit", 8)).length();
        NewsDetailsActivity activity = Robolectric.buildActivity(NewsDetailsActivity.class, new Intent().putExtra("id", id)).setup().get();
        // isNewsLoaded is a private field of the activity, read reflectively; both the article and
        // its comments must be in before the helper returns.
        assertTrue(waitFor(() -> ReflectionHelpers.<Boolean>getField(activity, "isNewsLoaded")
                && activity.recyclerView.getChildCount() == comments));
        return activity;
    }

    static View row(NewsDetailsActivity activity) {
        // Child 0 is the top attached comment row.
        return activity.recyclerView.getChildAt(0);
    }

    /** The comment dialog that a tap opened; types text and presses its button. */
    public static Dialog send(Dialog dialog, String text) {
        ((EditText) dialog.findViewById(R.id.etContent)).setText(text);
        // Returning the same dialog lets a caller send again after a refused input and then check
        // isShowing.
        click(dialog.findViewById(R.id.tvConfirm));
        return dialog;
    }

    @Test
    public void tabsFollowCategoriesAndEachListPages() throws Exception {
        NewsActivity activity = Robolectric.buildActivity(NewsActivity.class).setup().get();
        JSONArray categories = data("news_category", new JSONObject());
        TabLayout tabs = activity.findViewById(R.id.tabLayout);
        // The tabs are built asynchronously from the category request, so the count is awaited
        // before tabs are indexed by position.
        assertTrue(waitFor(() -> tabs.getTabCount() == categories.length()));
        for (int i = 0; i < categories.length(); i++) {
            JSONObject category = categories.getJSONObject(i);
            assertEquals(category.getString("name"), ((TextView) tabs.getTabAt(i).getCustomView()).getText().toString());
            tabs.getTabAt(i).select();
            // Looks up the page fragment by its "category" argument id rather than by position. If
            // none matches, page stays null and the getView call further down throws.
            Fragment page = null;
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                if (((NewsCategoryBean) f.getArguments().getSerializable("category")).getId().equals(category.getString("id"))) {
                    page = f;
                }
            }
            // Selecting the tab must also move the ViewPager to the same index.
            assertEquals(i, ((ViewPager) activity.findViewById(R.id.viewPager)).getCurrentItem());
            // Limit 10 is what the first page of a category list is compared against.
            JSONArray news = data("news_list", new JSONObject().put("cid", category.getString("id")).put("page", 1).put("limit", 10));
            RecyclerView list = page.getView().findViewById(R.id.recyclerView);
            // Waits for both the adapter count and at least one attached row, so the title read
            // below comes from a drawn row.
            assertTrue(waitFor(() -> list.getAdapter().getItemCount() == news.length() && list.getChildCount() > 0));
            assertEquals(news.getJSONObject(0).getString("title"), texts(list, R.id.tvTitle).get(0));
            SmartRefreshLayout refresh = page.getView().findViewById(R.id.refreshLayout);
            loadMore(refresh);
            // page 2 of a short category is empty: paging stops and the rows stay
            assertTrue(waitFor(() -> ReflectionHelpers.<Boolean>getField(refresh, "mFooterNoMoreData")));
            // The failed or empty page 2 must not clear or append rows.
            assertEquals(news.length(), list.getAdapter().getItemCount());
        }
    }

    @Test
    public void searchListsMatchingTitlesAndRefusesABlankOne() {
        NewsSearchActivity activity = Robolectric.buildActivity(NewsSearchActivity.class).setup().get();
        EditText input = activity.findViewById(R.id.etContent);
        // Input of spaces only counts as blank.
        input.setText("   ");
        click(activity.findViewById(R.id.ivSearch));
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        // A refused search shows a toast and opens no dialog.
        assertNull(ShadowDialog.getLatestDialog());

        input.setText("中医");
        click(activity.findViewById(R.id.ivSearch));
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // Results arrive asynchronously; every attached title is then checked for the query.
        assertTrue(waitFor(() -> list.getChildCount() > 0));
        for (String title : texts(list, R.id.tvTitle)) {
            assertTrue(title, title.contains("中医"));
        }
        // Search rows hide their info container.
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.llInfoContainer).getVisibility());
    }

    @Test
    public void articleLoadsItsPageAndFirstComments() throws Exception {
        JSONObject news = TestSupport.post("news_detail", new JSONObject().put("id", "1").put("uid", "")).getJSONObject("data");
        NewsDetailsActivity activity = details("1");
        // Whatever the detail's "content" field holds is what the web view is asked to load.
        assertEquals(news.getString("content"), shadowOf(activity.webView).getLastLoadedUrl());
        JSONArray comments = data("news_comment", new JSONObject().put("gid", "1").put("page", 1).put("limit", 8));
        assertEquals(comments.getJSONObject(0).getString("content"), texts(activity.recyclerView, R.id.tvContent).get(0));
    }

    @Test
    public void commentAppearsAfterPostingAndBlankIsRefused() throws Exception {
        // Posting a comment needs a logged-in user.
        TestSupport.login();
        NewsDetailsActivity activity = details("4");
        click(activity.findViewById(R.id.tvComment));
        Dialog dialog = send(ShadowDialog.getLatestDialog(), "  ");
        // Two spaces are refused with a toast, and the dialog stays open for another try.
        assertEquals("请输入", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());

        // nanoTime makes the text unique, so contains cannot match a comment left by an earlier
        // run.
        String text = "写得好 " + System.nanoTime();
        send(dialog, text);
        // A successful send closes the dialog; the new comment then shows up in the list.
        assertFalse(dialog.isShowing());
        assertTrue(waitFor(() -> texts(activity.recyclerView, R.id.tvContent).contains(text)));
    }

    @Test
    public void replyAppearsUnderItsComment() throws Exception {
        TestSupport.login();
        NewsDetailsActivity activity = details("1");
        // Tapping a comment's llComment opens the reply dialog for that comment.
        click(row(activity).findViewById(R.id.llComment));
        String text = "同意 " + System.nanoTime();
        send(ShadowDialog.getLatestDialog(), text);
        // A reply row reads as something ending in "回复", then the nickname of the comment replied
        // to, then "：" and the text, so the nickname is read from the same top row.
        assertTrue(waitFor(() -> texts(row(activity).findViewById(R.id.rvComment), R.id.tvContent).stream()
                .anyMatch(s -> s.endsWith("回复" + texts(activity.recyclerView, R.id.tvNickName).get(0) + "：" + text))));

        // a tap while the replies are redrawn, before their next layout, opens nothing
        RecyclerView replies = row(activity).findViewById(R.id.rvComment);
        Dialog last = ShadowDialog.getLatestDialog();
        replies.getAdapter().notifyDataSetChanged();
        replies.getChildAt(0).performClick();
        // assertSame proves that no new dialog was created by the tap.
        assertSame(last, ShadowDialog.getLatestDialog());
    }

    @Test
    public void failedLoadMoreKeepsTheListAndAsksForThatPageAgain() throws Exception {
        NewsActivity activity = Robolectric.buildActivity(NewsActivity.class).setup().get();
        String cid = data("news_category", new JSONObject()).getJSONObject(0).getString("id");
        JSONArray news = data("news_list", new JSONObject().put("cid", cid).put("page", 1).put("limit", 10));
        // Page fragments are added asynchronously; fragment 0 is then expected to be the first
        // category.
        assertTrue(waitFor(() -> !activity.getSupportFragmentManager().getFragments().isEmpty()));
        Fragment page = activity.getSupportFragmentManager().getFragments().get(0);
        assertEquals(cid, ((NewsCategoryBean) page.getArguments().getSerializable("category")).getId());
        RecyclerView list = page.getView().findViewById(R.id.recyclerView);
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() == news.length() && list.getChildCount() > 0));

        SmartRefreshLayout refresh = page.getView().findViewById(R.id.refreshLayout);
        // With the network off, the load-more request fails.
        TestSupport.network(false);
        loadMore(refresh);
        // Waits until the layout leaves its loading state after the failure.
        assertTrue(waitFor(() -> !refresh.isLoading()));
        // A failed load-more must not switch the page to its error state.
        assertFalse(page.getView().findViewById(R.id.core_state_error).isShown());
        assertEquals(news.length(), list.getAdapter().getItemCount());
        // currentPage stays 1, so the next load-more asks for page 2 again instead of skipping it.
        assertEquals(1, (int) ReflectionHelpers.getField(page, "currentPage"));
    }

    @Test
    public void praiseTogglesCountAndIcon() throws Exception {
        TestSupport.login();
        NewsDetailsActivity activity = details("1");
        int before = Integer.parseInt(texts(activity.recyclerView, R.id.tvPraise).get(0));
        // The two rounds are paired by index: the first click praises (count + 1, green icon), the
        // second unpraises (the original count and icon).
        int[] icons = {R.mipmap.ic_praise_green, R.mipmap.ic_praise};
        int[] counts = {before + 1, before};
        for (int i = 0; i < 2; i++) {
            String expected = String.valueOf(counts[i]);
            click(row(activity).findViewById(R.id.llPraise));
            // The wait also needs exactly one attached row, so the count is read from the redrawn
            // row rather than from a row being replaced.
            assertTrue(waitFor(() -> activity.recyclerView.getChildCount() == 1
                    && texts(activity.recyclerView, R.id.tvPraise).get(0).equals(expected)));
            ImageView icon = row(activity).findViewById(R.id.ivPraise);
            // getCreatedFromResId tells which mipmap the icon's drawable was loaded from.
            assertEquals(icons[i], shadowOf(icon.getDrawable()).getCreatedFromResId());
        }
    }

    @Test
    public void shareSendsTitleAndLink() throws Exception {
        JSONObject news = TestSupport.post("news_detail", new JSONObject().put("id", "2").put("uid", "")).getJSONObject("data");
        NewsDetailsActivity activity = details("2");
        click(activity.findViewById(R.id.ivShare));
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The share text is the title, a newline, then the content field.
        assertEquals(news.getString("title") + "\n" + news.getString("content"), share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void closeReturnsToTheNewsList() throws Exception {
        // Empties the activity stack that ActivityStackManager keeps in its static STACK list, so
        // the first details screen has nothing under it.
        ReflectionHelpers.<List<?>>getStaticField(ActivityStackManager.class, "STACK").clear();
        NewsDetailsActivity alone = details("3");
        click(alone.findViewById(R.id.ivClose));
        // With nothing under it, close starts NewsActivity and finishes the details screen.
        assertEquals(NewsActivity.class.getName(), shadowOf(alone).getNextStartedActivity().getComponent().getClassName());
        assertTrue(alone.isFinishing());

        Activity list = Robolectric.buildActivity(NewsActivity.class).setup().get();
        NewsDetailsActivity above = details("3");
        click(above.findViewById(R.id.ivClose));
        // With a NewsActivity already open, close only finishes the details screen and starts
        // nothing.
        assertNull(shadowOf(above).getNextStartedActivity());
        assertTrue(above.isFinishing() && !list.isFinishing());
    }
}
