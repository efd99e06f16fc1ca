/*
 * Subclass of WidgetProvider that adds only an empty public constructor.
 */
package com.wellaren.provider;

public class WidgetProvider_4_1 extends WidgetProvider {

	public WidgetProvider_4_1() {
	}

}
