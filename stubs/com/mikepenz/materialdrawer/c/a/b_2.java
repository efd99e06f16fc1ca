// Stand-in for the MaterialDrawer library's drawer item interface, under the short name
// SectionDrawerItemEx implements (the library is not served here).
package com.mikepenz.materialdrawer.c.a;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public interface b_2 {
	int getIdentifier();

	boolean isEnabled();

	String getType();

	View convertView(LayoutInflater inflater, View convertView, ViewGroup parent);
}
