// Stand-in for Fabric (io.fabric.sdk.android.Kit), which no registry serves: a kit handed to Fabric.with.
package io.fabric.sdk.android;

public abstract class Kit {
}
