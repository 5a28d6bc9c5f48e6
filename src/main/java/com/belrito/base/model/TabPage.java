// A static page shown as a product detail tab, found by its handle.
package com.belrito.base.model;

/**
 * Declares nothing of its own, so it holds exactly what Page holds.
 */
public class TabPage extends Page {
}
