/*
 * Map screen that follows the device's position, loads nearby road markers from the server, warns
 * when one comes near, and lets the user report, vote, comment on and photograph them. Locations
 * flow from requestLocationUpdates through the settings check into updates that updateLocation
 * handles. updateLocation moves the own marker and the camera, reloads markers after large moves
 * and runs checkApproach. Every server call is a ServerTask subclass: it posts a form with the
 * device's user_id from a background thread and hands the parsed JSON array back on the UI thread.
 * The public fields are state shared with many handlers, so a change in their meaning has to be
 * matched there. Consent, billing and the adsfrod flag together decide whether the banner and
 * interstitials appear.
 */
package tat.example.ildar.seer;

import android.Manifest;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.dynamiclinks.DynamicLink;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.squareup.picasso.Picasso;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Locale;

import app.handlers.AdBannerSetupTask;
import app.handlers.AdLoadRunnable;
import app.handlers.AdsFrequencyRunnable;
import app.handlers.CircleAnimationListener;
import app.handlers.DialogCancelListener;
import app.handlers.DialogChoiceListener;
import app.handlers.DialogConfirmListener;
import app.handlers.DialogOptionClickListener2;
import app.handlers.LikeOrMessageDialogListener;
import app.handlers.MainCancelListener;
import app.handlers.MainCommentSendListener;
import app.handlers.MainDialogClickListener;
import app.handlers.MainDialogClickListener2;
import app.handlers.MainDialogOkListener;
import app.handlers.MainLocationCallback;
import app.handlers.MainToastRunnable;
import app.handlers.MainViewInitTask;
import app.handlers.MapFragmentAttacher;
import app.handlers.MapStartRunnable;
import app.handlers.MainPlayServicesResultListener;
import app.handlers.AppInstanceIdListener;
import app.handlers.MainTermsAcceptListener;
import app.handlers.ProfileImageClickListener;
import app.handlers.PurchaseAcknowledgeListener;
import app.handlers.RequestHelper;
import app.handlers.RouteParamsDialogListener;
import app.handlers.SettingsInitRunnable;
import app.handlers.TermsOpenClickListener;
import app.handlers.ToastShowTask;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import prefs.PrefsHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The map screen (launcher): the map at the device's position, the markers near it with their bottom sheet, the
 * report buttons, map modes and the services behind their checks. Handlers in app.handlers do most of the work and
 * read and write the public fields below.
 */
public class Main_Activity extends AppCompatActivity {
    public static int requestCode = 1; // REQUEST_LOCATION: the location permission request
    public static int INITIAL_FLAG = 0;
    // markers can be added, voted on and commented only this close to the position (metres)
    public static final int MARKER_DISTANCE = 1000;
    /**
     * Row ids of the ten comment slots in slot order; slot i uses index i - 1 here and in
     * commentIds, so both must keep ten entries.
     */
    public static final int[] COMMENT_ROWS = {R.id.comment1, R.id.comment2, R.id.comment3, R.id.comment4, R.id.comment5,
            R.id.comment6, R.id.comment7, R.id.comment8, R.id.comment9, R.id.comment10};

    // map and camera
    public GoogleMap googleMap;
    public GoogleMap loadedMap; // the map once loaded: the energy modes set its type
    public GoogleMap.CancelableCallback cameraCallback;
    public GoogleMap.CancelableCallback zoomCallback;
    /**
     * Follow zoom: onCreate reads it from zoomlevel, CameraIdleListener replaces it after each
     * camera stop, and onPause saves it rounded, so 14.6 comes back as 15.
     */
    public float cameraZoom = 13f;
    public float cameraBearing;
    public float cameraTilt;
    public boolean hasLocation;
    /**
     * Last position saved by onPause and read in onCreate; hasLocation is true only when one was
     * saved.
     */
    public double latitude2;
    public double longitude2;
    public Marker positionMarker; // the own position
    public Circle alertCircle;
    public boolean trafficEnabled; // traffic layer
    public boolean mapTiltEnabled;
    public int mapType = 1; // energy mode 1..3
    public int zoomLevel;
    public boolean zoomLevelSet;
    public boolean isSpeedKnown;
    public boolean navigationPaused;
    public boolean manualZoom;
    public boolean cameraMoved;
    public int cameraMode = 3; // 3 follow, 1 free, 2 north-up
    public boolean northUp;
    public boolean questionButtonHidden; // "hidebutton"

    // location
    public FusedLocationProviderClient locationClient;
    public MainLocationCallback locationListener;
    public LocationRequest locationRequest;
    public LocationSettingsRequest locationSettingsRequest;
    /**
     * updateLocation reads the newest location from here and returns while it is null.
     */
    public Location lastLocation;
    public double latitude;
    public double longitude;
    public boolean locationActive;
    public boolean isLocating; // updates running
    public boolean locationAnswerPending; // a permission or settings answer is awaited
    public boolean checkLocationPending;
    public boolean hasPermission;
    public boolean consentAnswered; // or not needed
    public boolean headingEnabled;
    public boolean voiceAlerts;
    /**
     * Compared with the speed already converted in updateLocation, so it is in the unit the user
     * chose.
     */
    public float alertMinSpeed; // alerts only from this speed
    public boolean alertsEnabled;
    public boolean useMph;
    public String distanceUnit = "";
    /**
     * Position at which markers were last requested; 0,0 means none, which makes the next
     * updateLocation reload them.
     */
    public double loadedLatitude;
    public double loadedLongitude;
    /**
     * Ids already announced in the current approach; an id leaves the set once the position is
     * farther than alertRadius from its marker, so it can alert again on the next approach.
     */
    public final HashSet<Integer> alertedIds = new HashSet<>();
    public int alertShownId; // the marker whose alert is on screen

    // markers and the bottom sheet
    public final ArrayList<Marker> shownMarkers = new ArrayList<>(); // tag = the marker's JSON item
    public BottomSheetBehavior bottomSheet;
    public LatLng markerPosition;
    /**
     * The selected marker's id and type, set by showMarkerSheet and sent by the comment, speed and
     * image tasks.
     */
    public int markerId2;
    public int markerType2;
    public boolean isAdminMarker;
    public boolean isFarAway;
    public int markerIconMode; // 1 view photo, 2 add photo
    public ImageView iconImage;
    public boolean imageUploaded;
    public Uri imageUri;
    public String markerId;
    public String markerType;
    public String posLatitude;
    public String posLongitude;
    public String shareText = "";
    public View progressBar;
    /**
     * When set, the next SetSpeedTask reply hides the sheet and clears the flag.
     */
    public boolean pendingCollapse;
    public int server = 1;
    public String serverUrl;
    public TextView sheetTitle;
    public TextView sheetInfo;
    public TextView sheetPhoto;
    /**
     * Server comment ids by slot, at index slot - 1, so the delete menu can turn a tapped slot
     * into the comment it deletes.
     */
    public final String[] commentIds = new String[10];
    public String commentId;

    // layer filters ("mysettings")
    public boolean showStacCameras; // stac_markers
    public boolean showStacPosts; // stac_post
    public boolean showMobCameras; // mob_camera
    public boolean showMobDps; // mob_dps
    public boolean showMobDtp; // mob_dtp
    public boolean showMobVesi; // mob_vesi
    public boolean showMobRemont; // mob_remont
    public boolean showMobileText; // mob_text
    public int stacMarkerType;
    public int stacPostType;
    public int mobCameraFilterValue;
    public int dpsFilterValue;
    public int markerTopOffset;
    public int postTopOffset;
    public int cameraTopOffset;
    public int dpsTopOffset;
    /**
     * onResume sets it from roadMode: 3 gives 1000, 2 gives 500 and anything else 250.
     */
    public int alertRadius = 250; // metres, by the road mode
    public int roadMode = 1; // 1..3

    // comment slots of the sheet and the author id each one opens
    public TextView author1, author2, author3, author4, author5, author6, author7, author8, author9, author10;
    public ImageView ava1, ava2, ava3, ava4, ava5, ava6, ava7, ava8, ava9, ava10;
    public TextView context1, context2, context3, context4, context5, context6, context7, context8, context9, context10;
    /**
     * Author uid for each comment slot, written by setCommentSlot; several names share one slot's
     * uid (slot 2 fills tipNotice and secondNotice), so each listener of that slot reads the same
     * value.
     */
    public String lastNotice, tipNotice, secondNotice, firstOption, alternateRouteMode, option3, mapNotice, helpNotice,
            markerText, pendingNotice, option7, firstTarget, routeMode, secondOption, option9, secondTarget,
            thirdOption, pageUrl;
    public String currentUserName; // the marker's author

    // comments, dialogs, terms, nickname
    public EditText commentInput;
    public String commentText = "";
    public int commentsLoadedCount;
    public String userName = "";
    public boolean isDialogOpen;
    public boolean questionDialogShown;
    public Dialog progressDialog;
    public boolean pendingMenu;
    public boolean pendingChat;
    public boolean pendingMedal;
    public boolean settingsOpen;
    public boolean termsOpened;
    public boolean profileOpened;
    public boolean openedAppSettings;
    public boolean connectivityPanelOpened;

    // ads, billing, consent, analytics
    public FirebaseAnalytics analytics;
    public Bundle analyticsParams = new Bundle();
    public com.google.android.gms.ads.AdRequest adRequest;
    public AdView bannerView;
    public InterstitialAd interstitialAd;
    /**
     * Set by onAdsReady; while it is true no interstitial loads and startLoadingIfReady sets up no
     * banner.
     */
    public boolean adsDisabled;
    public boolean billingFailed; // no subscription
    public boolean isTracking; // subscription found
    public boolean isMapReady;
    public com.android.billingclient.api.b_2 billingClient;
    public boolean billingPending;
    public boolean registerPending;
    public String userToken;
    public int bannerOpens;
    public boolean isLocationRequested;
    public boolean isRussian;
    public boolean isAgreementShown;
    public boolean networkAlertShown;
    public int eeaUser;
    public boolean personalizedAds; // the consent answer allows personalized ads

    // preferences, sounds, speech, toasts
    public SharedPreferences preferences;
    /**
     * showStartPrompts tests it modulo 5 and modulo 7.
     */
    public int launchCount;
    public boolean toldFriends; // "tellfriends"
    public boolean likeApp = true;
    public boolean likeAppSuccessful;
    public SoundPool soundPool;
    public int soundId;
    public int alertSoundId;
    public boolean soundEnabled;
    public MediaPlayer alarmPlayer;
    public TextToSpeech textToSpeech;
    public boolean isSpeaking;
    public Toast toast;
    public Toast currentToast;
    public String toastMessage = "";

    // views bound by MainViewInitTask (names differ from the ids)
    public ImageView avtoUraganImageView, distanceImageView;
    public Button voteButton1, reportButton1, replyButton1, shareButton1, locationEnableButton, zoomOutButton,
            locationButton, hiddenButton, userCountButton, layersButton, actionButton, bottomButton, reportButton3,
            deleteButton3, closeButton;
    public TextView commentsHeader, modeTextView, commentText1, commentRatingView, speedLabel, avtoDoriaLabel;
    public Button commentSheetButton, yesSheetButton, actionButton2, addCommentSheetButton, menuSheetButton, shareButton;
    public TextView adminLabel;

    /**
     * Runs once per screen: it loads the stored zoom and last position, binds the sheet and the
     * comment slots, then lets MainViewInitTask wire the rest.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_activity);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        analytics = FirebaseAnalytics.getInstance(this);
        // True only for the exact locale string ru_RU; ru_UA or a bare ru give false.
        isRussian = Locale.getDefault().toString().equals("ru_RU");
        preferences = getSharedPreferences("mysettings", MODE_PRIVATE);
        serverUrl = "http://203.0.113.1/";
        registerPending = true;
        // Stored as an int, so the zoom comes back as a whole number.
        cameraZoom = preferences.getInt("zoomlevel", 13);
        // onPause saves these as strings; without lastlat, hasLocation stays false and both fields
        // stay 0.
        if (preferences.contains("lastlat")) {
            hasLocation = true;
            latitude2 = Double.parseDouble(preferences.getString("lastlat", "0"));
            longitude2 = Double.parseDouble(preferences.getString("lastlon", "0"));
        }
        // the sheet and its views, which MainViewInitTask wires
        bottomSheet = BottomSheetBehavior.from(findViewById(R.id.bottomSheetLayout));
        // Hidden until showMarkerSheet expands it; MainSheetCallback reacts to its later state
        // changes.
        bottomSheet.setState(BottomSheetBehavior.STATE_HIDDEN);
        bottomSheet.addBottomSheetCallback(new MainSheetCallback(this));
        sheetTitle = findViewById(R.id.sheetTitle);
        sheetInfo = findViewById(R.id.sheetInfo);
        sheetPhoto = findViewById(R.id.sheetPhoto);
        iconImage = findViewById(R.id.iconImage);
        progressBar = findViewById(R.id.progressBar);
        adminLabel = findViewById(R.id.adminLabel);
        commentSheetButton = findViewById(R.id.commentSheetButton);
        yesSheetButton = findViewById(R.id.yesSheetButton);
        actionButton2 = findViewById(R.id.actionButton2);
        addCommentSheetButton = findViewById(R.id.addCommentSheetButton);
        menuSheetButton = findViewById(R.id.menuSheetButton);
        shareButton = findViewById(R.id.shareButton);
        // All rows share the same child ids, so each slot's author, avatar and text are looked up
        // inside its own row.
        View[] r = new View[10];
        for (int i = 0; i < 10; i++) r[i] = findViewById(COMMENT_ROWS[i]);
        author1 = r[0].findViewById(R.id.commentAuthor); ava1 = r[0].findViewById(R.id.commentAva); context1 = r[0].findViewById(R.id.commentText);
        author2 = r[1].findViewById(R.id.commentAuthor); ava2 = r[1].findViewById(R.id.commentAva); context2 = r[1].findViewById(R.id.commentText);
        author3 = r[2].findViewById(R.id.commentAuthor); ava3 = r[2].findViewById(R.id.commentAva); context3 = r[2].findViewById(R.id.commentText);
        author4 = r[3].findViewById(R.id.commentAuthor); ava4 = r[3].findViewById(R.id.commentAva); context4 = r[3].findViewById(R.id.commentText);
        author5 = r[4].findViewById(R.id.commentAuthor); ava5 = r[4].findViewById(R.id.commentAva); context5 = r[4].findViewById(R.id.commentText);
        author6 = r[5].findViewById(R.id.commentAuthor); ava6 = r[5].findViewById(R.id.commentAva); context6 = r[5].findViewById(R.id.commentText);
        author7 = r[6].findViewById(R.id.commentAuthor); ava7 = r[6].findViewById(R.id.commentAva); context7 = r[6].findViewById(R.id.commentText);
        author8 = r[7].findViewById(R.id.commentAuthor); ava8 = r[7].findViewById(R.id.commentAva); context8 = r[7].findViewById(R.id.commentText);
        author9 = r[8].findViewById(R.id.commentAuthor); ava9 = r[8].findViewById(R.id.commentAva); context9 = r[8].findViewById(R.id.commentText);
        author10 = r[9].findViewById(R.id.commentAuthor); ava10 = r[9].findViewById(R.id.commentAva); context10 = r[9].findViewById(R.id.commentText);
        // Not cancelable, so it stays up while an interstitial is pending; onResume dismisses it
        // when the screen comes back.
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        // Runs synchronously; the remaining views, such as layersButton, hiddenButton and
        // closeButton, are bound only by it, and onResume uses them.
        new MainViewInitTask(this).run();
        // When the app instance id arrives it becomes userToken and is sent to the server.
        analytics.getAppInstanceId().addOnCompleteListener(this, new AppInstanceIdListener(this));
        // The start prompts run last, once every view exists.
        showStartPrompts();
    }

    @Override
    public void onResume() {
        super.onResume();
        // coming back from the screens this one opened
        if (profileOpened) {
            profileOpened = false;
            registerPending = true; // reads the nickname again
        }
        if (openedAppSettings) {
            openedAppSettings = false;
            // Lets requestLocationUpdates ask for the permission again after the user visited the
            // app settings.
            locationAnswerPending = false;
        }
        new SettingsInitRunnable(this).run();
        new MapFragmentAttacher(this).run();
        // Road mode 3 gives a 1000 m alert radius, 2 gives 500 m and anything else 250 m; the
        // layers button gets the matching icon.
        alertRadius = roadMode == 3 ? 1000 : roadMode == 2 ? 500 : 250;
        layersButton.setBackgroundResource(roadMode == 3 ? R.drawable.rezhim_3 : roadMode == 2 ? R.drawable.rezhim_2 : R.drawable.rezhim_1);
        settingsOpen = preferences.getBoolean("settingsopen", false);
        // The stored settingsopen flag shows or hides both buttons together.
        deleteButton3.setVisibility(settingsOpen ? View.VISIBLE : View.GONE);
        layersButton.setVisibility(settingsOpen ? View.VISIBLE : View.GONE);
        closeButton.setVisibility(questionButtonHidden ? View.GONE : View.VISIBLE);
        applyMapSettings();
        if (termsOpened) {
            termsOpened = false;
            // On return from the terms screen, the agreement dialog opens again only while the
            // terms are still not accepted.
            if (!isTermsAccepted()) showUserAgreementDialog();
        }
        // actions that waited for the interstitial, which is used up: a new one loads
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
            interstitialAd = null;
            ensureReady();
        }
        // Each show method clears its own pending flag before opening the screen, so a pending
        // action runs once.
        if (pendingMenu) showMenuDialog();
        if (pendingChat) showChatDialog();
        if (pendingMedal) showMedalDialog();
    }

    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences.Editor editor = preferences.edit();
        // The float zoom is rounded, so 13.5 is stored as 14.
        editor.putInt("zoomlevel", Math.round(cameraZoom));
        editor.putBoolean("settingsopen", settingsOpen);
        // hidebutton is only ever written as true here; if the question dialog was not shown, the
        // stored value is left as it is.
        if (questionDialogShown) editor.putBoolean("hidebutton", true);
        // Without a location the last saved position is kept rather than replaced by 0,0.
        if (locationActive) {
            editor.putString("lastlat", String.valueOf(latitude));
            editor.putString("lastlon", String.valueOf(longitude));
        }
        editor.apply();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Location updates are removed so the callback no longer reaches this destroyed screen;
        // speech and billing are released as well.
        if (locationClient != null && locationListener != null) locationClient.removeLocationUpdates(locationListener);
        if (textToSpeech != null) textToSpeech.shutdown();
        if (billingClient != null && billingClient.b()) billingClient.a();
    }

    @Override
    public void onActivityResult(int code, int resultCode, Intent data) {
        super.onActivityResult(code, resultCode, data);
        if (code == 101) {
            // location settings: on means start the updates, off means ask again (the dialog's OK)
            if (resultCode == RESULT_OK) {
                checkLocationPending = true;
            } else {
                showLocationDialog(R.string.location_settings_text, new MainDialogClickListener(this, 1));
            }
        } else if (code == 10 && resultCode == RESULT_OK && data != null && data.getData() != null) {
            imageUri = data.getData();
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            ImageView preview = new ImageView(this);
            // A stream that cannot be opened or decoded leaves the preview empty, but the dialog
            // still shows.
            try (InputStream in = getContentResolver().openInputStream(imageUri)) {
                preview.setImageBitmap(BitmapFactory.decodeStream(in));
            } catch (IOException e) {
                e.printStackTrace();
            }
            builder.setView(preview);
            builder.setTitle(R.string.marker_photo_title);
            builder.setPositiveButton(R.string.ok_button_text, new MainDialogOkListener(this, 0));
            builder.setNegativeButton(R.string.cancel_button_text, new MainDialogOkListener(this, 1));
            builder.show();
        } else if (code == 545) {
            // Result of request 545: both network flags are cleared, so the network alert may show
            // again.
            connectivityPanelOpened = false;
            networkAlertShown = false;
        }
    }

    @Override
    public void onRequestPermissionsResult(int code, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(code, permissions, grantResults);
        // An empty result array, as when the request is interrupted, counts as refused.
        boolean granted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
        if (code == requestCode) {
            // refused: only the dialog's way to the app settings asks again
            if (granted) requestLocationUpdates();
            else showLocationDialog(R.string.location_permission_text, new ProfileImageClickListener(this, 0));
        } else if (code == 808 && granted) {
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setType("image/*");
            startActivityForResult(intent, 10);
        }
    }

    public final void showLocationDialog(int messageId, android.content.DialogInterface.OnClickListener okListener) {
        // A finishing activity has no window to show a dialog in, so nothing is shown.
        if (isFinishing()) return;
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.standart_alert_title);
        builder.setMessage(messageId);
        builder.setPositiveButton(R.string.ok_button_text, okListener);
        builder.setNegativeButton(R.string.cancel_button_text, new MainCancelListener(this));
        builder.show();
    }

    // ---------------------------------------------------------------- location and camera

    /** Asks for the permission, then checks the location settings (MainPlayServicesResultListener). */
    public final void requestLocationUpdates() {
        // Without the permission only one request is made at a time: locationAnswerPending stays
        // true until it is cleared, as checkLocationSettings and onResume do.
        if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            if (!locationAnswerPending && !isFinishing()) {
                locationAnswerPending = true;
                requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, requestCode);
            }
            return;
        }
        locationAnswerPending = true;
        // The settings check answers asynchronously, bound to this activity, through
        // MainPlayServicesResultListener.
        locationClient.checkLocationSettings(locationSettingsRequest).addOnCompleteListener(this, new MainPlayServicesResultListener(this));
    }

    /** The location settings are on: start the updates (MainLocationCallback → updateLocation). */
    public final void checkLocationSettings() {
        // Starts the location updates, but returns without a client or without the fine location
        // permission.
        if (locationClient == null || checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) return;
        // The main looper delivers each location on the UI thread, where updateLocation changes
        // views.
        locationClient.requestLocationUpdates(locationRequest, locationListener, Looper.getMainLooper());
        isLocating = true;
        locationAnswerPending = false;
    }

    public final void updateLocation() {
        Location location = lastLocation;
        // Nothing happens until a first location has arrived.
        if (location == null) return;
        latitude = location.getLatitude();
        longitude = location.getLongitude();
        LatLng position = new LatLng(latitude, longitude);
        locationActive = true;
        // Location speed is in m/s, so 10 m/s shows as 36 with km/h or as 22 with mph.
        float speed = location.getSpeed() * (useMph ? 2.23694f : 3.6f);
        commentsHeader.setText(Math.round(speed) + " " + distanceUnit);
        if (googleMap != null) {
            // The own position marker is created once and then only moved; it has no tag, so
            // MapMarkerClickListener leaves taps on it to the map.
            if (positionMarker == null) positionMarker = googleMap.addMarker(new MarkerOptions().position(position));
            else positionMarker.setPosition(position);
            // Mode 3 turns the map with the travel bearing, mode 2 keeps north up, and mode 1
            // leaves the camera where the user put it.
            if (cameraMode == 3) moveCamera(position, location.getBearing(), cameraZoom, cameraTilt);
            else if (cameraMode == 2) moveCamera(position, 0f, cameraZoom, cameraTilt);
        }
        // Registration runs on the first location after onCreate or after a return from the
        // profile screen, then waits until the flag is set again.
        if (registerPending) {
            new RegisterUserTask(this).execute();
            registerPending = false;
        }
        float[] moved = new float[1];
        Location.distanceBetween(loadedLatitude, loadedLongitude, latitude, longitude, moved);
        // Markers reload when none have been loaded (0,0) or the position is more than 5000 m from
        // the last load point; after a 4000 m move the old set stays.
        if (loadedLatitude == 0 && loadedLongitude == 0 || moved[0] > 5000) reloadMarkers();
        // checkApproach receives the speed in the display unit.
        checkApproach(speed);
    }

    public final void moveCamera(LatLng position, float bearing, float zoom, float tilt) {
        // Moves at once, without animation; before the map is ready nothing happens.
        if (googleMap != null) googleMap.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(position, zoom, tilt, bearing)));
    }

    public final void moveCameraTo(LatLng position, float bearing, float zoom, float tilt) {
        moveCamera(position, bearing, zoom, tilt);
    }

    /** Back to following the position with its heading. */
    public final void resetLocationState() {
        cameraMode = 3;
        northUp = false;
        locationEnableButton.setBackgroundResource(R.drawable.location_enable);
        // The camera is re-centred only when a location exists; otherwise only the mode and the
        // button change.
        if (locationActive && lastLocation != null) moveCamera(new LatLng(latitude, longitude), lastLocation.getBearing(), cameraZoom, cameraTilt);
    }

    /** On a return to the app (not from its own screens) the camera follows the position again. */
    public final void setLocationUi(boolean follow) {
        // locationEnableButton is null until MainViewInitTask has run, so nothing happens before
        // then.
        if (follow && locationEnableButton != null) resetLocationState();
    }

    /** The camera was moved by a gesture: it stays where the user put it. */
    public final void freeCamera() {
        cameraMode = 1;
        northUp = false;
        navigationPaused = true;
        locationEnableButton.setBackgroundResource(R.drawable.location_disable);
    }

    public final float distanceTo(LatLng p) {
        // Without a location every distance is Float.MAX_VALUE, so every point counts as farther
        // than MARKER_DISTANCE.
        if (!locationActive) return Float.MAX_VALUE;
        float[] result = new float[1];
        // The distance comes back in metres in result[0].
        Location.distanceBetween(latitude, longitude, p.latitude, p.longitude, result);
        return result[0];
    }

    public final void applyMapSettings() {
        // Values other than 2 and 3 fall back to mode 1.
        if (mapType == 3) enableEnergyModeThree();
        else if (mapType == 2) enableEnergyModeTwo();
        else enableEnergyModeOne();
        if (mapTiltEnabled) enableMapTilt();
        else disableMapTilt();
    }

    public final void enableEnergyModeOne() {
        setEnergyMode(1, 1, WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE);
    }

    public final void enableEnergyModeTwo() {
        setEnergyMode(2, 1, 0.1f);
    }

    public final void enableEnergyModeThree() {
        setEnergyMode(3, 0, 0.1f); // no map tiles
    }

    public final void setEnergyMode(int mode, int mapTypeValue, float brightness) {
        // Map type 0 shows no tiles and 1 the normal map; a brightness of 0.1 dims the window,
        // while BRIGHTNESS_OVERRIDE_NONE gives it back to the system setting.
        if (googleMap != null) googleMap.setMapType(mapTypeValue);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.screenBrightness = brightness;
        getWindow().setAttributes(params);
        // The energy button shows its mode number after the label.
        hiddenButton.setText(getString(R.string.main_energy_button) + " " + mode);
    }

    public final void enableMapTilt() {
        mapTiltEnabled = true;
        tiltCamera(45f);
    }

    public final void disableMapTilt() {
        mapTiltEnabled = false;
        tiltCamera(0f);
    }

    public final void tiltCamera(float tilt) {
        cameraTilt = tilt;
        if (googleMap != null) {
            // Only the tilt changes: target, bearing and zoom come from the current camera, so
            // enabling tilt sets 45 degrees wherever the map already is.
            CameraPosition c = googleMap.getCameraPosition();
            moveCamera(c.target, c.bearing, c.zoom, tilt);
        }
    }

    /** Landscape: the report buttons stand in a column beside the right-hand buttons. */
    public final void applyButtonLayout() {
        LinearLayout bar = findViewById(R.id.reportButtons);
        // The report buttons change from a row to a column and move from the horizontal centre to
        // the start side of the right-hand buttons.
        bar.setOrientation(LinearLayout.VERTICAL);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) bar.getLayoutParams();
        params.removeRule(RelativeLayout.CENTER_HORIZONTAL);
        params.addRule(RelativeLayout.START_OF, R.id.rightButtons);
        bar.setLayoutParams(params);
    }

    public final boolean isNetworkAvailable() {
        NetworkInfo info = ((ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // Also false when a network exists but is not connected.
        return info != null && info.isConnected();
    }

    /** Without a network the markers go; they load again with the next position. */
    public final void resetMapState() {
        for (Marker marker : shownMarkers) marker.remove();
        shownMarkers.clear();
        // Zeroing the load point makes the next updateLocation reload the markers.
        loadedLatitude = 0;
        loadedLongitude = 0;
    }

    // ---------------------------------------------------------------- markers

    public final void reloadMarkers() {
        if (!locationActive) return;
        // The load point is recorded when the request starts, so the 5000 m check in
        // updateLocation counts from here even if the request fails.
        loadedLatitude = latitude;
        loadedLongitude = longitude;
        new LoadMarkersTask(this).execute(latitude, longitude);
    }

    public final boolean isLayerShown(int type) {
        // Order matters, because 9 must be tested before the under-30 rule. Example: 9 is a post,
        // 25 a fixed camera, 45 a DPS marker, and 80 falls to the text layer.
        if (type == 9) return showStacPosts;
        if (type < 30) return showStacCameras;
        if (type == 30) return showMobCameras;
        if (type == 40 || type == 45) return showMobDps;
        if (type == 50) return showMobDtp;
        if (type == 60) return showMobVesi;
        if (type == 70) return showMobRemont;
        return showMobileText;
    }

    public static int markerIcon(int type) {
        // Same type order as isLayerShown, so a marker's icon matches its layer.
        if (type == 9) return R.drawable.post_icon;
        if (type < 30) return R.drawable.stac_icon;
        if (type == 30) return R.drawable.mobil_icon;
        if (type == 40 || type == 45) return R.drawable.dps_icon;
        if (type == 50) return R.drawable.dtp_icon;
        if (type == 60) return R.drawable.vesi_icon;
        if (type == 70) return R.drawable.remont_icon;
        return R.drawable.txt_icon;
    }

    public final String typeName(int type) {
        // Here 45 gets its own name, although it shares its layer and icon with 40.
        int id = type == 9 ? R.string.marker_stac_post : type < 30 ? R.string.marker_stac_camera
                : type == 30 ? R.string.marker_mobile_camera : type == 40 ? R.string.marker_mobile_dps
                : type == 45 ? R.string.marker_mobile_zona : type == 50 ? R.string.marker_mobile_dtp
                : type == 60 ? R.string.marker_mobile_vesi : type == 70 ? R.string.marker_mobile_remont : R.string.marker_mobile_text;
        return getString(id);
    }

    public final void showMarkers(JSONArray items) throws JSONException {
        // All shown markers are removed first, so each loaded list replaces the set rather than
        // adding to it.
        for (Marker marker : shownMarkers) marker.remove();
        shownMarkers.clear();
        for (int i = 0; i < items.length(); i++) {
            JSONObject item = items.getJSONObject(i);
            int type = item.getInt("tp");
            // Items of hidden layers get no marker at all, so a changed filter needs a reload,
            // which FilterDialogDismissListener does.
            if (!isLayerShown(type)) continue;
            Marker marker = googleMap.addMarker(new MarkerOptions().position(new LatLng(item.getDouble("lt"), item.getDouble("ln")))
                    .icon(BitmapDescriptorFactory.fromResource(markerIcon(type))).title(typeName(type)));
            // The JSON item is stored as the tag, where MapMarkerClickListener and checkApproach
            // read it back.
            marker.setTag(item);
            shownMarkers.add(marker);
        }
    }

    /** A marker tap: its values into the sheet fields, its comments into the slots, and the sheet opens. */
    public final void showMarkerSheet(JSONObject item) throws JSONException {
        markerId2 = item.getInt("id");
        markerType2 = item.getInt("tp");
        markerPosition = new LatLng(item.getDouble("lt"), item.getDouble("ln"));
        // getInt and getString throw JSONException for a missing field, which leaves the sheet
        // partly filled.
        isAdminMarker = item.getInt("adm") == 1;
        float distance = distanceTo(markerPosition);
        // Example: at 1200 m, or with no location, isFarAway is true; at 800 m it is false.
        isFarAway = distance > MARKER_DISTANCE;
        // An im value of 1 means there is a photo to view; any other value offers to add one.
        markerIconMode = item.getInt("im") == 1 ? 1 : 2;
        currentUserName = item.getString("uid");
        sheetTitle.setText(typeName(markerType2));
        // Example: id 12, 300 m away, limit 60, 3 yes and 1 no gives Id: 12, the distance text,
        // the speed text and +3 / -1, joined by two spaces.
        String info = "Id: " + markerId2;
        if (locationActive) info += "  " + getString(R.string.sheet_distance_text, Math.round(distance));
        if (item.getInt("sp") > 0) info += "  " + getString(R.string.sheet_speed_text, item.getInt("sp"));
        sheetInfo.setText(info + "  +" + item.getInt("yes") + " / -" + item.getInt("no"));
        // Type 80 always gets a second line, even with empty text; other types get one only when
        // ct is not empty.
        if (markerType2 == 80 || !item.getString("ct").equals("")) sheetInfo.append("\n" + item.getString("ct"));
        sheetPhoto.setText(markerIconMode == 1 ? R.string.sheet_photo_view : R.string.sheet_photo_add);
        if (markerIconMode == 1) {
            Picasso.with(this).load(serverUrl + "images/marker/small/" + markerId2 + ".jpg").into(iconImage);
        } else {
            iconImage.setImageResource(markerIcon(markerType2));
        }
        adminLabel.setText(isAdminMarker ? R.string.admin_text : R.string.sheet_author_text);
        // Old comment rows are hidden before the new ones load.
        refreshViews(this);
        // LoadCommentsTask takes markerId2 now, so its reply is dropped if another marker is
        // opened first.
        new LoadCommentsTask(this).execute();
        bottomSheet.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    /** Reports a marker here (flag 0, type) or votes on one (flag 1: type 0 = not there, else confirmed). */
    public final void sendMarkerReport(double lat, double lon, int type, int flag, int markerIdValue, boolean withComment) {
        // The six strings follow SendMarkerTask's order; the stored comment text goes only when
        // withComment is true, otherwise an empty string.
        new SendMarkerTask(this).execute(String.valueOf(lat), String.valueOf(lon), String.valueOf(type), String.valueOf(flag),
                String.valueOf(markerIdValue), withComment ? commentText : "");
    }

    /** The dialog of a new marker's comment; its OK sends the marker (RouteParamsDialogListener). */
    public final void showCommentDialog(int type, double lat, double lon, String title, String label) {
        playClickSound();
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = View.inflate(this, R.layout.dialog_sheet_comment, null);
        // commentInput now points at this dialog's field, which its OK listener reads; the next
        // dialog replaces it.
        commentInput = view.findViewById(R.id.editcomment);
        builder.setView(view);
        builder.setMessage(label + "\n" + title);
        // The marker's type and position go to the OK listener, which sends them.
        builder.setPositiveButton(R.string.ok_button_text, new RouteParamsDialogListener(this, lat, lon, type));
        builder.setNegativeButton(R.string.cancel_button_text, new MainCancelListener(this));
        builder.show();
    }

    /** Approaching a shown marker within the road mode's radius: voice or alert sound, overspeed beep, red circle. */
    public final void checkApproach(float speed) {
        // Runs on each location for every shown marker. Example with alertRadius 250: a marker at
        // 300 m is skipped. At 240 m, with alerts on and enough speed, it is announced once. Back
        // at 260 m its id leaves alertedIds, and the alert clears if it was the one shown.
        for (Marker marker : shownMarkers) {
            // Every shown marker has a JSON tag from showMarkers, so this cast holds.
            JSONObject item = (JSONObject) marker.getTag();
            int id = item.optInt("id");
            float distance = distanceTo(marker.getPosition());
            if (distance > alertRadius) {
                if (alertedIds.remove(id) && id == alertShownId) clearAlert();
                continue;
            }
            // A marker skipped for low speed or disabled alerts is not added, so it can still
            // alert later during the same approach.
            if (alertedIds.contains(id) || !alertsEnabled || speed < alertMinSpeed) continue;
            alertedIds.add(id);
            alertShownId = id;
            int type = item.optInt("tp");
            int limit = item.optInt("sp");
            avtoUraganImageView.setBackgroundResource(markerIcon(type));
            modeTextView.setText(getString(R.string.sheet_distance_text, Math.round(distance)));
            speedLabel.setText(limit > 0 ? String.valueOf(limit) : "");
            // Speech needs voiceAlerts, an engine and isSpeaking; otherwise the alert sound plays
            // once the pool has loaded.
            if (voiceAlerts && isSpeaking && textToSpeech != null) {
                textToSpeech.speak(typeName(type), TextToSpeech.QUEUE_FLUSH, null, "alert");
            } else if (soundEnabled) {
                soundPool.play(alertSoundId, 1f, 1f, 1, 0, 1f);
            }
            // The limit is compared with the speed in km/h, and the overspeed sound runs only with
            // an alarm player and a limit above 0.
            if (limit > 0 && lastLocation.getSpeed() * 3.6f > limit && alarmPlayer != null) runOnUiThread(new MapStartRunnable(this));
            if (googleMap != null) {
                // Only one alert circle exists, so the old one is removed before the new one
                // grows.
                if (alertCircle != null) alertCircle.remove();
                alertCircle = null;
                // The animated value runs from 0 to alertRadius over 1500 ms, and
                // CircleAnimationListener gets each value together with the marker's position.
                ValueAnimator animator = ValueAnimator.ofFloat(0f, alertRadius);
                animator.setDuration(1500);
                animator.addUpdateListener(new CircleAnimationListener(this, marker.getPosition()));
                animator.start();
            }
        }
    }

    /** The passed marker's sign, distance, limit and circle go. */
    public final void clearAlert() {
        // Resource 0 clears the sign's background.
        avtoUraganImageView.setBackgroundResource(0);
        modeTextView.setText("");
        speedLabel.setText("");
        if (alertCircle != null) alertCircle.remove();
        alertCircle = null;
    }

    public final void onMarkerDialogShown() {
        isDialogOpen = true;
    }

    public final void onBottomSheetHidden() {
        progressBar.setVisibility(View.INVISIBLE);
        markerIconMode = 0;
    }

    /** Empties the comment slots of the sheet. */
    public static void refreshViews(Main_Activity activity) {
        // Hides all ten rows; setCommentSlot shows each one again as it is filled.
        for (int row : COMMENT_ROWS) activity.findViewById(row).setVisibility(View.GONE);
    }

    /** Comment i (1..10) by the user uid into its slot's views and the names its listeners read. */
    public final void setCommentSlot(int i, String uid, String name, String text, String id) {
        // i is 1-based, so slot 1 uses row and id index 0, and an i outside 1..10 throws.
        View row = findViewById(COMMENT_ROWS[i - 1]);
        row.setVisibility(View.VISIBLE);
        ((TextView) row.findViewById(R.id.commentAuthor)).setText(name.equals("") ? getString(R.string.anonim_text) : name);
        ((TextView) row.findViewById(R.id.commentText)).setText(text);
        // An empty name shows the anonymous label and loads no avatar.
        if (!name.equals("")) Picasso.with(this).load(serverUrl + "images/profile/small/" + uid + ".jpg")
                .placeholder(R.drawable.empty_ava_comment).into((ImageView) row.findViewById(R.id.commentAva));
        // Kept so the delete menu can find the comment from its slot.
        commentIds[i - 1] = id;
        // Each slot's author uid goes to the fields its listeners read; slot 6 fills markerText,
        // which MainAuthorSixClickListener opens.
        switch (i) {
            case 1: lastNotice = uid; break;
            case 2: tipNotice = secondNotice = uid; break;
            case 3: firstOption = alternateRouteMode = option3 = uid; break;
            case 4: mapNotice = uid; break;
            case 5: helpNotice = uid; break;
            case 6: markerText = uid; break;
            case 7: pendingNotice = option7 = uid; break;
            case 8: firstTarget = uid; break;
            case 9: routeMode = secondOption = option9 = uid; break;
            default: secondTarget = thirdOption = pageUrl = uid;
        }
    }

    /** An author's name or avatar: their profile (own one for the own id). */
    public final void showNotice(String uid) {
        // A null or empty uid opens nothing.
        if (uid == null || uid.equals("")) return;
        // The own id from getDeviceCode opens the own profile; any other id opens the
        // other-profile screen with user_id.
        Intent intent = uid.equals(getDeviceCode()) ? new Intent(this, My_Profile_Activity.class)
                : new Intent(this, Other_Profile_Activity.class).putExtra("user_id", uid);
        intent.putExtra("server", server);
        startActivity(intent);
    }

    /**
     * selectOption, selectTarget and setRouteMode all open the profile exactly as showNotice(uid)
     * does.
     */
    public final void selectOption(String uid) {
        showNotice(uid);
    }

    public final void selectTarget(String uid) {
        showNotice(uid);
    }

    public final void setRouteMode(String uid) {
        showNotice(uid);
    }

    /** A comment's text: for an own comment the menu that deletes it (DialogConfirmListener → DeleteCommentTask). */
    public final void showNotice(String uid, String slot) {
        // Only own comments can be deleted, so another author's id returns at once.
        if (uid == null || !uid.equals(getDeviceCode())) return;
        // slot is the 1-based slot as text: 3 picks commentIds[2], and text that is not a number
        // throws NumberFormatException.
        commentId = commentIds[Integer.parseInt(slot) - 1];
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // The single item goes to DialogConfirmListener, which goes on to delete commentId.
        builder.setItems(new String[]{getString(R.string.delete_text)}, new DialogConfirmListener(this, 0));
        builder.setCancelable(true);
        builder.show();
    }

    /**
     * These four open the delete menu exactly as showNotice(uid, slot) does.
     */
    public final void selectOption(String uid, String slot) {
        showNotice(uid, slot);
    }

    public final void selectTargetWithType(String uid, String slot) {
        showNotice(uid, slot);
    }

    public final void requestByCode(String uid, String slot) {
        showNotice(uid, slot);
    }

    public final void openPage(String uid, String slot) {
        showNotice(uid, slot);
    }

    // ---------------------------------------------------------------- comments and terms

    public final boolean isTermsAccepted() {
        // Accepted means a stored termsofuse value that is not zero; an absent key or 0 means not
        // accepted.
        return preferences.contains("termsofuse") && preferences.getInt("termsofuse", 0) != 0;
    }

    /** The dialog of a new comment on the selected marker (MainCommentSendListener → CreateCommentTask). */
    public final void startInteraction() {
        // Clears the previous text, so an abandoned comment is not sent later.
        commentText = "";
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = View.inflate(this, R.layout.dialog_sheet_comment, null);
        commentInput = view.findViewById(R.id.editcomment);
        builder.setView(view);
        builder.setMessage(R.string.chat_write_message);
        builder.setPositiveButton(R.string.ok_button_text, new MainCommentSendListener(this));
        builder.setNegativeButton(R.string.cancel_button_text, new MainCancelListener(this));
        builder.show();
    }

    public final void showUserAgreementDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = View.inflate(this, R.layout.dialog_user_agreement, null);
        CheckBox checkBox = view.findViewById(R.id.checkAgreement);
        TextView termsLink = view.findViewById(R.id.button);
        builder.setView(view);
        builder.setTitle(R.string.title_terms_of_use);
        builder.setMessage(R.string.alert_terms_of_use);
        // The builder gets null here and the button its own listener after show: getButton returns
        // null before show, and this way OK does not close the dialog by itself, so
        // MainTermsAcceptListener decides.
        builder.setPositiveButton(R.string.ok_button_text, null);
        builder.setNegativeButton(R.string.cancel_button_text, new MainCancelListener(this));
        AlertDialog dialog = builder.create();
        dialog.show();
        // The link gets its listener only now because the dialog it closes must exist first.
        termsLink.setOnClickListener(new TermsOpenClickListener(this, dialog));
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new MainTermsAcceptListener(this, checkBox, dialog));
    }

    public final void onTermsAccepted() {
        // Accepting the terms leads straight on to the comment dialog.
        startInteraction();
    }

    // ---------------------------------------------------------------- screens, prompts, toasts, sounds

    public final void openMenu() {
        Intent intent = new Intent(this, Menu_Activity.class);
        // The menu gets the consent region and the server; the chat also gets the position, with
        // paystatus 1 when a subscription was found.
        intent.putExtra("eea_user", eeaUser);
        intent.putExtra("server", server);
        startActivity(intent);
    }

    public final void openChat() {
        Intent intent = new Intent(this, City_Activity.class);
        intent.putExtra("server", server);
        intent.putExtra("lat", String.valueOf(latitude));
        intent.putExtra("lon", String.valueOf(longitude));
        intent.putExtra("paystatus", isTracking ? 1 : 0);
        startActivity(intent);
    }

    public final void openMedals() {
        startActivity(new Intent(this, My_Profile_Activity.class).putExtra("server", server));
    }

    public final void showMenuDialog() {
        // The pending flag is cleared before opening, so onResume does not open the screen twice.
        pendingMenu = false;
        openMenu();
    }

    public final void showChatDialog() {
        pendingChat = false;
        openChat();
    }

    public final void showMedalDialog() {
        pendingMedal = false;
        openMedals();
    }

    public final void showToastDialog() {
        // toastMessage is read now, on the calling thread, and posted to the UI thread.
        runOnUiThread(new MainToastRunnable(this, toastMessage));
    }

    /** After a map button: the message it left, behind the interstitial when one is ready. */
    public final void startWithTermsCheck() {
        // An empty message means no button left one, so nothing shows.
        if (toastMessage.equals("")) return;
        // The interstitial is used only without a subscription, with ads allowed and an ad loaded;
        // the progress dialog's show listener takes over from there.
        if (billingFailed && !adsDisabled && interstitialAd != null) {
            progressDialog.setOnShowListener(new app.handlers.DialogShowListener(this, "toast"));
            progressDialog.show();
        } else {
            showToastDialog();
        }
    }

    public final void showToast(String message) {
        // Can be called from any thread, because the toast is posted to the UI thread.
        runOnUiThread(new ToastShowTask(this, message));
    }

    public final void playClickSound() {
        // A quiet click at volume 0.12 on both channels, played only once the sound pool has
        // loaded.
        if (soundEnabled) soundPool.play(soundId, 0.12f, 0.12f, 1, 0, 1f);
    }

    /** The rate-app prompt every fifth start, the tell-friends prompt every seventh, until answered. */
    public final void showStartPrompts() {
        if (isFinishing()) return;
        // Example: at launch 10 the rate prompt shows and at 14 the tell-friends prompt; at 35
        // only the rate prompt shows because it is checked first. A launchCount of 0 meets both
        // tests.
        if (likeApp && !likeAppSuccessful && launchCount % 5 == 0) {
            new android.app.AlertDialog.Builder(this).setTitle(R.string.like_app_title).setMessage(R.string.like_app_message)
                    .setPositiveButton(R.string.like_app_yes, new DialogChoiceListener(this, 0))
                    .setNeutralButton(R.string.like_app_later, new LikeOrMessageDialogListener(this, 0))
                    .setNegativeButton(R.string.like_app_never, new MainDialogClickListener2(this, 0)).show();
        } else if (!toldFriends && launchCount % 7 == 0) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(R.string.tell_friends_title);
            builder.setMessage(R.string.tell_friends_message);
            builder.setPositiveButton(R.string.ok_button_text, new DialogOptionClickListener2(this, 0));
            builder.setNegativeButton(R.string.cancel_button_text, new DialogCancelListener(this, 0));
            builder.show();
        }
    }

    // ---------------------------------------------------------------- services

    public final void logOpenEvent() {
        // Logs the screen opening with the shared analyticsParams bundle.
        analytics.logEvent("open_main_activity", analyticsParams);
    }

    /** Consent answered (or not needed): the ads start unless a subscription turned them off. */
    public final void startLoadingIfReady() {
        // Any one condition blocks the setup: no consent answer yet, ads disabled, a subscription,
        // or a banner already set up. bannerView being non-null stops a second setup.
        if (consentAnswered && !adsDisabled && !isTracking && bannerView == null && !isFinishing()) {
            Bundle extras = new Bundle();
            // npa set to 1 asks AdMob for non-personalized ads when consent does not allow
            // personalized ones.
            if (!personalizedAds) extras.putString("npa", "1");
            adRequest = new com.google.android.gms.ads.AdRequest.Builder()
                    .addNetworkExtrasBundle(com.google.ads.mediation.admob.AdMobAdapter.class, extras).build();
            runOnUiThread(new AdBannerSetupTask(this));
            runOnUiThread(new AdsFrequencyRunnable(this));
        }
    }

    /** Loads the interstitial shown before the menu, chat, medals and toasts (InterstitialLoadCallback keeps it). */
    public final void ensureReady() {
        // Loads only when ads are allowed and none is held, so repeated calls keep a single ad.
        if (!adsDisabled && interstitialAd == null) new AdLoadRunnable(this).run();
    }

    /** The banner was opened twice: no more ads for this device ("adsfrod"). */
    public static void onAdsReady(Main_Activity activity) {
        // Stored as adsfrod so later starts can see it; the interstitial is dropped and the banner
        // area removed at once.
        PrefsHelper.putInt(activity.preferences, "adsfrod", 1);
        activity.adsDisabled = true;
        activity.interstitialAd = null;
        activity.findViewById(R.id.adsmain).setVisibility(View.GONE);
    }

    /** Connects billing; a subscription found (PurchaseAcknowledgeListener) turns ads off, none keeps them. */
    public final void connectBilling() {
        // Purchase updates are ignored here; only the subscription query after connecting has an
        // effect.
        billingClient = new com.android.billingclient.api.b_2(true, this, (result, purchases) -> { });
        billingClient.e(new x1.c_2() {
            @Override
            public void a(x1.d_2 result) {
                // Subscriptions are queried only when the setup result's a is 0.
                if (result.a == 0) billingClient.c("subs", new PurchaseAcknowledgeListener(Main_Activity.this));
            }

            @Override
            public void b() {
                // The other connection callback only records billingPending.
                billingPending = true;
            }
        });
    }

    public final String getDeviceHash() {
        String androidId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        try {
            // MD5 of the Android id as text; a null id is hashed as the text null.
            byte[] digest = MessageDigest.getInstance("MD5").digest(String.valueOf(androidId).getBytes());
            // The digest read as an unsigned number and printed as 32 upper-case hex digits,
            // zero-padded on the left.
            return String.format("%032X", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            return "";
        }
    }

    public final String getDeviceIdHash() {
        return getDeviceHash();
    }

    public final String getDeviceCode() {
        return Tech_Activity.generateUserId(this);
    }

    /** POSTs a form to serverUrl + path; the answer's text, or null. */
    public final String post(String path, RequestBody body) {
        // Form bodies go through RequestHelper; any other body, such as the image upload, is
        // posted as it is to serverUrl plus path.
        Request request = body instanceof FormBody
                ? RequestHelper.buildPostRequest(new StringBuilder(), serverUrl, path, new Request.Builder(), (FormBody) body)
                : new Request.Builder().url(serverUrl + path).post(body).build();
        try {
            Response response = new OkHttpClient().newCall(request).execute();
            // A non-2xx status is treated like a network error: both return null.
            if (!response.isSuccessful()) throw new IOException("Unexpected code " + response);
            ResponseBody responseBody = response.body();
            // string() reads the whole body; this runs on the task's background thread.
            return responseBody == null ? null : responseBody.string();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /** The picked photo as a JPEG whose longer side is at most maxSize pixels, or null. */
    public final byte[] imageBytes(int maxSize) {
        try (InputStream in = getContentResolver().openInputStream(imageUri)) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            if (bitmap == null) return null;
            // Only ever shrinks: 4000x3000 with maxSize 1280 gives a scale of 0.32 and 1280x960,
            // while 800x600 keeps a scale of 1.
            float scale = Math.min(1f, (float) maxSize / Math.max(bitmap.getWidth(), bitmap.getHeight()));
            // Math.max(1, ...) keeps a very thin image at least 1 pixel on each side.
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                    Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 85, out);
            return out.toByteArray();
        } catch (IOException | NullPointerException e) {
            // Any read failure, including a null imageUri, gives null, so no upload is sent.
            return null;
        }
    }

    public final String uploadImage(String path, int maxSize) {
        byte[] bytes = imageBytes(maxSize);
        if (bytes == null) return null;
        // The image part is named after the selected marker's id, for example 12.jpg.
        return post(path, new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("image", markerId2 + ".jpg", RequestBody.create(MediaType.parse("image/jpeg"), bytes)).build());
    }

    // ---------------------------------------------------------------- tasks

    /** Base of the screen's server tasks: the form of doInBackground goes to path; onPostExecute gets the answer. */
    public abstract static class ServerTask<P> extends AsyncTask<P, Void, String> {
        /**
         * A weak reference, so a pending request does not keep a closed screen alive; each step
         * checks that the screen is still there.
         */
        public final WeakReference<Main_Activity> activityRef;

        public ServerTask(Main_Activity activity) {
            activityRef = new WeakReference<>(activity);
        }

        public FormBody.Builder form(Main_Activity activity) {
            // Every request starts with the device's user_id.
            return new FormBody.Builder().add("user_id", activity.getDeviceCode());
        }

        @SafeVarargs
        @Override
        public final String doInBackground(P... params) {
            Main_Activity activity = activityRef.get();
            // With the screen gone or finishing, no request is sent.
            if (activity == null || activity.isFinishing()) return null;
            return send(activity, params);
        }

        public abstract String send(Main_Activity activity, P[] params);

        @Override
        public final void onPostExecute(String result) {
            Main_Activity activity = activityRef.get();
            if (activity == null || activity.isFinishing()) return;
            try {
                // A null reply reaches answer as null; a reply that is not a JSON array only
                // prints the error, and answer is not called.
                answer(activity, result == null ? null : new JSONArray(result));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        /**
         * Does nothing by default, for tasks whose reply needs no handling.
         */
        public void answer(Main_Activity activity, JSONArray items) throws JSONException {
        }
    }

    public static class LoadMarkersTask extends ServerTask<Double> {
        public LoadMarkersTask(Main_Activity activity) {
            super(activity);
        }

        @Override
        public String send(Main_Activity a, Double[] p) {
            // The position comes in as task parameters, so it is the one reloadMarkers recorded.
            return a.post("markers/load_markers.php", form(a).add("lat", String.valueOf(p[0])).add("lon", String.valueOf(p[1])).build());
        }

        @Override
        public void answer(Main_Activity a, JSONArray items) throws JSONException {
            // Markers are drawn only once there is a map, and a failed request keeps the old ones.
            if (items != null && a.googleMap != null) a.showMarkers(items);
        }
    }

    /** params: lat, lon, type, flag, marker id, comment text. */
    public static class SendMarkerTask extends ServerTask<String> {
        public String flag;

        public SendMarkerTask(Main_Activity activity) {
            super(activity);
        }

        @Override
        public String send(Main_Activity a, String[] p) {
            // The flag is kept for answer, which picks the vote toast or the send toast by it.
            flag = p[3];
            return a.post("markers/send_marker.php", form(a).add("lat", p[0]).add("lon", p[1]).add("type", p[2])
                    .add("flag", p[3]).add("marker_id", p[4]).add("comment_text", p[5]).build());
        }

        @Override
        public void answer(Main_Activity a, JSONArray items) {
            // An empty or failed reply shows nothing and reloads nothing.
            if (items == null || items.length() == 0) return;
            a.showToast(a.getString(flag.equals("1") ? R.string.marker_vote_toast : R.string.marker_send_toast));
            a.reloadMarkers();
        }
    }

    /** params: lat, lon, speed. */
    public static class SetSpeedTask extends ServerTask<String> {
        public SetSpeedTask(Main_Activity activity) {
            super(activity);
        }

        @Override
        public String send(Main_Activity a, String[] p) {
            // Reads markerId2 at send time, so the speed goes to the marker selected at that
            // moment.
            return a.post("markers/set_speed.php", form(a).add("marker_id", String.valueOf(a.markerId2)).add("lat", p[0])
                    .add("lon", p[1]).add("speed", p[2]).build());
        }

        @Override
        public void answer(Main_Activity a, JSONArray items) {
            // The sheet hides only when a collapse was requested; the markers reload after every
            // reply, failed or not.
            if (a.pendingCollapse) {
                a.pendingCollapse = false;
                a.bottomSheet.setState(BottomSheetBehavior.STATE_HIDDEN);
            }
            a.reloadMarkers();
        }
    }

    public static class LoadCommentsTask extends ServerTask<Void> {
        public final int markerIdValue;

        public LoadCommentsTask(Main_Activity activity) {
            super(activity);
            // Captured at creation so a late reply can be matched to its marker.
            markerIdValue = activity.markerId2;
        }

        @Override
        public String send(Main_Activity a, Void[] p) {
            return a.post("markers/comments/load_comment.php", form(a).add("marker_id", String.valueOf(markerIdValue)).build());
        }

        @Override
        public void answer(Main_Activity a, JSONArray items) throws JSONException {
            // A reply for a marker that is no longer selected is dropped.
            if (items == null || markerIdValue != a.markerId2) return;
            refreshViews(a);
            // At most ten comments, one per slot; any more in the reply are ignored.
            for (int i = 0; i < items.length() && i < 10; i++) {
                JSONObject c = items.getJSONObject(i);
                a.setCommentSlot(i + 1, c.getString("uid"), c.getString("nm"), c.getString("ct"), c.getString("mid"));
            }
        }
    }

    public static class CreateCommentTask extends ServerTask<Void> {
        public CreateCommentTask(Main_Activity activity) {
            super(activity);
        }

        @Override
        public String send(Main_Activity a, Void[] p) {
            return a.post("markers/comments/create_comment.php", form(a).add("marker_id", String.valueOf(a.markerId2))
                    .add("comment_text", a.commentText).build());
        }

        @Override
        public void answer(Main_Activity a, JSONArray items) {
            // The text is cleared whether or not the request worked; the comments reload only when
            // a reply came.
            a.commentText = "";
            if (items != null) new LoadCommentsTask(a).execute();
        }
    }

    public static class DeleteCommentTask extends ServerTask<Void> {
        public DeleteCommentTask(Main_Activity activity) {
            super(activity);
        }

        @Override
        public String send(Main_Activity a, Void[] p) {
            // commentId was set from the tapped slot when the delete menu opened.
            return a.post("markers/comments/delete_comment.php", form(a).add("comment_id", String.valueOf(a.commentId)).build());
        }

        @Override
        public void answer(Main_Activity a, JSONArray items) {
            if (items == null || items.length() == 0) return;
            a.showToast(a.getString(R.string.toast_del_message_sended_text));
            new LoadCommentsTask(a).execute();
        }
    }

    public static class UploadSmallImageTask extends ServerTask<Void> {
        public UploadSmallImageTask(Main_Activity activity) {
            super(activity);
        }

        @Override
        public String send(Main_Activity a, Void[] p) {
            // The 200-pixel version for the marker icon; its reply is not handled.
            return a.uploadImage("markers/upload_small_image_marker.php", 200);
        }
    }

    public static class UploadFullImageTask extends ServerTask<Void> {
        public UploadFullImageTask(Main_Activity activity) {
            super(activity);
        }

        @Override
        public void onPreExecute() {
            // Runs on the UI thread before the upload, to show the progress bar.
            Main_Activity a = activityRef.get();
            if (a != null) a.progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public String send(Main_Activity a, Void[] p) {
            return a.uploadImage("markers/upload_large_image_marker.php", 1280);
        }

        @Override
        public void answer(Main_Activity a, JSONArray items) {
            a.progressBar.setVisibility(View.INVISIBLE);
            // A failed or empty reply keeps the sheet open and only reports the error.
            if (items == null || items.length() == 0) {
                a.showToast(a.getString(R.string.image_has_been_error_sended));
                return;
            }
            a.showToast(a.getString(R.string.image_has_been_sended));
            // hiding the sheet reloads the markers (MainSheetCallback)
            a.imageUploaded = true;
            a.bottomSheet.setState(BottomSheetBehavior.STATE_HIDDEN);
        }
    }

    /** Shares the selected marker: the text of its type and a link to it, through the chooser. */
    public static class ShareMarkerTask extends AsyncTask<Void, Void, String> {
        public final WeakReference<Main_Activity> activityRef;

        public ShareMarkerTask(Main_Activity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public String doInBackground(Void... voids) {
            Main_Activity a = activityRef.get();
            // An empty string is returned when the screen is gone, and onPostExecute checks again
            // and returns.
            if (a == null || a.isFinishing()) return "";
            // The store link carries the selected marker's id, type and coordinates as query
            // parameters.
            Uri link = Uri.parse("https://play.google.com/store/apps/details?id=tat.example.ildar.seer&referrer=utm_source%3Dshare_marker"
                    + "&mrkid=" + a.markerId + "&tp=" + a.markerType + "&lt=" + a.posLatitude + "&ln=" + a.posLongitude);
            DynamicLink.Builder builder = FirebaseDynamicLinks.getInstance().createDynamicLink();
            builder.c(link);
            builder.b("https://share.example/");
            Bundle bundle = new Bundle();
            bundle.putString("apn", "tat.example.ildar.seer");
            builder.b.putAll(new DynamicLink.AndroidParameters(bundle, null).a);
            // The built link's Uri as text; the shared message is shareText followed by it on a
            // new line.
            return String.valueOf(builder.buildDynamicLink().getUri());
        }

        @Override
        public void onPostExecute(String link) {
            Main_Activity a = activityRef.get();
            if (a == null || a.isFinishing()) return;
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.putExtra(Intent.EXTRA_TEXT, a.shareText + " \n" + link);
            shareIntent.setType("text/plain");
            // The progress bar is hidden just before the share chooser opens.
            a.progressBar.setVisibility(View.INVISIBLE);
            a.startActivity(Intent.createChooser(shareIntent, ""));
        }
    }

    /** Registers the device: the number of users for the user-count button and the own nickname. */
    public static class RegisterUserTask extends ServerTask<Void> {
        public RegisterUserTask(Main_Activity activity) {
            super(activity);
        }

        @Override
        public String send(Main_Activity a, Void[] p) {
            return a.post("users/register_user.php", form(a).build());
        }

        @Override
        public void answer(Main_Activity a, JSONArray items) throws JSONException {
            if (items == null || items.length() == 0) return;
            // uc is the user count shown on the button and nm the own nickname; only the first
            // item is read.
            a.userCountButton.setText(String.valueOf(items.getJSONObject(0).getInt("uc")));
            a.userName = items.getJSONObject(0).getString("nm");
        }
    }

    public static class UserTokenTask extends ServerTask<Void> {
        public UserTokenTask(Main_Activity activity) {
            super(activity);
        }

        @Override
        public String send(Main_Activity a, Void[] p) {
            // Sends the stored token together with user_id.
            return a.post("users/user_token.php", form(a).add("token", a.userToken).build());
        }
    }

    public static class AdOpenTask extends ServerTask<Void> {
        public AdOpenTask(Main_Activity activity) {
            super(activity);
        }

        @Override
        public String send(Main_Activity a, Void[] p) {
            // Reports an opened ad with the device's user_id; the reply is not used.
            return a.post("users/ad_open.php", form(a).build());
        }
    }
}
