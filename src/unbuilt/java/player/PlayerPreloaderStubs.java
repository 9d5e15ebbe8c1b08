/*
 * Returns the shared DivPlayerPreloader.STUB instance whatever factory is passed, the argument
 * being ignored.
 */
package player;

import com.yandex.div.core.player.DivPlayerFactory;
import com.yandex.div.core.player.DivPlayerPreloader;

public abstract class PlayerPreloaderStubs {
    public static DivPlayerPreloader createStubPreloader(DivPlayerFactory factory) {
        return DivPlayerPreloader.STUB;
    }
}
