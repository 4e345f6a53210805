// Stand-in for a library type known here only by its generated name; ParamsHolder holds one.
package M1;

public final class a_2 {
}
