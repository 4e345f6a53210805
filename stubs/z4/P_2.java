// Stand-in for a library's state cell, known here only by its generated name.
package z4;

public final class P_2 {
    public volatile Object value;

    public Object e() {
        return value;
    }
}
