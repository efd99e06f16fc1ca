/*
 * Checks SectionDrawerItemEx.convertView. A first call with no view to reuse inflates a row
 * showing the name, the default text and divider colours, and a visible divider. A later call
 * given that row updates the same view in place with the new name, colours and divider setting.
 */
package com.wellaren.view.materialdrawer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.wellaren.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SectionDrawerItemExTest {

	@Test
	public void convertViewShowsNameAndDividerAndReusesItsView() {
		Activity activity = Robolectric.setupActivity(Activity.class);
		FrameLayout parent = new FrameLayout(activity);
		LayoutInflater inflater = LayoutInflater.from(activity);
		SectionDrawerItemEx item = new SectionDrawerItemEx().withName("Feeds");

		// A null convertView makes the item inflate a new row for parent.
		View row = item.convertView(inflater, null, parent);
		assertEquals("Feeds", ((TextView) row.findViewById(R.id.name)).getText().toString());
		assertEquals(activity.getResources().getColor(R.color.material_drawer_secondary_text),
				((TextView) row.findViewById(R.id.name)).getCurrentTextColor());
		View divider = row.findViewById(R.id.divider);
		assertEquals(View.VISIBLE, divider.getVisibility());
		assertEquals(activity.getResources().getColor(R.color.material_drawer_divider), ((ColorDrawable) divider.getBackground()).getColor());
		// Section rows come back disabled.
		assertFalse(row.isEnabled());

		// Changes the name, divider visibility, divider colour and text colour before the second
		// call.
		item.withName(R.string.app_name).setDivider(false);
		item.setDividerColor(Color.RED);
		item.withTextColor(Color.BLUE);
		// Passing the row back returns that same view, so the checks below read the reused row
		// with the new settings applied.
		assertSame(row, item.convertView(inflater, row, parent));
		assertEquals(activity.getString(R.string.app_name), ((TextView) row.findViewById(R.id.name)).getText().toString());
		assertEquals(Color.BLUE, ((TextView) row.findViewById(R.id.name)).getCurrentTextColor());
		assertEquals(View.GONE, divider.getVisibility());
		assertEquals(Color.RED, ((ColorDrawable) divider.getBackground()).getColor());
	}
}
