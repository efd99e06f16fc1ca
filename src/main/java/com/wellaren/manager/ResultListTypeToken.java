/*
 * Gson type token that keeps the full ResponseWrapper<List<Record>> generic type, so JSON parses
 * into Record elements.
 */
package com.wellaren.manager;

import java.util.List;

import com.wellaren.web.model.Record;
import com.google.gson.reflect.TypeToken;

final class ResultListTypeToken extends TypeToken<ResponseWrapper<List<Record>>> {
    final ApiManager owner;

    ResultListTypeToken(final ApiManager owner) {
        super();
        this.owner = owner;
    }

}
