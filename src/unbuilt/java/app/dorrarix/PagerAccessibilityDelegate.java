/*
 * Accessibility delegate for a pager's RecyclerView. When a child page gains accessibility focus,
 * it moves the pager to that page, then passes the event on to the usual handling.
 */
package app.dorrarix;

import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.b1_2;
import androidx.recyclerview.widget.g2_2;

import com.live.tile.star.light.beauty.R;
import com.yandex.div.core.view2.divs.widgets.DivPagerView;

public final class PagerAccessibilityDelegate extends g2_2 {
    public final DivPagerView pager;

    public PagerAccessibilityDelegate(RecyclerView recyclerView, DivPagerView pagerView) {
        super(recyclerView);
        this.pager = pagerView;
    }

    @Override
    public boolean f (ViewGroup host, View child, AccessibilityEvent event) {
        if (child != null && event != null && event.getEventType() == AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED) {
            // Each page stores its position as an Integer tag under div_pager_item_clip_id; a
            // child without that tag does not move the pager.
            Integer tag = (Integer)child.getTag(R.id_2.div_pager_item_clip_id);
            if (tag != null) {
                int position = tag;
                DivPagerView pagerView = this.pager;
                b1_2 adapter = pagerView.getViewPager().getAdapter();
                // The range check stops a stale tag from selecting a page that no longer exists.
                // Example: tag 4 with 3 items is skipped.
                if (adapter != null && position >= 0 && position < adapter.getItemCount()) {
                    pagerView.setCurrentItem$div_release(position);
                }
            }
        }

        // The result always comes from onRequestSendAccessibilityEvent, whether or not the page
        // changed.
        return  a.onRequestSendAccessibilityEvent(host, child, event);

    }
}
