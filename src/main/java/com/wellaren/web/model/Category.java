package com.wellaren.web.model;

/**
 * A named count of the forum, such as its number of topics.
 */
public class Category {
	public String name;
	public int count;
}
