// Stand-in for Branch's ServerRequest.PROCESS_WAIT_LOCK: what a queued request still waits for.
package io.branch.referral;

public enum p_2 {
    GAID_FETCH_WAIT_LOCK
}
