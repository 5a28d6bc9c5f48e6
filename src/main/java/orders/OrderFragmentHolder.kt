package orders

import com.belrito.base.fragment.CommonOrderFragment

/** The orders screen whose list an orders answer fills. */
class OrderFragmentHolder(val fragment: CommonOrderFragment)
