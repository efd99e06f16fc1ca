/*
 * Plain data holder of map settings, tied to a module by ModuleId.
 */
package com.wellaren.metadata;

public class MetadataModuleMapBox {

	public int Id;
	public String Guid;
	public int ModuleId;
	public String MapId;
	public String AccessToken;
	public String GeoJsonUrl;

}
