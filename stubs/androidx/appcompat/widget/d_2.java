// Stand-in for a two-constant enum's values() (not a real library class): ConsentStatusSwitchMap sizes its
// second table by it and fills indices 0 and 1.
package androidx.appcompat.widget;

public final class d_2 {
    public static int[] a() {
        return new int[] {1, 2};
    }
}
