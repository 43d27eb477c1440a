// Stand-in for Fresco's entry point: initialize does nothing (no screen here draws through Fresco).
package com.facebook.drawee.backends.pipeline;

import android.content.Context;

public class Fresco {
    public static void initialize(Context context) {
    }
}
