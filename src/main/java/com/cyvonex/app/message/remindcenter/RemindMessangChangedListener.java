/*
 * Callbacks for a remind message, keyed by preferences name, being shown, changed or hidden.
 */
package com.cyvonex.app.message.remindcenter;

import remind.RemindMessage;

public interface RemindMessangChangedListener {

    void onRemindMessageShowOrChange(String prefsName, RemindMessage msg);

    void onRemindMessageHide(String prefsName, int count, boolean animation);

}
