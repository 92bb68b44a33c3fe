// Stand-in for GMS' LifecycleDelegate (not the real SDK).
package t3;

public interface c_2 {
}
