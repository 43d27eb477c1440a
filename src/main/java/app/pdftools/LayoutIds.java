package app.pdftools;

import pdf.document.camera.scanner.R;

/**
 * The layouts of the PDF tools, under the names the code reads them by. Each one is the app's own
 * R value.
 */
public final class LayoutIds {
    public static final int activity_add_image = R.layout.activity_add_image;
    public static final int activity_compress_pdf = R.layout.activity_compress_pdf;
    public static final int activity_extract = R.layout.activity_extract;
    public static final int activity_image_to_pdf = R.layout.activity_image_to_pdf;
    public static final int activity_merge_file = R.layout.activity_merge_file;
    public static final int activity_pdf_details = R.layout.activity_pdf_details;
    public static final int activity_pdf_tools = R.layout.activity_pdf_tools;
    public static final int activity_pick_image = R.layout.activity_pick_image;
    public static final int activity_tool_success = R.layout.activity_tool_success;
    public static final int bottom_select_file = R.layout.bottom_select_file;
    public static final int dialog_add_watermark = R.layout.dialog_add_watermark;
    public static final int dialog_alert = R.layout.dialog_alert;
    public static final int dialog_file_name = R.layout.dialog_file_name;
    public static final int dialog_go_page = R.layout.dialog_go_page;
    public static final int dialog_input_password = R.layout.dialog_input_password;
    public static final int dialog_progress = R.layout.dialog_progress;
    public static final int item_file_success = R.layout.item_file_success;
    public static final int item_image = R.layout.item_image;
    public static final int item_module_tools = R.layout.item_module_tools;
    public static final int item_page_pdf = R.layout.item_page_pdf;
    public static final int item_tool_file = R.layout.item_tool_file;
    public static final int item_tool_image = R.layout.item_tool_image;
    public static final int picker_item_directory = R.layout.picker_item_directory;

    private LayoutIds() {
    }
}
