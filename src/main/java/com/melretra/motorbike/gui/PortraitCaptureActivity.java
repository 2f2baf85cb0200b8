/*
 * Barcode scanner CaptureActivity reused unchanged under its own class name.
 */
package com.melretra.motorbike.gui;

import com.journeyapps.barcodescanner.CaptureActivity;

public class PortraitCaptureActivity extends CaptureActivity {
}
