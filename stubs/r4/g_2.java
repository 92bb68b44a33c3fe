// Stand-in for Play services' Task (not the real SDK): already complete with a result or an exception; listeners
// hear of it on the main looper. p = isSuccessful, l = getResult, m = getResult(Class).
package r4;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class g_2 {
    public final Object result;
    public final Exception exception;

    public g_2(Object result, Exception exception) {
        this.result = result;
        this.exception = exception;
    }

    public g_2 addOnCompleteListener(Activity activity, c_2 listener) {
        return addOnCompleteListener(listener);
    }

    public g_2 addOnCompleteListener(c_2 listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.b(this));
        return this;
    }

    public boolean p() {
        return exception == null;
    }

    public Object l() {
        if (exception != null) throw new RuntimeException(exception);
        return result;
    }

    public <X extends Throwable> Object m(Class<X> type) throws X {
        if (type.isInstance(exception)) throw type.cast(exception);
        return l();
    }
}
