// Stand-in for the old support library's Fragment (not on Maven Central): Glide 3 names it in its with()/get() overloads; nothing in the app creates one.
package android.support.v4.app;

public class Fragment {
}
