/*
 * Checks startup with the metadata bundled in the app. An UnsupportedOperationException must be
 * logged under ErrorLogger's tag. Ads must be on with the placeholder banner id and a user ad
 * allocation of 0. The main activity's action bar must then be painted in R.color.primary.
 */
package com.wellaren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.ColorDrawable;

import com.wellaren.activity.MainActivity;
import com.wellaren.context.ApplicationContext;
import com.wellaren.datetime.ErrorLogger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void startsOnForcedVendorAdsAndOpensMainWithDefaultTheme() {
		ApplicationContext app = (ApplicationContext) RuntimeEnvironment.getApplication();
		boolean refused = false;
		// The OR keeps the flag true once any logged throwable matches, wherever it sits in the
		// log.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(ErrorLogger.TAG)) {
			refused |= item.throwable instanceof UnsupportedOperationException;
		}
		assertTrue("the bundled metadata's refusal is logged", refused);
		assertTrue(app.metadata.MetadataApplication.IsShowAd);
		assertEquals("YOUR_ADMOB_BANNER_ID", app.metadata.MetadataApplication.VendorAdmobIdBanner);
		assertEquals(Integer.valueOf(0), app.metadata.MetadataApplication.UserAdAllocation);

		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		// The container's drawable is read by reflection. The cast fails the test unless it is a
		// ColorDrawable, and its color must equal R.color.primary.
		Object background = ReflectionHelpers.getField(activity.findViewById(R.id.action_bar_container), "mBackground");
		assertEquals(app.getResources().getColor(R.color.primary), ((ColorDrawable) background).getColor());
	}
}
