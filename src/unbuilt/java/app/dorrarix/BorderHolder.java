/*
 * Contract for a view that draws a border: it exposes clipping and drawing flags and its drawer,
 * and binds a view to a border spec through a resolver.
 */
package app.dorrarix;

import android.view.View;

import app.accessors.BorderSpec;
import app.resolve.Resolver;

public interface BorderHolder {
    boolean getNeedClipping();


    void setNeedClipping(boolean needClipping);


    boolean isDrawing();

    BorderDrawer getDivBorderDrawer();

    void setDrawing(boolean drawing);

    void bindView(View view, Resolver resolver, BorderSpec border);
}
