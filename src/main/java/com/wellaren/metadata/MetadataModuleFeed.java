/*
 * Plain data holder of feed options, tied to a module only by the int ModuleId value; it has no
 * logic of its own.
 */
package com.wellaren.metadata;

public class MetadataModuleFeed {

	public int Id;
	public String Guid;
	public int ModuleId;
	public String FeedUrl;
	public boolean IsOpenLinkExtBrowser;
	public boolean IsShowCopyLink;
	public boolean IsShowShare;
	public boolean IsAutoMobilize;
	public boolean IsShowTransalte;
	/**
	 * Primitive int, so 0 when unset; no limit is enforced in this class.
	 */
	public int ArticleNumberLimit;
	public boolean IsDisQusComment;
	public String DisQusShortName;
	public boolean IsAllowDelete;
	public int MinImageWidth;
	public int MinImageHeight;
	public boolean IsTextRTL;
	public boolean IsViewImageOnTouch;
	public String Encoding;
	public boolean IsShowViewWebsite;
	public String ExtraHTMLHeader;
	public boolean IsShowPublisher;
	public boolean IsIncludeJQuery;

}
