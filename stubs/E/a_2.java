// Stand-in for a library's consumer type, known here only by its generated name.
package E;

public interface a_2 {
    void accept(Object value);
}
