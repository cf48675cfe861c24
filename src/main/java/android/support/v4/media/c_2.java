/*
 * Static one-line wrappers around platform calls for window insets, accessibility actions, display
 * modes, system services, media URIs, keystore key-generation specs, static layout text direction
 * and permission checks. Each method passes its arguments to one framework call and returns that
 * result unchanged. The class keeps no state, so calls can happen in any order. The exception is
 * the keystore group: i starts a builder, f, h, g and x each return that same builder so they can
 * be nested, and j builds the finished spec.
 */
package android.support.v4.media;

import android.app.NotificationManager;
import android.app.UiModeManager;
import android.content.Context;
import android.media.MediaDescription;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.Uri;
import android.security.keystore.KeyGenParameterSpec;
import android.text.StaticLayout;
import android.text.TextDirectionHeuristic;
import android.view.Display;
import android.view.View;
import android.view.WindowInsets;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.ThemedSpinnerAdapter;

import widget.InsetsView;

import java.math.BigInteger;
import java.util.Date;

import javax.security.auth.x500.X500Principal;

import ru.garretia.talbenex.workers.AudioPlayerService;

public abstract class c_2 {
    /**
     * The result is null while the view is not attached to a window, so callers must check it
     * before reading insets.
     */
    public static WindowInsets m(InsetsView view) {
        return view.getRootWindowInsets();
    }

    public static void r() {
    }

    public static WindowInsets l(View view) {
        return view.getRootWindowInsets();
    }

    /**
     * The methods from here to D return shared framework constants, not new action objects.
     */
    public static AccessibilityNodeInfo.AccessibilityAction n() {
        return AccessibilityNodeInfo.AccessibilityAction.ACTION_SHOW_ON_SCREEN;
    }

    public static AccessibilityNodeInfo.AccessibilityAction y() {
        return AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_TO_POSITION;
    }

    public static AccessibilityNodeInfo.AccessibilityAction A() {
        return AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_UP;
    }

    public static AccessibilityNodeInfo.AccessibilityAction B() {
        return AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_LEFT;
    }

    public static AccessibilityNodeInfo.AccessibilityAction C() {
        return AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_DOWN;
    }

    public static AccessibilityNodeInfo.AccessibilityAction D() {
        return AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_RIGHT;
    }

    public static boolean u(AccessibilityNodeInfo info) {
        return info.isContextClickable();
    }

    public static Display.Mode k(Display display) {
        return display.getMode();
    }

    /**
     * The result is typed as Object, so the caller must cast it to NotificationManager.
     */
    public static Object z(Context context) {
        return context.getSystemService(NotificationManager.class);
    }

    public static Network d(ConnectivityManager connectivityManager) {
        return connectivityManager.getActiveNetwork();
    }

    /**
     * Call this before o, because o's cast throws ClassCastException for any object that fails
     * this check.
     */
    public static boolean v(Object obj) {
        return obj instanceof ThemedSpinnerAdapter;
    }

    public static ThemedSpinnerAdapter o(Object obj) {
        return (ThemedSpinnerAdapter) obj;
    }

    /**
     * This is the mode's physical pixel width, for example 1080 on a 1080x2400 panel, and not the
     * size of the app's window.
     */
    public static int b(Display.Mode mode) {
        return mode.getPhysicalWidth();
    }

    public static int w(Display.Mode mode) {
        return mode.getPhysicalHeight();
    }

    public static void s(MediaDescription.Builder builder, Uri uri) {
        builder.setMediaUri(uri);
    }

    public static Uri e(MediaDescription mediaDescription) {
        return mediaDescription.getMediaUri();
    }

    /**
     * The system service type comes from the Class argument, so the caller casts the returned
     * Object to match it.
     */
    public static Object q(Context context, Class cls) {
        return context.getSystemService(cls);
    }

    public static Object p(Context context) {
        return context.getSystemService(UiModeManager.class);
    }

    /**
     * The 3 is the bitwise OR of the encrypt flag (1) and the decrypt flag (2).
     */
    public static KeyGenParameterSpec.Builder i(String keystoreAlias) {
        // Purposes: encrypt | decrypt
        return new KeyGenParameterSpec.Builder(keystoreAlias, 3);
    }

    /**
     * Fields set on the builder by f, h, g or x before this call end up in the returned spec.
     */
    public static KeyGenParameterSpec j(KeyGenParameterSpec.Builder builder) {
        return builder.build();
    }

    /**
     * f, h, g and x return the builder they were given, so chains such as j(x(g(i(alias), start),
     * end)) work.
     */
    public static KeyGenParameterSpec.Builder f(KeyGenParameterSpec.Builder builder, BigInteger serialNumber) {
        return builder.setCertificateSerialNumber(serialNumber);
    }

    public static KeyGenParameterSpec.Builder h(KeyGenParameterSpec.Builder builder, X500Principal subjectDN) {
        return builder.setCertificateSubject(subjectDN);
    }

    /**
     * g and x set the start and end of the generated certificate's validity window.
     */
    public static KeyGenParameterSpec.Builder g(KeyGenParameterSpec.Builder builder, Date startDate) {
        return builder.setCertificateNotBefore(startDate);
    }

    public static KeyGenParameterSpec.Builder x(KeyGenParameterSpec.Builder builder, Date endDate) {
        return builder.setCertificateNotAfter(endDate);
    }

    /**
     * Unlike the keystore setters, this changes the builder in place and returns nothing.
     */
    public static void t(StaticLayout.Builder builder, TextDirectionHeuristic textDir) {
        builder.setTextDirection(textDir);
    }

    /**
     * Returns 0 when the permission is granted and -1 when it is denied, so compare the result
     * against the granted constant.
     */
    public static int c(AudioPlayerService context) {
        return context.checkSelfPermission("android.permission.READ_PHONE_STATE");
    }

    /**
     * Follows the same granted (0) or denied (-1) rule as c.
     */
    public static int a(Context context) {
        return context.checkSelfPermission("android.permission.UPDATE_DEVICE_STATS");
    }
}
