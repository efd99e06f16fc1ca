/*
 * Plain data holder pairing a locale code string with a name.
 */
package com.wellaren.metadata;

public class MetadataLanguage {

	public String LocaleCode;
	public String Name;

}
