/*
 * Callback receiving the date string picked in a calendar dialog.
 */
package com.melretra.motorbike.service.callback;

public interface CalendarListener {

    void onChooseDone(String currentDate);
}
