/*
 * Shares one jeval Evaluator, created once at class load with a single quote as quote character.
 */
package app.util2;

import net.sourceforge.jeval.Evaluator;

public abstract class EscapeConfig{
    public static final Evaluator escapeOptions;

    static {
        escapeOptions = new Evaluator('\'', true, true, true, true);
    }

}
