// A tabbar tab.
package com.belrito.base.model;

/**
 * Adds no fields or methods; all of its state and behaviour come from MenuEntry.
 */
public class TabMenu extends MenuEntry {
}
