// Stand-in for the analytics SDK's event hit: action, category, label and value of one event.
package com.google.firebase.messaging;

public final class p_2 {
    public String b_2;
    public String c_2;
    public String d_2;
    public Long e_2;
}
