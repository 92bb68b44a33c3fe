// Stand-in for AndroidX's AlertDialog (not the real library): a framework AlertDialog; its Builder keeps the params and builds one.
package androidx.appcompat.app;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

public class AlertDialog extends AppCompatDialog {
    protected AlertDialog(Context context) {
        super(context);
    }

    // AlertController.AlertParams
    public static class AlertParams {
        public Context mContext;
        public CharSequence mTitle;
        public CharSequence mMessage;
        public CharSequence mPositiveButtonText, mNegativeButtonText;
        public DialogInterface.OnClickListener mPositiveButtonListener, mNegativeButtonListener;
        public boolean mCancelable = true;
        public DialogInterface.OnCancelListener mOnCancelListener;
        public DialogInterface.OnDismissListener mOnDismissListener;
        public CharSequence[] mItems;
        public DialogInterface.OnClickListener mOnClickListener; // items listener
        public View mView;
    }

    public static class Builder {
        public final AlertParams P = new AlertParams();

        public Builder(Context context) {
            P.mContext = context;
        }

        public Builder setTitle(int titleId) {
            P.mTitle = P.mContext.getText(titleId);
            return this;
        }

        public Builder setMessage(CharSequence message) {
            P.mMessage = message;
            return this;
        }

        public Builder setMessage(int messageId) {
            return setMessage(P.mContext.getText(messageId));
        }

        public Builder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
            P.mPositiveButtonText = P.mContext.getText(textId);
            P.mPositiveButtonListener = listener;
            return this;
        }

        public Builder setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
            P.mNegativeButtonText = P.mContext.getText(textId);
            P.mNegativeButtonListener = listener;
            return this;
        }

        public Builder setView(View view) {
            P.mView = view;
            return this;
        }

        public Builder setItems(CharSequence[] items, DialogInterface.OnClickListener listener) {
            P.mItems = items;
            P.mOnClickListener = listener;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            P.mCancelable = cancelable;
            return this;
        }

        public AlertDialog create() {
            final AlertDialog dialog = new AlertDialog(P.mContext);
            if (P.mTitle != null) dialog.setTitle(P.mTitle);
            if (P.mMessage != null) dialog.setMessage(P.mMessage);
            if (P.mView != null) dialog.setView(P.mView);
            if (P.mItems != null) {
                // the items as a list; a click tells the listener the index and closes the dialog
                final DialogInterface.OnClickListener itemsListener = P.mOnClickListener;
                ListView list = new ListView(P.mContext);
                list.setAdapter(new ArrayAdapter<>(P.mContext, android.R.layout.simple_list_item_1, P.mItems));
                list.setOnItemClickListener((parent, view, position, id) -> {
                    if (itemsListener != null) itemsListener.onClick(dialog, position);
                    dialog.dismiss();
                });
                // The list replaces any custom view set just above, whereas AndroidX's AlertDialog
                // shows a custom view and an item list in separate areas of the same dialog.
                dialog.setView(list);
            }
            if (P.mPositiveButtonText != null) dialog.setButton(BUTTON_POSITIVE, P.mPositiveButtonText, P.mPositiveButtonListener);
            if (P.mNegativeButtonText != null) dialog.setButton(BUTTON_NEGATIVE, P.mNegativeButtonText, P.mNegativeButtonListener);
            // AndroidX's create also calls setCanceledOnTouchOutside(true) for a cancelable
            // dialog; this one never does.
            dialog.setCancelable(P.mCancelable);
            dialog.setOnCancelListener(P.mOnCancelListener);
            dialog.setOnDismissListener(P.mOnDismissListener);
            return dialog;
        }

        public AlertDialog show() {
            AlertDialog dialog = create();
            dialog.show();
            return dialog;
        }
    }
}
