/*
 * Result of claiming an island reward: whether it was received and whether every reward is now
 * claimed.
 */
package com.lorsanex.bobbyclass.lessonpath.path.entity;

import java.io.Serializable;

public class RewardBean implements Serializable {

    public boolean allReceived;
    public String allReceivedText;
    public boolean received;
}
