/*
 * Fixed int resource identifiers that the listeners pass to getString, getResources().getString
 * and Toast.makeText. Each field is a static final int with a constant initializer, so Java
 * inlines its value into every class that reads it at compile time. A changed value therefore
 * takes effect only after those classes are recompiled. The values must match the resource table
 * packaged with the app: an ID that points at another resource shows the wrong text, and one that
 * points at none makes getString throw Resources.NotFoundException.
 */
package app.pdftools;

public final class ResourceIds {

    /**
     * The fields are sorted by name in character order, and the values rise in that same order.
     * The values have gaps, though: app_name is two above angle_90, and the next field is
     * twenty-one above app_name. No ID may be derived from a neighbour by adding an offset.
     */
    public static final int abc_action_bar_home_description = 2131755110;
    public static final int abc_action_bar_up_description = 2131755111;
    public static final int abc_action_menu_overflow_description = 2131755112;
    public static final int abc_action_mode_done = 2131755113;
    public static final int abc_activity_chooser_view_see_all = 2131755114;
    public static final int abc_activitychooserview_choose_application = 2131755115;
    public static final int abc_capital_off = 2131755116;
    public static final int abc_capital_on = 2131755117;
    public static final int abc_menu_alt_shortcut_label = 2131755118;
    public static final int abc_menu_ctrl_shortcut_label = 2131755119;
    public static final int abc_menu_delete_shortcut_label = 2131755120;
    public static final int abc_menu_enter_shortcut_label = 2131755121;
    public static final int abc_menu_function_shortcut_label = 2131755122;
    public static final int abc_menu_meta_shortcut_label = 2131755123;
    public static final int abc_menu_shift_shortcut_label = 2131755124;
    public static final int abc_menu_space_shortcut_label = 2131755125;
    public static final int abc_menu_sym_shortcut_label = 2131755126;
    public static final int abc_prepend_shortcut_label = 2131755127;
    public static final int abc_search_hint = 2131755128;
    public static final int abc_searchview_description_clear = 2131755129;
    public static final int abc_searchview_description_query = 2131755130;
    public static final int abc_searchview_description_search = 2131755131;
    public static final int abc_searchview_description_submit = 2131755132;
    public static final int abc_searchview_description_voice = 2131755133;
    public static final int abc_shareactionprovider_share_with = 2131755134;
    public static final int abc_shareactionprovider_share_with_application = 2131755135;
    public static final int abc_toolbar_collapse_description = 2131755136;
    public static final int add = 2131755137;
    public static final int add_image = 2131755138;
    public static final int add_image_step_1 = 2131755139;
    public static final int add_image_step_2 = 2131755140;
    public static final int add_password = 2131755141;
    public static final int add_watermark = 2131755142;
    public static final int all_image = 2131755143;
    public static final int angle_180 = 2131755144;
    public static final int angle_270 = 2131755145;
    public static final int angle_90 = 2131755146;
    /**
     * Here the gap appears: the value skips one ID after angle_90, so adjacent names do not mean
     * adjacent IDs.
     */
    public static final int app_name = 2131755148;
    public static final int appbar_scrolling_view_behavior = 2131755169;
    public static final int bookmark = 2131755172;
    public static final int bottom_sheet_behavior = 2131755173;
    public static final int character_counter_content_description = 2131755184;
    public static final int character_counter_overflowed_content_description = 2131755185;
    public static final int character_counter_pattern = 2131755186;
    public static final int chip_text = 2131755187;
    public static final int choose_at_least = 2131755188;
    public static final int choose_color = 2131755189;
    public static final int choose_font_family = 2131755190;
    public static final int choose_style = 2131755191;
    public static final int chooser_title = 2131755192;
    public static final int clear_text_end_icon_content_description = 2131755193;
    public static final int compress_pdf = 2131755197;
    /**
     * Read with getString to begin the default output name for password removal, followed by an
     * underscore and a millisecond timestamp.
     */
    public static final int decryption = 2131755198;
    public static final int delete = 2131755200;
    public static final int delete_successfully = 2131755201;
    public static final int discard = 2131755220;
    public static final int discard_edit = 2131755221;
    public static final int done = 2131755222;
    public static final int duplicate = 2131755224;
    public static final int encrypted = 2131755225;
    /**
     * This text, with an underscore in front, is stripped from the default decryption name; that
     * changes the name only if the decryption text itself contains it.
     */
    public static final int encryption = 2131755226;
    public static final int enter_angle = 2131755227;
    public static final int enter_file_name = 2131755228;
    public static final int enter_font_size = 2131755229;
    public static final int enter_owner_password = 2131755230;
    public static final int enter_page_number = 2131755231;
    public static final int enter_page_split = 2131755232;
    public static final int enter_password = 2131755233;
    public static final int enter_text = 2131755234;
    public static final int enter_title = 2131755235;
    public static final int enter_user_password = 2131755236;
    public static final int error_icon_content_description = 2131755237;
    public static final int exposed_dropdown_menu_content_description = 2131755238;
    public static final int extract_image = 2131755239;
    public static final int fab_transformation_scrim_behavior = 2131755240;
    public static final int fab_transformation_sheet_behavior = 2131755241;
    public static final int file_created_at = 2131755242;
    public static final int file_has_password = 2131755243;
    public static final int file_is_protected = 2131755244;
    /**
     * Passed directly to Toast.makeText as a resource ID when a file picked for password removal
     * is not protected; the flow stops after that toast.
     */
    public static final int file_not_protected = 2131755246;
    public static final int hide_bottom_view_on_scroll_behavior = 2131755276;
    public static final int icon_content_description = 2131755279;
    public static final int image_to_pdf = 2131755294;
    public static final int image_to_pdf_2 = 2131755295;
    public static final int images = 2131755297;
    public static final int images_to_pdf = 2131755298;
    public static final int info_add_image = 2131755299;
    public static final int info_extract = 2131755300;
    public static final int info_merge = 2131755301;
    public static final int invalid_file_name = 2131755303;
    public static final int invalid_page_number = 2131755304;
    public static final int invalid_password = 2131755305;
    public static final int invalid_value = 2131755306;
    public static final int invert = 2131755307;
    public static final int invert_pdf = 2131755308;
    public static final int item_view_role_description = 2131755309;
    public static final int jump_to_page = 2131755310;
    public static final int limit_image = 2131755313;
    public static final int material_slider_range_end = 2131755317;
    public static final int material_slider_range_start = 2131755318;
    public static final int merge = 2131755320;
    public static final int merge_failed = 2131755321;
    public static final int merge_pdf = 2131755322;
    public static final int merging = 2131755323;
    public static final int min_photo = 2131755324;
    public static final int mtrl_badge_numberless_content_description = 2131755328;
    public static final int mtrl_chip_close_icon_content_description = 2131755329;
    public static final int mtrl_exceed_max_badge_number_content_description = 2131755330;
    public static final int mtrl_exceed_max_badge_number_suffix = 2131755331;
    public static final int mtrl_picker_a11y_next_month = 2131755332;
    public static final int mtrl_picker_a11y_prev_month = 2131755333;
    public static final int mtrl_picker_announce_current_selection = 2131755334;
    public static final int mtrl_picker_cancel = 2131755335;
    public static final int mtrl_picker_confirm = 2131755336;
    public static final int mtrl_picker_date_header_selected = 2131755337;
    public static final int mtrl_picker_date_header_title = 2131755338;
    public static final int mtrl_picker_date_header_unselected = 2131755339;
    public static final int mtrl_picker_day_of_week_column_header = 2131755340;
    public static final int mtrl_picker_invalid_format = 2131755341;
    public static final int mtrl_picker_invalid_format_example = 2131755342;
    public static final int mtrl_picker_invalid_format_use = 2131755343;
    public static final int mtrl_picker_invalid_range = 2131755344;
    public static final int mtrl_picker_navigate_to_year_description = 2131755345;
    public static final int mtrl_picker_out_of_range = 2131755346;
    public static final int mtrl_picker_range_header_only_end_selected = 2131755347;
    public static final int mtrl_picker_range_header_only_start_selected = 2131755348;
    public static final int mtrl_picker_range_header_selected = 2131755349;
    public static final int mtrl_picker_range_header_title = 2131755350;
    public static final int mtrl_picker_range_header_unselected = 2131755351;
    public static final int mtrl_picker_save = 2131755352;
    public static final int mtrl_picker_text_input_date_hint = 2131755353;
    public static final int mtrl_picker_text_input_date_range_end_hint = 2131755354;
    public static final int mtrl_picker_text_input_date_range_start_hint = 2131755355;
    public static final int mtrl_picker_text_input_day_abbr = 2131755356;
    public static final int mtrl_picker_text_input_month_abbr = 2131755357;
    public static final int mtrl_picker_text_input_year_abbr = 2131755358;
    public static final int mtrl_picker_toggle_to_calendar_input_mode = 2131755359;
    public static final int mtrl_picker_toggle_to_day_selection = 2131755360;
    public static final int mtrl_picker_toggle_to_text_input_mode = 2131755361;
    public static final int mtrl_picker_toggle_to_year_selection = 2131755362;
    public static final int password = 2131755365;
    public static final int password_toggle_content_description = 2131755366;
    public static final int path_password_eye = 2131755367;
    public static final int path_password_eye_mask_strike_through = 2131755368;
    public static final int path_password_eye_mask_visible = 2131755369;
    public static final int path_password_strike_through = 2131755370;
    public static final int pdf_to_long_image = 2131755372;
    public static final int permanently_delete_file = 2131755373;
    public static final int please_select_image = 2131755379;
    public static final int please_select_pdf_file = 2131755380;
    public static final int print = 2131755381;
    /**
     * Label of the primary button in the password-removal dialog; pressing it starts the unlock.
     */
    public static final int remove = 2131755398;
    public static final int remove_duplicate_page = 2131755399;
    /**
     * Title of the password-removal dialog, read through getResources().getString rather than the
     * activity's getString shortcut.
     */
    public static final int remove_password = 2131755400;
    /**
     * Toast text shown when unlocking returns a null or empty path; the rotate and compress flows
     * use literal strings for the same case instead.
     */
    public static final int remove_password_error = 2131755401;
    /**
     * First part of the rotate dialog's default name, followed by "_" and the current time in
     * milliseconds.
     */
    public static final int rotate = 2131755407;
    /**
     * Title of the rotate dialog opened for a picked file.
     */
    public static final int rotate_pages = 2131755408;
    /**
     * Label of the rotate dialog's primary button, which starts the rotation.
     */
    public static final int save = 2131755416;
    public static final int search_file = 2131755417;
    public static final int search_menu_title = 2131755418;
    public static final int select_image = 2131755421;
    /**
     * Used as a String.format template with two arguments, the progress value and the string "%".
     * A template with more than two placeholders would make String.format throw
     * MissingFormatArgumentException; extra arguments are ignored.
     */
    public static final int set_compression_pdf = 2131755424;
    public static final int split = 2131755436;
    public static final int split_pdf = 2131755437;
    public static final int split_suggest = 2131755438;
    public static final int splitting = 2131755439;
    public static final int status_bar_notification_info_overflow = 2131755441;
    public static final int success = 2131755444;
    public static final int swipe_horizontal = 2131755445;
    public static final int swipe_vertical = 2131755446;
    public static final int table_of_contents = 2131755456;
    public static final int title_pdf_tools = 2131755458;
    public static final int tool_done = 2131755468;
    /**
     * Last and highest value. The watermark flow's error toast uses a literal string, so editing
     * this resource does not change that message.
     */
    public static final int watermark = 2131755484;
}
