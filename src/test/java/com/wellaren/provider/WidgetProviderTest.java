/*
 * Checks that a WidgetProvider_4_1 widget, placed through Robolectric's app widget shadow, starts
 * MainActivity when its root view is clicked.
 */
package com.wellaren.provider;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;

import com.wellaren.R;
import com.wellaren.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

@RunWith(RobolectricTestRunner.class)
public class WidgetProviderTest {

	@Test
	public void placedWidgetOpensMainActivityOnTap() {
		Application app = RuntimeEnvironment.getApplication();
		ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
		// Creates the widget with the widget layout and returns its id, which is used to fetch the
		// rendered view.
		int id = widgets.createWidget(WidgetProvider_4_1.class, R.layout.widget);
		widgets.getViewFor(id).findViewById(R.id.widget_root).performClick();
		// The tap shows up as the next activity the application started.
		Intent started = shadowOf(app).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
	}
}
