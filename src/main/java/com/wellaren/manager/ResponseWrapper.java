/*
 * Generic result envelope with a success flag, a message and a typed data payload.
 * ResultListTypeToken names its List<Record> form for Gson parsing.
 */
package com.wellaren.manager;

public final class ResponseWrapper<T>
{

    /**
     * This constructor leaves success false, and message and data null, until they are assigned.
     */
    public ResponseWrapper(final ApiManager owner) {
        super();
        this.owner = owner;
    }

    public ResponseWrapper(final ApiManager owner, final boolean success, final String message, final T data) {
        super();
        this.owner = owner;
        this.success = success;
        this.message = message;
        this.data = data;
    }

    final ApiManager owner;
    public boolean success;
    public String message;
    public T data;

}
