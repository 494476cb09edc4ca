// Stand-in for Crashlytics (com.crashlytics.android.Crashlytics), which no registry serves: a no-op kit.
package com.crashlytics.android;

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {
}
