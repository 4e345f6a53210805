// Stand-in for a library type known here only by its generated name: a receiver of one result
// (o) whose call d may suspend.
package A3;

public interface b_2 {
    Object d(Object value, e4.d_2 continuation);

    void o(Object result);
}
