/*
 * EventBus event the task dialog posts when its task button opens the task's page: an open
 * dynamic player screen closes itself on it.
 */
package cn.com.cyvonex.widget.bean;

public class EventTaskDialogClose {
}
