// Stand-in for the imaging editor's IMGMode (me.minetsh.imaging, vendored as h.a.a): the editing modes, with the app's ADD (text).
package h.a.a.h;

public enum b_2 {
    NONE, DOODLE, MOSAIC, CLIP, ADD
}
