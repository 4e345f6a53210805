// Stand-in for a library's component factory type, known here only by its generated name.
package l2;

public interface d_2 {
    Object a(D2.v_2 container);
}
