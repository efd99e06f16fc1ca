/*
 * Plain data holder of forum options, tied to a module by the int ModuleId; it has no logic.
 */
package com.wellaren.metadata;

public class MetadataModuleForum {

	public int Id;
	public String Guid;
	public int ModuleId;
	public String ForumUrl;
	public boolean IsOpenLinkExtBrowser;
	public boolean IsTextRTL;
	public boolean IsViewImageOnTouch;
	public String ExtraHTMLHeader;

}
