/*
 * Defines 482 named int constants in one final class, each a public static final field with a
 * literal value that other code reads as ViewIds.NAME. The values start at 2131296256 and rise by
 * one per constant, in the same order as the names, which are sorted by character code, so the ten
 * all-uppercase names come first. There are no methods, instance fields or mutable state, so
 * nothing needs to be set up or called in any order. Because every field is a compile-time
 * constant, the Java compiler copies the literal into each class that uses it, and callers only
 * see a changed value after they are recompiled.
 */
package app.ui.ids;

/**
 * Declared final, so no subclass can add or hide constants. With no constructor written, Java
 * supplies a public no-argument one, but an instance carries no fields, and every constant is
 * reached statically through the class name.
 */
public final class ViewIds {
  /**
   * Smallest value in the class. Each later constant equals 2131296256 plus its zero-based
   * position. For example, SYM is the tenth constant, at index 9, so it is 2131296265, and
   * zoomSeekBar at index 481 is 2131296737.
   */
  public static final int ALT = 2131296256;

  public static final int CTRL = 2131296257;

  /**
   * Every value is a constant expression and no two are equal, so any of these fields can serve as
   * a case label in one switch statement without a duplicate-label compile error.
   */
  public static final int FUNCTION = 2131296258;

  public static final int META = 2131296259;

  public static final int NO_DEBUG = 2131296260;

  public static final int SHIFT = 2131296261;

  /**
   * SHOW_ALL, SHOW_PATH and SHOW_PROGRESS take the consecutive values 2131296262 to 2131296264.
   * After the shared SHOW_ prefix, A sorts before P, and in the next character A sorts before R.
   */
  public static final int SHOW_ALL = 2131296262;

  public static final int SHOW_PATH = 2131296263;

  public static final int SHOW_PROGRESS = 2131296264;

  /**
   * Last of the ten uppercase names. Uppercase letters have lower character codes than lowercase
   * ones, so all ten sort ahead of every lowercase name, and the next value goes to accelerate.
   */
  public static final int SYM = 2131296265;

  /**
   * First lowercase name, at index 10, so its value is 2131296256 + 10 = 2131296266.
   */
  public static final int accelerate = 2131296266;

  public static final int accessibility_action_clickable_span = 2131296267;

  /**
   * Sorts before action_bar because the digit 0 has a lower character code than the underscore.
   * Keeping the run gapless while adding a name here would raise action_bar and every later value
   * by one.
   */
  public static final int action0 = 2131296268;

  public static final int action_bar = 2131296269;

  public static final int action_bar_activity_content = 2131296270;

  public static final int action_bar_container = 2131296271;

  public static final int action_bar_root = 2131296272;

  public static final int action_bar_spinner = 2131296273;

  public static final int action_bar_subtitle = 2131296274;

  public static final int action_bar_title = 2131296275;

  public static final int action_container = 2131296276;

  public static final int action_context_bar = 2131296277;

  public static final int action_divider = 2131296278;

  public static final int action_image = 2131296279;

  public static final int action_menu_divider = 2131296280;

  public static final int action_menu_presenter = 2131296281;

  public static final int action_mode_bar = 2131296282;

  public static final int action_mode_bar_stub = 2131296283;

  public static final int action_mode_close_button = 2131296284;

  public static final int action_text = 2131296285;

  public static final int actions = 2131296286;

  public static final int activity_chooser_view_content = 2131296287;

  public static final int add = 2131296288;

  public static final int adjust_height = 2131296289;

  public static final int adjust_width = 2131296290;

  /**
   * Comes before all because their third characters are e and l, and e sorts first. Capital
   * letters inside a name do not move it ahead of a lowercase name that already differs earlier.
   */
  public static final int alertTitle = 2131296291;

  public static final int all = 2131296292;

  public static final int always = 2131296293;

  public static final int animation_view = 2131296294;

  public static final int anticipate = 2131296295;

  public static final int any = 2131296296;

  public static final int app_download_banner = 2131296297;

  public static final int asConfigured = 2131296298;

  public static final int async = 2131296299;

  public static final int auto = 2131296300;

  public static final int automatic = 2131296301;

  public static final int back = 2131296302;

  public static final int background = 2131296303;

  /**
   * A separate constant, one above background. The trailing digit makes a new name, not an alias,
   * so the two values refer to different elements.
   */
  public static final int background2 = 2131296304;

  public static final int barrier = 2131296305;

  public static final int bed = 2131296306;

  public static final int beginning = 2131296307;

  public static final int blocking = 2131296308;

  public static final int blur_frame = 2131296309;

  public static final int bottom = 2131296310;

  public static final int bounce = 2131296311;

  public static final int box_count = 2131296312;

  /**
   * Opens five constants with the browser_actions_ prefix, 2131296313 through 2131296317. Their
   * shared prefix keeps them adjacent in the sorted order.
   */
  public static final int browser_actions_header_text = 2131296313;

  public static final int browser_actions_menu_item_icon = 2131296314;

  public static final int browser_actions_menu_item_text = 2131296315;

  public static final int browser_actions_menu_items = 2131296316;

  public static final int browser_actions_menu_view = 2131296317;

  /**
   * Opens a run of 24 constants with the bt_ prefix, 2131296318 through 2131296341. The btn_ names
   * come after rather than mixed in, because the underscore after bt sorts before the letter n.
   */
  public static final int bt_add_color = 2131296318;

  public static final int bt_album = 2131296319;

  public static final int bt_album_live = 2131296320;

  public static final int bt_apply = 2131296321;

  public static final int bt_back = 2131296322;

  public static final int bt_bad = 2131296323;

  public static final int bt_camera = 2131296324;

  public static final int bt_cancel = 2131296325;

  public static final int bt_capture = 2131296326;

  public static final int bt_compare = 2131296327;

  public static final int bt_done = 2131296328;

  public static final int bt_facebook = 2131296329;

  public static final int bt_good = 2131296330;

  public static final int bt_hide = 2131296331;

  public static final int bt_instagram = 2131296332;

  public static final int bt_kakao = 2131296333;

  public static final int bt_live = 2131296334;

  public static final int bt_more = 2131296335;

  public static final int bt_nice = 2131296336;

  public static final int bt_pause = 2131296337;

  public static final int bt_play = 2131296338;

  public static final int bt_reset = 2131296339;

  public static final int bt_save = 2131296340;

  public static final int bt_share = 2131296341;

  public static final int btn_facebook_login = 2131296342;

  public static final int btn_guest_login = 2131296343;

  public static final int btn_kakao_login = 2131296344;

  public static final int btn_naver_login = 2131296345;

  public static final int btn_personal_info_terms = 2131296346;

  public static final int btn_start = 2131296347;

  public static final int button = 2131296348;

  public static final int buttonPanel = 2131296349;

  public static final int camearalayout = 2131296350;

  /**
   * Falls between camearalayout and camera_img. The prefix camea sorts before camer, and a capital
   * V sorts before an underscore, so names that differ only in case or separators do not end up
   * next to each other.
   */
  public static final int cameraView = 2131296351;

  public static final int camera_img = 2131296352;

  public static final int cameraviewlayout = 2131296353;

  public static final int cancel_action = 2131296354;

  public static final int cancel_button = 2131296355;

  public static final int capture = 2131296356;

  public static final int capture_cont = 2131296357;

  /**
   * Differs from capture_cont only by a trailing underscore, yet holds its own value, one higher.
   * Referring to the wrong one of the pair reaches a different element.
   */
  public static final int capture_cont_ = 2131296358;

  public static final int cardview = 2131296359;

  public static final int center = 2131296360;

  public static final int center_horizontal = 2131296361;

  public static final int center_vertical = 2131296362;

  public static final int chains = 2131296363;

  public static final int changeimg = 2131296364;

  public static final int check_btn = 2131296365;

  public static final int check_decolor = 2131296366;

  public static final int check_mix = 2131296367;

  public static final int check_save_img = 2131296368;

  public static final int checkbox = 2131296369;

  public static final int checked = 2131296370;

  public static final int checkimg = 2131296371;

  public static final int chronometer = 2131296372;

  public static final int clamp = 2131296373;

  public static final int clip_horizontal = 2131296374;

  public static final int clip_vertical = 2131296375;

  public static final int close = 2131296376;

  public static final int close_button = 2131296377;

  public static final int close_share = 2131296378;

  public static final int close_text = 2131296379;

  public static final int collapseActionView = 2131296380;

  public static final int color_img = 2131296381;

  public static final int color_img_layout = 2131296382;

  public static final int color_name = 2131296383;

  public static final int color_name_text = 2131296384;

  public static final int colorlayout = 2131296385;

  /**
   * Begins ten consecutive constants that share one long prefix, 2131296386 through 2131296395.
   * They follow colorlayout because their third character m sorts after l.
   */
  public static final int com_facebook_body_frame = 2131296386;

  public static final int com_facebook_button_xout = 2131296387;

  public static final int com_facebook_device_auth_instructions = 2131296388;

  public static final int com_facebook_fragment_container = 2131296389;

  public static final int com_facebook_login_fragment_progress_bar = 2131296390;

  public static final int com_facebook_smart_instructions_0 = 2131296391;

  public static final int com_facebook_smart_instructions_or = 2131296392;

  public static final int com_facebook_tooltip_bubble_view_bottom_pointer = 2131296393;

  public static final int com_facebook_tooltip_bubble_view_text_body = 2131296394;

  public static final int com_facebook_tooltip_bubble_view_top_pointer = 2131296395;

  public static final int confirmation_code = 2131296396;

  public static final int content = 2131296397;

  public static final int contentPanel = 2131296398;

  public static final int cos = 2131296399;

  public static final int count_textview = 2131296400;

  public static final int cropping_finder = 2131296401;

  public static final int custom = 2131296402;

  public static final int customPanel = 2131296403;

  public static final int custom_email = 2131296404;

  public static final int custom_memo = 2131296405;

  public static final int custom_phone = 2131296406;

  public static final int custom_photo = 2131296407;

  public static final int custom_title = 2131296408;

  public static final int dark = 2131296409;

  public static final int date = 2131296410;

  public static final int decelerate = 2131296411;

  public static final int decor_content_parent = 2131296412;

  public static final int default_activity_button = 2131296413;

  public static final int deltaRelative = 2131296414;

  public static final int dialog_button = 2131296415;

  public static final int dimensions = 2131296416;

  public static final int direct = 2131296417;

  public static final int disableHome = 2131296418;

  public static final int display_always = 2131296419;

  public static final int done = 2131296420;

  public static final int dragDown = 2131296421;

  public static final int dragLeft = 2131296422;

  public static final int dragRight = 2131296423;

  public static final int dragUp = 2131296424;

  public static final int dye = 2131296425;

  public static final int dye_outline = 2131296426;

  public static final int dyeing_layout = 2131296427;

  /**
   * Holds 2131296428, one above dyeing_layout. The suffix 2 makes it a distinct id, not a second
   * name for the first.
   */
  public static final int dyeing_layout2 = 2131296428;

  public static final int easeIn = 2131296429;

  public static final int easeInOut = 2131296430;

  public static final int easeOut = 2131296431;

  public static final int edit_query = 2131296432;

  public static final int end = 2131296433;

  public static final int end_padder = 2131296434;

  public static final int et_input = 2131296435;

  public static final int expand_activities_button = 2131296436;

  public static final int expandable_layout = 2131296437;

  public static final int expanded_menu = 2131296438;

  public static final int fill = 2131296439;

  public static final int fill_horizontal = 2131296440;

  public static final int fill_parent = 2131296441;

  public static final int fill_vertical = 2131296442;

  public static final int flash = 2131296443;

  public static final int flip = 2131296444;

  public static final int focusView = 2131296445;

  public static final int forever = 2131296446;

  public static final int fragment_all_layout = 2131296447;

  public static final int fragment_all_layout2 = 2131296448;

  public static final int fragment_layout = 2131296449;

  /**
   * fragment_layout and fragment_layout2 are not adjacent to fragment_all_layout and
   * fragment_all_layout2. After fragment_, a sorts before l, so the two all_ names take 2131296447
   * and 2131296448 first.
   */
  public static final int fragment_layout2 = 2131296450;

  public static final int frame_layout = 2131296451;

  public static final int front = 2131296452;

  public static final int gesture_image = 2131296453;

  /**
   * One above gesture_image. Each numbered variant is a separate constant with its own value.
   */
  public static final int gesture_image2 = 2131296454;

  public static final int glide_custom_view_target_tag = 2131296455;

  public static final int go_login = 2131296456;

  public static final int gone = 2131296457;

  public static final int good = 2131296458;

  public static final int group_divider = 2131296459;

  public static final int groups = 2131296460;

  public static final int guest_profile_layout = 2131296461;

  public static final int hairfit_img = 2131296462;

  public static final int home = 2131296463;

  public static final int homeAsUp = 2131296464;

  public static final int horizontal = 2131296465;

  public static final int icon = 2131296466;

  public static final int icon_group = 2131296467;

  public static final int icon_only = 2131296468;

  public static final int ifRoom = 2131296469;

  public static final int image = 2131296470;

  public static final int image_profile = 2131296471;

  public static final int imageview = 2131296472;

  public static final int img_bg = 2131296473;

  public static final int img_icon = 2131296474;

  public static final int img_line = 2131296475;

  public static final int img_progress = 2131296476;

  public static final int imgmulti = 2131296477;

  /**
   * Holds 2131296478, unrelated to imageview at 2131296472. The similar-looking names are distinct
   * ints, and one cannot stand in for the other.
   */
  public static final int imgview = 2131296478;

  public static final int indicator = 2131296479;

  public static final int info = 2131296480;

  public static final int inline = 2131296481;

  public static final int inside = 2131296482;

  public static final int invisible = 2131296483;

  public static final int italic = 2131296484;

  public static final int item_touch_helper_previous_elevation = 2131296485;

  /**
   * Starts seven iv_ constants, 2131296486 through 2131296492, kept consecutive by the shared
   * prefix.
   */
  public static final int iv_arrow = 2131296486;

  public static final int iv_back = 2131296487;

  public static final int iv_capture_effect = 2131296488;

  public static final int iv_main = 2131296489;

  public static final int iv_ok = 2131296490;

  public static final int iv_title = 2131296491;

  public static final int iv_video_guide = 2131296492;

  public static final int jumpToEnd = 2131296493;

  public static final int jumpToStart = 2131296494;

  public static final int large = 2131296495;

  public static final int layer_color = 2131296496;

  /**
   * The bare name layout sorts before the 13 layout_ names that follow it, because a shorter
   * prefix comes first. Those 13 take 2131296498 through 2131296510.
   */
  public static final int layout = 2131296497;

  public static final int layout_bottom = 2131296498;

  public static final int layout_box = 2131296499;

  public static final int layout_button = 2131296500;

  public static final int layout_content = 2131296501;

  public static final int layout_image = 2131296502;

  public static final int layout_left = 2131296503;

  public static final int layout_mix = 2131296504;

  public static final int layout_right = 2131296505;

  public static final int layout_seekbar = 2131296506;

  public static final int layout_seekbar_color = 2131296507;

  public static final int layout_seekbar_image = 2131296508;

  public static final int layout_title = 2131296509;

  public static final int layout_top = 2131296510;

  public static final int left = 2131296511;

  /**
   * At index 256, its value is exactly 256 above the first constant: 2131296256 + 256 =
   * 2131296512.
   */
  public static final int light = 2131296512;

  public static final int line1 = 2131296513;

  public static final int line3 = 2131296514;

  public static final int linear = 2131296515;

  public static final int listMode = 2131296516;

  public static final int list_item = 2131296517;

  public static final int live_settinglayout = 2131296518;

  public static final int lock_screen = 2131296519;

  /**
   * First of eight login_ constants, 2131296520 through 2131296527. Adding another login_ name
   * while keeping the run gapless would shift lottie_layer_name and everything after it.
   */
  public static final int login_close_button = 2131296520;

  public static final int login_close_layout = 2131296521;

  public static final int login_list_view = 2131296522;

  public static final int login_method_icon = 2131296523;

  public static final int login_method_layout = 2131296524;

  public static final int login_method_text = 2131296525;

  public static final int login_profile_layout = 2131296526;

  public static final int login_title_text = 2131296527;

  public static final int lottie_layer_name = 2131296528;

  public static final int mainlayout = 2131296529;

  public static final int media_actions = 2131296530;

  public static final int message = 2131296531;

  public static final int messenger_send_button = 2131296532;

  public static final int middle = 2131296533;

  public static final int mirror = 2131296534;

  public static final int more = 2131296535;

  public static final int more_layout = 2131296536;

  public static final int more_live = 2131296537;

  public static final int multi_layout = 2131296538;

  public static final int multiply = 2131296539;

  public static final int name_text = 2131296540;

  public static final int never = 2131296541;

  public static final int never_display = 2131296542;

  public static final int nice = 2131296543;

  public static final int no_permission = 2131296544;

  public static final int none = 2131296545;

  public static final int normal = 2131296546;

  public static final int notification_background = 2131296547;

  public static final int notification_main_column = 2131296548;

  public static final int notification_main_column_container = 2131296549;

  public static final int off = 2131296550;

  public static final int on = 2131296551;

  public static final int open_graph = 2131296552;

  public static final int outside = 2131296553;

  public static final int package_icon = 2131296554;

  public static final int package_list = 2131296555;

  public static final int package_name = 2131296556;

  public static final int packed = 2131296557;

  public static final int page = 2131296558;

  public static final int parent = 2131296559;

  public static final int parentPanel = 2131296560;

  public static final int parentRelative = 2131296561;

  public static final int path = 2131296562;

  public static final int pathRelative = 2131296563;

  public static final int percent = 2131296564;

  public static final int pivot = 2131296565;

  public static final int position = 2131296566;

  public static final int privacy = 2131296567;

  public static final int profile = 2131296568;

  /**
   * progressBar, progress_bar and progressbar are three different ints: 2131296569, 2131296570 and
   * 2131296573. The capital B, the underscore and the lowercase b sort in that order, and two
   * other names fall between the last pair.
   */
  public static final int progressBar = 2131296569;

  public static final int progress_bar = 2131296570;

  public static final int progress_circular = 2131296571;

  public static final int progress_horizontal = 2131296572;

  public static final int progressbar = 2131296573;

  public static final int progressframe = 2131296574;

  public static final int push_switch = 2131296575;

  public static final int radio = 2131296576;

  public static final int ratio = 2131296577;

  public static final int rectangles = 2131296578;

  public static final int recycler_view = 2131296579;

  public static final int repeat = 2131296580;

  public static final int restart = 2131296581;

  public static final int result = 2131296582;

  /**
   * Distinct from result, which is one lower. Code comparing against one value never matches the
   * other.
   */
  public static final int result2 = 2131296583;

  public static final int reverse = 2131296584;

  public static final int reverseSawtooth = 2131296585;

  public static final int review_submit = 2131296586;

  public static final int reviewtext = 2131296587;

  public static final int right = 2131296588;

  public static final int right_icon = 2131296589;

  public static final int right_side = 2131296590;

  public static final int save = 2131296591;

  public static final int save2 = 2131296592;

  public static final int save_layout = 2131296593;

  /**
   * savelayout, at 2131296594, and save_layout, at 2131296593, differ only by an underscore but
   * hold different values, so they are not interchangeable.
   */
  public static final int savelayout = 2131296594;

  public static final int saveprogerssbar = 2131296595;

  /**
   * One above saveprogerssbar. The spelling is used exactly as written here, and a reference must
   * match it character for character to compile.
   */
  public static final int saveprogerssbar2 = 2131296596;

  public static final int sawtooth = 2131296597;

  public static final int sb_frame = 2131296598;

  public static final int sb_speed = 2131296599;

  public static final int screen = 2131296600;

  public static final int scrollIndicatorDown = 2131296601;

  public static final int scrollIndicatorUp = 2131296602;

  public static final int scrollView = 2131296603;

  public static final int scroll_color = 2131296604;

  /**
   * scrollView, at 2131296603, and scrollview, at 2131296605, are separated by scroll_color.
   * Capital V sorts before the underscore, and the underscore sorts before lowercase v.
   */
  public static final int scrollview = 2131296605;

  /**
   * Starts ten search_ constants, 2131296606 through 2131296615.
   */
  public static final int search_badge = 2131296606;

  public static final int search_bar = 2131296607;

  public static final int search_button = 2131296608;

  public static final int search_close_btn = 2131296609;

  public static final int search_edit_frame = 2131296610;

  public static final int search_go_btn = 2131296611;

  public static final int search_mag_icon = 2131296612;

  public static final int search_plate = 2131296613;

  public static final int search_src_text = 2131296614;

  public static final int search_voice_btn = 2131296615;

  public static final int seekBar_hue = 2131296616;

  public static final int seekBar_image = 2131296617;

  public static final int seekBar_sat = 2131296618;

  public static final int seekBar_val = 2131296619;

  /**
   * Sorts after the four seekBar_ names, 2131296616 to 2131296619, because a capital B has a lower
   * character code than a lowercase b. That gives it 2131296620.
   */
  public static final int seekbar_color = 2131296620;

  public static final int select_dialog_listview = 2131296621;

  public static final int setimgview = 2131296622;

  /**
   * The bare setting comes first, then 14 setting_ names from 2131296624 through 2131296637.
   */
  public static final int setting = 2131296623;

  public static final int setting_arrow = 2131296624;

  public static final int setting_hairfit = 2131296625;

  public static final int setting_help = 2131296626;

  public static final int setting_layout = 2131296627;

  public static final int setting_logout = 2131296628;

  public static final int setting_noti = 2131296629;

  public static final int setting_request = 2131296630;

  public static final int setting_review = 2131296631;

  public static final int setting_switch_alarm = 2131296632;

  public static final int setting_switch_sound = 2131296633;

  public static final int setting_terms = 2131296634;

  public static final int setting_text = 2131296635;

  public static final int setting_version = 2131296636;

  public static final int setting_withdraw = 2131296637;

  public static final int share_layout = 2131296638;

  public static final int share_text = 2131296639;

  public static final int shortcut = 2131296640;

  public static final int showCustom = 2131296641;

  public static final int showHome = 2131296642;

  public static final int showTitle = 2131296643;

  public static final int sin = 2131296644;

  public static final int small = 2131296645;

  public static final int spacer = 2131296646;

  public static final int spinner = 2131296647;

  public static final int spline = 2131296648;

  public static final int split_action_bar = 2131296649;

  public static final int spread = 2131296650;

  public static final int spread_inside = 2131296651;

  public static final int square = 2131296652;

  public static final int squarelayout = 2131296653;

  public static final int src_atop = 2131296654;

  public static final int src_in = 2131296655;

  public static final int src_over = 2131296656;

  public static final int standard = 2131296657;

  public static final int start = 2131296658;

  public static final int startHorizontal = 2131296659;

  public static final int startVertical = 2131296660;

  public static final int start_hairfit_color = 2131296661;

  public static final int status_bar_latest_event_content = 2131296662;

  public static final int strong = 2131296663;

  public static final int submenuarrow = 2131296664;

  public static final int submit = 2131296665;

  public static final int submit_area = 2131296666;

  public static final int sv_image = 2131296667;

  public static final int swipe_layout = 2131296668;

  public static final int switchCamera = 2131296669;

  public static final int tabMode = 2131296670;

  /**
   * Begins seven tag_ constants, 2131296671 through 2131296677.
   */
  public static final int tag_accessibility_clickable_spans = 2131296671;

  public static final int tag_accessibility_heading = 2131296672;

  public static final int tag_accessibility_pane_title = 2131296673;

  public static final int tag_screen_reader_focusable = 2131296674;

  public static final int tag_transition_group = 2131296675;

  public static final int tag_unhandled_key_event_manager = 2131296676;

  public static final int tag_unhandled_key_listeners = 2131296677;

  public static final int term = 2131296678;

  public static final int termlayout = 2131296679;

  /**
   * terms, at 2131296680, follows term, at 2131296678, with termlayout between them, because term
   * is a prefix of both and l sorts before s.
   */
  public static final int terms = 2131296680;

  public static final int text = 2131296681;

  public static final int text2 = 2131296682;

  public static final int textSpacerNoButtons = 2131296683;

  public static final int textSpacerNoTitle = 2131296684;

  public static final int textmulti = 2131296685;

  public static final int textnoti = 2131296686;

  public static final int textview = 2131296687;

  public static final int time = 2131296688;

  public static final int timer = 2131296689;

  public static final int title = 2131296690;

  public static final int titleDividerNoCustom = 2131296691;

  public static final int title_layout = 2131296692;

  public static final int title_template = 2131296693;

  public static final int toggle = 2131296694;

  public static final int toolbar = 2131296695;

  public static final int top = 2131296696;

  public static final int topPanel = 2131296697;

  public static final int torchSwitch = 2131296698;

  public static final int transitionToEnd = 2131296699;

  public static final int transitionToStart = 2131296700;

  public static final int triangle = 2131296701;

  /**
   * Starts eight tv_ constants, 2131296702 through 2131296709. The four txt_ names follow at
   * 2131296710 to 2131296713.
   */
  public static final int tv_button = 2131296702;

  public static final int tv_comment = 2131296703;

  public static final int tv_content = 2131296704;

  public static final int tv_count = 2131296705;

  public static final int tv_error = 2131296706;

  public static final int tv_hsv = 2131296707;

  public static final int tv_speed = 2131296708;

  public static final int tv_title = 2131296709;

  public static final int txt_message = 2131296710;

  public static final int txt_negative = 2131296711;

  public static final int txt_positive = 2131296712;

  public static final int txt_sub_message = 2131296713;

  public static final int type = 2131296714;

  public static final int unchecked = 2131296715;

  public static final int uniform = 2131296716;

  public static final int unknown = 2131296717;

  public static final int up = 2131296718;

  public static final int useLogo = 2131296719;

  public static final int vertical = 2131296720;

  public static final int vertical_seekbar = 2131296721;

  public static final int video_view = 2131296722;

  public static final int viewpager = 2131296723;

  public static final int visible = 2131296724;

  public static final int weak = 2131296725;

  /**
   * webView, web_view, webview and webviewEndKey hold four consecutive values, 2131296726 to
   * 2131296729, ordered capital V, then underscore, then lowercase v, then the longer name.
   */
  public static final int webView = 2131296726;

  public static final int web_view = 2131296727;

  public static final int webview = 2131296728;

  public static final int webviewEndKey = 2131296729;

  public static final int webviewNaviBar = 2131296730;

  public static final int wholeView = 2131296731;

  public static final int wide = 2131296732;

  public static final int withText = 2131296733;

  public static final int wrap = 2131296734;

  public static final int wrap_content = 2131296735;

  public static final int zoomLvl = 2131296736;

  /**
   * Last and largest value. It is 481 above the first constant, which matches 482 constants with
   * no gaps. Integer.MAX_VALUE minus 2131296737 is 16186910, so every value fits in a positive
   * int.
   */
  public static final int zoomSeekBar = 2131296737;
}
