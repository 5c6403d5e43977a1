/*
 * Drives the herbs screens under Robolectric and checks them against the server's herb endpoints:
 * the home tab's count, list, search and paging, the categories and category pages, details,
 * corrections and posting or editing a herb. It also holds the static helpers the forum tests
 * reuse. open() records each controller; next() and tab() build on open() to reach the screen a
 * tap started or a home tab. pictures() writes files that the album dialog lists, and
 * pickFromAlbum(), pickAlbum(), dialog() and clickText() walk the bottom menu and the album list.
 * Expected values are read from the server first, through herbs(), herb() or NewsTest.data, and
 * then compared with what the screens show.
 */
package com.vallavex.bencao.ui.grass;

import static com.vallavex.bencao.TestSupport.waitFor;
import static com.vallavex.bencao.ui.news.NewsTest.click;
import static com.vallavex.bencao.ui.news.NewsTest.data;
import static com.vallavex.bencao.ui.news.NewsTest.loadMore;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.vallavex.bencao.R;
import com.vallavex.bencao.TestSupport;
import com.vallavex.bencao.ui.home.Home2Fragment;
import com.vallavex.bencao.ui.home.MainActivity;
import com.vallavex.bencao.ui.hospital.post.GrassPostActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.privirix.core.adapter.FastAdapter;
import org.privirix.core.widgets.bottomdialog.BottomMenuDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/** Herbs: the herbs tab, categories, details, corrections and posting a herb. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GrassTest {
    /**
     * Controllers of the activities each test opened, in opening order, for tearDown.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void setUp() {
        // Server setup for every test. Storage and camera permissions are granted so picture
        // picking gets past its permission checks; logging in is left to the tests that need it.
        TestSupport.server();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA");
    }

    @After
    public void tearDown() {
        // Walks the controllers from last opened to first, taking each one through pause, stop and
        // destroy, so screens started from another are shut before their parent.
        for (int i = opened.size() - 1; i >= 0; i--) {
            opened.get(i).pause().stop().destroy();
        }
    }

    public static <T extends Activity> T open(List<ActivityController<?>> opened, Class<T> type, Intent intent) {
        // setup() runs the activity through create, start and resume so its views are ready when
        // returned. The controller is recorded before that, so a screen is still torn down if its
        // setup throws.
        ActivityController<T> c = Robolectric.buildActivity(type, intent);
        opened.add(c);
        return c.setup().get();
    }

    /** Opens the screen that the last tap in `from` started, checking that it is of this type. */
    public static <T extends Activity> T next(List<ActivityController<?>> opened, Activity from, Class<T> type) {
        // Takes only the next started intent and fails if it is of another class; unlike the forum
        // helper it skips nothing.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return open(opened, type, intent);
    }

    /** The home screen switched to tab index; returns that tab's fragment once it shows. */
    public static <F extends Fragment> F tab(List<ActivityController<?>> opened, int index, Class<F> type) {
        MainActivity main = open(opened, MainActivity.class, null);
        // The index picks one of the five bottom radio buttons, so index must be 0 to 4. The
        // fragment is returned without waiting for its data.
        int[] buttons = {R.id.radioButton0, R.id.radioButton1, R.id.radioButton2, R.id.radioButton3, R.id.radioButton4};
        click(main.findViewById(buttons[index]));
        return TestSupport.fragment(main, type);
    }

    public static void toast(String text) {
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }

    /** Writes small pictures into the public Pictures folder that the album lists. */
    public static void pictures(int count) throws Exception {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        for (int i = 0; i < count; i++) {
            // Each picture is a 48 by 48 PNG named p0.png, p1.png and so on, filled with a colour
            // that shifts with its index. A later call with the same count overwrites the same
            // files.
            Bitmap bitmap = Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(0xFF205E43 + i * 40);
            try (FileOutputStream out = new FileOutputStream(new File(dir, "p" + i + ".png"))) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
    }

    /** After a tap on a picture slot: 从相册选择 in the bottom menu, then the first n album pictures. */
    public static void pickFromAlbum(int n) {
        // Waits until the latest dialog is a showing bottom menu, so this must follow the tap that
        // opens it.
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() instanceof BottomMenuDialog && ShadowDialog.getLatestDialog().isShowing()));
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "从相册选择");
        pickAlbum(n);
    }

    /** The album that shows: picks its first n pictures and confirms. */
    public static void pickAlbum(int n) {
        AlertDialog album = dialog();
        for (int i = 0; i < n; i++) {
            // Taps rows 0 to n-1 of the album list in order and then confirms with the positive
            // button, so n must not exceed the pictures the album lists.
            shadowOf(album).clickOnItem(i);
        }
        click(album.getButton(AlertDialog.BUTTON_POSITIVE));
    }

    /** The list dialog (picker or album) once it shows. */
    public static AlertDialog dialog() {
        // Waits for the latest alert dialog to be showing, so an old closed dialog is not
        // returned.
        assertTrue(waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing()));
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** Picks the row at index of the picker that shows. */
    public static void pick(int index) {
        shadowOf(dialog()).clickOnItem(index);
        // Lets the looper run once so the pick's effect reaches the screen before the caller
        // checks it.
        waitFor(() -> true);
    }

    public static boolean clickText(View root, String text) {
        // Depth-first search for the first TextView whose text equals the given text. From that
        // view it climbs parents to the nearest clickable one and taps it. The search stops at the
        // first match, and false means no view carried the text.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            View v = root;
            while (!v.isClickable()) v = (View) v.getParent();
            click(v);
            return true;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (clickText(((ViewGroup) root).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The names of the items a list adapter holds (each bean has getName()). */
    public static List<String> names(RecyclerView list) {
        List<String> out = new ArrayList<>();
        for (Object item : ((FastAdapter<?>) list.getAdapter()).getDataList()) {
            // The adapter's items are beans of different classes, so getName is called by
            // reflection on each.
            out.add(ReflectionHelpers.callInstanceMethod(item, "getName"));
        }
        return out;
    }

    /** The first cell of a list, once it is laid out. */
    public static View first(RecyclerView list) {
        // Waits for at least one laid-out child before returning the first, so callers can tap it
        // straight away.
        assertTrue(waitFor(() -> list.getChildCount() > 0));
        return list.getChildAt(0);
    }

    static JSONObject herbs(String keyword, String cid, int page, int limit) throws Exception {
        // The category id is added only when given; with null the query covers every category. The
        // returned data object is read for its list array and its num total.
        JSONObject q = new JSONObject().put("keyword", keyword).put("page", page).put("limit", limit);
        return TestSupport.post("herb/lists", cid == null ? q : q.put("cid", cid)).getJSONObject("data");
    }

    @Test
    public void herbsTabListsCountsSearchesAndPages() throws Exception {
        String uid = TestSupport.login();
        // Two extra herbs in category 1 make sure the listing reaches a second page. The first two
        // pages are then read with limit 10 to fix the expected 10 rows and 10 plus the second
        // page's length after load-more.
        for (int i = 0; i < 2; i++) {
            TestSupport.post("herb/edit", new JSONObject().put("uid", uid).put("cid", "1")
                    .put("name", "分页草" + System.nanoTime()).put("content", "用于分页").put("pic", "").put("pics", ""));
        }
        JSONObject all = herbs("", null, 1, 10);
        int second = herbs("", null, 2, 10).getJSONArray("list").length();
        Home2Fragment tab = tab(opened, 1, Home2Fragment.class);
        RecyclerView list = tab.getView().findViewById(R.id.recyclerView);
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() == 10));
        // The count line must show num, the server's total, not just the rows loaded.
        assertEquals("共收录" + all.getInt("num") + "种本草", text(tab.getView(), R.id.tvGrassCount));
        assertEquals(all.getJSONArray("list").getJSONObject(0).getString("name"), text(first(list), R.id.tvTitle));
        loadMore(tab.getView().findViewById(R.id.refreshLayout));
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() == 10 + second));

        // The search box gets the keyword with spaces around it, yet the tab must return exactly
        // as many rows as a server search for the bare keyword, and every name shown must contain
        // it.
        JSONArray found = herbs("黄", null, 1, 10).getJSONArray("list");
        ((EditText) tab.getView().findViewById(R.id.etContent)).setText(" 黄 ");
        click(tab.getView().findViewById(R.id.ivSearch));
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() == found.length()));
        for (String name : names(list)) assertTrue(name, name.contains("黄"));

        // a tap right after the list is redrawn, before its next layout, opens nothing
        shadowOf(tab.getActivity()).clearNextStartedActivities();
        // The row is taken while laid out; the notify then marks it stale before the next layout,
        // and tapping it must start no activity.
        View row = first(list);
        list.getAdapter().notifyDataSetChanged();
        row.performClick();
        assertNull(shadowOf(tab.getActivity()).getNextStartedActivity());
    }

    /** Opens the categories screen, checks it lists seed (herb/category's answer) and taps the second. */
    private GrassCategoryPageActivity categoryPage(JSONArray seed) throws Exception {
        // Every category the server lists must be laid out as a row, and the second row must carry
        // the second name. Tapping it must close the categories screen and start the category
        // page.
        GrassCategoryActivity categories = open(opened, GrassCategoryActivity.class, null);
        assertTrue(waitFor(() -> categories.recyclerView.getChildCount() == seed.length()));
        assertEquals(seed.getJSONObject(1).getString("name"), names(categories.recyclerView).get(1));
        click(categories.recyclerView.getChildAt(1));
        assertTrue(categories.isFinishing());
        return next(opened, categories, GrassCategoryPageActivity.class);
    }

    @Test
    public void categoryOpensItsPageWithTheCountLine() throws Exception {
        JSONArray seed = data("herb/category", new JSONObject());
        JSONObject category = seed.getJSONObject(1);
        // Limit 20 matches the page the category screen is expected to load at once, so its row
        // count must equal that list's length.
        JSONObject herbs = herbs("", category.getString("id"), 1, 20);
        GrassCategoryPageActivity page = categoryPage(seed);
        // The expected line joins the category name and the server total, with spaces around the
        // number.
        String line = "共收录" + category.getString("name") + " " + herbs.getInt("num") + " 种本草";
        assertTrue(waitFor(() -> line.equals(page.tvGrassCount.getText().toString())));
        assertEquals(herbs.getJSONArray("list").length(), page.recyclerView.getAdapter().getItemCount());
    }

    @Test
    public void listAndGridSwitch() throws Exception {
        GrassCategoryPageActivity page = categoryPage(data("herb/category", new JSONObject()));
        first(page.recyclerView);
        // The list view uses one GridLayoutManager in both modes: the grid button sets 2 spans and
        // shows layout2 in each cell, and the list button goes back to 1 span with layout1.
        GridLayoutManager layout = (GridLayoutManager) page.recyclerView.getLayoutManager();
        click(page.rbGrid);
        assertEquals(2, layout.getSpanCount());
        View row = first(page.recyclerView);
        assertEquals(View.GONE, row.findViewById(R.id.layout1).getVisibility());
        assertEquals(View.VISIBLE, row.findViewById(R.id.layout2).getVisibility());
        click(page.rbList);
        assertEquals(1, layout.getSpanCount());
        assertEquals(View.VISIBLE, page.recyclerView.getChildAt(0).findViewById(R.id.layout1).getVisibility());
    }

    private static JSONObject herb(String id) throws Exception {
        return TestSupport.post("herb/details", new JSONObject().put("id", id)).getJSONObject("data");
    }

    /** Opens the details of this herb (as herb/details answers it) and waits for its name. */
    private GrassDetailsActivity details(JSONObject herb) throws Exception {
        GrassDetailsActivity details = open(opened, GrassDetailsActivity.class, new Intent().putExtra("id", herb.getString("id")));
        // optString gives an empty string when the herb has no name, and the wait then holds until
        // the title is empty.
        assertTrue(waitFor(() -> herb.optString("name").equals(details.tvTitle.getText().toString())));
        return details;
    }

    @Test
    public void detailsShowNameTextAndPictures() throws Exception {
        JSONObject herb = herb("1");
        GrassDetailsActivity details = details(herb);
        assertEquals(herb.getString("content"), details.tvContent.getText().toString());
        // The banner's real count must equal the herb's picture array, and herb 1 is expected to
        // have more than one picture.
        assertEquals(herb.getJSONArray("pics").length(), details.banner.getRealCount());
        assertTrue(details.banner.getRealCount() > 1);
    }

    @Test
    public void correctionNeedsAPictureThenIsUploadedAndSent() throws Exception {
        TestSupport.login();
        pictures(1);
        GrassDetailsActivity details = details(herb("2"));
        click(details.findViewById(R.id.tvCorrect));
        CorrectActivity correct = next(opened, details, CorrectActivity.class);
        assertTrue(correct.tvCorrectName.getText().toString().contains(details.tvTitle.getText()));
        // The post button starts disabled and is expected to become enabled once text is entered.
        // A tap with text but no picture must only warn; after one picture is picked from the
        // first cell, files holds 1 and the post goes through.
        assertFalse(correct.tvPost.isEnabled());
        correct.etContent.setText("性味归经有误");
        click(correct.tvPost);
        toast("请选择图片");
        click(first(correct.recyclerView));
        pickFromAlbum(1);
        assertTrue(waitFor(() -> correct.files.size() == 1));
        click(correct.tvPost);
        assertTrue(waitFor(correct::isFinishing));
        toast("提交成功，感谢您的纠错");
    }

    @Test
    public void loggedInUserPostsAHerbAndEditsIt() throws Exception {
        TestSupport.login();
        pictures(3);
        GrassCategoryActivity categories = open(opened, GrassCategoryActivity.class, null);
        click(categories.findViewById(R.id.tvWannaRecord));
        GrassPostActivity post = next(opened, categories, GrassPostActivity.class);
        View tvPost = post.findViewById(R.id.tvPost);
        // Each tap on post reports only the first missing field, in this order: category, name,
        // description, thumbnail, gallery. The test fills them one at a time and checks the toast
        // each time.
        click(tvPost);
        toast("请选择栏目");
        click(post.findViewById(R.id.tvCategory));
        pick(0);
        // Picker row 0 is expected to be the first category herb/category returns, so its name and
        // later its id are checked against the post.
        JSONObject category = data("herb/category", new JSONObject()).getJSONObject(0);
        assertEquals(category.getString("name"), text(post.getWindow().getDecorView(), R.id.tvCategory));
        click(tvPost);
        toast("请输入名称");
        String name = "新草" + System.nanoTime();
        ((EditText) post.findViewById(R.id.etName)).setText(name);
        click(tvPost);
        toast("请输入介绍");
        ((EditText) post.findViewById(R.id.etDescription)).setText("清热解毒");
        click(tvPost);
        toast("请选择缩略图");
        click(post.findViewById(R.id.ivThumbnail));
        pickFromAlbum(1);
        // The thumbnail counts as chosen once the activity's private thumbNailWrapper field is
        // set, read by reflection.
        assertTrue(waitFor(() -> ReflectionHelpers.getField(post, "thumbNailWrapper") != null));
        click(tvPost);
        toast("请选择图集");
        RecyclerView gallery = post.findViewById(R.id.recyclerView);
        click(first(gallery));
        pickFromAlbum(2);
        // Two gallery pictures plus the add cell give 3 cells; the saved herb must then hold 2
        // pictures and a thumbnail URL starting with http.
        assertTrue(waitFor(() -> gallery.getAdapter().getItemCount() == 3));
        click(tvPost);
        assertTrue(waitFor(post::isFinishing));

        // The herb is found by searching for its unique name, and the first hit is taken.
        JSONObject herb = herbs(name, null, 1, 10).getJSONArray("list").getJSONObject(0);
        assertEquals(2, herb.getJSONArray("pics").length());
        assertTrue(herb.getString("pic").startsWith("http"));
        JSONObject saved = herb(herb.getString("id"));
        assertEquals(category.getString("id"), saved.getString("cid"));

        // Reopening in edit mode must load the saved name and category. After the rename, a search
        // for the new name must count exactly 1 herb.
        GrassPostActivity.startWithEdit(categories, herb.getString("id"));
        GrassPostActivity edit = next(opened, categories, GrassPostActivity.class);
        EditText etName = edit.findViewById(R.id.etName);
        assertTrue(waitFor(() -> name.equals(etName.getText().toString())));
        assertEquals(category.getString("name"), text(edit.getWindow().getDecorView(), R.id.tvCategory));
        etName.setText(name + "改");
        click(edit.findViewById(R.id.tvPost));
        assertTrue(waitFor(edit::isFinishing));
        assertEquals(1, herbs(name + "改", null, 1, 10).getInt("num"));
    }
}
