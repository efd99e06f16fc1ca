package com.wellaren.metadata;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's configuration as the bundled metadata file holds it: the application settings, the
 * theme and the modules with their feeds, webs, forums and Twitter timelines. A new instance is
 * empty, which is what the app runs on while the bundled file cannot be read.
 */
public class Metadata {

	public MetadataApplication MetadataApplication = new MetadataApplication();
	public MetadataTheme MetadataTheme;
	public List<MetadataModule> MetadataModules = new ArrayList<MetadataModule>();
	public List<MetadataModuleFeed> MetadataModuleFeeds = new ArrayList<MetadataModuleFeed>();
	public List<MetadataModuleWeb> MetadataModuleWebs = new ArrayList<MetadataModuleWeb>();
	public List<MetadataModuleForum> MetadataModuleForums = new ArrayList<MetadataModuleForum>();
	public List<MetadataModuleTwitter> MetadataModuleTwitters = new ArrayList<MetadataModuleTwitter>();

}
