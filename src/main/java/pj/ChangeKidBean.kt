/*
 * One row of the child switcher: the name and avatar it shows, whether it is the current child,
 * and the record it stands for.
 */
package pj

data class ChangeKidBean<T>(val name: String?, val avatar: String?, val selected: Boolean, val bean: T)
