package com.norlavik.www.components.event;

/**
 * @desc EventBus 封装类：更新 任务列表
 */

public class UpdateTaskListEvent {
    /**
     * Carries no data; receiving it alone means the task list should refresh.
     */
    public UpdateTaskListEvent() {
    }
}
