/*
 * The factory must return ScopedStorageHelper under Robolectric's default SDK. LegacyStorageHelper
 * is then used directly through createFile, getOutput, write, commit and close, and the file must
 * afterwards hold exactly the three bytes at its given path, with its Music/ve folders created
 * along the way.
 */
package com.bravotra.baselib.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.io.File;
import java.io.OutputStream;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StorageHelperTest {

    @Test
    public void legacyHelperWritesTheFileAtItsPath() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        assertTrue(StorageHelperFactory.INSTANCE.getHelper(context) instanceof ScopedStorageHelper);
        File out = new File(context.getCacheDir(), "Music/ve/voice_extract.mp3");
        StorageHelper helper = new LegacyStorageHelper(context);
        helper.createFile(out.getPath(), "Music/ve");
        OutputStream stream = helper.getOutput();
        stream.write(new byte[]{1, 2, 3});
        helper.commit();
        helper.close();
        assertArrayEquals(new byte[]{1, 2, 3}, Files.readAllBytes(out.toPath()));
    }
}
