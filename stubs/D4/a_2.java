// Stand-in for a library's abort exception, known here only by its generated name: it carries the
// collector that threw it, so the catcher can tell its own abort from another.
package D4;

public final class a_2 extends RuntimeException {
    public final Object a;

    public a_2(Object owner) {
        super("Flow was aborted, no more elements needed", null, false, false);
        this.a = owner;
    }
}
