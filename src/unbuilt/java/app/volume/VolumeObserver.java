/*
 * Watches system settings and reports the music-stream volume to a listener as a ratio from 0 to
 * 1, but only when the ratio differs from the last one reported. register must be called first: it
 * reads and reports the current ratio before subscribing, so the listener always gets a starting
 * value. onChange arrives through the Handler given to the constructor for any change under
 * Settings.System; it then re-reads the volume and drops unchanged values.
 */
package app.volume;

import android.content.Context;
import android.database.ContentObserver;
import android.media.AudioManager;
import android.os.Handler;
import android.provider.Settings;

public final class VolumeObserver extends ContentObserver {
    private final Context context;
    private final AudioManager audioManager;
    private final VolumeRatio ratio;
    private final VolumeListener listener;
    /**
     * Last ratio sent to the listener; it stays 0 until register runs.
     */
    private float lastVolume;

    public VolumeObserver(Handler handler, Context context, VolumeRatio ratio, VolumeListener listener) {
        super(handler);
        this.context = context;
        this.audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        this.ratio = ratio;
        this.listener = listener;
    }

    private float readVolumeRatio() {
        int current = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        return ratio.computeRatio(current, max);
    }

    private boolean isChanged(float value) {
        return value != lastVolume;
    }

    private void notifyListener() {
        listener.onVolumeChanged(lastVolume);
    }

    public void register() {
        lastVolume = readVolumeRatio();
        notifyListener();
        // The true flag also matches descendant URIs, so any change under Settings.System triggers
        // onChange, not only volume changes.
        context.getContentResolver().registerContentObserver(Settings.System.CONTENT_URI, true, this);
    }

    public void unregister() {
        context.getContentResolver().unregisterContentObserver(this);
    }

    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);
        float current = readVolumeRatio();
        // Uses an exact float comparison, so settings changes that leave the ratio equal are
        // dropped.
        if (isChanged(current)) {
            lastVolume = current;
            notifyListener();
        }
    }
}
