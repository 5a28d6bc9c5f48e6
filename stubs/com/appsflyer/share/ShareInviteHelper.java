// Stand-in for AppsFlyer's ShareInviteHelper: an invite link generator for the OneLink template set on AppsFlyerLib.
package com.appsflyer.share;

import android.content.Context;

import com.appsflyer.AppsFlyerLib;

public final class ShareInviteHelper {
    private ShareInviteHelper() {
    }

    public static LinkGenerator generateInviteUrl(Context context) {
        return new LinkGenerator("af_app_invites", AppsFlyerLib.getInstance().appInviteOneLink);
    }
}
