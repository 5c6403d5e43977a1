/*
 * Drives the forum (community) screens under Robolectric against the test server and checks the UI
 * against what the server's community endpoints return. Posts are created straight through the
 * server with unique, time-stamped text, then found again on the forum tab by that text. The
 * private field forumItems gives a post's index, which row() scrolls into view before tapping it.
 * Most tests reach into ForumPostActivity, the picture browser or ForumEditActivity with the album
 * helpers from GrassTest. Every opened activity is recorded in opened so tearDown can destroy it.
 */
package com.vallavex.bencao.ui.forum;

import static com.vallavex.bencao.TestSupport.waitFor;
import static com.vallavex.bencao.ui.grass.GrassTest.clickText;
import static com.vallavex.bencao.ui.grass.GrassTest.open;
import static com.vallavex.bencao.ui.grass.GrassTest.pickAlbum;
import static com.vallavex.bencao.ui.grass.GrassTest.pickFromAlbum;
import static com.vallavex.bencao.ui.grass.GrassTest.pictures;
import static com.vallavex.bencao.ui.news.NewsTest.click;
import static com.vallavex.bencao.ui.news.NewsTest.data;
import static com.vallavex.bencao.ui.news.NewsTest.loadMore;
import static com.vallavex.bencao.ui.news.NewsTest.send;
import static com.vallavex.bencao.ui.news.NewsTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.vallavex.bencao.R;
import com.vallavex.bencao.TestSupport;
import com.vallavex.bencao.bean.ForumItemBean;
import com.vallavex.bencao.tools.BrowseImageActivity;
import com.vallavex.bencao.tools.BrowseImageFragment;
import com.vallavex.bencao.tools.UserManager;
import com.vallavex.bencao.ui.account.AccountTest;
import com.vallavex.bencao.ui.home.Home3Fragment;
import com.vallavex.bencao.ui.home.MainActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ForumTest {
    /**
     * Controllers of every activity a test opened, filled by GrassTest.open, so tearDown can
     * destroy each one after the test.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();
    /**
     * Id of the logged-in user, sent as the author of each post made through post().
     */
    private String uid;

    @Before
    public void setUp() throws Exception {
        // Each test starts with the server prepared and a fresh login; the granted permissions let
        // the storage, camera and phone-state checks pass when pictures are picked or saved.
        TestSupport.server();
        uid = TestSupport.login();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA", "android.permission.READ_PHONE_STATE");
    }

    @After
    public void tearDown() {
        // Destroys the controllers in the order they were opened, without pausing or stopping them
        // first.
        for (ActivityController<?> c : opened) {
            c.destroy();
        }
    }

    /** The forum tab, as MainActivity shows it. */
    private Home3Fragment tab() {
        // The home screen is opened with an empty intent and switched to page 2. The method
        // returns only once the list has laid out at least one row, so callers can look rows up at
        // once.
        MainActivity main = open(opened, MainActivity.class, new Intent());
        main.setCurrentPage(2);
        Home3Fragment tab = TestSupport.fragment(main, Home3Fragment.class);
        assertTrue(waitFor(() -> list(tab).getChildCount() > 0));
        return tab;
    }

    /** The next activity that this one started, of the given class. */
    private static Intent next(android.app.Activity from, Class<?> type) {
        // Drains the started-activity queue, skipping and discarding intents of other classes
        // until one of the wanted class turns up. If the queue empties first, the test fails.
        for (Intent i; (i = shadowOf(from).getNextStartedActivity()) != null; ) {
            if (type.getName().equals(i.getComponent().getClassName())) {
                return i;
            }
        }
        throw new AssertionError("not started: " + type);
    }

    private static RecyclerView list(Home3Fragment tab) {
        return tab.getView().findViewById(R.id.recyclerView);
    }

    /** The row of the post with this text, scrolled into view; null while it is not listed. */
    private static View row(Home3Fragment tab, String content) {
        // Reads the fragment's own list of beans by reflection, so the index found matches the
        // adapter position even for rows not yet laid out.
        List<ForumItemBean> items = ReflectionHelpers.getField(tab, "forumItems");
        for (int i = 0; i < items.size(); i++) {
            if (content.equals(items.get(i).getContent())) {
                list(tab).scrollToPosition(i);
                // Lets the main looper run once so the scroll is laid out before the view holder
                // is asked for; until then the holder can be null and the method returns null.
                waitFor(() -> true);
                RecyclerView.ViewHolder holder = list(tab).findViewHolderForAdapterPosition(i);
                return holder == null ? null : holder.itemView;
            }
        }
        return null;
    }

    /**
     * Creates the post on the server directly, not through the UI, and hands back the content so
     * the caller can use it as the key for row() and find().
     */
    private String post(String content, String pics) throws Exception {
        TestSupport.post("community/edit", new JSONObject().put("uid", uid).put("content", content).put("pics", pics));
        return content;
    }

    private static JSONObject find(String content) throws Exception {
        // Only the first 100 posts of page 1 are searched, so a post is found only while it is
        // among them; otherwise null comes back.
        JSONArray posts = data("community/lists", new JSONObject().put("page", 1).put("limit", 100));
        for (int i = 0; i < posts.length(); i++) {
            if (content.equals(posts.getJSONObject(i).getString("content"))) {
                return posts.getJSONObject(i);
            }
        }
        return null;
    }

    private static String seedPics() throws Exception {
        // Borrows the picture URLs of the server's post with id 3 and joins its first two with a
        // comma, the same form the pics field of community/edit takes.
        JSONArray pics = TestSupport.post("community/detail", new JSONObject().put("id", "3")).getJSONObject("data").getJSONArray("pics");
        return pics.getString(0) + "," + pics.getString(1);
    }

    @Test
    public void tabListsPostsAndPages() throws Exception {
        // Nine new posts are added so the first page can be filled. Page 1 and page 2 are then
        // read from the server with limit 10 to fix what the tab must show: 10 rows at first, then
        // 10 plus the length of page two after a load-more.
        for (int i = 0; i < 9; i++) {
            post("第" + i + "条 " + System.nanoTime(), "");
        }
        JSONArray first = data("community/lists", new JSONObject().put("page", 1).put("limit", 10));
        JSONArray second = data("community/lists", new JSONObject().put("page", 2).put("limit", 10));
        Home3Fragment tab = tab();
        assertTrue(waitFor(() -> list(tab).getAdapter().getItemCount() == 10));
        assertEquals(first.getJSONObject(0).getString("content"), texts(list(tab), R.id.tvContent).get(0));
        loadMore(tab.getView().findViewById(R.id.refreshLayout));
        assertTrue(waitFor(() -> list(tab).getAdapter().getItemCount() == 10 + second.length()));
    }

    @Test
    public void praiseTogglesAndShowsTheUser() throws Exception {
        String content = post("点赞测试 " + System.nanoTime(), "");
        Home3Fragment tab = tab();
        String me = UserManager.instance().getUserBean().getNickname();
        // Two rounds on the same post: the first tap must turn the praise label into the liked
        // text and list the user's own nickname in a visible praise box; the second tap must turn
        // it back. Each round opens the row's menu before tapping praise.
        for (String state : Arrays.asList("已点赞", "点赞")) {
            click(row(tab, content).findViewById(R.id.ivMenu));
            click(row(tab, content).findViewById(R.id.tvPraise));
            assertTrue(waitFor(() -> list(tab).getChildCount() > 0 && state.equals(
                    ((TextView) row(tab, content).findViewById(R.id.tvPraise)).getText().toString())));
            if (state.equals("已点赞")) {
                assertTrue(waitFor(() -> me.equals(((TextView) row(tab, content).findViewById(R.id.tvPraisePeople)).getText().toString())));
                assertEquals(View.VISIBLE, row(tab, content).findViewById(R.id.llPraiseContainer).getVisibility());
            }
        }
    }

    @Test
    public void commentAndReplyAppearUnderThePost() throws Exception {
        String content = post("评论测试 " + System.nanoTime(), "");
        Home3Fragment tab = tab();
        String me = UserManager.instance().getUserBean().getNickname();
        click(row(tab, content).findViewById(R.id.ivMenu));
        click(row(tab, content).findViewById(R.id.tvComment));
        // Sending empty text must show the warning toast and keep the dialog open; only a
        // non-empty send closes it and adds the comment as "nickname：text".
        Dialog dialog = send(ShadowDialog.getLatestDialog(), "");
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        send(dialog, "好方法");
        assertFalse(dialog.isShowing());
        assertTrue(waitFor(() -> texts(row(tab, content).findViewById(R.id.rvComment), R.id.tvContent)
                .equals(Arrays.asList(me + "：好方法"))));

        RecyclerView comments = row(tab, content).findViewById(R.id.rvComment);
        // Tapping a comment replies to its writer, so the second line reads "me回复me：谢谢" under the
        // first comment.
        click(comments.getChildAt(0));
        send(ShadowDialog.getLatestDialog(), "谢谢");
        assertTrue(waitFor(() -> texts(row(tab, content).findViewById(R.id.rvComment), R.id.tvContent)
                .equals(Arrays.asList(me + "：好方法", me + "回复" + me + "：谢谢"))));

        // taps right after a redraw, before the next layout, reach no comment and no post
        View post = row(tab, content);
        // The earlier dialog is kept so the test can prove that none of the three stale taps below
        // opened a new one.
        RecyclerView rows = post.findViewById(R.id.rvComment);
        Dialog last = ShadowDialog.getLatestDialog();
        rows.getAdapter().notifyDataSetChanged();
        rows.getChildAt(0).performClick();
        list(tab).getAdapter().notifyDataSetChanged();
        post.findViewById(R.id.tvPraise).performClick();
        post.findViewById(R.id.tvComment).performClick();
        assertSame(last, ShadowDialog.getLatestDialog());
    }

    @Test
    public void postWithPicturesIsUploadedAndAppearsOnTheTab() throws Exception {
        // Two album pictures are written first. Tapping the grid's first cell opens the picker,
        // and after picking both the grid holds 3 cells: 2 pictures plus the add cell.
        pictures(2);
        Home3Fragment tab = tab();
        ForumPostActivity.start(tab.getActivity());
        ForumPostActivity screen = open(opened, ForumPostActivity.class, next(tab.getActivity(), ForumPostActivity.class));
        click(screen.recyclerView.getChildAt(0));
        pickFromAlbum(2);
        assertTrue(waitFor(() -> screen.recyclerView.getAdapter().getItemCount() == 3));
        String content = "带图动态 " + System.nanoTime();
        screen.etContent.setText(content);
        click(screen.tvPost);
        assertTrue(waitFor(screen::isFinishing));
        // The server record must hold the 2 uploaded pictures, and the tab's row for the post must
        // show a photo grid of 2.
        assertEquals(2, find(content).getJSONArray("pics").length());
        assertTrue(waitFor(() -> row(tab, content) != null
                && ((RecyclerView) row(tab, content).findViewById(R.id.rvPostedPhoto)).getAdapter().getItemCount() == 2));
    }

    @Test
    public void editKeepsPicturesAndChangesText() throws Exception {
        // The post is made with the two seed URLs, and ForumPostActivity is opened with its id.
        // Editing is expected to load them as 2 cells plus the add cell, 3 in all, and to send
        // them back unchanged as the same comma-joined string.
        String pics = seedPics();
        String content = post("待编辑 " + System.nanoTime(), pics);
        String id = find(content).getString("id");
        ForumPostActivity screen = open(opened, ForumPostActivity.class, new Intent().putExtra("id", id));
        assertTrue(waitFor(() -> screen.recyclerView.getAdapter().getItemCount() == 3));
        assertEquals(content, screen.etContent.getText().toString());
        screen.etContent.setText(content + " 已改");
        click(screen.tvPost);
        assertTrue(waitFor(screen::isFinishing));
        JSONObject after = TestSupport.post("community/detail", new JSONObject().put("id", id)).getJSONObject("data");
        assertEquals(content + " 已改", after.getString("content"));
        JSONArray kept = after.getJSONArray("pics");
        assertEquals(pics, kept.getString(0) + "," + kept.getString(1));
    }

    @Test
    public void fullGridAsksForNoPictureFromItsLastCell() throws Exception {
        String two = seedPics();
        // Four copies of the two seed URLs make 8, and the first URL once more makes 9. The edit
        // grid must then show exactly 9 cells with no add cell, and tapping the last, index 8,
        // must open no picker dialog.
        String nine = String.join(",", Collections.nCopies(4, two)) + "," + two.split(",")[0];
        String id = find(post("九图 " + System.nanoTime(), nine)).getString("id");
        ForumPostActivity screen = open(opened, ForumPostActivity.class, new Intent().putExtra("id", id));
        assertTrue(waitFor(() -> screen.recyclerView.getAdapter().getItemCount() == 9));
        Dialog last = ShadowDialog.getLatestDialog();
        click(AccountTest.row(screen.recyclerView, 8));
        assertSame(last, ShadowDialog.getLatestDialog());
    }

    @Test
    public void postWithoutPictureIsRefused() {
        ForumPostActivity screen = open(opened, ForumPostActivity.class, new Intent());
        screen.etContent.setText("只有文字");
        // The post button is enabled with text alone, yet tapping it must only warn with the
        // picture toast and leave the screen open.
        assertTrue(screen.tvPost.isEnabled());
        click(screen.tvPost);
        assertEquals("请选择图片", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void browserShowsPageOnOpenAndPagesWithASwipe() throws Exception {
        String content = post("看图 " + System.nanoTime(), seedPics());
        Home3Fragment tab = tab();
        assertTrue(waitFor(() -> row(tab, content) != null));
        RecyclerView photos = row(tab, content).findViewById(R.id.rvPostedPhoto);
        // Tapping the first of the post's two photos opens the browser at page "1/2"; moving the
        // pager to item 1 must update the indicator to "2/2" straight away.
        click(photos.getChildAt(0));
        BrowseImageActivity browser = open(opened, BrowseImageActivity.class, next(tab.getActivity(), BrowseImageActivity.class));
        TextView page = browser.findViewById(R.id.tvPage);
        assertEquals("1/2", page.getText().toString());
        ((androidx.viewpager.widget.ViewPager) browser.findViewById(R.id.viewpager)).setCurrentItem(1);
        assertEquals("2/2", page.getText().toString());
    }

    @Test
    public void browserSavesAPictureWhoseQueryHasASlash() throws Exception {
        // The URL carries a query with a slash and a comma. Saving it must still give a toast
        // whose text after the prefix is the path of a non-empty file.
        String url = seedPics().split(",")[0] + "?x-oss-process=image/resize,w_100";
        android.app.Activity host = open(opened, android.app.Activity.class, new Intent());
        BrowseImageActivity.start(host, new ArrayList<>(Arrays.asList(url)), 0);
        BrowseImageActivity browser = open(opened, BrowseImageActivity.class, next(host, BrowseImageActivity.class));
        BrowseImageFragment page = ReflectionHelpers.<List<BrowseImageFragment>>getField(browser, "mImageFragments").get(0);
        // The save tap is made only after the page fragment holds its loaded bitmap, read by
        // reflection.
        assertTrue(waitFor(() -> ReflectionHelpers.getField(page, "mBitmap") != null));
        // Makes sure the public Pictures folder exists before saving into it.
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).mkdirs();
        click(browser.findViewById(R.id.tvSavePic));
        String toast = ShadowToast.getTextOfLatestToast();
        assertTrue(toast, toast.startsWith("图片已保存至"));
        assertTrue(new File(toast.substring("图片已保存至".length())).length() > 0);
    }

    @Test
    public void editScreenAddsPicturesThroughPhotoSelectDialog() throws Exception {
        pictures(1);
        android.app.Activity host = open(opened, android.app.Activity.class, new Intent());
        ForumEditActivity.start(host);
        ForumEditActivity screen = open(opened, ForumEditActivity.class, next(host, ForumEditActivity.class));
        click(screen.recyclerView.getChildAt(0));
        // This screen's picker offers its album option under a different label from the one
        // pickFromAlbum looks for, so the label is tapped here and the album is driven with
        // pickAlbum. One picked picture plus the add cell gives 2 cells.
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "从相册中选择");
        pickAlbum(1);
        assertTrue(waitFor(() -> screen.recyclerView.getAdapter().getItemCount() == 2));
    }
}
