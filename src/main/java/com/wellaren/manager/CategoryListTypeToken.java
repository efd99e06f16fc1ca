/*
 * Gson type token that keeps the ArrayList<Category> element type at runtime, so a JSON array
 * parses into Category objects.
 */
package com.wellaren.manager;

import java.util.ArrayList;

import com.wellaren.web.model.Category;
import com.google.gson.reflect.TypeToken;

final class CategoryListTypeToken extends TypeToken<ArrayList<Category>> {
    final ApiManager owner;

    CategoryListTypeToken(final ApiManager owner) {
        super();
        this.owner = owner;
    }

}
