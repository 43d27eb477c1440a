package app.resid;

/**
 * Every field is a static final int set from a literal, so each is a compile-time constant. Java
 * copies the value into each class that uses it, so changing one means recompiling all users. The
 * same makes them valid switch case labels.
 */
public final class ResourceIds {
    /**
     * Names run in character order, uppercase before lowercase, and values rise strictly along
     * that order. So no two constants share a value, and any of them can be case labels in one
     * switch.
     */
    public static final int BOTTOM_END = 2131296257;
    public static final int BOTTOM_START = 2131296258;
    /**
     * Values leave gaps: TOP_END is 2131296272 right after BOTTOM_START at 2131296258. A range
     * check between the smallest and largest id therefore also admits numbers not defined here.
     */
    public static final int TOP_END = 2131296272;
    public static final int TOP_START = 2131296273;
    public static final int accessibility_action_clickable_span = 2131296275;
    /**
     * This series follows name order, not numeric order. _1 is 2131296277 but _2 is 2131296288, so
     * an id cannot be worked out from a base value plus the suffix.
     */
    public static final int accessibility_custom_action_0 = 2131296276;
    public static final int accessibility_custom_action_1 = 2131296277;
    public static final int accessibility_custom_action_10 = 2131296278;
    public static final int accessibility_custom_action_11 = 2131296279;
    public static final int accessibility_custom_action_12 = 2131296280;
    public static final int accessibility_custom_action_13 = 2131296281;
    public static final int accessibility_custom_action_14 = 2131296282;
    public static final int accessibility_custom_action_15 = 2131296283;
    public static final int accessibility_custom_action_16 = 2131296284;
    public static final int accessibility_custom_action_17 = 2131296285;
    public static final int accessibility_custom_action_18 = 2131296286;
    public static final int accessibility_custom_action_19 = 2131296287;
    public static final int accessibility_custom_action_2 = 2131296288;
    public static final int accessibility_custom_action_20 = 2131296289;
    public static final int accessibility_custom_action_21 = 2131296290;
    public static final int accessibility_custom_action_22 = 2131296291;
    public static final int accessibility_custom_action_23 = 2131296292;
    public static final int accessibility_custom_action_24 = 2131296293;
    public static final int accessibility_custom_action_25 = 2131296294;
    public static final int accessibility_custom_action_26 = 2131296295;
    public static final int accessibility_custom_action_27 = 2131296296;
    public static final int accessibility_custom_action_28 = 2131296297;
    public static final int accessibility_custom_action_29 = 2131296298;
    public static final int accessibility_custom_action_3 = 2131296299;
    public static final int accessibility_custom_action_30 = 2131296300;
    public static final int accessibility_custom_action_31 = 2131296301;
    public static final int accessibility_custom_action_4 = 2131296302;
    public static final int accessibility_custom_action_5 = 2131296303;
    public static final int accessibility_custom_action_6 = 2131296304;
    public static final int accessibility_custom_action_7 = 2131296305;
    public static final int accessibility_custom_action_8 = 2131296306;
    public static final int accessibility_custom_action_9 = 2131296307;
    public static final int action_bar = 2131296309;
    public static final int action_bar_activity_content = 2131296310;
    public static final int action_bar_container = 2131296311;
    public static final int action_bar_root = 2131296312;
    public static final int action_bar_spinner = 2131296313;
    public static final int action_bar_subtitle = 2131296314;
    public static final int action_bar_title = 2131296315;
    public static final int action_container = 2131296316;
    public static final int action_context_bar = 2131296317;
    public static final int action_divider = 2131296318;
    public static final int action_image = 2131296319;
    public static final int action_menu_divider = 2131296320;
    public static final int action_menu_presenter = 2131296321;
    public static final int action_mode_bar = 2131296322;
    public static final int action_mode_bar_stub = 2131296323;
    public static final int action_mode_close_button = 2131296324;
    public static final int action_text = 2131296325;
    public static final int actions = 2131296326;
    public static final int activity_chooser_view_content = 2131296327;
    public static final int add = 2131296336;
    public static final int alertTitle = 2131296339;
    public static final int alphaBar = 2131296343;
    public static final int alphaView = 2131296344;
    public static final int async = 2131296353;
    public static final int auto = 2131296354;
    public static final int back = 2131296358;
    public static final int blocking = 2131296366;
    public static final int bottom = 2131296368;
    public static final int buttonPanel = 2131296398;
    public static final int cancel = 2131296406;
    public static final int cancel_button = 2131296408;
    public static final int center = 2131296416;
    public static final int checkbox = 2131296426;
    public static final int checked = 2131296428;
    public static final int chip = 2131296429;
    /**
     * chip through chip3 happen to be consecutive, 2131296429 to 2131296432, but nothing here
     * relies on it.
     */
    public static final int chip1 = 2131296430;
    public static final int chip2 = 2131296431;
    public static final int chip3 = 2131296432;
    public static final int chip_group = 2131296433;
    public static final int chronometer = 2131296435;
    public static final int clear_text = 2131296437;
    public static final int colorPickerView = 2131296442;
    public static final int confirm_button = 2131296447;
    public static final int container = 2131296448;
    public static final int content = 2131296450;
    public static final int contentPanel = 2131296451;
    public static final int coordinator = 2131296454;
    public static final int custom = 2131296462;
    public static final int customPanel = 2131296463;
    public static final int cut = 2131296464;
    public static final int date_picker_actions = 2131296465;
    public static final int decor_content_parent = 2131296469;
    public static final int default_activity_button = 2131296470;
    public static final int design_bottom_sheet = 2131296474;
    public static final int design_menu_item_action_area = 2131296475;
    public static final int design_menu_item_action_area_stub = 2131296476;
    public static final int design_menu_item_text = 2131296477;
    public static final int design_navigation_view = 2131296478;
    public static final int dialog_button = 2131296481;
    public static final int dropdown_menu = 2131296504;
    public static final int edit_query = 2131296514;
    public static final int end = 2131296531;
    public static final int expand_activities_button = 2131296537;
    public static final int expanded_menu = 2131296538;
    public static final int fade = 2131296540;
    public static final int fill = 2131296545;
    public static final int filled = 2131296548;
    public static final int fixed = 2131296557;
    public static final int floating = 2131296565;
    public static final int forever = 2131296573;
    public static final int ghost_view = 2131296577;
    public static final int ghost_view_holder = 2131296578;
    public static final int gone = 2131296579;
    public static final int group_divider = 2131296584;
    public static final int home = 2131296593;
    public static final int icon = 2131296600;
    public static final int icon_group = 2131296601;
    public static final int image = 2131296607;
    public static final int info = 2131296629;
    public static final int italic = 2131296635;
    public static final int item_touch_helper_previous_elevation = 2131296637;
    public static final int labeled = 2131296672;
    public static final int largeLabel = 2131296674;
    public static final int left = 2131296678;
    public static final int line1 = 2131296682;
    public static final int line3 = 2131296683;
    public static final int listMode = 2131296686;
    public static final int list_item = 2131296688;
    public static final int ll_container = 2131296689;
    public static final int masked = 2131296706;
    public static final int message = 2131296717;
    public static final int mini = 2131296719;
    public static final int month_grid = 2131296724;
    public static final int month_navigation_bar = 2131296725;
    public static final int month_navigation_fragment_toggle = 2131296726;
    public static final int month_navigation_next = 2131296727;
    public static final int month_navigation_previous = 2131296728;
    public static final int month_title = 2131296730;
    public static final int mtrl_calendar_day_selector_frame = 2131296734;
    public static final int mtrl_calendar_days_of_week = 2131296735;
    public static final int mtrl_calendar_frame = 2131296736;
    public static final int mtrl_calendar_main_pane = 2131296737;
    public static final int mtrl_calendar_months = 2131296738;
    public static final int mtrl_calendar_selection_frame = 2131296739;
    public static final int mtrl_calendar_text_input_frame = 2131296740;
    public static final int mtrl_calendar_year_selector_frame = 2131296741;
    public static final int mtrl_card_checked_layer_id = 2131296742;
    public static final int mtrl_child_content_container = 2131296743;
    public static final int mtrl_internal_children_alpha_tag = 2131296744;
    public static final int mtrl_motion_snapshot_view = 2131296745;
    public static final int mtrl_picker_fullscreen = 2131296746;
    public static final int mtrl_picker_header = 2131296747;
    public static final int mtrl_picker_header_selection_text = 2131296748;
    public static final int mtrl_picker_header_title_and_selection = 2131296749;
    public static final int mtrl_picker_header_toggle = 2131296750;
    public static final int mtrl_picker_text_input_date = 2131296751;
    /**
     * range_end comes before range_start for the same reason as above: e sorts before s.
     */
    public static final int mtrl_picker_text_input_range_end = 2131296752;
    public static final int mtrl_picker_text_input_range_start = 2131296753;
    public static final int mtrl_picker_title_text = 2131296754;
    public static final int multiply = 2131296755;
    public static final int navigation_header_container = 2131296759;
    public static final int none = 2131296768;
    public static final int normal = 2131296769;
    public static final int notification_background = 2131296771;
    public static final int notification_main_column = 2131296772;
    public static final int notification_main_column_container = 2131296773;
    public static final int off = 2131296776;
    public static final int ok = 2131296777;
    public static final int on = 2131296778;
    public static final int outline = 2131296786;
    public static final int parallax = 2131296789;
    public static final int parentPanel = 2131296791;
    public static final int parent_matrix = 2131296793;
    public static final int password_toggle = 2131296794;
    public static final int pin = 2131296805;
    public static final int progress_circular = 2131296813;
    public static final int progress_horizontal = 2131296814;
    public static final int radio = 2131296817;
    public static final int right = 2131296852;
    public static final int right_icon = 2131296853;
    public static final int right_side = 2131296854;
    public static final int rounded = 2131296864;
    public static final int row_index_key = 2131296865;
    public static final int save_non_transition_alpha = 2131296869;
    public static final int save_overlay_view = 2131296870;
    public static final int scale = 2131296874;
    public static final int screen = 2131296876;
    public static final int scrollIndicatorDown = 2131296878;
    public static final int scrollIndicatorUp = 2131296879;
    public static final int scrollView = 2131296880;
    public static final int scrollable = 2131296882;
    public static final int search_badge = 2131296885;
    public static final int search_bar = 2131296886;
    public static final int search_button = 2131296887;
    public static final int search_close_btn = 2131296888;
    public static final int search_edit_frame = 2131296890;
    public static final int search_go_btn = 2131296891;
    public static final int search_mag_icon = 2131296892;
    public static final int search_plate = 2131296893;
    public static final int search_src_text = 2131296894;
    public static final int search_voice_btn = 2131296895;
    public static final int select_dialog_listview = 2131296905;
    public static final int selected = 2131296913;
    public static final int shortcut = 2131296921;
    public static final int slide = 2131296930;
    public static final int smallLabel = 2131296931;
    public static final int snackbar_action = 2131296934;
    public static final int snackbar_text = 2131296935;
    public static final int spacer = 2131296946;
    public static final int split_action_bar = 2131296949;
    public static final int src_atop = 2131296955;
    public static final int src_in = 2131296956;
    public static final int src_over = 2131296957;
    public static final int start = 2131296959;
    public static final int stretch = 2131296967;
    public static final int strokeBar = 2131296968;
    public static final int strokeText = 2131296969;
    public static final int submenuarrow = 2131296970;
    public static final int submit_area = 2131296971;
    public static final int tabMode = 2131296981;
    public static final int tag_accessibility_actions = 2131296983;
    public static final int tag_accessibility_clickable_spans = 2131296984;
    public static final int tag_accessibility_heading = 2131296985;
    public static final int tag_accessibility_pane_title = 2131296986;
    public static final int tag_screen_reader_focusable = 2131296987;
    public static final int tag_transition_group = 2131296988;
    public static final int tag_unhandled_key_event_manager = 2131296989;
    public static final int tag_unhandled_key_listeners = 2131296990;
    public static final int test_checkbox_android_button_tint = 2131296991;
    public static final int test_checkbox_app_button_tint = 2131296992;
    public static final int test_radiobutton_android_button_tint = 2131296993;
    public static final int test_radiobutton_app_button_tint = 2131296994;
    public static final int text = 2131296995;
    public static final int text2 = 2131296997;
    public static final int textSpacerNoButtons = 2131297003;
    public static final int textSpacerNoTitle = 2131297004;
    public static final int text_input_end_icon = 2131297008;
    public static final int text_input_start_icon = 2131297009;
    public static final int textinput_counter = 2131297013;
    public static final int textinput_error = 2131297014;
    public static final int textinput_helper_text = 2131297015;
    public static final int textinput_placeholder = 2131297016;
    public static final int textinput_prefix_text = 2131297017;
    public static final int textinput_suffix_text = 2131297018;
    public static final int time = 2131297024;
    public static final int title = 2131297025;
    public static final int titleDividerNoCustom = 2131297026;
    public static final int title_template = 2131297027;
    public static final int top = 2131297032;
    public static final int topPanel = 2131297033;
    public static final int touch_outside = 2131297035;
    public static final int transition_current_scene = 2131297038;
    public static final int transition_layout_save = 2131297039;
    public static final int transition_position = 2131297040;
    public static final int transition_scene_layoutid_cache = 2131297041;
    public static final int transition_transform = 2131297042;
    public static final int tv_title = 2131297089;
    public static final int unchecked = 2131297108;
    public static final int uniform = 2131297110;
    public static final int unlabeled = 2131297111;
    public static final int up = 2131297113;
    public static final int view_offset_helper = 2131297121;
    public static final int visible = 2131297126;
    public static final int withinBounds = 2131297135;
    public static final int wrap_content = 2131297137;
    /**
     * All values are positive and fit in an int. The largest, 2131297139, is below
     * Integer.MAX_VALUE of 2147483647.
     */
    public static final int zero_corner_chip = 2131297139;
}
