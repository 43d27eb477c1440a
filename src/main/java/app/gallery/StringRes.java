/*
 * Holds int ids for string resources, keyed by field name, with no methods; callers read the
 * fields directly. Every field but one is a compile-time constant, which javac copies into each
 * class that reads it, so a changed value reaches callers only once they are recompiled.
 * first_image_transition_name is declared without a value and set in the static block at the end,
 * so readers fetch it at run time after class initialization.
 */
package app.gallery;

public final class StringRes {
    /**
     * Values follow the text order of the names, not the order of these lines. For example,
     * abc_activity_chooser_view_see_all (2131755114) comes just before
     * abc_activitychooserview_choose_application (2131755115) because '_' sorts before 'c'.
     * abc_action_bar_home_description is listed further down yet has the lower value, 2131755110.
     * Look ids up by name only.
     */
    public static final int abc_activity_chooser_view_see_all = 2131755114;
    public static final int abc_capital_off = 2131755116;
    public static final int abc_capital_on = 2131755117;
    public static final int abc_toolbar_collapse_description = 2131755136;
    public static final int abc_action_bar_home_description = 2131755110;
    public static final int abc_action_bar_up_description = 2131755111;
    public static final int abc_action_menu_overflow_description = 2131755112;
    public static final int abc_action_mode_done = 2131755113;
    public static final int abc_activitychooserview_choose_application = 2131755115;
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
    public static final int password_toggle_content_description = 2131755366;
    public static final int path_password_eye = 2131755367;
    public static final int path_password_eye_mask_strike_through = 2131755368;
    public static final int path_password_eye_mask_visible = 2131755369;
    public static final int path_password_strike_through = 2131755370;
    public static final int search_menu_title = 2131755418;
    public static final int status_bar_notification_info_overflow = 2131755441;
    public static final int fab_transformation_scrim_behavior = 2131755240;
    public static final int fab_transformation_sheet_behavior = 2131755241;
    public static final int hide_bottom_view_on_scroll_behavior = 2131755276;
    public static final int appbar_scrolling_view_behavior = 2131755169;
    public static final int bottom_sheet_behavior = 2131755173;
    /**
     * The mtrl_picker fields in this group take the unbroken run 2131755341 to 2131755362 in name
     * order. The mtrl_picker fields near the end (2131755332 to 2131755340) sit just below that
     * run, so the family as listed is not in value order.
     */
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
    public static final int clear_text_end_icon_content_description = 2131755193;
    public static final int error_icon_content_description = 2131755237;
    public static final int exposed_dropdown_menu_content_description = 2131755238;
    public static final int icon_content_description = 2131755279;
    public static final int material_slider_range_end = 2131755317;
    public static final int material_slider_range_start = 2131755318;
    public static final int character_counter_content_description = 2131755184;
    public static final int character_counter_overflowed_content_description = 2131755185;
    public static final int character_counter_pattern = 2131755186;
    /**
     * Has no initializer, so Java requires the static block to assign it exactly once. It is
     * therefore not a constant expression: it cannot be a switch case label or an annotation
     * value, and a changed value reaches callers without recompiling them.
     */
    public static final int first_image_transition_name;
    public static final int item_view_role_description = 2131755309;
    public static final int mtrl_chip_close_icon_content_description = 2131755329;
    public static final int chip_text = 2131755187;
    public static final int loading = 2131755316;
    public static final int mtrl_badge_numberless_content_description = 2131755328;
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
    /**
     * Fields need no particular order, so a new id can go anywhere in the class; the compiler
     * rejects a second field with the same name.
     */
    public static final int mtrl_picker_day_of_week_column_header = 2131755340;

    static {
        // Runs once during class initialization, before any other class can read the field, and
        // stores 2131755266.
        first_image_transition_name = 2131755266;
    }
}
