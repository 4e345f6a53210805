// Stand-in for a library's resource transcoder type, known here only by its generated name.
package i1;

public interface b_2 {
    W0.y_2 f(W0.y_2 resource, U0.h_2 options);
}
