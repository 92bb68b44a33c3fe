// Stand-in for Play Billing's SkuDetailsParams (not the real library): a = product type, b = product ids.
package x1;

import java.util.List;

public class g_2 {
    public String a;
    public List<String> b;
}
