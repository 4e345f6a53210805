// Stand-in for a library's holder of the typeface builder, known here only by its generated name.
package x;

public final class f_2 {
    public static final com.bumptech.glide.d_2 a = new app.font.SystemFontProvider();
}
