// Stand-in for Play services' OnCompleteListener (not the real SDK): b = onComplete.
package r4;

public interface c_2 {
    void b(g_2 task);
}
