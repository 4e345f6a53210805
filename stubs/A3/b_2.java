// Stand-in for a library type known here only by its generated name: a receiver of one result
// (o) whose call d may suspend.
package A3;

public interface b_2 {
    Object d(Object value, kotlin.coroutines.Continuation<Object> continuation);

    void o(Object result);
}
