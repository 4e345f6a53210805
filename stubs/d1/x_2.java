// Stand-in for a library's byte-array resource, known here only by its generated name.
package d1;

public final class x_2 implements W0.y_2 {
    public final byte[] bytes;

    public x_2(byte[] bytes) {
        this.bytes = bytes;
    }

    @Override
    public Object get() {
        return bytes;
    }

    @Override
    public void e() {
    }
}
