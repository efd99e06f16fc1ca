/*
 * Plain result holder with a success flag, a message and a string value; the owner reference is
 * only stored.
 */
package com.wellaren.manager;

public final class ResultInfo
{

    public ResultInfo(final ApiManager owner, final boolean success, final String message, final String value) {
        super();
        this.owner = owner;
        this.success = success;
        this.message = message;
        this.value = value;
    }

    final ApiManager owner;
    public boolean success;
    public String message;
    public String value;

}
