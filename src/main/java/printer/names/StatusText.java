package printer.names;

import printer.enums.ConnectTypes;

/**
 * Names a connect type, as callers pass it, for the logs.
 */
public final class StatusText {
    public static String nameOf(int connectType) {
        return ConnectTypes.values()[ConnectTypes.ordinal(connectType)].name();
    }
}
