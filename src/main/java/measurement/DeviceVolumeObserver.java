package measurement;

import android.content.Context;
import android.database.ContentObserver;
import android.media.AudioManager;
import android.os.Handler;

import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;

public final class DeviceVolumeObserver extends ContentObserver {
    public final Context context;
    public final AudioManager audioManager;
    public final DeviceVolumeState deviceState;
    public final MeasurementConfig adConfig;
    public float deviceVolume;

    public DeviceVolumeObserver(Handler handler, Context context, MeasurementConfig adConfig, DeviceVolumeState state) {
        super(handler);
        this.context = context;
        this.audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        this.adConfig = adConfig;
        this.deviceState = state;
    }

    // Music stream volume as a fraction of its maximum, 0 when unknown or muted.
    public final float readVolume() {
        // Only the music stream is read, so the ringer and alarm volumes never affect the reported
        // value.
        int current = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        adConfig.getClass();
        // A non-positive max would make the division meaningless, so both it and a zero current
        // give 0.
        if (max <= 0 || current <= 0) return 0f;
        float fraction = (float) current / (float) max;
        // Clamped to 1 in case current ever exceeds max. Example: 7 of 15 gives about 0.47.
        return fraction > 1.0f ? 1f : fraction;
    }

    // Stores the volume and pushes it to the web view of each ad session.
    public final void pushVolume() {
        float volume = deviceVolume;
        deviceState.volume = volume;
        // A null deviceState.sessionRegistry is replaced before it is cast and read below.
        if (deviceState.sessionRegistry == null) {
            deviceState.sessionRegistry = AdSessionRegistry.instance;
        }

        Collection sessions = Collections.unmodifiableCollection(((AdSessionRegistry) deviceState.sessionRegistry).adSessions);
        Iterator iterator = sessions.iterator();
        while (iterator.hasNext()) {
            AdSession session = (AdSession) iterator.next();
            AdSessionStatePublisher publisher = session.getAdSessionStatePublisher();
            // Every session gets the same volume, paired with its own publisher.adSessionId value.
            OmidBridge.instance.callMethod(publisher.getWebView(), "setDeviceVolume", new Object[]{volume, publisher.adSessionId});
        }
    }

    @Override
    public final void onChange(boolean selfChange) {
        super.onChange(selfChange);
        float v = readVolume();
        // Pushes only on a real change, so repeated notifications with the same volume send
        // nothing.
        if (v != deviceVolume) {
            deviceVolume = v;
            pushVolume();
        }
    }
}
