// Stand-in for the old support library's FragmentManager (not on Maven Central): named by Glide 3's support-fragment path, which the app never takes.
package android.support.v4.app;

public abstract class FragmentManager {
}
