// Stand-in for the task helpers of a services library, known here only by its generated name.
package a;

public final class a_2 {
    /** A task already completed with the value. */
    public static h2.n_2 x(Object value) {
        h2.n_2 task = new h2.n_2();
        task.complete(value);
        return task;
    }
}
