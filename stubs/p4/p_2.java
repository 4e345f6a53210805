// Stand-in for a library's object holder, known here only by its generated name.
package p4;

public final class p_2 {
    public Object e;
}
