// Stand-in for a library's options type, known here only by its generated name.
package U0;

public final class h_2 {
}
