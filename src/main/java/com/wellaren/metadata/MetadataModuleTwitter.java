/*
 * Plain data holder of timeline settings and consumer credentials, tied to a module by ModuleId.
 */
package com.wellaren.metadata;

public class MetadataModuleTwitter {

	public int Id;
	public String Guid;
	public int ModuleId;
	public String TimelineType;
	public String TimelineTypeValue1;
	public String TimelineTypeValue2;
	public String ConsumerKey;
	public String ConsumerSecret;


}
