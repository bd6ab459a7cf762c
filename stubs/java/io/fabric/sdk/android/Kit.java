// Stand-in for a Fabric kit: the base of the kits passed to Fabric.with.
package io.fabric.sdk.android;

public abstract class Kit {
}
