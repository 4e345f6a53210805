// Stand-in for a library's channel iterator, known here only by its generated name.
package B4;

public final class a_2 {
    public final r_2 channel;

    public a_2(r_2 channel) {
        this.channel = channel;
    }

    public boolean hasNext() {
        return !channel.values.isEmpty();
    }

    public Object next() {
        return channel.values.poll();
    }
}
