/*
 * Plain data holder of web-module settings, tied to a module by ModuleId.
 */
package com.wellaren.metadata;

public class MetadataModuleWeb {

	public int Id;
	public String Guid;
	public int ModuleId;
	public boolean IsShowAd;
	public String Type;
	public String LinkTarget;
	public String Data;

}
