package app.util2;

import app.text.EscapeOptions;

public abstract class EscapeConfig{
    public static final EscapeOptions escapeOptions;

    static {
        // Built once at class load and shared by every user of this class.
        escapeOptions = new EscapeOptions('\'', true, true, true, true);
    }

}
