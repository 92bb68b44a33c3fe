// Stand-in for Google Maps' MapStyleOptions (not the real SDK): the style JSON text (r = loadRawResourceStyle).
package l4;

import android.content.Context;
import android.content.res.Resources;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public final class c_2 {
    public final String a;

    public c_2(String json) {
        a = json;
    }

    public static c_2 r(Context context, int rawRes) {
        try (InputStream in = context.getResources().openRawResource(rawRes)) {
            return new c_2(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new Resources.NotFoundException("Failed to read resource " + rawRes);
        }
    }
}
