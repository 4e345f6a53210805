// Stand-in for the receipt printer SDK (not served); see PrinterSdk.
package com.sunmi.printerx.enums;

public enum HumanReadable {
    HIDE, POS_ONE, POS_TWO, POS_THREE
}
