/*
 * Exercises FileCache2 on internal and then external storage: path resolution, saving, reading,
 * modification times, clearing and HTTP download. Each step depends on the storage state set just
 * before it.
 */
package com.wellaren.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import com.wellaren.LocalHttpServer;
import com.wellaren.context.ApplicationContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class FileCache2Test {

	private static ByteArrayInputStream text(String text) {
		return new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8));
	}

	@Test
	public void savesReadsClearsAndDownloadsFiles() throws Exception {
		ApplicationContext app = (ApplicationContext) RuntimeEnvironment.getApplication();
		FileCache2 cache = app.fileManager;
		// With external storage removed and the internal location chosen, paths resolve under the
		// app cache dir.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		cache.setStorageType(StorageLocation.LOCATION_INTERNAL);
		assertTrue(cache.resolvePath("a").startsWith(app.getCacheDir().getAbsolutePath()));
		// Both saves to a.txt report success, yet the read still gives the first text with its
		// line break dropped: first\nline reads back as firstline.
		assertTrue(cache.saveStream(text("first\nline"), "a.txt"));
		assertTrue(cache.saveStream(text("second"), "a.txt"));
		assertEquals("firstline", cache.readFileText("a.txt", "UTF-8"));
		// A missing file gives -1 as its modification time.
		assertEquals(-1, cache.getLastModified("none.txt"));
		assertTrue(cache.getLastModified("a.txt") > 0);

		cache.setStorageType(StorageLocation.LOCATION_EXTERNAL);
		assertTrue(cache.resolvePath("a").startsWith(app.getExternalCacheDir().getAbsolutePath()));
		// Saving to the external location fails while the media is removed, and succeeds once it
		// is mounted.
		assertFalse(cache.saveStream(text("x"), "b.txt"));
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		assertTrue(cache.saveStream(text("x"), "b.txt"));
		assertTrue(cache.saveStream(text("y"), "c.txt"));
		HashMap<String, String> keep = new HashMap<String, String>();
		keep.put("b.txt", "");
		// Keeps the files named by the map's keys and deletes the rest.
		cache.clearExcept(keep);
		assertTrue(cache.fileExists("b.txt"));
		assertFalse(cache.fileExists("c.txt"));

		LocalHttpServer server = new LocalHttpServer();
		try {
			assertTrue(cache.downloadFile(server.put("/d.txt", "downloaded", "text/plain"), "d.txt"));
			assertEquals("downloaded", cache.readFileText("d.txt", "UTF-8"));
			// A path the server has no content for makes the download fail and leaves no file
			// behind.
			assertFalse(cache.downloadFile(server.url("/missing"), "e.txt"));
			assertFalse(cache.fileExists("e.txt"));
		} finally {
			server.stop();
		}
	}
}
