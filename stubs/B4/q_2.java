// Stand-in for a library type known here only by its generated name; FlowFrame keeps one.
package B4;

public final class q_2 {
}
