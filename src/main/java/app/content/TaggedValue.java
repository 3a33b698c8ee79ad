/*
 * Pairs a value of any type with a string tag; RecommendType lists the tag strings for
 * recommendation and content kinds.
 */
package app.content;

/**
 * 带标签的值
 *
 */

public class TaggedValue<T> {

    public T value;
    public String tag;

    /**
     * Plain constants; nothing here checks that tag holds one of them.
     */
    public static class RecommendType {
        public static final String RECOMMEND = "recommend";
        public static final String RECOMMENDCOURSE = "recommendCourse";
        public static final String RECOMMENDTEACHER = "recommendTeacher";
        public static final String RECOMMENDNEW = "recommendNew";

        public static final String TRIAL = "trial";
        public static final String VCLASS = "class";
        public static final String VIDEO = "video";
    }
}
