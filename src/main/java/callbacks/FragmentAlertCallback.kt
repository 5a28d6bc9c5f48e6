package callbacks

import androidx.fragment.app.Fragment

/** A fragment's callback that shows an alert on the fragment's activity. */
class FragmentAlertCallback(val fragment: Fragment)
