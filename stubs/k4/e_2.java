// Stand-in for Google Maps' UiSettings delegate (not the real SDK): keeps three UI switches the code turns off.
package k4;

import android.os.RemoteException;

public final class e_2 {
    public boolean q1 = true, u1 = true, x1 = true;

    public void q1(boolean b) throws RemoteException { q1 = b; }
    public void u1(boolean b) throws RemoteException { u1 = b; }
    public void x1(boolean b) throws RemoteException { x1 = b; }
}
