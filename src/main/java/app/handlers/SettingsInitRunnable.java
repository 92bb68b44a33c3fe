/*
 * Applies start-up state to Main_Activity in one pass. First come one-time consent and the
 * location client and request. Then the default SharedPreferences are read: traffic, voice,
 * speed-alert threshold and speed unit. Next the private "mysettings" file supplies the
 * marker-layer flags, their top offsets, map type, tilt, road mode and zoom. Finally come the
 * network, registration and billing follow-ups. Several steps are guarded by one-shot flags on the
 * activity, so running it again repeats only the unguarded parts. Map and dialog work is posted
 * through runOnUiThread.
 */
package app.handlers;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationSettingsRequest;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Objects;

import prefs.PrefsHelper;
import tat.example.ildar.seer.Main_Activity;
import tat.example.ildar.seer.R;

public final class SettingsInitRunnable implements Runnable {
  public final Main_Activity activity;

  public SettingsInitRunnable(Main_Activity activity) {
    this.activity  = activity;
  }

  @Override
  public final void run() {
    Main_Activity __activity = activity;

  // Runs once per activity. Non-Russian locales ask for consent on a separate thread through
  // ConsentRequestRunnable. For Russian ones, consent and permission are set to true directly,
  // then loading and the open event start at once.
  if (!__activity.isAgreementShown) {
  __activity.isAgreementShown = true;

  if (!__activity.isRussian) {
  new Thread(new ConsentRequestRunnable(__activity)).start();
} else {
  __activity.consentAnswered = true;
  __activity.hasPermission = true;
  __activity.startLoadingIfReady();
  __activity.logOpenEvent();
}
}

  // The client and its callback are made once, so onDestroy removes the pair that was registered.
  if (__activity.locationClient == null) {
  __activity.locationClient = new FusedLocationProviderClient(__activity);

  __activity.locationListener = new MainLocationCallback(__activity);
}

  // The interval is 1000 ms. The fastest interval is first set to 1000 / 6 = 166 ms, but only when
  // no explicit fastest interval exists. The block below then overrides it to 1000 ms and marks it
  // explicit, so the effective fastest interval is also 1000 ms.
  LocationRequest locationRequest = new LocationRequest();
  locationRequest.waitForAccurateLocation = true;
  __activity.locationRequest = locationRequest;
  locationRequest.priority = 100;

  LocationRequest.checkInterval(1000L);
  locationRequest.interval = 1000L;
  boolean isExplicitFastest = locationRequest.explicitFastestInterval;
  if (!isExplicitFastest) {
  double fastest = 1000L / 6.0;
  locationRequest.fastestInterval = (long) fastest;
}

  LocationRequest locationRequest2 = __activity.locationRequest;
  Objects.requireNonNull(locationRequest2);
  LocationRequest.checkInterval(1000L);
  locationRequest2.explicitFastestInterval = true;
  locationRequest2.fastestInterval = 1000L;

  // The settings request wraps at most this one location request; if the field were null, the list
  // would stay empty.
  ArrayList locationRequests = new ArrayList();

  LocationRequest locationRequest3 = __activity.locationRequest;

  if (locationRequest3 != null) {
  locationRequests.add(locationRequest3);
}
  __activity.locationSettingsRequest = new LocationSettingsRequest(locationRequests, false, false, null);

  boolean answerPending = __activity.locationAnswerPending;
  boolean isLoading = __activity.isLocating;
  // Updates are requested only when neither locating nor locationAnswerPending is true.
  if (!isLoading && !answerPending) {
  __activity.requestLocationUpdates();
}

  // checkLocationPending is cleared right after the check, so a later run does not check the
  // settings again.
  if (__activity.checkLocationPending) {
  __activity.checkLocationSettings();
  __activity.checkLocationPending = false;
}

  SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(__activity);
  // The map setting is posted to the UI thread only when a map already exists. Otherwise this run
  // only stores trafficEnabled.
  __activity.trafficEnabled = prefs.getBoolean("ProbkiInfo", true);

  if (__activity.googleMap != null) {
  __activity.runOnUiThread(new MainMapSettingRunnable(__activity));
}

  __activity.voiceAlerts = prefs.getBoolean("Voice", true);

  // With "PorogSkorosti" off, the threshold is 0. With it on, "RazmerSkorosti" is parsed as a
  // float, so "60" gives 60.0. A non-numeric stored string makes parseFloat throw
  // NumberFormatException out of run, and every later step is skipped.
  boolean hasPoroSkorosti = prefs.getBoolean("PorogSkorosti", false);

  if (hasPoroSkorosti) {
  String razmerSkorosti = prefs.getString("RazmerSkorosti", "0");

  // An empty stored value leaves alertMinSpeed unchanged.
  if (razmerSkorosti.length() > 0) {
  __activity.alertMinSpeed = Float.parseFloat(razmerSkorosti);
}
} else {
  __activity.alertMinSpeed = 0;
}

  __activity.alertsEnabled = prefs.getBoolean("Opoveshenie", true);

  String preference = prefs.getString("EdinicaIzmereniaSkorosti", "1.");

  String deviceLanguage = Locale.getDefault().toString();

  // "1." follows the device locale, giving mph only for en_US and en_GB. "2." forces km/h and "3."
  // mph. Any other value leaves useMph and distanceUnit as they were.
  if (preference.contains("1.")) {
  if (deviceLanguage.equals("en_US") || deviceLanguage.equals("en_GB")) {
  __activity.useMph = true;
  __activity.distanceUnit = __activity.getResources().getString(R.string.mph);
} else {
  __activity.useMph = false;
  __activity.distanceUnit = __activity.getResources().getString(R.string.kmh);
}
} else if (preference.contains("2.")) {
  __activity.useMph = false;
  __activity.distanceUnit = __activity.getResources().getString(R.string.kmh);
} else {
  if (preference.contains("3.")) {
  __activity.useMph = true;
  __activity.distanceUnit = __activity.getResources().getString(R.string.mph);
}
}

  // headingEnabled is set true by the route click listeners before they call setRouteMode. When it
  // is true, this run clears it instead of calling setLocationUi(true), so that call is skipped
  // exactly once after such a click.
  boolean isFirstLaunch = __activity.headingEnabled;

  if (!isFirstLaunch) {
  __activity.setLocationUi(true);
} else {
  __activity.headingEnabled = false;
}

  // All absent-key branches share this one editor, and each branch applies right after its own
  // put.
  __activity.preferences = __activity.getSharedPreferences("mysettings", Context.MODE_PRIVATE);
  SharedPreferences.Editor editor = __activity.preferences.edit();

  // Missing keys are written with their default values
  boolean locationEnabled = __activity.preferences.contains("stac_markers");

  // On the first run, the 19 and 9 offsets set here do not last. The block that recomputes offsets
  // from the flags replaces them, because showStacCameras is true.
  if (locationEnabled) {
  __activity.showStacCameras = __activity.preferences.getBoolean("stac_markers", true);
} else {
  __activity.showStacCameras = true;
  __activity.markerTopOffset = 19;
  __activity.postTopOffset = 9;
  editor.putBoolean("stac_markers", true);
  editor.apply();
}

  boolean stacPost = __activity.preferences.contains("stac_post");

  if (stacPost) {
  __activity.showStacPosts = __activity.preferences.getBoolean("stac_post", true);
} else {
  __activity.showStacPosts = true;
  __activity.postTopOffset = 9;
  editor.putBoolean("stac_post", true);
  editor.apply();
}

  boolean cameraPref = __activity.preferences.contains("mob_camera");

  if (cameraPref) {
  __activity.showMobCameras = __activity.preferences.getBoolean("mob_camera", true);
} else {
  __activity.showMobCameras = true;
  __activity.cameraTopOffset = 30;
  editor.putBoolean("mob_camera", true);
  editor.apply();
}

  boolean mobDps = __activity.preferences.contains("mob_dps");

  if (mobDps) {
  __activity.showMobDps = __activity.preferences.getBoolean("mob_dps", true);
} else {
  __activity.showMobDps = true;
  __activity.dpsTopOffset = 40;
  editor.putBoolean("mob_dps", true);
  editor.apply();
}

  // "mob_dtp", "mob_vesi" and "mob_remont" are the keys the toggle listeners write. A value saved
  // by a click is read back here on the next run, and a missing key defaults to shown.
  boolean dtpValue = __activity.preferences.contains("mob_dtp");

  if (dtpValue) {
  __activity.showMobDtp = __activity.preferences.getBoolean("mob_dtp", true);
} else {
  __activity.showMobDtp = true;
  editor.putBoolean("mob_dtp", true);
  editor.apply();
}

  boolean vesiValue = __activity.preferences.contains("mob_vesi");

  if (vesiValue) {
  __activity.showMobVesi = __activity.preferences.getBoolean("mob_vesi", true);
} else {
  __activity.showMobVesi = true;
  editor.putBoolean("mob_vesi", true);
  editor.apply();
}

  boolean remontValue = __activity.preferences.contains("mob_remont");

  if (remontValue) {
  __activity.showMobRemont = __activity.preferences.getBoolean("mob_remont", true);
} else {
  __activity.showMobRemont = true;
  editor.putBoolean("mob_remont", true);
  editor.apply();
}

  boolean textValue = __activity.preferences.contains("mob_text");

  if (textValue) {
  __activity.showMobileText = __activity.preferences.getBoolean("mob_text", true);
} else {
  __activity.showMobileText = true;
  editor.putBoolean("mob_text", true);
  editor.apply();
}

  // The offsets are always recomputed from the final flags, whatever the earlier branches set. A
  // hidden stac camera layer gives 19 and 9, and a shown one gives 0 and 0. postTopOffset here
  // follows showStacCameras. Mobile cameras give 30 or 0, and dps gives 40 or 0.
  if (!__activity.showStacCameras) {
  __activity.markerTopOffset = 19;
  __activity.postTopOffset = 9;
} else {
  __activity.markerTopOffset = 0;
  __activity.postTopOffset = 0;
}

  if (!__activity.showMobCameras) {
  __activity.cameraTopOffset = 30;
} else {
  __activity.cameraTopOffset = 0;
}

  if (!__activity.showMobDps) {
  __activity.dpsTopOffset = 40;
} else {
  __activity.dpsTopOffset = 0;
}

  // For "energysaveint", "hidebutton", "maptilt", "rezhim" and "zoomlevel", an absent key is
  // written through PrefsHelper, and the activity field keeps its current value. Only a stored key
  // overwrites the field.
  boolean energySaveMode = __activity.preferences.contains("energysaveint");

  if (energySaveMode) {
  __activity.mapType = __activity.preferences.getInt("energysaveint", 1);
} else {
  PrefsHelper.putInt(__activity.preferences, "energysaveint", 1);
}

  boolean hideButtonEnabled = __activity.preferences.contains("hidebutton");

  if (hideButtonEnabled) {
  __activity.questionButtonHidden = __activity.preferences.getBoolean("hidebutton", false);
} else {
  PrefsHelper.putBoolean(__activity.preferences, "hidebutton", false);
}

  boolean mapTiltFlag = __activity.preferences.contains("maptilt");

  if (mapTiltFlag) {
  __activity.mapTiltEnabled = __activity.preferences.getBoolean("maptilt", false);
} else {
  PrefsHelper.putBoolean(__activity.preferences, "maptilt", false);
}

  boolean rezhimValue = __activity.preferences.contains("rezhim");

  if (rezhimValue) {
  __activity.roadMode = __activity.preferences.getInt("rezhim", 1);
} else {
  PrefsHelper.putInt(__activity.preferences, "rezhim", 1);
}

  boolean zoomLevelSet = __activity.preferences.contains("zoomlevel");

  if (zoomLevelSet) {
  __activity.zoomLevel = __activity.preferences.getInt("zoomlevel", 13);
  // zoomLevelSet becomes true only when a zoom level was already stored, not on the run that first
  // writes the default 13.
  __activity.zoomLevelSet = true;
} else {
  PrefsHelper.putInt(__activity.preferences, "zoomlevel", 13);
}

  boolean hasNetwork = __activity.isNetworkAvailable();
  boolean networkAlertShown = __activity.networkAlertShown;

  // NetworkAlertRunnable sets networkAlertShown, so the alert is queued once; later runs skip it
  // even while still offline.
  if (!hasNetwork && !networkAlertShown) {
  __activity.runOnUiThread(new NetworkAlertRunnable(__activity));
}

  boolean isLocationEnabled = __activity.locationActive;

  // Registration waits until locationActive is true. registerPending is then cleared, so
  // RegisterUserTask runs once. When billingPending is also set, connectBilling is called a second
  // time in the same run below.
  if (isLocationEnabled && __activity.registerPending) {
  new Main_Activity.RegisterUserTask(__activity).execute();
  __activity.connectBilling();
  __activity.registerPending = false;
}

  boolean billingPending = __activity.billingPending;

  if (billingPending) {
  __activity.connectBilling();
  __activity.billingPending = false;
}
  }
}
