// Stand-in for Google Play services Maps (com.google.android.gms.maps.GoogleMap),
// written from this app's callers: the app only declares a field of this type.
package com.google.android.gms.maps;

public final class GoogleMap {
}
