// Stand-in for a library's coroutine markers, known here only by its generated name.
package f4;

public enum a_2 {
    COROUTINE_SUSPENDED
}
