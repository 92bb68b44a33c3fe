// Stand-in for AndroidX's AlertDialog (not the real library): a framework AlertDialog; its Builder keeps the params (real and R8 names) and builds one.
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

    // AlertController.AlertParams, under the letters the code uses
    public static class AlertParams {
        public Context context;
        public CharSequence title;
        public CharSequence f; // message
        public CharSequence positiveText, negativeText;
        public DialogInterface.OnClickListener positiveListener, negativeListener;
        public boolean m = true; // cancelable
        public DialogInterface.OnCancelListener n;
        public DialogInterface.OnDismissListener o;
        public CharSequence[] q; // items
        public DialogInterface.OnClickListener s; // items listener
        public View t; // custom view
    }

    public static class Builder {
        public final AlertParams a = new AlertParams();

        public Builder(Context context) {
            a.context = context;
        }

        public Builder setTitle(int titleId) {
            a.title = a.context.getText(titleId);
            return this;
        }

        public Builder setMessage(CharSequence message) {
            a.f = message;
            return this;
        }

        public Builder setMessage(int messageId) {
            return setMessage(a.context.getText(messageId));
        }

        public Builder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
            a.positiveText = a.context.getText(textId);
            a.positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
            a.negativeText = a.context.getText(textId);
            a.negativeListener = listener;
            return this;
        }

        public Builder setView(View view) {
            a.t = view;
            return this;
        }

        public Builder setItems(CharSequence[] items, DialogInterface.OnClickListener listener) {
            a.q = items;
            a.s = listener;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            a.m = cancelable;
            return this;
        }

        public Builder e(int titleId) {
            return setTitle(titleId);
        }

        public Builder b(int messageId) {
            return setMessage(messageId);
        }

        public Builder d(int textId, DialogInterface.OnClickListener listener) {
            return setPositiveButton(textId, listener);
        }

        public Builder c(int textId, DialogInterface.OnClickListener listener) {
            return setNegativeButton(textId, listener);
        }

        public AlertDialog a() {
            return create();
        }

        public AlertDialog create() {
            final AlertDialog dialog = new AlertDialog(a.context);
            if (a.title != null) dialog.setTitle(a.title);
            if (a.f != null) dialog.setMessage(a.f);
            if (a.t != null) dialog.setView(a.t);
            if (a.q != null) {
                // the items as a list; a click tells the listener the index and closes the dialog
                final DialogInterface.OnClickListener itemsListener = a.s;
                ListView list = new ListView(a.context);
                list.setAdapter(new ArrayAdapter<>(a.context, android.R.layout.simple_list_item_1, a.q));
                list.setOnItemClickListener((parent, view, position, id) -> {
                    if (itemsListener != null) itemsListener.onClick(dialog, position);
                    dialog.dismiss();
                });
                dialog.setView(list);
            }
            if (a.positiveText != null) dialog.setButton(BUTTON_POSITIVE, a.positiveText, a.positiveListener);
            if (a.negativeText != null) dialog.setButton(BUTTON_NEGATIVE, a.negativeText, a.negativeListener);
            dialog.setCancelable(a.m);
            dialog.setOnCancelListener(a.n);
            dialog.setOnDismissListener(a.o);
            return dialog;
        }

        public AlertDialog show() {
            AlertDialog dialog = create();
            dialog.show();
            return dialog;
        }
    }
}
