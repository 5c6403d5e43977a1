/*
 * Exercises the hospital, doctor and prescription screens against the server behind TestSupport.
 * Each test opens screens through the helpers open and next, reads the expected values from the
 * same API, and waits until the screen shows them. The controllers built go into opened, and
 * tearDown ends them newest first, so tests never close screens themselves. Shared helpers from
 * GrassTest, NewsTest and AccountTest handle clicks, list names, pickers, album picks and toasts.
 * Posting tests log in, trip each missing-field toast in order, save, then check and edit the
 * saved record.
 */
package com.vallavex.bencao.ui.hospital;

import static com.vallavex.bencao.TestSupport.waitFor;
import static com.vallavex.bencao.ui.account.AccountTest.type;
import static com.vallavex.bencao.ui.grass.GrassTest.first;
import static com.vallavex.bencao.ui.grass.GrassTest.names;
import static com.vallavex.bencao.ui.grass.GrassTest.pick;
import static com.vallavex.bencao.ui.grass.GrassTest.pickFromAlbum;
import static com.vallavex.bencao.ui.grass.GrassTest.pictures;
import static com.vallavex.bencao.ui.grass.GrassTest.text;
import static com.vallavex.bencao.ui.grass.GrassTest.toast;
import static com.vallavex.bencao.ui.news.NewsTest.click;
import static com.vallavex.bencao.ui.news.NewsTest.data;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.vallavex.bencao.R;
import com.vallavex.bencao.TestSupport;
import com.vallavex.bencao.bean.area.AreaPickHelper;
import com.vallavex.bencao.event.HospitalEditEvent;
import com.vallavex.bencao.ui.grass.GrassTest;
import com.vallavex.bencao.ui.home.Home4Fragment;
import com.vallavex.bencao.ui.hospital.post.DoctorPostActivity;
import com.vallavex.bencao.ui.hospital.post.HospitalPostActivity;
import com.vallavex.bencao.ui.hospital.post.MethodPostActivity;
import com.youth.banner.Banner;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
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
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Hospitals, doctors and prescriptions: the tab, finding, details, collecting and posting. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HospitalTest {
    /**
     * Handed to GrassTest.open and GrassTest.next so the controllers they build are recorded here.
     * tearDown ends them from last to first, so a screen ends before the one that opened it.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void setUp() {
        TestSupport.server();
        // Granted before any screen is built, so the posting screens' picture and camera flows do
        // not stop at a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA");
    }

    @After
    public void tearDown() {
        for (int i = opened.size() - 1; i >= 0; i--) {
            opened.get(i).pause().stop().destroy();
        }
    }

    /**
     * A null id passes a null intent, which is how the find screens are opened; any other id
     * becomes the "id" extra.
     */
    private <T extends Activity> T open(Class<T> type, String id) {
        return GrassTest.open(opened, type, id == null ? null : new Intent().putExtra("id", id));
    }

    private <T extends Activity> T next(Activity from, Class<T> type) {
        return GrassTest.next(opened, from, type);
    }

    /**
     * Posts {"id": id} to path and returns the answer's data object. For example,
     * details("clinic/details", "1") gives the clinic 1 record along with its doctor list.
     */
    private static JSONObject details(String path, String id) throws Exception {
        return TestSupport.post(path, new JSONObject().put("id", id)).getJSONObject("data");
    }

    /**
     * An empty keyword clears an earlier filter, which findHospitalsByKeywordAndByCity relies on
     * before picking a city.
     */
    private static void search(Activity screen, String keyword) {
        ((EditText) screen.findViewById(R.id.etContent)).setText(keyword);
        click(screen.findViewById(R.id.ivSearch));
    }

    /** The colour of the collect icon: grey not collected, orange collected. */
    private static int icon(Activity screen) {
        // Samples the bitmap's centre pixel and masks off alpha, so the result compares directly
        // with the 24-bit COLLECT and COLLECTED values. Real pixel data here depends on the
        // class's NATIVE graphics mode. The cast requires the icon to be a BitmapDrawable.
        Bitmap icon = ((BitmapDrawable) ((ImageView) screen.findViewById(R.id.ivCollect)).getDrawable()).getBitmap();
        return icon.getPixel(icon.getWidth() / 2, icon.getHeight() / 2) & 0xFFFFFF;
    }

    private static final int COLLECT = 0xC8C8C8, COLLECTED = 0xF0A020;

    /** Opens the hospital of this clinic/details answer and waits for its name. */
    private HospitalDetailsActivity hospital(JSONObject data) throws Exception {
        // The clinic's id and name both come from the same details answer, so this helper works
        // for whatever clinic the caller fetched.
        String name = data.getJSONObject("clinic").getString("name");
        HospitalDetailsActivity screen = open(HospitalDetailsActivity.class, data.getJSONObject("clinic").getString("id"));
        assertTrue(waitFor(() -> name.equals(screen.tvContentTitle.getText().toString())));
        return screen;
    }

    @Test
    public void hospitalsTabShowsThreeCountsAndLists() throws Exception {
        JSONObject data = TestSupport.post("clinic", new JSONObject()).getJSONObject("data");
        String clinics = data.getJSONObject("clinic").getString("count");
        // the tab must show the hospital count, which only a count other than the doctors' tells apart
        if (clinics.equals(data.getJSONObject("doctor").getString("count"))) {
            // Posting one more clinic makes the counts differ: 5 and 5, for example, become 6 and
            // 5. The data is then fetched again so every later check uses the new answer.
            TestSupport.post("clinic/edit", new JSONObject().put("uid", TestSupport.login()).put("name", "计数医馆").put("address", "北京"));
            data = TestSupport.post("clinic", new JSONObject()).getJSONObject("data");
            clinics = data.getJSONObject("clinic").getString("count");
        }
        assertNotEquals(clinics, data.getJSONObject("doctor").getString("count"));
        Home4Fragment tab = GrassTest.tab(opened, 3, Home4Fragment.class);
        View root = tab.getView();
        String hospitals = "共" + clinics + "家医馆入驻";
        // Only the hospital count is waited for; the doctor and prescription counts are read right
        // after, from the same tab.
        assertTrue(waitFor(() -> hospitals.equals(text(root, R.id.tvHospitalCount))));
        assertEquals("共" + data.getJSONObject("doctor").getString("count") + "位名医", text(root, R.id.tvDoctorCount));
        assertEquals("共" + data.getJSONObject("prescription").getString("count") + "种药方", text(root, R.id.tvMethodCount));
        assertEquals(data.getJSONObject("clinic").getJSONArray("list").length(), ((Banner<?, ?>) root.findViewById(R.id.bnHospital)).getRealCount());
        assertEquals(data.getJSONObject("doctor").getJSONArray("list").length(), ((RecyclerView) root.findViewById(R.id.rvFamousDoctor)).getAdapter().getItemCount());
        assertEquals(data.getJSONObject("prescription").getJSONArray("list").length(), ((Banner<?, ?>) root.findViewById(R.id.bnMedicineMethod)).getRealCount());
    }

    @Test
    public void findHospitalsByKeywordAndByCity() throws Exception {
        FindHospitalActivity find = open(FindHospitalActivity.class, null);
        // The expected size is the server's first page of 10 for an empty keyword, which the
        // unfiltered screen must show.
        JSONArray all = data("clinic/lists", new JSONObject().put("keyword", "").put("page", 1).put("limit", 10));
        assertTrue(waitFor(() -> find.recyclerView.getAdapter().getItemCount() == all.length()));
        search(find, "杏林");
        assertTrue(waitFor(() -> names(find.recyclerView).equals(Collections.singletonList("越秀杏林国医堂"))));

        // Clears AreaPickHelper's data before the picker opens. The keyword is also emptied, so
        // only the city filters the list.
        AreaPickHelper.setData(new ArrayList<>());
        search(find, "");
        click(find.tvLocation);
        // The first province, then its second city; the assertion below pins that path to 深圳市.
        pick(0);
        pick(1);
        assertEquals("深圳市", find.tvLocation.getText().toString());
        JSONArray shenzhen = data("clinic/lists", new JSONObject().put("city", "深圳市").put("keyword", "").put("page", 1).put("limit", 10));
        assertTrue(waitFor(() -> find.recyclerView.getAdapter().getItemCount() == shenzhen.length()));
        assertTrue(names(find.recyclerView).contains("南山仁和中医诊所"));
    }

    @Test
    public void findDoctors() throws Exception {
        FindDoctorActivity find = open(FindDoctorActivity.class, null);
        // tvDoctorCount is built from num, while the row count is compared against the list of
        // that same 20-row page.
        JSONObject all = TestSupport.post("doctor/lists", new JSONObject().put("keyword", "").put("page", 1).put("limit", 20)).getJSONObject("data");
        String count = "共" + all.getInt("num") + "位名医";
        assertTrue(waitFor(() -> count.equals(find.tvDoctorCount.getText().toString())));
        assertEquals(all.getJSONArray("list").length(), find.recyclerView.getAdapter().getItemCount());
        search(find, "王仁和");
        assertTrue(waitFor(() -> names(find.recyclerView).equals(Collections.singletonList("王仁和"))));
        // The single match's tvHospital must show the doctor's clinic name.
        assertEquals("广州本草中医馆", text(first(find.recyclerView), R.id.tvHospital));
    }

    /** Taps tvCategory of a screen, picks the first category of the search screen and hands it back; returns its id. */
    private String category(Activity screen) throws Exception {
        click(screen.findViewById(R.id.tvCategory));
        // The screen starts the category search for a result, so the search activity is built from
        // that exact request intent. Its result is then fed back with receiveResult, the way the
        // system would deliver it.
        Intent request = shadowOf(screen).getNextStartedActivity();
        MethodCategorySearchActivity categories = GrassTest.open(opened, MethodCategorySearchActivity.class, request);
        click(first(categories.recyclerView));
        assertTrue(categories.isFinishing());
        shadowOf(screen).receiveResult(request, shadowOf(categories).getResultCode(), shadowOf(categories).getResultIntent());
        // The id returned is the server's first category for an empty keyword. It matches the
        // tapped row only while the search screen lists categories in server order.
        return data("prescription/category", new JSONObject().put("keyword", "").put("page", 1).put("limit", 10)).getJSONObject(0).getString("id");
    }

    @Test
    public void findPrescriptionsByCategory() throws Exception {
        FindMethodActivity find = open(FindMethodActivity.class, null);
        assertTrue(waitFor(() -> find.recyclerView.getAdapter().getItemCount() > 0));
        String cid = category(find);
        // The first category's name must appear on the find screen once the result is received.
        assertEquals("感冒", find.tvCategory.getText().toString());
        List<String> expected = new ArrayList<>();
        // The expected names are page 1, up to 15 rows, of prescriptions in the chosen category,
        // in server order; the screen must show exactly that list.
        JSONArray methods = data("prescription/lists", new JSONObject().put("cid", cid).put("keyword", "").put("page", 1).put("limit", 15));
        for (int i = 0; i < methods.length(); i++) expected.add(methods.getJSONObject(i).getString("name"));
        assertTrue(waitFor(() -> names(find.recyclerView).equals(expected)));
        assertTrue(expected.contains("银翘散"));
    }

    @Test
    public void hospitalDetailsWithDoctorsAndMoreDetailsWithTheArticle() throws Exception {
        JSONObject data = details("clinic/details", "1");
        HospitalDetailsActivity screen = hospital(data);
        assertEquals(data.getJSONObject("clinic").getString("content"), screen.tvContent.getText().toString());
        assertEquals(data.getJSONObject("clinic").getJSONArray("pics").length(), screen.banner.getRealCount());
        assertEquals(data.getJSONObject("doctor").getJSONArray("list").length(), screen.recyclerView.getAdapter().getItemCount());
        assertTrue(names(screen.recyclerView).contains("王仁和"));
        // ivMoreInfo opens the more-details screen, whose web view must load the clinic's
        // content_link and whose title must be the clinic name.
        click(screen.findViewById(R.id.ivMoreInfo));
        HospitalMoreDetailsActivity more = next(screen, HospitalMoreDetailsActivity.class);
        String link = data.getJSONObject("clinic").getString("content_link");
        assertTrue(waitFor(() -> link.equals(shadowOf(more.webView).getLastLoadedUrl())));
        assertEquals(data.getJSONObject("clinic").getString("name"), more.tvTitleBarTitle.getText().toString());
    }

    @Test
    public void doctorDetailsWithPrescriptions() throws Exception {
        JSONObject data = details("doctor/details", "4");
        DoctorDetailsActivity screen = open(DoctorDetailsActivity.class, "4");
        String name = data.getJSONObject("doctor").getString("name");
        assertTrue(waitFor(() -> name.equals(screen.tvName.getText().toString())));
        assertEquals(data.getJSONObject("doctor").getString("hname"), screen.tvHospital.getText().toString());
        assertEquals(data.getJSONObject("doctor").getString("speciality"), screen.tvGoodAt.getText().toString());
        JSONArray methods = data.getJSONArray("prescription");
        assertTrue(methods.length() > 0);
        assertEquals(methods.length(), screen.recyclerView.getAdapter().getItemCount());
        click(first(screen.recyclerView));
        // Tapping the first prescription starts a screen whose "id" extra is that prescription's
        // id.
        assertEquals(methods.getJSONObject(0).getString("id"), shadowOf(screen).getNextStartedActivity().getStringExtra("id"));
    }

    @Test
    public void prescriptionDetailsWithRelatedOnes() throws Exception {
        JSONObject data = details("prescription/details", "1");
        MedicineMethodDetailsActivity screen = open(MedicineMethodDetailsActivity.class, "1");
        JSONObject method = data.getJSONObject("prescription");
        // optString keeps the lambda free of JSONException, which getString would force it to
        // handle.
        assertTrue(waitFor(() -> method.optString("name").equals(screen.tvTitleBarTitle.getText().toString())));
        // cname fills the disease field and intor fills the content text.
        assertEquals(method.getString("cname"), screen.tvDiseaseName.getText().toString());
        assertEquals(method.getString("intor"), screen.tvContent.getText().toString());
        assertTrue(data.getJSONArray("rests").length() > 0);
        assertEquals(data.getJSONArray("rests").length(), screen.recyclerView.getAdapter().getItemCount());
    }

    @Test
    public void collectAndUncollectEachOfTheThree() throws Exception {
        TestSupport.login();
        // One screen of each kind: the hospital's more-details screen, a doctor and a
        // prescription, all seen by the logged-in user.
        Activity[] screens = {open(HospitalMoreDetailsActivity.class, "3"), open(DoctorDetailsActivity.class, "2"),
                open(MedicineMethodDetailsActivity.class, "2")};
        for (Activity screen : screens) {
            TextView title = screen.findViewById(R.id.tvTitleBarTitle);
            // A non-empty title shows the details have loaded, so the icon now reflects the
            // server's state, which must start out not collected.
            assertTrue(waitFor(() -> title.length() > 0));
            assertEquals(COLLECT, icon(screen));
            click(screen.findViewById(R.id.ivCollect));
            // Each tap toggles the state, and the new colour is waited for rather than read at
            // once.
            assertTrue(waitFor(() -> icon(screen) == COLLECTED));
            click(screen.findViewById(R.id.ivCollect));
            assertTrue(waitFor(() -> icon(screen) == COLLECT));
        }
    }

    @Test
    public void moreDetailsPullToRefreshReloads() throws Exception {
        String uid = TestSupport.login();
        HospitalMoreDetailsActivity more = open(HospitalMoreDetailsActivity.class, "4");
        assertTrue(waitFor(() -> more.tvTitleBarTitle.length() > 0));
        // Collects clinic 4 directly on the server while the screen still shows it as not
        // collected, so only a reload can turn the icon orange.
        TestSupport.post("collect", new JSONObject().put("uid", uid).put("type", 1).put("gid", "4"));
        SmartRefreshLayout layout = more.refreshLayout;
        ((OnRefreshListener) ReflectionHelpers.getField(layout, "mRefreshListener")).onRefresh(layout);
        assertTrue(waitFor(() -> icon(more) == COLLECTED));
    }

    @Test
    public void addressOpensAnInstalledMapAppElseSaysNoneFound() throws Exception {
        HospitalDetailsActivity screen = hospital(details("clinic/details", "1"));
        // With no map app installed, the address tap only shows the toast. After a map package is
        // installed, the same tap starts an ACTION_VIEW intent with the URI checked below.
        click(screen.tvAddress);
        toast("未找到地图应用");
        PackageInfo map = new PackageInfo();
        map.packageName = "com.baidu.BaiduMap";
        map.applicationInfo = new ApplicationInfo();
        map.applicationInfo.packageName = map.packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(map);
        click(screen.tvAddress);
        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("baidumap://map/geocoder?location=23.1367,113.3245", intent.getDataString());
    }

    @Test
    public void phoneOpensTheDialer() throws Exception {
        HospitalDetailsActivity screen = hospital(details("clinic/details", "1"));
        click(screen.tvPhone);
        Intent intent = shadowOf(screen).getNextStartedActivity();
        // ACTION_DIAL opens the dialer with the clinic's number as a tel: URI; it does not place a
        // call.
        assertEquals(Intent.ACTION_DIAL, intent.getAction());
        assertEquals("tel:020-88880001", intent.getDataString());
    }

    @Test
    public void postAndEditADoctor() throws Exception {
        TestSupport.login();
        pictures(1);
        FindDoctorActivity find = open(FindDoctorActivity.class, null);
        click(find.findViewById(R.id.tvRecommend));
        DoctorPostActivity post = next(find, DoctorPostActivity.class);
        type(post, R.id.etName, "无医馆");
        // A name without a clinic must be refused with the select-clinic toast before anything is
        // sent.
        click(post.findViewById(R.id.tvPost));
        toast("请选择医馆");
        click(post.findViewById(R.id.tvHospital));
        pick(0);
        // pick(0) chose the first clinic, which must be the first entry of doctor/clinic.
        String hospital = data("doctor/clinic", new JSONObject()).getJSONObject(0).getString("name");
        assertEquals(hospital, text(post.getWindow().getDecorView(), R.id.tvHospital));
        // nanoTime makes the name unique on a shared server, so the search below finds exactly
        // this doctor.
        String name = "新医生" + System.nanoTime();
        type(post, R.id.etName, name);
        type(post, R.id.etDescription, "副主任医师");
        type(post, R.id.etGoodAt, "针灸");
        click(post.findViewById(R.id.ivThumbnail));
        pickFromAlbum(1);
        // Posting waits until the private thumbNailWrapper is set, meaning the thumbnail picked
        // from the album has been taken in.
        assertTrue(waitFor(() -> ReflectionHelpers.getField(post, "thumbNailWrapper") != null));
        click(post.findViewById(R.id.tvPost));
        assertTrue(waitFor(post::isFinishing));
        search(find, name);
        assertTrue(waitFor(() -> names(find.recyclerView).equals(Collections.singletonList(name))));
        assertEquals(hospital, text(first(find.recyclerView), R.id.tvHospital));

        String id = TestSupport.post("doctor/lists", new JSONObject().put("keyword", name)).getJSONObject("data")
                .getJSONArray("list").getJSONObject(0).getString("id");
        // The edit screen is opened by the saved id. Only etGoodAt is changed, and the server's
        // speciality must then read 推拿.
        DoctorPostActivity.startWithEdit(find, id);
        DoctorPostActivity edit = next(find, DoctorPostActivity.class);
        assertTrue(waitFor(() -> name.equals(text(edit.getWindow().getDecorView(), R.id.etName))));
        type(edit, R.id.etGoodAt, "推拿");
        click(edit.findViewById(R.id.tvPost));
        assertTrue(waitFor(edit::isFinishing));
        assertEquals("推拿", details("doctor/details", id).getJSONObject("doctor").getString("speciality"));
    }

    @Test
    public void postAndEditAPrescription() throws Exception {
        TestSupport.login();
        FindMethodActivity find = open(FindMethodActivity.class, null);
        click(find.findViewById(R.id.tvRecommend));
        MethodPostActivity post = next(find, MethodPostActivity.class);
        // Posting before a category is chosen must show the category toast.
        click(post.findViewById(R.id.tvPost));
        toast("请选择栏目");
        String cid = category(post);
        String name = "新方" + System.nanoTime();
        type(post, R.id.etName, name);
        type(post, R.id.etContent, "桑叶、菊花各10克");
        click(post.findViewById(R.id.tvPost));
        assertTrue(waitFor(post::isFinishing));
        search(find, name);
        assertTrue(waitFor(() -> names(find.recyclerView).equals(Collections.singletonList(name))));

        JSONObject method = data("prescription/lists", new JSONObject().put("keyword", name)).getJSONObject(0);
        // The saved cid must be the category chosen through the search screen's result.
        assertEquals(cid, method.getString("cid"));
        MethodPostActivity.startWithEdit(find, method.getString("id"));
        MethodPostActivity edit = next(find, MethodPostActivity.class);
        assertTrue(waitFor(() -> name.equals(text(edit.getWindow().getDecorView(), R.id.etName))));
        type(edit, R.id.etContent, "桑叶10克");
        click(edit.findViewById(R.id.tvPost));
        assertTrue(waitFor(edit::isFinishing));
        assertEquals("桑叶10克", details("prescription/details", method.getString("id")).getJSONObject("prescription").getString("intor"));
    }

    public static class Edits {
        int count;

        @Subscribe
        public void on(HospitalEditEvent event) {
            count++;
        }
    }

    @Test
    public void postAndEditAHospital() throws Exception {
        TestSupport.login();
        pictures(3);
        Edits edits = new Edits();
        // Registered before any post and unregistered in finally, so a failing assertion does not
        // leave the counter on the bus for later tests.
        EventBus.getDefault().register(edits);
        try {
            FindHospitalActivity find = open(FindHospitalActivity.class, null);
            click(find.findViewById(R.id.tvRecommend));
            HospitalPostActivity post = next(find, HospitalPostActivity.class);
            // Each tap of tvPost with a field missing shows its own toast, in this order: name,
            // area, thumbnail, gallery.
            click(post.findViewById(R.id.tvPost));
            toast("请输入医馆名称");
            String name = "新医馆" + System.nanoTime();
            type(post, R.id.etName, name);
            click(post.findViewById(R.id.tvPost));
            toast("请选择所在地区");
            AreaPickHelper.setData(new ArrayList<>());
            click(post.findViewById(R.id.tvArea));
            // Three pick(0) calls choose the first province, city and district, which are shown
            // joined by spaces.
            pick(0);
            pick(0);
            pick(0);
            assertEquals("广东省 广州市 天河区", text(post.getWindow().getDecorView(), R.id.tvArea));
            type(post, R.id.etAddress, "天河路1号");
            type(post, R.id.etPhone, "020-1234");
            type(post, R.id.etContent, "专治跌打损伤");
            click(post.findViewById(R.id.tvPost));
            toast("请选择缩略图");
            click(post.findViewById(R.id.ivThumbnail));
            pickFromAlbum(1);
            assertTrue(waitFor(() -> ReflectionHelpers.getField(post, "thumbNailWrapper") != null));
            click(post.findViewById(R.id.tvPost));
            toast("请选择图集");
            RecyclerView gallery = post.findViewById(R.id.recyclerView);
            // Tapping the gallery's first item opens the album. After two pictures are picked the
            // adapter holds 3 items, one more than the 2 pics the server stores.
            click(first(gallery));
            pickFromAlbum(2);
            assertTrue(waitFor(() -> gallery.getAdapter().getItemCount() == 3));
            click(post.findViewById(R.id.tvPost));
            assertTrue(waitFor(post::isFinishing));
            // A successful post sends exactly one HospitalEditEvent, and the edit below must bring
            // the count to 2.
            assertEquals(1, edits.count);
            search(find, name);
            assertTrue(waitFor(() -> names(find.recyclerView).equals(Collections.singletonList(name))));

            String id = data("clinic/lists", new JSONObject().put("keyword", name)).getJSONObject(0).getString("id");
            JSONObject saved = details("clinic/details", id).getJSONObject("clinic");
            assertEquals("广东省 广州市 天河区", saved.getString("area"));
            assertEquals(2, saved.getJSONArray("pics").length());
            HospitalPostActivity.startWithEdit(find, id);
            HospitalPostActivity edit = next(find, HospitalPostActivity.class);
            RecyclerView editGallery = edit.findViewById(R.id.recyclerView);
            // The edit screen reloads the two saved pictures, shown again as 3 items, before the
            // form is changed.
            assertTrue(waitFor(() -> editGallery.getAdapter().getItemCount() == 3));
            assertEquals(name, text(edit.getWindow().getDecorView(), R.id.etName));
            type(edit, R.id.etPhone, "020-5678");
            click(edit.findViewById(R.id.tvPost));
            assertTrue(waitFor(edit::isFinishing));
            assertEquals(2, edits.count);
            saved = details("clinic/details", id).getJSONObject("clinic");
            assertEquals("020-5678", saved.getString("phone"));
            // Changing only the phone must keep both stored pictures.
            assertEquals(2, saved.getJSONArray("pics").length());
        } finally {
            EventBus.getDefault().unregister(edits);
        }
    }
}
