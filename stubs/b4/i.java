// Stand-in for a library's unit value, known here only by its generated name.
package b4;

public final class i {
    public static final i a = new i();

    private i() {
    }
}
