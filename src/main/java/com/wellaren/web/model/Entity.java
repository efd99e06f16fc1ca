package com.wellaren.web.model;

/**
 * A single named item of the forum.
 */
public class Entity {
	public String id;
	public String name;
}
