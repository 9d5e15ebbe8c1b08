/*
 * Sends the Reset action singleton to the given handler.
 */
package app.ui2;

public abstract class NavigationActions {
    public static final void requestReset(ActionHandler handler) {
        handler.handle(ActionHandler.Action.Reset.INSTANCE);
    }
}
