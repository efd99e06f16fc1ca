/*
 * Holds the row root, its divider view and its name TextView, each found by id only once, so that
 * convertView can restyle recycled rows cheaply.
 */
package com.wellaren.view.materialdrawer;

import android.view.View;
import android.widget.TextView;

import com.wellaren.R;

class SectionDrawerItemExViewHolder {
    View view;
    View divider;
    TextView name;

    SectionDrawerItemExViewHolder(View view) {
        this.view = view;
        this.divider = view.findViewById(R.id.divider);
        this.name = (TextView) view.findViewById(R.id.name);
    }
}
