/*
 * An entry of a list kept in preferences, found and replaced by its id
 * (app.preference.PreferenceListStore).
 */
package com.cyvonex.app.preferences.model;

public interface PreferenceModel {
    String getId();
}
