/*
 * Holds process-wide objects created once at class load: this class's own instance, an IdSequence
 * built with 1, and the shared InvalidContext.
 */
package app.tracing;

import app.ids.IdSequence;

public final class Contexts {
    public static final Contexts instance;
    
    static {
        instance = new Contexts();
    }
    
    public static final IdSequence generator;
    
    static {
        generator = new IdSequence(1);
    }
    
    public static final InvalidContext invalid;
    
    static {
        invalid = new InvalidContext();
    }
}
