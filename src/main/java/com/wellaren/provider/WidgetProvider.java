/*
 * Makes every placed home screen widget open the main activity on a tap. onUpdate builds one
 * pending intent for MainActivity and attaches it to a fresh widget layout for each id the system
 * passes in.
 */
package com.wellaren.provider;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.wellaren.R;
import com.wellaren.activity.MainActivity;

/**
 * Home screen widget: a tap opens the app.
 */
public class WidgetProvider extends AppWidgetProvider {

	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
		Intent intent = new Intent(context, MainActivity.class);
		// One immutable intent with request code 0 serves every widget, since all of them open the
		// same screen.
		PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
		for (int appWidgetId : appWidgetIds) {
			RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget);
			views.setOnClickPendingIntent(R.id.widget_root, pendingIntent);
			appWidgetManager.updateAppWidget(appWidgetId, views);
		}
	}
}
