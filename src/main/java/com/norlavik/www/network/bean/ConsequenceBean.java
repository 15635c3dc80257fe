package com.norlavik.www.network.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One node's result in the consequences of getTreeForId. state 1 is done, 0 is open; participants
 * hold what was submitted at the node, the data of each accessory practical being the JSON text of
 * a ConsequenceAccessoryDataBean list.
 */
public class ConsequenceBean implements Serializable {
    private int state;
    private long updateTime;
    private List<ParticipantsBean> participants;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public List<ParticipantsBean> getParticipants() {
        return participants;
    }

    public void setParticipants(List<ParticipantsBean> participants) {
        this.participants = participants;
    }

    public static class ParticipantsBean implements Serializable {
        private List<AccessoryDataPracticalsBean> accessoryDataPracticals;
        /** The operation value the participant submitted (-200: the task was returned). */
        private int value;

        public int getValue() {
            return value;
        }

        public void setValue(int value) {
            this.value = value;
        }

        public List<AccessoryDataPracticalsBean> getAccessoryDataPracticals() {
            return accessoryDataPracticals;
        }

        public void setAccessoryDataPracticals(List<AccessoryDataPracticalsBean> accessoryDataPracticals) {
            this.accessoryDataPracticals = accessoryDataPracticals;
        }
    }

    public static class AccessoryDataPracticalsBean implements Serializable {
        private String data;

        public String getData() {
            return data;
        }

        public void setData(String data) {
            this.data = data;
        }
    }
}
