/*
 * Holds integer identifiers for notification drawables, for code to pass wherever a drawable
 * resource ID is expected.
 */
package androidx.viewpager;

/**
 * Each field is a compile-time constant, so code that reads one gets its value built in when that
 * code is compiled.
 */
public final class R$drawable {

  /**
   * Each value here is distinct, and they rise by one per field in declaration order down to the
   * last field.
   */
  public static final int notification_action_background = 0x7f08027a;

  public static final int notification_bg = 0x7f08027b;

  public static final int notification_bg_low = 0x7f08027c;

  public static final int notification_bg_low_normal = 0x7f08027d;

  public static final int notification_bg_low_pressed = 0x7f08027e;

  public static final int notification_bg_normal = 0x7f08027f;

  public static final int notification_bg_normal_pressed = 0x7f080280;

  public static final int notification_icon_background = 0x7f080281;

  public static final int notification_template_icon_bg = 0x7f080282;

  public static final int notification_template_icon_low_bg = 0x7f080283;

  public static final int notification_tile_bg = 0x7f080284;

  public static final int notify_panel_notification_icon_bg = 0x7f080285;
}
