/*
 * Groups the storage, expression resolver, error collector and view creator passed to the
 * constructor with a new q.f_2 made for each context. Because of that, two contexts never share
 * that object.
 */
package viewutil;

import ui.layout.ViewCreator;
import ui.render.ErrorCollector;
import ui.render.SessionConstants;
import ui.render.ViewConstants;

public final class DivBindingContext {
    public final ErrorCollector errorCollector;
    public final ViewCreator viewCreator;
    public final q.f_2 cache;
    public final SessionConstants divStorage;
    public final ViewConstants expressionResolver;

    public DivBindingContext(SessionConstants divStorage, ViewConstants expressionResolver, ErrorCollector errorCollector, ViewCreator viewCreator) {
        this.divStorage = divStorage;
        this.expressionResolver = expressionResolver;
        this.errorCollector = errorCollector;
        this.viewCreator = viewCreator;
        this.cache = new q.f_2();
    }
}
