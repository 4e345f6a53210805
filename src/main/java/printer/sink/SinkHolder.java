package printer.sink;

public final class SinkHolder {
    public static final ByteSink INSTANCE = new ByteSink();
}
