/*
 * An animator listener that runs when a sort view's closing animation ends. It hides one of the
 * fragment's views, picked by type: 0 the search-and-sort overlay, any other type the sort list.
 */
package categorylisteners;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.belrito.theme7.fragment.Theme7CategoryFragment;

/** Hides the sort overlay (0) or the sort list (1) once its closing animation has ended. */
public final class SortPanelAnimationListener extends AnimatorListenerAdapter {

    public final Theme7CategoryFragment fragment;

    public final int type;

    public SortPanelAnimationListener(Theme7CategoryFragment fragment, int type) {
        this.fragment = fragment;
        this.type = type;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        View view = type == 0 ? fragment.searchAndSortView : fragment.sortByListLayout;
        // A null view is skipped, so nothing is hidden.
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }
}
