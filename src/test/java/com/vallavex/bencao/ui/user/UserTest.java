/*
 * Robolectric tests for the user centre: the mine tab and logout, profile editing with an avatar
 * crop, collections, footprints, own posts, messages, recommendations, refresh failures and the
 * crop screen. Each test seeds server state with direct requests through post, list and id, which
 * assert status 200. It then builds the screen and waits, through await, on find and shown, which
 * search the visible view tree for a TextView by text prefix. Clicks go through click, which
 * climbs to the nearest parent with a listener, or through open and returnResult. Robolectric only
 * records started intents, so those helpers build the started screen from its intent and feed its
 * result back to the caller by hand. main holds the MainActivity controller that mineTab creates,
 * so tearDown can destroy it.
 */
package com.vallavex.bencao.ui.user;

import static com.vallavex.bencao.TestSupport.fragment;
import static com.vallavex.bencao.ui.grass.GrassTest.pickFromAlbum;
import static com.vallavex.bencao.ui.grass.GrassTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.request.Request;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.vallavex.bencao.R;
import com.vallavex.bencao.TestSupport;
import com.vallavex.bencao.ui.home.MainActivity;
import com.vallavex.bencao.bean.LoginUserBean;
import com.vallavex.bencao.event.HospitalEditEvent;
import com.vallavex.bencao.event.MethodEditEvent;
import com.vallavex.bencao.tools.CropPhotoActivity;
import com.vallavex.bencao.tools.GeneralWebViewActivity;
import com.vallavex.bencao.tools.UserManager;
import com.vallavex.bencao.widgets.HorizontalSlideScrollView;
import com.vallavex.bencao.widgets.SelectionBorderView;
import com.vallavex.bencao.ui.account.LoginActivity;
import com.vallavex.bencao.ui.forum.ForumPostActivity;
import com.vallavex.bencao.ui.home.Home5Fragment;
import com.vallavex.bencao.ui.hospital.DoctorDetailsActivity;
import com.vallavex.bencao.ui.hospital.HospitalDetailsActivity;
import com.vallavex.bencao.ui.hospital.MedicineMethodDetailsActivity;
import com.vallavex.bencao.ui.hospital.post.DoctorPostActivity;
import com.vallavex.bencao.ui.hospital.post.GrassPostActivity;
import com.vallavex.bencao.ui.hospital.post.HospitalPostActivity;
import com.vallavex.bencao.ui.hospital.post.MethodPostActivity;
import com.vallavex.bencao.ui.user.footprint.GrassFootprintFragment;
import com.vallavex.bencao.ui.user.footprint.MethodFootprintFragment;
import com.vallavex.bencao.ui.user.mypost.GrassPostedFragment;
import com.vallavex.bencao.ui.user.mypost.HospitalPostedFragment;
import com.vallavex.bencao.ui.user.mypost.MethodPostedFragment;

import org.greenrobot.eventbus.EventBus;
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
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** The user centre (issue 11) against the stand-in server, one test per job. */
@RunWith(RobolectricTestRunner.class)
public class UserTest {

    /**
     * Set only by mineTab; null in tests that never open the mine tab.
     */
    private ActivityController<MainActivity> main;

    @Before
    public void setUp() {
        TestSupport.server();
    }

    @After
    public void tearDown() {
        // Only tests that opened the mine tab have a controller to destroy.
        if (main != null) {
            main.destroy();
        }
    }

    @Test
    public void mineTabShowsTheUserAndEachRowOpensItsScreen() throws Exception {
        TestSupport.login();
        LoginUserBean me = UserManager.instance().getUserBean();
        MainActivity host = mineTab().get();
        View tab = fragment(host, Home5Fragment.class).getView();
        // The recommendation code line is awaited first, since it marks the user-info reply as
        // shown; the other fields then come from the same reply.
        await(() -> text(tab, R.id.text_recommond_code).equals("推荐码：" + me.getRecommend()));
        assertEquals(me.getNickname(), text(tab, R.id.tvNickName));
        assertEquals("0", text(tab, R.id.text_score));
        // The avatar Glide request must be complete and for the user's avatar URL.
        shows(tab.findViewById(R.id.ivAvatar), me.getAvatar());
        // Menu rows in adapter order, each checked against the screen its tap starts.
        menuOpens(host, tab, MyPostActivity.class, MyCollectionActivity.class, MyFootprintActivity.class,
                MyRecommendActivity.class, WannaRecommendActivity.class, MessageActivity.class, TaskListActivity.class,
                BankCardActivity.class, ProportionActivity.class, RewardActivity.class, FeedbackActivity.class,
                GeneralWebViewActivity.class);
    }

    @Test
    public void logoutReturnsTheMineTabToPleaseLogin() throws Exception {
        TestSupport.login();
        MainActivity host = mineTab().get();
        View tab = fragment(host, Home5Fragment.class).getView();
        View getMoney = tab.findViewById(R.id.ly_get_money);
        assertEquals(View.VISIBLE, getMoney.getVisibility());
        // open clicks the user-info entry and builds the UserInfoActivity it started.
        UserInfoActivity info = open(host, R.id.ly_user_info, UserInfoActivity.class);
        // both screens' user-info replies are in first: a later one would store the user again
        await(() -> text(tab, R.id.text_recommond_code).startsWith("推荐码：") && !text(root(info), R.id.tvPhone).isEmpty());
        click(root(info), "退出登录");
        // Logout goes through a confirmation dialog.
        click(dialog(), "确定");
        assertTrue(info.isFinishing());
        // MyOutEvent hides the withdraw entry at once; the rest resets on resume.
        assertEquals(View.GONE, getMoney.getVisibility());
        // A pause and resume of MainActivity applies the logged-out state to the rest of the tab.
        main.pause().resume();
        assertEquals("请登录", text(tab, R.id.tvNickName));
        Class<?> login = LoginActivity.class;
        // Logged out, the first ten rows lead to LoginActivity, while feedback and the web page
        // still open their own screens.
        menuOpens(host, tab, login, login, login, login, login, login, login, login, login, login,
                FeedbackActivity.class, GeneralWebViewActivity.class);
    }

    @Test
    public void profileEditsAreSavedAndShownAgain() throws Exception {
        TestSupport.login();
        UserInfoActivity a = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        await(() -> !text(root(a), R.id.tvPhone).isEmpty());

        EditNicknameActivity nick = open(a, R.id.llNickname, EditNicknameActivity.class);
        ((EditText) nick.findViewById(R.id.etContent)).setText("百草翁");
        // save clicks tvSave and hands the editor's result back to the profile screen.
        save(nick, a);
        await(() -> text(root(a), R.id.tvNickName).equals("百草翁"));

        ChooseGenderActivity gender = open(a, R.id.llGender, ChooseGenderActivity.class);
        click(root(gender), "女");
        save(gender, a);
        await(() -> text(root(a), R.id.tvGender).equals("女"));

        a.findViewById(R.id.llAge).performClick();
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // The second item of the age list is remembered before it is clicked, to check the label
        // against it.
        String age = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems()[1].toString();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        await(() -> text(root(a), R.id.tvAge).equals(age));

        ChoosePurposeActivity purpose = open(a, R.id.llPurpose, ChoosePurposeActivity.class);
        // The first entry of the static purposeList is chosen; the saved purposes then show in the
        // profile's list.
        String liked = ChoosePurposeActivity.purposeList.get(0).getName();
        click(root(purpose), liked);
        save(purpose, a);
        await(() -> find(a.findViewById(R.id.recyclerView), liked) != null);

        // avatar: 从相册选择 → the stand-in album → crop → upload
        pictureInAlbum("avatar_src.png");
        // Granted up front, so the avatar picker goes straight on to the album instead of asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        a.findViewById(R.id.llAvatar).performClick();
        pickFromAlbum(1);
        // Id 0 means no click: the crop screen was already started by the album pick.
        CropPhotoActivity crop = open(a, 0, CropPhotoActivity.class);
        crop.findViewById(R.id.tvConfirm).performClick();
        returnResult(crop, a);
        // The upload has finished once the stored avatar URL no longer ends in gray.png.
        await(() -> !UserManager.instance().getUserBean().getAvatar().endsWith("gray.png"));
        shows(a.findViewById(R.id.ivAvatar), UserManager.instance().getUserBean().getAvatar());
    }

    @Test
    public void collectionsListWhatTheUserCollectedInThreeTabsAndOpenIt() throws Exception {
        String uid = TestSupport.login();
        JSONObject[] items = {list("clinic/lists").getJSONObject(0), list("doctor/lists").getJSONObject(0),
                list("prescription/lists").getJSONObject(0)};
        Class<?>[] details = {HospitalDetailsActivity.class, DoctorDetailsActivity.class, MedicineMethodDetailsActivity.class};
        for (int i = 0; i < 3; i++) {
            post("collect", "uid", uid, "type", i + 1, "gid", items[i].getString("id"));
        }
        MyCollectionActivity a = Robolectric.buildActivity(MyCollectionActivity.class).setup().get();
        ViewPager pager = a.findViewById(R.id.viewPager);
        for (int i = 0; i < 3; i++) {
            // Without smooth scrolling the page switch is immediate, so the click below finds that
            // tab's row.
            pager.setCurrentItem(i, false);
            click(root(a), items[i].getString("name"));
            Intent opened = shadowOf(a).getNextStartedActivity();
            assertEquals(details[i].getName(), opened.getComponent().getClassName());
            // The details screen gets the item's id as its "id" extra.
            assertEquals(items[i].getString("id"), opened.getStringExtra("id"));
        }
    }

    @Test
    public void footprintsListWhatTheUserOpenedInFiveTabsAndDeleteSelectedAndAll() throws Exception {
        String uid = TestSupport.login();
        String[] lists = {"herb/lists", "clinic/lists", "doctor/lists", "prescription/lists", "news_list"};
        String[] details = {"herb/details", "clinic/details", "doctor/details", "prescription/details", "news_detail"};
        String[] names = new String[5];
        for (int i = 0; i < 5; i++) {
            JSONObject x = list(lists[i]).getJSONObject(0);
            // News items have a title; the other four lists have a name.
            names[i] = x.getString(i == 4 ? "title" : "name");
            // Opening a detail with the uid records a footprint.
            post(details[i], "uid", uid, "id", x.getString("id"));
        }
        JSONObject herb = list("herb/lists").getJSONObject(1);
        String herb2 = herb.getString("name");
        // A second herb footprint, so that deleting the first herb leaves one row to check.
        post("herb/details", "uid", uid, "id", herb.getString("id"));

        MyFootprintActivity a = Robolectric.buildActivity(MyFootprintActivity.class).setup().get();
        ViewPager pager = a.findViewById(R.id.viewPager);
        // Visits each tab from last to first, which ends on the herb tab.
        for (int i = 4; i >= 0; i--) {
            pager.setCurrentItem(i, false);
            shown(root(a), names[i]);
        }
        View herbs = fragment(a, GrassFootprintFragment.class).getView();
        shown(herbs, herb2);
        delete(a, herbs, names[0]);
        // Deleting the selected row leaves the other herb row.
        assertNotNull(find(herbs, herb2));
        delete(a, herbs, null);
        await(() -> find(herbs, herb2) == null);
        // After deleting all, the server holds no type-1 footprints for the user.
        assertEquals(0, list("footprint", "uid", uid, "type", 1).length());
    }

    @Test
    public void ownPostsListEditAndDeleteInFiveTabs() throws Exception {
        String uid = TestSupport.login();
        // Names carry the uid, so rows from other users or runs cannot match.
        String[] names = {"帖子" + uid, "草药" + uid, "医馆" + uid, "名医" + uid, "药方" + uid};
        String[] ids = {
                id(post("community/edit", "uid", uid, "content", names[0])),
                id(post("herb/edit", "uid", uid, "name", names[1], "cid", list("herb/category").getJSONObject(0).getString("id"))),
                id(post("clinic/edit", "uid", uid, "name", names[2], "address", "北京市东城区")),
                id(post("doctor/edit", "uid", uid, "name", names[3], "hid", list("clinic/lists").getJSONObject(0).getString("id"))),
                id(post("prescription/edit", "uid", uid, "name", names[4],
                        "cid", list("prescription/category").getJSONObject(0).getString("id")))};
        Class<?>[] editors = {ForumPostActivity.class, GrassPostActivity.class, HospitalPostActivity.class,
                DoctorPostActivity.class, MethodPostActivity.class};
        MyPostActivity a = Robolectric.buildActivity(MyPostActivity.class).setup().get();
        ViewPager pager = a.findViewById(R.id.viewPager);
        for (int i = 0; i < 5; i++) {
            pager.setCurrentItem(i, false);
            View row = row(shown(root(a), names[i]));
            (i == 0 ? row.findViewById(R.id.tvEdit) : row).performClick();
            Intent edit = shadowOf(a).getNextStartedActivity();
            assertEquals(editors[i].getName(), edit.getComponent().getClassName());
            // The editor is started with the post's id as its "id" extra.
            assertEquals(ids[i], edit.getStringExtra("id"));
        }

        // a saved edit refreshes the list; then delete the selected prescription
        View methods = fragment(a, MethodPostedFragment.class).getView();
        post("prescription/edit", "uid", uid, "id", ids[4], "name", "新" + names[4]);
        // The edit is made on the server directly; the event alone makes the tab reload and show
        // the new name.
        EventBus.getDefault().post(new MethodEditEvent());
        shown(methods, "新" + names[4]);
        delete(a, methods, "新" + names[4]);

        // the same for hospitals, deleting all
        pager.setCurrentItem(2, false);
        View hospitals = fragment(a, HospitalPostedFragment.class).getView();
        post("clinic/edit", "uid", uid, "id", ids[2], "name", "新" + names[2]);
        EventBus.getDefault().post(new HospitalEditEvent());
        shown(hospitals, "新" + names[2]);
        // A null text deletes all rows in the hospital tab.
        delete(a, hospitals, null);
        await(() -> find(hospitals, "新" + names[2]) == null);
        assertEquals(0, list("my_clinic", "uid", uid).length());
        // The prescription list is empty too, from the earlier single delete.
        assertEquals(0, list("my_prescription", "uid", uid).length());
    }

    @Test
    public void messagesMarkReadMarkAllReadAndDelete() throws Exception {
        String me = TestSupport.login();
        String postId = id(post("community/edit", "uid", me, "content", "求一个安神的方子"));
        String phone = TestSupport.registerUser();
        // A second user logs in and comments on the first user's post, which creates the
        // new-comment message.
        String other = post("login", "account", phone, "pwd", "123456").getJSONObject("data").getString("uid");
        post("comment", "uid", other, "type", 1, "gid", postId, "content", "酸枣仁汤");

        MessageActivity a = Robolectric.buildActivity(MessageActivity.class).setup().get();
        RecyclerView rv = a.findViewById(R.id.recyclerView);
        // Both messages start unread, with a visible dot.
        await(() -> dot(rv, "系统通知") == View.VISIBLE && dot(rv, "新的评论") == View.VISIBLE);
        row(find(rv, "系统通知")).findViewById(R.id.tvSignRead).performClick();
        // Marking one message read clears only its dot.
        await(() -> dot(rv, "系统通知") == View.GONE);
        assertEquals(View.VISIBLE, dot(rv, "新的评论"));
        // tvReadAll clears the other dot.
        a.findViewById(R.id.tvReadAll).performClick();
        await(() -> dot(rv, "新的评论") == View.GONE);
        row(find(rv, "新的评论")).findViewById(R.id.flDelete).performClick();
        // After the delete, only the system notice row is left.
        await(() -> find(rv, "新的评论") == null && rv.getChildCount() == 1);
    }

    /** At 400dp the row is wider than twice its 160dp menu; released 20dp short of the end, it stays open. */
    @Test
    @Config(qualifiers = "w400dp")
    public void openMessageRowStaysOpenWhenReleasedNearItsEnd() throws Exception {
        TestSupport.login();
        MessageActivity a = Robolectric.buildActivity(MessageActivity.class).setup().get();
        HorizontalSlideScrollView slide = (HorizontalSlideScrollView) row(shown(a.findViewById(R.id.recyclerView), "系统通知"));
        View container = slide.findViewById(R.id.llMessageItemContainer);
        // Waits until the row's content is laid out at the full row width.
        await(() -> container.getWidth() == slide.getWidth());
        // The largest scroll offset, which with the content as wide as the row equals the menu's
        // width.
        int end = slide.getChildAt(0).getWidth() - slide.getWidth();
        // Released halfway, the row must open.
        release(slide, end / 2);
        assertTrue(slide.isOpen());
        // Released 20 px short of the full offset, it must stay open rather than spring back.
        release(slide, end - 20);
        assertTrue(slide.isOpen());
    }

    @Test
    public void myRecommendationsListTheUsersWhoRegisteredWithMyCode() throws Exception {
        TestSupport.login();
        // Registering with the logged-in user's recommendation code makes that new user one of
        // their referrals.
        String phone = TestSupport.registerUser(UserManager.instance().getUserBean().getRecommend());
        MyRecommendActivity a = Robolectric.buildActivity(MyRecommendActivity.class).setup().get();
        // A referral is listed as "用户" followed by the phone number from index 7 on.
        shown(root(a), "用户" + phone.substring(7));
    }

    @Test
    public void recommendingShowsCodeAndQrAndSharesTheCard() throws Exception {
        TestSupport.login();
        WannaRecommendActivity a = Robolectric.buildActivity(WannaRecommendActivity.class).setup().get();
        String code = UserManager.instance().getUserBean().getRecommend();
        await(() -> text(root(a), R.id.tvCode).equals("推荐码：" + code));
        // The QR image's Glide request string contains the code.
        shows(a.findViewById(R.id.ivQRCode), code);
        a.findViewById(R.id.tvShare).performClick();
        // A one-element array, because the lambda cannot assign a local variable.
        Intent[] share = new Intent[1];
        await(() -> (share[0] = shadowOf(a).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_SEND, share[0].getAction());
        assertEquals("image/*", share[0].getType());
        Uri card = share[0].getParcelableExtra(Intent.EXTRA_STREAM);
        // The shared card is offered through the FileProvider with this authority.
        assertEquals("wiki.medicine.grass.FileProvider", card.getAuthority());
        // The card file in the cache must exist and be non-empty.
        assertTrue(new File(a.getCacheDir(), "share/shared_card.jpg").length() > 0);
    }

    @Test
    public void failedRefreshOfTheRecommendCardStopsSpinning() throws Exception {
        TestSupport.login();
        WannaRecommendActivity a = Robolectric.buildActivity(WannaRecommendActivity.class).setup().get();
        await(() -> text(root(a), R.id.tvCode).startsWith("推荐码："));
        SmartRefreshLayout refresh = a.findViewById(R.id.refreshLayout);
        TestSupport.network(false);
        // autoRefresh returns true when it starts a refresh.
        assertTrue(refresh.autoRefresh());
        await(() -> a.findViewById(R.id.core_state_error).isShown());
        // After the failure the layout must come back to RefreshState.None instead of spinning on.
        await(() -> refresh.getState() == RefreshState.None);
    }

    @Test
    public void reloadedListsDropTheirSelection() throws Exception {
        String uid = TestSupport.login();
        JSONObject herb = list("herb/lists").getJSONObject(0);
        JSONObject method = list("prescription/lists").getJSONObject(0);
        post("herb/details", "uid", uid, "id", herb.getString("id"));
        post("prescription/details", "uid", uid, "id", method.getString("id"));
        MyFootprintActivity footprints = Robolectric.buildActivity(MyFootprintActivity.class).setup().get();
        selectionGoesWithAReload(footprints, fragment(footprints, GrassFootprintFragment.class).getView(), herb.getString("name"));
        ((ViewPager) footprints.findViewById(R.id.viewPager)).setCurrentItem(3, false);
        selectionGoesWithAReload(footprints, fragment(footprints, MethodFootprintFragment.class).getView(), method.getString("name"));

        String name = "草药" + uid;
        post("herb/edit", "uid", uid, "name", name, "cid", list("herb/category").getJSONObject(0).getString("id"));
        MyPostActivity posts = Robolectric.buildActivity(MyPostActivity.class).setup().get();
        ((ViewPager) posts.findViewById(R.id.viewPager)).setCurrentItem(1, false);
        selectionGoesWithAReload(posts, fragment(posts, GrassPostedFragment.class).getView(), name);
    }

    @Test
    public void nicknameChosenBeforeARecreatedScreenHasItsProfileIsSaved() throws Exception {
        TestSupport.login();
        ActivityController<UserInfoActivity> c = Robolectric.buildActivity(UserInfoActivity.class).setup();
        await(() -> !text(root(c.get()), R.id.tvPhone).isEmpty());
        c.get().findViewById(R.id.llNickname).performClick();
        // The request code of the nickname editor's launch, reused below on the recreated screen.
        int request = shadowOf(c.get()).getNextStartedActivityForResult().requestCode;
        // the recreated screen's profile request gets no answer before the editor's result
        TestSupport.network(false);
        // The new instance's profile request is sent while the network is off.
        c.recreate();
        TestSupport.network(true);
        // The result reaches the new instance directly, before any profile reply could overwrite
        // the nickname.
        c.get().onActivityResult(request, Activity.RESULT_OK, new Intent().putExtra("nickname", "本草翁"));
        await(() -> text(root(c.get()), R.id.tvNickName).equals("本草翁"));
    }

    @Test
    public void feedbackWithoutTextIsRefused() {
        FeedbackActivity a = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        a.findViewById(R.id.btn_send).performClick();
        assertEquals("反馈意见不可为空!", ShadowToast.getTextOfLatestToast());
    }

    /** The crop keeps only the framed part of the picture; cancel returns RESULT_CANCELED. */
    @Test
    public void cropKeepsTheFramedPartOnly() throws Exception {
        Intent intent = cropIntent();
        // The crop screen reads the picture from the intent's data URI.
        CropPhotoActivity crop = Robolectric.buildActivity(CropPhotoActivity.class, intent).setup().get();
        View frame = crop.findViewById(R.id.borderView);
        assertTrue(frame.getWidth() > 0);
        // Drags the frame from (10, 10) to the centre of the view.
        drag(frame, 10, 10, frame.getWidth() / 2f, frame.getHeight() / 2f);
        crop.findViewById(R.id.tvConfirm).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        BitmapFactory.Options size = new BitmapFactory.Options();
        // inJustDecodeBounds reads only the width and height, without decoding the pixels.
        size.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(new File(crop.getCacheDir(), "avatar.jpg").getPath(), size);
        // From the 64x64 source, the framed part must come out between 20 and 40 px wide and under
        // 40 px tall.
        assertTrue(size.outWidth + "x" + size.outHeight, size.outWidth > 20 && size.outWidth < 40 && size.outHeight < 40);

        CropPhotoActivity cancelled = Robolectric.buildActivity(CropPhotoActivity.class, intent).setup().get();
        cancelled.findViewById(R.id.tvCancel).performClick();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(cancelled).getResultCode());
        assertTrue(cancelled.isFinishing());
    }

    /** Half-pixel moves still carry the frame's corner with the finger. */
    @Test
    public void cropFrameFollowsASlowDrag() throws Exception {
        Intent intent = cropIntent();
        CropPhotoActivity crop = Robolectric.buildActivity(CropPhotoActivity.class, intent).setup().get();
        SelectionBorderView frame = crop.findViewById(R.id.borderView);
        Rect before = frame.getBorderRect();
        long t = SystemClock.uptimeMillis();
        frame.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, before.left, before.top, 0));
        for (int i = 1; i <= 20; i++) {
            // Twenty moves of half a pixel add up to 10 px, so the sub-pixel remainders must build
            // up into the integer Rect.
            frame.dispatchTouchEvent(MotionEvent.obtain(t, t + i, MotionEvent.ACTION_MOVE, before.left + i / 2f, before.top + i / 2f, 0));
        }
        frame.dispatchTouchEvent(MotionEvent.obtain(t, t + 21, MotionEvent.ACTION_UP, before.left + 10, before.top + 10, 0));
        assertEquals(before.left + 10, frame.getBorderRect().left);
        assertEquals(before.top + 10, frame.getBorderRect().top);
    }

    // ------------------------------------------------------------------ helpers

    /** Edit mode, checks the row showing this text, then pulls page 1 again: no row stays checked. */
    private static void selectionGoesWithAReload(Activity a, View page, String text) {
        click(a.findViewById(R.id.flEditContainer), "编辑");
        row(shown(page, text)).performClick();
        assertTrue(checked(page));
        SmartRefreshLayout refresh = page.findViewById(R.id.refreshLayout);
        // The count of replies before the refresh; a higher count marks the refresh reply as
        // arrived.
        long answers = answers();
        assertTrue(refresh.autoRefresh());
        await(() -> answers() > answers);
        await(() -> refresh.getState() == RefreshState.None);
        shown(page, text);
        // After the reload the same row is shown again, with no checked box.
        assertFalse(checked(page));
        click(a.findViewById(R.id.flEditContainer), "完成");
    }

    /** How many answers the app's HTTP log has shown so far. */
    private static long answers() {
        // Lines that start with "<-- " are the logged replies.
        return ShadowLog.getLogsForTag("HttpLogger").stream().filter(l -> l.msg.startsWith("<-- ")).count();
    }

    private static boolean checked(View v) {
        if (v instanceof CheckBox) {
            // A hidden CheckBox does not count as checked.
            return v.isShown() && ((CheckBox) v).isChecked();
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (checked(((ViewGroup) v).getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    private static void release(View v, int scrollX) {
        // The scroll position is set directly; the row decides on the UP event whether to open or
        // close.
        v.scrollTo(scrollX, 0);
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 0, 0, 0));
    }

    private ActivityController<MainActivity> mineTab() {
        main = Robolectric.buildActivity(MainActivity.class).setup();
        // Page index 4 is the mine tab.
        main.get().setCurrentPage(4);
        idle();
        return main;
    }

    private static void menuOpens(Activity host, View tab, Class<?>... screens) {
        RecyclerView menu = tab.findViewById(R.id.recyclerView);
        for (int i = 0; i < screens.length; i++) {
            // The holder is only found for a laid-out row, so every menu row has to fit on screen.
            menu.findViewHolderForAdapterPosition(i).itemView.performClick();
            Intent started = shadowOf(host).getNextStartedActivity();
            assertEquals("row " + i, screens[i].getName(), started.getComponent().getClassName());
        }
    }

    private static void idle() {
        // Advances the main looper by 50 ms, which also runs delayed work that falls in that
        // window.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    private static void await(BooleanSupplier condition) {
        assertTrue(TestSupport.waitFor(condition));
    }

    private static View root(Activity a) {
        // The decor view is the window's root, so searches from it also see toolbar views.
        return a.getWindow().getDecorView();
    }

    private static View dialog() {
        // The window root of the most recent dialog, for clicking its buttons by text.
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /** The first shown TextView whose text starts with this, depth first. */
    private static View find(View v, String text) {
        // A hidden view and everything under it is skipped.
        if (!v.isShown()) {
            return null;
        }
        // Prefix match, so a label such as "新的评论" also finds a longer text starting with it.
        if (v instanceof TextView && ((TextView) v).getText().toString().startsWith(text)) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static View shown(View root, String text) {
        await(() -> find(root, text) != null);
        // Searches again once the wait succeeds and returns the view found at that moment.
        return find(root, text);
    }

    /** Clicks the view showing this text, or its nearest parent that listens for clicks. */
    private static void click(View root, String text) {
        View v = shown(root, text);
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        v.performClick();
        // Lets work posted by the listener run before the caller asserts.
        idle();
    }

    /** The list row holding this view. */
    private static View row(View v) {
        // Climbs until the direct parent is a RecyclerView; that child is the row.
        while (!(v.getParent() instanceof RecyclerView)) {
            v = (View) v.getParent();
        }
        return v;
    }

    /** Edit mode, then 删除 of the row showing this text, or 全部删除 when it is null, and 确定. */
    private static void delete(Activity a, View page, String text) {
        click(a.findViewById(R.id.flEditContainer), "编辑");
        if (text != null) {
            // Tapping a row in edit mode selects it.
            row(find(page, text)).performClick();
        }
        click(page, text == null ? "全部删除" : "删除");
        click(dialog(), "确定");
        if (text != null) {
            // Only the single delete waits here; after a delete-all, callers wait themselves.
            await(() -> find(page, text) == null);
        }
    }

    private static int dot(RecyclerView rv, String title) {
        View title1 = find(rv, title);
        // -1 tells a missing row apart from the VISIBLE and GONE of a row's dot.
        return title1 == null ? -1 : row(title1).findViewById(R.id.dot).getVisibility();
    }

    private static void shows(ImageView view, String url) {
        await(() -> {
            // Glide keeps the view's current request in this tag; completion and the URL in its
            // string show which image is shown.
            Object request = view.getTag(R.id.glide_custom_view_target_tag);
            return request instanceof Request && ((Request) request).isComplete() && request.toString().contains(url);
        });
    }

    /** Clicks the view with this id (if any) and builds the screen that this starts. */
    private static <T extends Activity> T open(Activity from, int id, Class<T> type) {
        if (id != 0) {
            from.findViewById(id).performClick();
        }
        idle();
        Intent started = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), started.getComponent().getClassName());
        // The screen is built from the started intent, so it gets the same extras the app passed.
        return Robolectric.buildActivity(type, started).setup().get();
    }

    private static void save(Activity screen, Activity to) {
        screen.findViewById(R.id.tvSave).performClick();
        returnResult(screen, to);
    }

    private static void returnResult(Activity from, Activity to) {
        assertTrue(from.isFinishing());
        // Passing the caller's original intent lets receiveResult match the recorded
        // startActivityForResult request, then delivers the code and data to onActivityResult.
        shadowOf(to).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
        idle();
    }

    private static void drag(View v, float fromX, float fromY, float toX, float toY) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
        // One move straight to the end point, unlike the stepwise drag in the slow-drag test.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, toX, toY, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, toX, toY, 0));
    }

    /** The intent that opens the crop screen on a picture in the album. */
    private static Intent cropIntent() throws Exception {
        Uri picture = Uri.fromFile(pictureInAlbum("crop_src.png"));
        return new Intent(RuntimeEnvironment.getApplication(), CropPhotoActivity.class).setData(picture);
    }

    /** Copies a 64x64 PNG of the stand-in server into the public Pictures folder the album lists. */
    private static File pictureInAlbum(String name) throws Exception {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // mkdirs on a folder that already exists just returns false, so repeated calls are
        // harmless.
        dir.mkdirs();
        File file = new File(dir, name);
        try (InputStream in = UserTest.class.getResourceAsStream("/stubserver/green.png");
             FileOutputStream out = new FileOutputStream(file)) {
            byte[] buf = new byte[4096];
            // read returns -1 at the end of the stream, which ends the copy.
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
        }
        return file;
    }

    private static JSONObject post(String path, Object... keysAndValues) throws Exception {
        JSONObject body = new JSONObject();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            // Arguments come in key-value pairs; an odd count fails on the missing value.
            body.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        JSONObject answer = TestSupport.post(path, body);
        // The answer's full text is the failure message, so a refused request shows what the
        // server said.
        assertEquals(answer.toString(), 200, answer.getInt("status"));
        return answer;
    }

    /** A list answer's items (data, or data.list). */
    private static JSONArray list(String path, Object... keysAndValues) throws Exception {
        Object data = post(path, keysAndValues).get("data");
        // Some list answers put the array in "data", others in "data.list".
        return data instanceof JSONArray ? (JSONArray) data : ((JSONObject) data).getJSONArray("list");
    }

    private static String id(JSONObject answer) throws Exception {
        // Edit answers return the new or edited item's id under "data".
        return answer.getJSONObject("data").getString("id");
    }
}
