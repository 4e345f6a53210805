// Stand-in for a library's continuation type, known here only by its generated name.
package e4;

public interface d_2 {
    /** Resumes the suspended call with a value, or with a g4.b_2.Failure. */
    void resumeWith(Object result);
}
