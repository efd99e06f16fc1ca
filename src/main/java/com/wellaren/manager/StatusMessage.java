/*
 * Plain holder for a success flag and message; the owner reference is only stored.
 */
package com.wellaren.manager;

public final class StatusMessage
{

    public StatusMessage(final ApiManager owner, final boolean success, final String message) {
        super();
        this.owner = owner;
        this.success = success;
        this.message = message;
    }

    final ApiManager owner;
    public boolean success;
    public String message;

}
