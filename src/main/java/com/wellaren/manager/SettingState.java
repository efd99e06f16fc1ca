/*
 * Plain holder for a setting's active flag, label and locked flag; the owner reference is only
 * stored.
 */
package com.wellaren.manager;

public final class SettingState
{

    public SettingState(final ApiManager owner, final boolean active, final String label, final boolean locked) {
        super();
        this.owner = owner;
        this.active = active;
        this.label = label;
        this.locked = locked;
    }

    final ApiManager owner;
    public boolean active;
    public String label;
    public boolean locked;

}
