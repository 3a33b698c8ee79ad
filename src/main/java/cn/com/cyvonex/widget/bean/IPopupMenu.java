/*
 * One choice of a popup list (MenuPopAdapter, LevelPopAdapter): its id, compared with the
 * selected id, and the name shown.
 */
package cn.com.cyvonex.widget.bean;

public interface IPopupMenu {
    String getId();

    String getName();
}
