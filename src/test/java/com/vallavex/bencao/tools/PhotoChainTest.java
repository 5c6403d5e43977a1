/*
 * Passes ImageCacheUtil a text file that cannot be decoded as an image and records the callbacks
 * in order. The test expects beforeCompress and then error, with no result.
 */
package com.vallavex.bencao.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.vallavex.bencao.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The error path of ImageCacheUtil, which no posting job reaches. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoChainTest {

    @Test
    public void compressReportsErrorForANonImage() throws Exception {
        // The file lives in the application's files directory, so the test needs no extra storage
        // access.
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
        // Waits because the callbacks may arrive through the main looper. The exact list then
        // shows that the two came in order and that no result had been reported by then.
        assertTrue(TestSupport.waitFor(() -> calls.size() == 2));
        assertEquals(Arrays.asList("before", "error"), calls);
    }
}
