// Stand-in for the Storefront SDK's MutationQuery: the root fields a mutation asks for.
package x4;

public final class K1_2 extends GraphQuery {
    public K1_2(Object directives) {
        super(directives);
    }

    @Override
    protected String operation() {
        return "mutation";
    }

    /**
     * Takes email and password directly and selects no subfields, unlike the SDK, which takes an
     * input object and a payload query definition.
     */
    public K1_2 customerAccessTokenCreate(String email, String password) {
        field("customerAccessTokenCreate", "email", email, "password", password);
        return this;
    }
}
