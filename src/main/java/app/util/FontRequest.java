package app.util;

/**
 * Names the font provider (its authority and package) and the query it answers.
 */
public final class FontRequest {
    public final String authority;
    public final String packageName;
    public final String query;

    public FontRequest(String authority, String packageName, String query) {
        this.authority = authority;
        this.packageName = packageName;
        this.query = query;
    }
}
