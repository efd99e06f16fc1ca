package com.wellaren.model;

/**
 * An event posted on the app's event bus for the screens that reload on it. Types: 1 a module's
 * feeds got new items (status: the module id), 2 thumbnails were downloaded, 4 a forum thread was
 * posted (status 1).
 */
public final class AppEvent {
	public final int type;
	public final long status;

	public AppEvent(int type, long status) {
		this.type = type;
		this.status = status;
	}
}
