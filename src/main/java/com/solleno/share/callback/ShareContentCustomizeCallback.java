/*
 * Callback for adjusting the share parameters for each platform before sharing.
 */
package com.solleno.share.callback;

import cn.sharesdk.framework.Platform;

public interface ShareContentCustomizeCallback {
    public void onShare(Platform platform, Platform.ShareParams paramsToShare);
}
