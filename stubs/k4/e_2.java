// Stand-in for Google Maps' UiSettings delegate (not the real SDK): takes three UI switches the code turns off.
package k4;

import android.os.RemoteException;

public final class e_2 {
    /**
     * Empty here, so the switch changes nothing, while the SDK's delegate applies each switch to
     * the map.
     */
    public void q1(boolean b) throws RemoteException { }
    public void u1(boolean b) throws RemoteException { }
    public void x1(boolean b) throws RemoteException { }
}
