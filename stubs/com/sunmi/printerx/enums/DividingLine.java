// Stand-in for the receipt printer SDK (not served); see PrinterSdk.
package com.sunmi.printerx.enums;

public enum DividingLine {
    SOLID, DOTTED
}
