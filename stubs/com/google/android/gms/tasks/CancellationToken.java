// Stand-in for Google Play services' CancellationToken (see Task): the stand-in's tasks finish at
// once, so there is nothing to cancel.
package com.google.android.gms.tasks;

public class CancellationToken {
}
