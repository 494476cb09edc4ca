// Stand-in for Fabric (io.fabric.sdk.android.Fabric), which no registry serves: a no-op crash-report setup.
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {
    public static void with(Context context, Kit... kits) {
    }
}
