/*
 * Reacts to content change notifications by turning the music stream volume into a level from 0 to
 * 1. When the level differs from the last one seen, it stores it on the DeviceVolumeDispatcher. It
 * then sends it as setDeviceVolume through BridgeCodec to the web view of each active session in
 * the dispatcher's registry.
 */
package unnamed;

import android.content.Context;
import android.database.ContentObserver;
import android.media.AudioManager;
import android.os.Handler;

import java.util.Collections;
import java.util.Iterator;

public final class VolumeObserver extends ContentObserver {

  public final Context context;
  public final AudioManager audioManager;
  public final AdRequestHelper volumeSource;
  public final VolumeListener volumeListener;
  /**
   * Starts at 0, so the first change to any non-zero level is reported, while a notification with
   * the same level is not.
   */
  public float lastVolume;

  public VolumeObserver(Handler handler, Context context, AdRequestHelper volumeSource, DeviceVolumeDispatcher successCriteria) {
    super(handler);
    this.context = context;
    this.audioManager = (AudioManager) this.context.getSystemService(Context.AUDIO_SERVICE);
    this.volumeSource = volumeSource;
    this.volumeListener = successCriteria;
  }

  @Override
  public final void onChange(boolean selfChange) {
    super.onChange(selfChange);
    float currentVolume = this.currentVolume();
    if (currentVolume != this.lastVolume) {
      this.lastVolume = currentVolume;
      this.notifyVolumeChanged();
    }

  }

  public final float currentVolume() {
    int currentVolumeInt = this.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
    int maxVolumeInt = this.audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    this.volumeSource.getClass();
    float currentVolumeLevel;
    // A zero current or max value gives 0; otherwise the level is current over max, capped at 1.
    // Example: 7 of 15 gives about 0.467.
    if (maxVolumeInt > 0 && currentVolumeInt > 0) {
      currentVolumeLevel = (float)currentVolumeInt / (float)maxVolumeInt;
      if (currentVolumeLevel > 1.0F) {
        currentVolumeLevel = 1.0F;
      }
    } else {
      currentVolumeLevel = 0.0F;
    }

    return currentVolumeLevel;
  }

  public final void notifyVolumeChanged() {
    float volume = this.lastVolume;
    // The constructor only accepts a DeviceVolumeDispatcher, so this cast holds.
    DeviceVolumeDispatcher dispatcher = (DeviceVolumeDispatcher)this.volumeListener;
    dispatcher.volume = volume;
    // Falls back to the shared SessionRegistry.INSTANCE when no registry was set.
    if (dispatcher.registry == null) {
      dispatcher.registry = SessionRegistry.INSTANCE;
    }

    // A read-only view, so the loop cannot alter the registry's sessions.
    Iterator iterator = Collections.unmodifiableCollection(dispatcher.registry.activeSessions).iterator();

    while(iterator.hasNext()) {
      AdSessionEntry session = (AdSessionEntry)iterator.next();
      BridgeCodec.callOmidBridge(session.statePublisher.getWebView(), "setDeviceVolume", dispatcher.volume);
    }

  }
}
