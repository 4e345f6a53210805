// Stand-in for a library's executor qualifier, known here only by its generated name.
package k2;

public @interface a_2 {
}
