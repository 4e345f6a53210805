// Stand-in for a library type known here only by its generated name: a call that may suspend.
package X3;

public interface n_2 {
    Object a(Object value, kotlin.coroutines.Continuation<Object> continuation);
}
