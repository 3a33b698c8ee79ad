/*
 * The discovering feed's open-class card: title with an optional coloured tag, description, the
 * teacher's avatar and name, how many have joined, and the link a tap opens.
 */
package course;

public class VClassInfo {
    public String title;
    public String tag;
    public String tagColor;
    public String desc;
    public String avatar;
    public String teacherName;
    public int joinCount;
    public String url;
}
