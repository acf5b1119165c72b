/*
 * Holds named integer ids for layout resources as compile-time constants, in the same form as the
 * drawable table. Every value here starts with 0x7f0c rather than 0x7f08, so no layout id can
 * equal a drawable id, and the values rise strictly down the list.
 */
package app.resources;

/**
 * Like the drawable table, this class has only static constants, and their values are inlined into
 * calling code at compile time.
 */
public final class LayoutIds {

	/**
	 * The first value, 0x7f0c0000, is 2131492864 in decimal.
	 */
	public static final int abc_action_bar_title_item = 0x7f0c0000;
	public static final int abc_action_bar_up_container = 0x7f0c0001;
	public static final int abc_action_menu_item_layout = 0x7f0c0002;
	public static final int abc_action_menu_layout = 0x7f0c0003;
	public static final int abc_action_mode_bar = 0x7f0c0004;
	public static final int abc_action_mode_close_item_material = 0x7f0c0005;
	public static final int abc_activity_chooser_view = 0x7f0c0006;
	public static final int abc_activity_chooser_view_list_item = 0x7f0c0007;
	public static final int abc_alert_dialog_button_bar_material = 0x7f0c0008;
	public static final int abc_alert_dialog_material = 0x7f0c0009;
	public static final int abc_alert_dialog_title_material = 0x7f0c000a;
	public static final int abc_cascading_menu_item_layout = 0x7f0c000b;
	public static final int abc_dialog_title_material = 0x7f0c000c;
	public static final int abc_expanded_menu_layout = 0x7f0c000d;
	public static final int abc_list_menu_item_checkbox = 0x7f0c000e;
	public static final int abc_list_menu_item_icon = 0x7f0c000f;
	public static final int abc_list_menu_item_layout = 0x7f0c0010;
	public static final int abc_list_menu_item_radio = 0x7f0c0011;
	public static final int abc_popup_menu_header_item_layout = 0x7f0c0012;
	public static final int abc_popup_menu_item_layout = 0x7f0c0013;
	public static final int abc_screen_content_include = 0x7f0c0014;
	public static final int abc_screen_simple = 0x7f0c0015;
	public static final int abc_screen_simple_overlay_action_mode = 0x7f0c0016;
	public static final int abc_screen_toolbar = 0x7f0c0017;
	public static final int abc_search_dropdown_item_icons_2line = 0x7f0c0018;
	public static final int abc_search_view = 0x7f0c0019;
	public static final int abc_select_dialog_material = 0x7f0c001a;
	public static final int abc_tooltip = 0x7f0c001b;
	/**
	 * custom_dialog at 0x7f0c001d follows abc_tooltip at 0x7f0c001b and skips 0x7f0c001c, and
	 * later entries jump much further (0x7f0c005e to 0x7f0c0065). Layout ids therefore cannot be
	 * walked by incrementing.
	 */
	public static final int custom_dialog = 0x7f0c001d;
	public static final int notification_action = 0x7f0c005d;
	public static final int notification_action_tombstone = 0x7f0c005e;
	public static final int notification_template_custom_big = 0x7f0c0065;
	public static final int notification_template_icon_group = 0x7f0c0066;
	public static final int notification_template_part_chronometer = 0x7f0c006a;
	public static final int notification_template_part_time = 0x7f0c006b;
	public static final int select_dialog_item_material = 0x7f0c0070;
	public static final int select_dialog_multichoice_material = 0x7f0c0071;
	public static final int select_dialog_singlechoice_material = 0x7f0c0072;
	/**
	 * The last and largest value, 0x7f0c0074, is 2131492980 in decimal.
	 */
	public static final int support_simple_spinner_dropdown_item = 0x7f0c0074;
}
