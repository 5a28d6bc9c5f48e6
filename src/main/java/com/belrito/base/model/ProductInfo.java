// An info page shown under a product detail tab (the page's pageMeta, which nothing fills).
package com.belrito.base.model;

/**
 * Declares no fields or methods; an instance carries nothing but its type.
 */
public class ProductInfo {
}
