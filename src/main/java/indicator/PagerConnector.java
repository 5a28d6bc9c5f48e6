/*
 * On attach, sets the indicator's dot count and position from the adapter and the current item. It
 * then keeps the indicator current through an adapter observer and a page listener.
 * detachFromPager removes both from the same adapter and pager they were registered on, so attach
 * must come first.
 */
package indicator;

import android.database.DataSetObserver;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import ru.tinkoff.scrollingpagerindicator.ScrollingPagerIndicator;

/** Keeps a dot indicator in step with a ViewPager: one dot per page, the current page selected. */
public final class PagerConnector implements ScrollingPagerIndicator.PagerAttacher<ViewPager> {
    private ViewPager pager;
    private PagerAdapter adapter;
    private ViewPager.OnPageChangeListener pageListener;
    private DataSetObserver dataObserver;

    @Override
    public void attachToPager(ScrollingPagerIndicator indicator, ViewPager pager) {
        this.pager = pager;
        this.adapter = pager.getAdapter();
        // Without an adapter there is no page count, so attaching fails at once.
        if (adapter == null) {
            throw new IllegalStateException("Set an adapter on the pager before attaching the indicator");
        }
        indicator.setDotCount(adapter.getCount());
        indicator.setCurrentPosition(pager.getCurrentItem());
        dataObserver = new DataSetObserver() {
            @Override
            public void onChanged() {
                // A change in page count can also move the current item, so both are read again.
                indicator.setDotCount(adapter.getCount());
                indicator.setCurrentPosition(pager.getCurrentItem());
            }
        };
        adapter.registerDataSetObserver(dataObserver);
        pageListener = new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                indicator.setCurrentPosition(position);
            }
        };
        pager.addOnPageChangeListener(pageListener);
    }

    @Override
    public void detachFromPager() {
        // Detaching when never attached, or a second time, does nothing, since pager is cleared.
        if (pager != null) {
            adapter.unregisterDataSetObserver(dataObserver);
            pager.removeOnPageChangeListener(pageListener);
            pager = null;
        }
    }
}
