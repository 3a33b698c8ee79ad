/*
 * Task detail shown by TaskDetailDialogUtils, read from the "param" parameter of a task-detail
 * route: name, description, progress, award and the action button with its analytics data.
 */
package cn.com.cyvonex.widget.bean;

public class TaskDetailBean {
    public String name;
    public String detail;
    public String progressText;
    /** Fraction as text, e.g. "0.5". */
    public String progressRate;
    public String detailDateTime;
    public String awardPic;
    /** EGREETING_CARD, PET_PROP or another award type. */
    public String awardType;
    public String awardName;
    public String awardNumber;
    public ButtonBean button;
    public BuryingPointBean buryingPoint;

    public static class ButtonBean {
        public String buttonText;
        /** RECEIVE_AWARD gets the red button. */
        public String buttonEnum;
        public String buttonRouter;
    }

    public static class BuryingPointBean {
        public String event_id;
        public String content;
        public String content_title;
        public String type;
        public String behavior;
        public long content_id;
    }
}
