// Stand-in for a library state type, known here only by its generated name: the finished state.
package N;

public final class X_2 {
}
