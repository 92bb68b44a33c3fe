// Stand-in for Google Maps' fragment lifecycle helper (not the real SDK): the delegate once the view exists, else pending callbacks.
package j4;

import java.util.ArrayList;
import java.util.List;

public final class j_2 {
    public t3.c_2 a;
    public final List<c_2> h = new ArrayList<>();
}
