/*
 * Holds one final float field, set to zero by the only constructor.
 */
package d.c.a.c.a.d;

public class a_2 {
    public final float a;

    public a_2() {
        a = 0f;
    }
}
