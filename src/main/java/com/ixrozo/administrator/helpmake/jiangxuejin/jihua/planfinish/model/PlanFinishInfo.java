/*
 * Holds the parsed plan-finish response: an overall percent plus one entry per task with its id,
 * required amount, finish value and name. PlanFinishModelImpl asks the response handler to build
 * it from the reply, and the presenter passes it to the view unchanged. Every value, the percent
 * included, is kept as a String, so callers must parse any numbers themselves.
 */
package com.ixrozo.administrator.helpmake.jiangxuejin.jihua.planfinish.model;

import java.util.List;

public class PlanFinishInfo {
    /**
     * Stored as text, not a number, and null until set.
     */
    private String percent;
    private List<PlanFinishBean> taskList;

    public String getPercent() {
        return percent;
    }

    public void setPercent(String percent) {
        this.percent = percent;
    }

    public List<PlanFinishBean> getTaskList() {
        return taskList;
    }

    public void setTaskList(List<PlanFinishBean> taskList) {
        this.taskList = taskList;
    }

    /**
     * Declared as an inner class, not a static one, so each bean belongs to an enclosing
     * PlanFinishInfo instance.
     */
    public class PlanFinishBean {
        private String task;//	任务id	N
        private String task_num;//	任务要求的量	N
        private String task_finish;
        private String task_name;//	任务名字

        public String getTask() {
            return task;
        }

        public void setTask(String task) {
            this.task = task;
        }

        public String getTask_num() {
            return task_num;
        }

        public void setTask_num(String task_num) {
            this.task_num = task_num;
        }

        public String getTask_finish() {
            return task_finish;
        }

        public void setTask_finish(String task_finish) {
            this.task_finish = task_finish;
        }

        public String getTask_name() {
            return task_name;
        }

        public void setTask_name(String task_name) {
            this.task_name = task_name;
        }

        @Override
        public String toString() {
            return "PlanFinishBean{" +
                    "task='" + task + '\'' +
                    ", task_num='" + task_num + '\'' +
                    ", task_finish='" + task_finish + '\'' +
                    ", task_name='" + task_name + '\'' +
                    '}';
        }
    }

    @Override
    public String toString() {
        // The task list prints through List.toString, which calls each bean's own toString; a null
        // list prints as null.
        return "PlanFinishInfo{" +
                "percent='" + percent + '\'' +
                ", taskList=" + taskList +
                '}';
    }
}
