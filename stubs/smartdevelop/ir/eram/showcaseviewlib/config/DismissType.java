/*
 * Stand-in for DismissType of ShowCaseView (smartdevelop.ir.eram.showcaseviewlib), which no
 * package registry serves. It says what closes a GuideView; the app uses only "outside", a tap
 * anywhere outside the message box.
 */
package smartdevelop.ir.eram.showcaseviewlib.config;

public enum DismissType {
    outside
}
