package callbacks

import androidx.fragment.app.Fragment

/** Callback of the shipping country picker; fragment is the shipping form that gets the country. */
class ShippingCountryCallback(val fragment: Fragment)
