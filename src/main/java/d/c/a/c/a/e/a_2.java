/*
 * Each of the three methods passes a view id from d.c.a.a_2 and a visibility flag to holder.x;
 * only the end-view method skips an id of zero.
 */
package d.c.a.c.a.e;

import d.c.a.c.a.c_2;

public final class a_2 {
    public int a = 1;
    public boolean b = false;

    // 结束视图的 id 为 0 时不处理
    public final void a(c_2 holder, boolean visible) {
        int id = d.c.a.a_2.load_more_load_end_view;
        if (id != 0) {
            holder.x(id, visible);
        }
    }

    public final void b(c_2 holder, boolean visible) {
        holder.x(d.c.a.a_2.load_more_load_fail_view, visible);
    }

    public final void c(c_2 holder, boolean visible) {
        holder.x(d.c.a.a_2.load_more_loading_view, visible);
    }
}
