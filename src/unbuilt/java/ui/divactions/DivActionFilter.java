/*
 * Test applied to a DivItem together with its Div2View and an AdIconButtons value.
 */
package ui.divactions;

import app.ads.AdIconButtons;

import com.yandex.div.core.view2.Div2View;

import app.accessors.DivItem;

public interface DivActionFilter {

	boolean matches(DivItem item, Div2View view, AdIconButtons event);

}
