// Stand-in for Branch's BranchUniversalObject: canonical id a, title c, metadata f, content and local index modes g and j.
package io.branch.indexing;

import branchcontent.IndexMode;
import io.branch.referral.util.ContentMetadata;

public class BranchUniversalObject {
    public String a;
    public String c;
    public ContentMetadata f = new ContentMetadata();
    public IndexMode g = IndexMode.PUBLIC;
    public IndexMode j = IndexMode.PUBLIC;
}
