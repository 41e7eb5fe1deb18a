/*
 * Platforms the code can report; DebugUtil.getPlatform always returns Android.
 */
package app.platform;

public enum PlatformType {
    Android,
    iPhone,
    Web
}
