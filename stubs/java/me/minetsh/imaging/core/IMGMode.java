// Stand-in for the imaging editor's IMGMode (me.minetsh.imaging): the editing modes, with the app's ADD (text).
package me.minetsh.imaging.core;

public enum IMGMode {
    NONE, DOODLE, MOSAIC, CLIP, ADD
}
