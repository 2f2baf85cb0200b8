// Stand-in for the Sunmi printer SDK (com.sunmi:printerlibrary, not served here): the result of
// one printer command.
package com.sunmi.peripheral.printer;

public abstract class InnerResultCallback {
    public abstract void onRunResult(boolean isSuccess);
}
