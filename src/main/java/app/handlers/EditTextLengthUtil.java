/*
 * Counts characters, as UTF-16 units, in an EditText's current text.
 */
package app.handlers;

import android.widget.EditText;

public final class EditTextLengthUtil {
    public static int getTextLength(final EditText editText) {
        return editText.getText().toString().length();
    }
}
