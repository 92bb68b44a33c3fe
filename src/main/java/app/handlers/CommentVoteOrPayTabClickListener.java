/*
 * Click handler for two screens chosen by kind. With 0 it plays a sound and opens the author
 * profile from Comment_Activity. With any other value it highlights the one-year option in
 * Pay_Activity.
 */
package app.handlers;

import android.view.View;

import tat.example.ildar.seer.Comment_Activity;
import tat.example.ildar.seer.Pay_Activity;
import tat.example.ildar.seer.R;

// Для Comment_Activity открывает профиль автора, для Pay_Activity выбирает годовую подписку.
public final class CommentVoteOrPayTabClickListener implements View.OnClickListener {
    public final int kind;
    public final Object owner;

    public CommentVoteOrPayTabClickListener(androidx.appcompat.app.AppCompatActivity owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        // owner is cast per kind, so the activity given to the constructor must match the kind or
        // the cast throws ClassCastException.
        switch (kind) {
            default:
                ((Pay_Activity) owner).playClickSound();
                ((Pay_Activity) owner).layout1Year.setBackgroundResource(R.drawable.paywall_variant_select);
                ((Pay_Activity) owner).yearBar.setBackgroundResource(R.drawable.paywall_green_title);
                ((Pay_Activity) owner).defaultMonths = 12;
                ((Pay_Activity) owner).layout1Month.setBackgroundResource(R.drawable.paywall_variant_non_select);
                break;
            case 0:
                ((Comment_Activity) owner).playClickSound();
                ((Comment_Activity) owner).openProfile(((Comment_Activity) owner).authorId);
        }
    }
}
