// Stand-in for a library type known here only by its generated name; frames keep one as a field.
package D4;

public final class n_2 {
}
