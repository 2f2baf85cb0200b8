/*
 * Callback receiving the picked time and the dialog that produced it.
 */
package com.melretra.motorbike.service.callback;

import android.app.Dialog;

public interface CalendarTimeListener {

    void onChooseDone(Dialog dialog, String currentTime);
}
