/*
 * Gson type token for parsing JSON into a single Entity; the owner reference is only stored.
 */
package com.wellaren.manager;

import com.wellaren.web.model.Entity;
import com.google.gson.reflect.TypeToken;

final class EntityTypeToken extends TypeToken<Entity> {
    final ApiManager owner;

    EntityTypeToken(final ApiManager owner) {
        super();
        this.owner = owner;
    }

}
