package com.lz.localgameqwzgl.utils.LitteGameUtils;

import android.content.Context;
import android.media.MediaPlayer;

import com.lz.localgameqwzgl.R;

/**
 * Plays the raw sounds: one voice at a time (a new voice stops the previous one) and the short
 * effects (end, right, error) on a player of their own. release() frees both; getInstance() then
 * makes a fresh instance.
 */
public class SoundPoolUtil {

    private static SoundPoolUtil sInstance;

    private MediaPlayer mVoicePlayer;
    private MediaPlayer mEffectPlayer;

    private SoundPoolUtil() {
    }

    public static synchronized SoundPoolUtil getInstance() {
        if (sInstance == null) {
            sInstance = new SoundPoolUtil();
        }
        return sInstance;
    }

    /** Plays a raw sound as the current voice; 0 is ignored. */
    public void palyVoice(Context context, int rawResId) {
        if (rawResId == 0) {
            return;
        }
        stopVoice();
        mVoicePlayer = start(context, rawResId);
    }

    public void playEndSound(Context context) {
        playEffect(context, R.raw.end_sound);
    }

    public void playRight(Context context) {
        playEffect(context, R.raw.answer_right);
    }

    public void playError(Context context) {
        playEffect(context, R.raw.answer_error);
    }

    public void stopVoice() {
        mVoicePlayer = free(mVoicePlayer);
    }

    public void release() {
        mVoicePlayer = free(mVoicePlayer);
        mEffectPlayer = free(mEffectPlayer);
        synchronized (SoundPoolUtil.class) {
            if (sInstance == this) {
                sInstance = null;
            }
        }
    }

    private void playEffect(Context context, int rawResId) {
        mEffectPlayer = free(mEffectPlayer);
        mEffectPlayer = start(context, rawResId);
    }

    private MediaPlayer start(Context context, int rawResId) {
        if (context == null) {
            return null;
        }
        MediaPlayer player = MediaPlayer.create(context.getApplicationContext(), rawResId);
        if (player != null) {
            player.start();
        }
        return player;
    }

    private MediaPlayer free(MediaPlayer player) {
        if (player != null) {
            try {
                player.stop();
            } catch (IllegalStateException ignored) {
                // already stopped or never prepared
            }
            player.release();
        }
        return null;
    }
}
