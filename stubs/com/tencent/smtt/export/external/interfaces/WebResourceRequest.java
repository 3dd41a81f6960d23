// Stand-in for the X5/TBS WebView SDK's request interface (the SDK downloads a native core and no registry serves it); not the real SDK.
package com.tencent.smtt.export.external.interfaces;

import android.net.Uri;

public interface WebResourceRequest {
    Uri getUrl();
}
