/*
 * Renders a section header in the navigation drawer: a text label and a divider bar that can be
 * hidden, and the row can never be clicked or selected. The fluent with* methods and the plain
 * setters fill the fields, and convertView reads them each time the list asks for the row. The
 * layout is inflated only when no recycled view is passed in; the view holder is then stored in
 * the view's tag and reused on later calls. The label comes from either a string or a string
 * resource, and setting one clears the other. The text color and divider color fall back to theme
 * attributes and color resources when they are not set.
 */
package com.wellaren.view.materialdrawer;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.wellaren.R;
import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem;
import com.mikepenz.materialdrawer.util.UIUtils;

public class SectionDrawerItemEx implements IDrawerItem {
    private int identifier = -1;
    private String name;
    /**
     * A value of -1 means no string resource is set, so convertView shows the name string instead.
     */
    private int nameRes = -1;
    private Object tag;
    private boolean divider = true;
    /**
     * 0 for textColor and -1 for textColorRes are the unset markers passed to UIUtils.decideColor
     * in convertView.
     */
    private int textColor = 0;
    private int textColorRes = -1;
    private Typeface typeface = null;

    // -1 means the divider color is taken from the theme
    private int mColor = -1;

    // simple setter

    public void setTypeface(Typeface typeface) {
        this.typeface = typeface;
    }

    public Typeface getTypeface() {
        return typeface;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public int getTextColorRes() {
        return textColorRes;
    }

    public void setTextColorRes(int textColorRes) {
        this.textColorRes = textColorRes;
    }

    public SectionDrawerItemEx setDivider(boolean divider) {
        this.divider = divider;
        return this;
    }

    public boolean hasDivider() {
        return divider;
    }

    /**
     * Clears the string so that only one label source is set; withName(String) and the two setters
     * keep the same rule in reverse.
     */
    public SectionDrawerItemEx withName(int nameRes) {
        this.nameRes = nameRes;
        this.name = null;
        return this;
    }

    public SectionDrawerItemEx withName(String name) {
        this.name = name;
        this.nameRes = -1;
        return this;
    }

    public int getNameRes() {
        return nameRes;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
        this.nameRes = -1;
    }

    public void setNameRes(int nameRes) {
        this.nameRes = nameRes;
        this.name = null;
    }

    @Override
    public int getIdentifier() {
        return identifier;
    }

    public SectionDrawerItemEx withIdentifier(int identifier) {
        this.identifier = identifier;

        return this;
    }

    /**
     * Reported as disabled, which matches the non-clickable, disabled view that convertView
     * produces.
     */
    @Override
    public boolean isEnabled() {
        return false;
    }

    @Override
    public String getType() {
        return "SECTION_ITEM";
    }

    public SectionDrawerItemEx withTag(Object tag) {
        this.tag = tag;

        return this;
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public int getLayoutRes() {
        return R.layout.material_drawer_item_section_ex;
    }

    /**
     * set the color of the divider
     *
     * @param color
     */
    public void setDividerColor(int color) {
        mColor = color;
    }

    public SectionDrawerItemEx withTextColor(int textColor) {
        this.textColor = textColor;

        return this;
    }

    public SectionDrawerItemEx withTextColorRes(int textColorRes) {
        this.textColorRes = textColorRes;

        return this;
    }

    public SectionDrawerItemEx withTypeface(Typeface typeface) {
        this.typeface = typeface;

        return this;
    }

    /**
     * A recycled convertView must be one that this method inflated, because its tag is cast
     * straight to the holder type.
     */
    @Override
    public View convertView(LayoutInflater inflater, View convertView, ViewGroup parent) {
        SectionDrawerItemExViewHolder sectionViewHolder;
        Context ctx = parent.getContext();
        // On the first call the row is inflated and its holder is built once; later calls skip the
        // findViewById lookups by reading the holder back from the tag.
        if (convertView == null) {
            convertView = inflater.inflate(getLayoutRes(), parent, false);

            //get the viewHolder for this view
            sectionViewHolder = new SectionDrawerItemExViewHolder(convertView);

            //default tag for performance improvement
            convertView.setTag(sectionViewHolder);
        } else {
            //get the viewHolder from the tag
            sectionViewHolder = (SectionDrawerItemExViewHolder) convertView.getTag();
        }

        //disable this item (so it cannot be selected)
        sectionViewHolder.view.setClickable(false);
        sectionViewHolder.view.setEnabled(false);

        // The resolved color is written back into textColor, so on later calls it is passed as an
        // explicit color rather than the original setting.
        textColor = UIUtils.decideColor(ctx, getTextColor(), getTextColorRes(), R.attr.material_drawer_secondary_text, R.color.material_drawer_secondary_text);
        sectionViewHolder.name.setTextColor(textColor);

        // The resource wins when it is set. For example, withName("A") followed by
        // withName(R.string.x) shows the resource text, because the second call nulled the string.
        if (getNameRes() != -1) {
            sectionViewHolder.name.setText(getNameRes());
        } else {
            sectionViewHolder.name.setText(getName());
        }

        // GONE removes the divider from the layout entirely, so the header takes no space for it.
        if (hasDivider()) {
            sectionViewHolder.divider.setVisibility(View.VISIBLE);
        } else {
            sectionViewHolder.divider.setVisibility(View.GONE);
        }

        // The value -1 is the "use theme" marker. Because -1 is also opaque white (0xFFFFFFFF),
        // calling setDividerColor(-1) takes this theme branch as well.
        if (mColor == -1) {
            sectionViewHolder.divider.setBackgroundColor(UIUtils.getThemeColorFromAttrOrRes(parent.getContext(), R.attr.material_drawer_divider, R.color.material_drawer_divider));
        } else {
            sectionViewHolder.divider.setBackgroundColor(mColor);
        }

        return convertView;
    }
}
