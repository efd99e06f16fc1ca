/*
 * Plain data holder of one module's settings; the primitive int and boolean fields read 0 and
 * false when unset.
 */
package com.wellaren.metadata;

public class MetadataModule {

	public int Id;
	public String Guid;
	public String Type;
	public String Name;
	public String GroupName;
	public String DefaultIcon;
	public int State;
	public boolean IsExplorable;
	public boolean IsCheckable;
	public int SortOrder;
	public boolean IsIconFilter;
	public String DefaultLayout;

}
