package com.vallavex.bencao.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;

import com.vallavex.bencao.bean.area.Area;
import com.vallavex.bencao.bean.area.AreaPickHelper;
import com.vallavex.bencao.bean.area.City;
import com.vallavex.bencao.bean.area.Province;
import com.vallavex.bencao.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoChainTest {

    private File png(String name, int size, int color) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    @Test
    public void compressKeepsOrderAndCallsBackOnTheMainThread() throws Exception {
        List<File> src = Arrays.asList(png("big.png", 3000, Color.RED), png("small.png", 200, Color.BLUE));
        List<String> calls = new ArrayList<>();
        List<File> out = new ArrayList<>();
        ImageCacheUtil.newCompressedCacheFile(src, new ImageCacheUtil.CompressCallback() {
            @Override
            public void beforeCompress() {
                calls.add("before:" + (Looper.myLooper() == Looper.getMainLooper()));
            }

            @Override
            public void error() {
                calls.add("error");
            }

            @Override
            public void result(List<File> files) {
                calls.add("result:" + (Looper.myLooper() == Looper.getMainLooper()));
                out.addAll(files);
            }
        });
        assertTrue(TestSupport.waitFor(() -> !out.isEmpty()));
        assertEquals(Arrays.asList("before:true", "result:true"), calls);
        assertEquals(2, out.size());
        assertTrue(out.get(0).length() < src.get(0).length());
        Bitmap first = BitmapFactory.decodeFile(out.get(0).getPath());
        assertTrue(first.getWidth() <= 1280);
        assertEquals(200, BitmapFactory.decodeFile(out.get(1).getPath()).getWidth());
        assertNotEquals(src.get(0), out.get(0));
    }

    @Test
    public void compressReportsErrorForANonImage() throws Exception {
        File text = new File(RuntimeEnvironment.getApplication().getFilesDir(), "note.txt");
        try (FileOutputStream out = new FileOutputStream(text)) {
            out.write("no picture".getBytes());
        }
        List<String> calls = new ArrayList<>();
        ImageCacheUtil.newCompressedCacheFile(Collections.singletonList(text), new ImageCacheUtil.CompressCallback() {
            @Override
            public void beforeCompress() {
                calls.add("before");
            }

            @Override
            public void error() {
                calls.add("error");
            }

            @Override
            public void result(List<File> files) {
                calls.add("result");
            }
        });
        assertTrue(TestSupport.waitFor(() -> calls.size() == 2));
        assertEquals(Arrays.asList("before", "error"), calls);
    }

    private static Area area(Area a, String name) {
        a.name = name;
        return a;
    }

    @Test
    public void cityPickerReportsTheChosenCity() {
        City guangzhou = (City) area(new City(), "广州");
        guangzhou.area = Collections.singletonList(area(new Area(), "天河区"));
        City shenzhen = (City) area(new City(), "深圳");
        shenzhen.area = new ArrayList<>();
        Province guangdong = (Province) area(new Province(), "广东");
        guangdong.city = Arrays.asList(guangzhou, shenzhen);
        Province beijing = (Province) area(new Province(), "北京");
        beijing.city = Collections.singletonList((City) area(new City(), "北京市"));
        ((City) beijing.city.get(0)).area = new ArrayList<>();
        AreaPickHelper.setData(Arrays.asList(beijing, guangdong));

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<Area> picked = new ArrayList<>();
        AreaPickHelper.showPicker(activity, 2, new AreaPickHelper.Callback() {
            @Override
            protected void onResult(Area city) {
                picked.add(city);
            }
        });
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        TestSupport.waitFor(() -> true);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        TestSupport.waitFor(() -> true);
        assertEquals(Collections.singletonList(shenzhen), picked);
    }
}
