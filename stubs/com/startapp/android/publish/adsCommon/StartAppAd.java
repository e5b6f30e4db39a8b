// Stand-in for the StartApp ad SDK, an outside ad service that is not rebuilt here: it has only
// the members that the app calls, and shows no ad.
package com.startapp.android.publish.adsCommon;

import android.content.Context;

public class StartAppAd {
    public StartAppAd(Context context) {
    }

    public void showAd() {
    }
}
