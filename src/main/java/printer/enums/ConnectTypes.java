package printer.enums;

/**
 * How the printer is connected. Callers pass 1 for USB up to 4 for serial; the ordinal is the code
 * that PrintQueues.connectType holds (0 USB, 3 serial).
 */
public enum ConnectTypes {
    USB,
    BLUETOOTH,
    SPI,
    SERIAL;

    /** The code for a connect type as callers pass it; an unknown type counts as USB. */
    public static int ordinal(int connectType) {
        return connectType >= 1 && connectType <= values().length ? connectType - 1 : USB.ordinal();
    }
}
