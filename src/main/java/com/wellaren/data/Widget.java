package com.wellaren.data;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * Home screen widget placed for a module; WidgetId is the app widget id.
 */
@DatabaseTable(tableName = "Widget")
public class Widget {

	@DatabaseField(columnName = "WidgetId", id = true, useGetSet = false)
	private Long mWidgetId;

	@DatabaseField(columnName = "ModuleId", useGetSet = false)
	private Long mModuleId;

	public Long getWidgetId() {
		return mWidgetId;
	}

	public void setWidgetId(Long widgetId) {
		mWidgetId = widgetId;
	}

	public Long getModuleId() {
		return mModuleId;
	}

	public void setModuleId(Long moduleId) {
		mModuleId = moduleId;
	}
}
