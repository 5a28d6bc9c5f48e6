// Stand-in for the Storefront SDK's call callback: receives Success (x4.b) or Failure (x4.a_2).
package o0;

public interface GraphCallback {
    void onResult(x4.c result);
}
