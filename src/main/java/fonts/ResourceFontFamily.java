package fonts;

/**
 * A family of font resources.
 */
public final class ResourceFontFamily {
    public final ResourceFontEntry[] entries;

    public ResourceFontFamily(ResourceFontEntry... entries) {
        this.entries = entries;
    }
}
