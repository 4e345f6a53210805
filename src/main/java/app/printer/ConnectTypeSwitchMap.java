package app.printer;

import printer.enums.ConnectTypes;

/**
 * The case each connect-type code takes in printerQuery: 1 for SPI, which has no status to wait
 * for, and 0 for the others.
 */
final class ConnectTypeSwitchMap {
    static final int[] cases = new int[ConnectTypes.values().length];

    static {
        cases[ConnectTypes.SPI.ordinal()] = 1;
    }
}
