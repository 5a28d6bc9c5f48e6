// An info page shown under a product detail tab.
package com.belrito.base.model;

public class ProductInfo {
    private String title;
    private String body;

    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getBody() { return body; }
    public void setBody(String body) { this.body = body; }
}
