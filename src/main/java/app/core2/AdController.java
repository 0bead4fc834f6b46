package app.core2;

/**
 * The overlay page's parts, kept on the controller so the overlay and its web view are built once:
 * the container view, the web view, the address shown and the callback of the last request.
 */
public final class AdController {
    public final int kind;
    public Object callback;
    public Object container;
    public Object webView;
    public Object url;

    public AdController(int kind) {
        this.kind = kind;
    }
}
