/*
 * Plain data holder tying a query string to a module by its int ModuleId.
 */
package com.wellaren.metadata;

public class MetadataModuleFeedSql {

	public int Id;
	public String Guid;
	public int ModuleId;
	public String Query;

}
