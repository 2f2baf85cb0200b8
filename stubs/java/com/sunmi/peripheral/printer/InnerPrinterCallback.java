// Stand-in for the Sunmi printer SDK (com.sunmi:printerlibrary, not served here): the callback
// through which InnerPrinterManager hands over the printer service.
package com.sunmi.peripheral.printer;

public abstract class InnerPrinterCallback {
    protected abstract void onConnected(SunmiPrinterService service);

    protected abstract void onDisconnected();
}
