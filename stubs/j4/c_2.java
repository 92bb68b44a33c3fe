// Stand-in for Google Maps' OnMapReadyCallback (not the real SDK).
package j4;

public interface c_2 {
    void a(a_2 map); // onMapReady
}
