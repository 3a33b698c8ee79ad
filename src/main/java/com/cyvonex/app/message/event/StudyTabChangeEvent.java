/*
 * Posted on EventBus when a study tab becomes the one the user sees: 0 discovering, 1 studying.
 */
package com.cyvonex.app.message.event;

public class StudyTabChangeEvent {
    public int index;
}
