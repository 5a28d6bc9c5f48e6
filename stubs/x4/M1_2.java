// Stand-in for the Storefront SDK's Node interface: an object with a global id.
package x4;

public interface M1_2 {
    z4.d getId();
}
