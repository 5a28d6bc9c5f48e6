// Stand-in for the Storefront SDK's GraphCallResult: Success (b) or Failure (a_2).
package x4;

public abstract class c {
}
