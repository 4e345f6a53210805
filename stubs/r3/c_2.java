// Stand-in for a library's constants, known here only by its generated name.
package r3;

public final class c_2 {
    public static final String h = "background-worker";
}
