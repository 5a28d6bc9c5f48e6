package callbacks

import androidx.fragment.app.Fragment

/** A fragment's callback that shows a service message on the fragment's activity. */
class FragmentMessageCallback(val fragment: Fragment)
