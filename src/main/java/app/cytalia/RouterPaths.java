/*
 * Route path constants for navigation, each made of a module segment and then a page segment. As
 * compile-time constants they are inlined into callers, so changing one requires recompiling the
 * code that uses it.
 */
package app.cytalia;

public class RouterPaths {
  public static final String ROUTER_PERSON = "/spiderman/babyInfo";
  public static final String ROUTER_LETTER = "/extension/playplanetbook";
  public static final String ROUTER_EXPAND = "/extension/playextendedvideo";
  public static final String ROUTER_PREFERRED = "/courseplanet/preferredcourse";
  public static final String ROUTER_COURSE = "/courseplanet/entercourseplanet";
  /**
   * Extends the ROUTER_COURSE path with one more segment, making it a distinct route string.
   */
  public static final String ROUTER_OTHERCOURSE = "/courseplanet/entercourseplanet/otherCourse";
  public static final String ROUTER_EXERCISE = "/practice/enterPracticeWorldController";
  public static final String ROUTER_FM_ENTRANCE = "/fm/entrance";
  public static final String ROUTER_EXPAND_MORE = "/extension/moreextendedvideo";
  public static final String ROUTER_MANUAL_AUDIO = "/reviewbook/root";
  public static final String ROUTER_MANUAL_AUDIO_MORE = "/reviewbook/moreroot";
  public static final String ROUTER_OPEN_CLASS = "/subscribe/openclass";
  public static final String ROUTER_MEDAL_ANIMATOR = "/ironman/medalUpgrade";

}
