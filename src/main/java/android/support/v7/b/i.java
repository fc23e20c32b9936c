/*
 * Declares a final class that holds sixteen public static final int constants, with no methods or
 * state; their values run consecutively from 2131493180 to 2131493195.
 */
package android.support.v7.b;

public final class i
{
  /**
   * Each value is a compile-time constant, so Java copies it into any class that reads it, and
   * changing a value means recompiling those classes.
   */
  public static final int abc_action_bar_home_description = 2131493180;
  public static final int abc_action_bar_home_description_format = 2131493181;
  public static final int abc_action_bar_home_subtitle_description_format = 2131493182;
  public static final int abc_action_bar_up_description = 2131493183;
  public static final int abc_action_menu_overflow_description = 2131493184;
  public static final int abc_action_mode_done = 2131493185;
  public static final int abc_activity_chooser_view_see_all = 2131493186;
  public static final int abc_activitychooserview_choose_application = 2131493187;
  public static final int abc_searchview_description_clear = 2131493188;
  public static final int abc_searchview_description_query = 2131493189;
  public static final int abc_searchview_description_search = 2131493190;
  public static final int abc_searchview_description_submit = 2131493191;
  public static final int abc_searchview_description_voice = 2131493192;
  public static final int abc_shareactionprovider_share_with = 2131493193;
  public static final int abc_shareactionprovider_share_with_application = 2131493194;
  /**
   * This is the last constant, and its value is one above the previous field's.
   */
  public static final int abc_toolbar_collapse_description = 2131493195;
}
