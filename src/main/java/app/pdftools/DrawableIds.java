package app.pdftools;

import pdf.document.camera.scanner.R;

/**
 * The drawables of the PDF tools and the viewer, under the names the code reads them by.
 */
public final class DrawableIds {
    public static final int default_scroll_handle_bottom = R.drawable.default_scroll_handle_bottom;
    public static final int default_scroll_handle_left = R.drawable.default_scroll_handle_left;
    public static final int default_scroll_handle_right = R.drawable.default_scroll_handle_right;
    public static final int default_scroll_handle_top = R.drawable.default_scroll_handle_top;
    public static final int ic_light = R.drawable.ic_light;
    public static final int ic_night = R.drawable.ic_night;
    public static final int ic_swipe_horizontal = R.drawable.ic_swipe_horizontal;
    public static final int ic_swipe_vertical = R.drawable.ic_swipe_vertical;
    public static final int ic_tool_add_watermark = R.drawable.ic_tool_add_watermark;
    public static final int ic_tool_compress = R.drawable.ic_tool_compress;
    public static final int ic_tool_extract = R.drawable.ic_tool_extract;
    public static final int ic_tool_image_to_pdf = R.drawable.ic_tool_image_to_pdf;
    public static final int ic_tool_invert = R.drawable.ic_tool_invert;
    public static final int ic_tool_lock = R.drawable.ic_tool_lock;
    public static final int ic_tool_long_image = R.drawable.ic_tool_long_image;
    public static final int ic_tool_merge = R.drawable.ic_tool_merge;
    public static final int ic_tool_add_image = R.drawable.ic_tool_add_image;
    public static final int ic_tool_rotate = R.drawable.ic_tool_rotate;
    public static final int ic_tool_unlock = R.drawable.ic_tool_unlock;

    private DrawableIds() {
    }
}
