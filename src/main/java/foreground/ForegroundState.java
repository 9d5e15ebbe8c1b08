/*
 * Two-valued enum that tells apart the foreground and background states.
 */
package foreground;

public enum ForegroundState {
    FOREGROUND,
    BACKGROUND
}
