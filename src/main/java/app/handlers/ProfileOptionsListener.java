/*
 * Item listener for the options dialog on another user's profile. The report item goes to the
 * server, while the block item changes only the local preferences.
 */
package app.handlers;

import android.content.DialogInterface;

import java.util.HashSet;
import java.util.Set;

import prefs.PrefsHelper;
import tat.example.ildar.seer.Other_Profile_Activity;

/**
 * Items of the profile options dialog: 0 reports the user, 1 blocks or unblocks them (their id in
 * prefs "blockid") and re-applies the block state.
 */
public final class ProfileOptionsListener implements DialogInterface.OnClickListener {
    public final Other_Profile_Activity activity;
    public final int kind;

    public ProfileOptionsListener(Other_Profile_Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        activity.playClickSound();
        // Item indexes follow the dialog's item order; any other index only plays the click.
        if (which == 0) {
            new Other_Profile_Activity.ReportTask(activity).execute();
        } else if (which == 1) {
            // A copy of the stored set, since the one preferences returns must not be changed; an
            // absent key gives an empty set.
            Set<String> blockedIds = new HashSet<>(PrefsHelper.getStringSet(activity.prefs, "blockid"));
            // The same item toggles: while blocked it removes the id, otherwise it adds it, and
            // adding twice keeps a single entry.
            if (activity.blocked) {
                blockedIds.remove(activity.userId);
            } else {
                blockedIds.add(activity.userId);
            }
            activity.prefs.edit().putStringSet("blockid", blockedIds).apply();
            // apply updates the in-memory preferences at once, so anything applyBlockState reads
            // from prefs already has the new set.
            activity.applyBlockState();
        }
    }
}
