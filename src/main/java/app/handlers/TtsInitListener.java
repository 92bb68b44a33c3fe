/*
 * Handles the end of TextToSpeech setup. On SUCCESS, with a non-null engine whose default-locale
 * language is neither missing data nor unsupported, it sets activity.isSpeaking to true. It then
 * records the Firebase Analytics user property "SpeechEngine" as "true" or "false" from
 * isSpeaking.
 */
package app.handlers;

import android.speech.tts.TextToSpeech;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Locale;

import tat.example.ildar.seer.Main_Activity;

public final class TtsInitListener implements TextToSpeech.OnInitListener {
    public final Main_Activity activity;
    public TtsInitListener(final Main_Activity activity) {
        this.activity = activity;
    }
    @Override
    public final void onInit(final int status) {
        if (status == TextToSpeech.SUCCESS) {
            if (activity.textToSpeech != null && activity.textToSpeech.setLanguage(Locale.getDefault()) != TextToSpeech.LANG_MISSING_DATA && activity.textToSpeech.setLanguage(Locale.getDefault()) != TextToSpeech.LANG_NOT_SUPPORTED) {
                activity.isSpeaking = true;
            }
        }
        // isSpeaking is never set to false here, so a value that was already true is reported as
        // "true" even when setup fails.
        if (activity.isSpeaking) FirebaseAnalytics.getInstance(activity).setUserProperty("SpeechEngine", "true");
        else          FirebaseAnalytics.getInstance(activity).setUserProperty("SpeechEngine", "false");
    }
}
