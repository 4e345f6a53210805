// Stand-in for a library's resource type, known here only by its generated name.
package W0;

public interface y_2 {
    Object get();

    /** Releases the resource. */
    void e();
}
