/*
 * Sets up the main screen's state and controls when run. It copies stored flags from preferences
 * into activity fields, then increments and saves the launch count. It looks up views by id into
 * activity fields, creates the alarm MediaPlayer and a SoundPool with two sounds, and attaches
 * click listeners. It queues marker and orientation setup on the UI thread. It creates
 * TextToSpeech only when the Google speech engine package is installed, and it calls
 * connectBilling last. Several listener classes take a mode number that selects their branch, so
 * one class can serve more than one view.
 */
package app.handlers;

import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.speech.tts.TextToSpeech;

import tat.example.ildar.seer.Main_Activity;
import tat.example.ildar.seer.R;

import prefs.PrefsHelper;

public final class MainViewInitTask implements Runnable {
    public final Main_Activity activity;
    public MainViewInitTask(final Main_Activity activity) {
        this.activity = activity;
    }
    @Override
    public final void run() {
        // When "tellfriends" is absent, toldFriends keeps its current value.
        if (activity.preferences.contains("tellfriends")) {
            activity.toldFriends = activity.preferences.getBoolean("tellfriends", false);
        } else {
            // On the first run "tellfriends" is written as false so the key exists on later runs;
            // toldFriends is not assigned in this branch.
            PrefsHelper.putBoolean(activity.preferences, "tellfriends", false);
        }
        // "likeapp" and "likeappsuccessful" are only read here, never written; when either is
        // absent, its field keeps its current value.
        if (activity.preferences.contains("likeapp")) {
            activity.likeApp = activity.preferences.getBoolean("likeapp", false);
        }
        if (activity.preferences.contains("likeappsuccessful")) {
            activity.likeAppSuccessful = activity.preferences.getBoolean("likeappsuccessful", false);
        }
        // Count app launches
        if (activity.preferences.contains("start")) {
            // A stored 4 becomes launchCount 5 and is written back; the first launch stores 1.
            final int launchCount = activity.preferences.getInt("start", 0);
            activity.launchCount = launchCount;
            activity.launchCount = activity.launchCount + 1;
        } else {
            activity.launchCount = 1;
        }
        // The count is saved on every run, including the first, so "start" always exists
        // afterwards.
        final SharedPreferences.Editor launchEdit = activity.preferences.edit();
        launchEdit.putInt("start", activity.launchCount);
        launchEdit.apply();
        // Each field gets the view with the listed id, and field names and id names often differ;
        // zoomOutButton, for example, holds R.id.buttonZoomIn. Trace a button by its id. If the
        // layout lacks an id, findViewById returns null, and the matching setOnClickListener below
        // throws.
        activity.avtoUraganImageView = activity.findViewById(R.id.signImageView);
        activity.distanceImageView = activity.findViewById(R.id.addSignImageView);
        activity.voteButton1 = activity.findViewById(R.id.buttonMenu);
        activity.reportButton1 = activity.findViewById(R.id.buttonDps);
        activity.replyButton1 = activity.findViewById(R.id.buttonCamera);
        activity.shareButton1 = activity.findViewById(R.id.buttonDelete);
        activity.locationEnableButton = activity.findViewById(R.id.buttonLocation);
        activity.zoomOutButton = activity.findViewById(R.id.buttonZoomIn);
        activity.locationButton = activity.findViewById(R.id.buttonZoomOut);
        activity.hiddenButton = activity.findViewById(R.id.buttonLayers);
        activity.userCountButton = activity.findViewById(R.id.buttonUserCount);
        activity.layersButton = activity.findViewById(R.id.buttonRezhim);
        activity.actionButton = activity.findViewById(R.id.buttonSettings);
        activity.bottomButton = activity.findViewById(R.id.buttonHidden);
        activity.reportButton3 = activity.findViewById(R.id.buttonMedal);
        activity.deleteButton3 = activity.findViewById(R.id.buttonTilt);
        activity.closeButton = activity.findViewById(R.id.buttonQuestion);
        activity.commentsHeader = activity.findViewById(R.id.speedTextView);
        activity.modeTextView = activity.findViewById(R.id.distanceTextView);
        activity.commentText1 = activity.findViewById(R.id.distanceDesignTextView);
        activity.commentRatingView = activity.findViewById(R.id.testTextView);
        activity.speedLabel = activity.findViewById(R.id.avtoDoriaTextView);
        activity.avtoDoriaLabel = activity.findViewById(R.id.avtoUraganTextView);
        activity.alarmPlayer = MediaPlayer.create(activity, R.raw.beeper);
        // Up to 10 streams from this pool can play at the same time.
        activity.soundPool = new SoundPool.Builder().setMaxStreams(10).build();
        // The listener is registered before either load starts, so no completion is missed. The
        // first sound to finish loading sets soundEnabled.
        activity.soundPool.setOnLoadCompleteListener(new SoundLoadCompleteListener2(activity));
        // The sample ids that load returns are kept on the activity for later playback; both
        // sounds use priority 1.
        activity.soundId = activity.soundPool.load(activity, R.raw.click, 1);
        activity.alertSoundId = activity.soundPool.load(activity, R.raw.alert, 1);
        // If the activity is already finishing, no listener is attached and marker setup is not
        // queued.
        if (!activity.isFinishing()) {
            // reportButton1 (R.id.buttonDps) gets MainLocationButtonListener with mode 0, while
            // locationEnableButton gets the same class with mode 1.
            activity.reportButton1.setOnClickListener(new MainLocationButtonListener(activity, 0));
            activity.replyButton1.setOnClickListener(new MainCameraClickListener(activity));
            activity.shareButton1.setOnClickListener(new MainChatOrImageClickListener(activity, 0));
            activity.voteButton1.setOnClickListener(new MainMenuClickListener(activity));
            activity.locationEnableButton.setOnClickListener(new MainLocationButtonListener(activity, 1));
            activity.zoomOutButton.setOnClickListener(new MainZoomClickListener(activity, 1));
            activity.locationButton.setOnClickListener(new MainButtonClickListener(activity, 1));
            activity.hiddenButton.setOnClickListener(new ButtonClickListener(activity, 1));
            activity.userCountButton.setOnClickListener(new MainSheetButtonListener(activity, 1));
            activity.layersButton.setOnClickListener(new MapModeClickListener(activity, 1));
            activity.actionButton.setOnClickListener(new SettingsButtonListener(activity, 0));
            activity.bottomButton.setOnClickListener(new FilterDialogClickListener(activity, 0));
            activity.deleteButton3.setOnClickListener(new MapTiltListener(activity, 0));
            activity.reportButton3.setOnClickListener(new MainActionClickListener(activity, 0));
            activity.commentsHeader.setOnClickListener(new SpeedToastClickListener(activity));
            activity.modeTextView.setOnClickListener(new MainZoomClickListener(activity, 0));
            activity.closeButton.setOnClickListener(new MainButtonClickListener(activity, 0));
            // commentSheetButton, yesSheetButton, actionButton2, addCommentSheetButton,
            // menuSheetButton, shareButton, adminLabel and the author, ava and context views are
            // not looked up in this task. They must already be assigned on the activity before it
            // runs.
            activity.commentSheetButton.setOnClickListener(new ButtonClickListener(activity, 0));
            activity.yesSheetButton.setOnClickListener(new MainSheetButtonListener(activity, 0));
            activity.actionButton2.setOnClickListener(new MapModeClickListener(activity, 0));
            activity.addCommentSheetButton.setOnClickListener(new NicknameCheckListener(activity));
            activity.menuSheetButton.setOnClickListener(new MarkerClickListener(activity, 0));
            activity.shareButton.setOnClickListener(new MultiScreenClickListener(activity, 1));
            activity.adminLabel.setOnClickListener(new MainOpenClickListener(activity));
            activity.author1.setOnClickListener(new MainDayClickListener(activity));
            activity.author2.setOnClickListener(new CommentLikeClickListener2(activity, 1));
            activity.author3.setOnClickListener(new ReportBlockListener(activity, 0));
            activity.author4.setOnClickListener(new MainGalleryClickListener(activity));
            activity.author5.setOnClickListener(new PayCloseOrMainClickListener(activity, 0));
            activity.author6.setOnClickListener(new MainAuthorSixClickListener(activity, 0));
            // With mode 1, author7 and ava7 show the activity's pendingNotice on click.
            activity.author7.setOnClickListener(new ActivityActionClickListener(activity, 1));
            activity.author8.setOnClickListener(new MainOrCommentClickListener(activity, 1));
            activity.author9.setOnClickListener(new VoteOrMainClickListener(activity, 1));
            activity.author10.setOnClickListener(new ActivityFinishClickListener(activity, 1));
            // NicknameCheckClickListener with mode 1 takes its default branch and shows
            // lastNotice, not pendingNotice.
            activity.ava1.setOnClickListener(new NicknameCheckClickListener(activity, 1));
            activity.ava2.setOnClickListener(new CommentLikeClickListener2(activity, 1));
            activity.ava3.setOnClickListener(new CommentOrMainClickListener(activity, 1));
            activity.ava4.setOnClickListener(new MainRecordClickListener(activity));
            activity.ava5.setOnClickListener(new PayCloseOrMainClickListener(activity, 0));
            activity.ava6.setOnClickListener(new MainAuthorSixClickListener(activity, 0));
            activity.ava7.setOnClickListener(new ActivityActionClickListener(activity, 1));
            activity.ava8.setOnClickListener(new MainOrCommentClickListener(activity, 1));
            activity.ava9.setOnClickListener(new ActivityClickListener(activity, 0));
            activity.ava10.setOnClickListener(new MainClickListener(activity));
            activity.context1.setOnClickListener(new MainButtonClickListener2(activity));
            activity.context2.setOnClickListener(new MainButtonClickListener22(activity));
            activity.context3.setOnClickListener(new MapOptionClickListener(activity));
            activity.context4.setOnClickListener(new MainProfileClickListener2(activity, 0));
            activity.context5.setOnClickListener(new ProfileSaveClickListener(activity, 0));
            activity.context6.setOnClickListener(new MapOptionSixClickListener(activity));
            activity.context7.setOnClickListener(new SettingsButtonListener(activity, 1));
            activity.context8.setOnClickListener(new FilterDialogClickListener(activity, 1));
            activity.context9.setOnClickListener(new MapTiltListener(activity, 1));
            activity.context10.setOnClickListener(new MainActionClickListener(activity, 1));
            // Marker click setup is queued only when the activity is not finishing; the
            // orientation check below is queued in either case.
            activity.runOnUiThread(new MarkerClickSetupRunnable(activity));
        }
        // runOnUiThread runs the task at once when called on the UI thread and posts it otherwise.
        activity.runOnUiThread(new OrientationCheckRunnable(activity));
        if (!activity.isFinishing()) {
            final PackageManager pm = (activity).getPackageManager();
            boolean hasTTS;
            // Use the Google speech engine only when it is installed
            try {
                // getPackageInfo throws NameNotFoundException when the package is not installed,
                // and the catch turns that into false.
                pm.getPackageInfo("com.google.android.tts", 0);
                hasTTS = true;
            } catch (PackageManager.NameNotFoundException e) {
                hasTTS = false;
            }
            if (hasTTS) {
                // When the engine is missing, textToSpeech is not assigned here, and
                // TtsInitListener never runs to set isSpeaking.
                activity.textToSpeech = new TextToSpeech(activity, new TtsInitListener(activity), "com.google.android.tts");
            }
        }
        // Billing is connected on every run, even when the activity is finishing.
        activity.connectBilling();
    }
}
