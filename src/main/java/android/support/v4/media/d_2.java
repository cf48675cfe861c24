/*
 * Passes getting and setting a MediaDescription's media URI straight through to c_2's e and s.
 */
package android.support.v4.media;

import android.media.MediaDescription;
import android.net.Uri;

public abstract class d_2 {
    public static Uri a(MediaDescription mediaDescription) {
        return c_2.e(mediaDescription);
    }

    public static void b(MediaDescription.Builder builder, Uri uri) {
        c_2.s(builder, uri);
    }
}
