// Stand-in for Branch's ContentMetadata: its custom metadata map x.
package io.branch.referral.util;

import java.util.HashMap;

public class ContentMetadata {
    public final HashMap<String, String> x = new HashMap<>();
}
