// Stand-in for a library's component container, known here only by its generated name; its
// caller hands it in.
package D2;

public interface v_2 {
    /** The component registered under the key. */
    Object d(l2.p_2 key);
}
