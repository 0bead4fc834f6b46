package app.callback;

/**
 * Takes one result: a permission request's answer, or the foreground notice on resume.
 */
public interface AdLoadListener {
    void accept(Object value);
}
