// Stand-in for the old support library's FragmentActivity (not on Maven Central): Glide 3 names it in its with()/get() overloads, so javac and the class verifier need it; the app's activities are androidx ones, so Glide takes its Activity path.
package android.support.v4.app;

public class FragmentActivity extends android.app.Activity {
}
