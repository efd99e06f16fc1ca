/*
 * Plain data holder of theme colours and menu sizes; colours are kept as strings and sizes as
 * shorts, with no parsing or range checks here.
 */
package com.wellaren.metadata;

public class MetadataTheme {

	public String Guid;
	public String Name;
	public String PrimaryBgColor;
	public String ActionBarBgColor;
	/**
	 * Declared boolean, unlike the String colour fields around it, so it holds only true or false.
	 */
	public boolean ActionBarFgColor;
	public String FloatActionButtonBgColor;
	public String LeftMenuBgColor;
	public String LeftMenuDividerColor;
	public String LeftMenuItemTextColor;
	public String LeftMenuGroupTextColor;
	public String LeftMenuItemSelectTextColor;
	public String LeftMenuItemSelectBgColor;
	public short LeftMenuGroupTextSize;
	public short LeftMenuItemTextSize;
	public short LeftMenuItemVerticalPadding;
	public short LeftMenuIconSize;
	public String LeftMenuBadgeBgColor;
	public String LeftMenuBadgeTextColor;
	public short LeftMenuBadgeTextSize;
	
}
