/*
 * Data holder for the plan reply: points and progress as strings, plus two TaskBean lists. Only
 * getters exist, so values come from the JSON converter by field name, and a missing key leaves
 * its field null.
 */
package com.ixrozo.administrator.helpmake.jiangxuejin.jihua.model;

import java.util.List;

/** arrData of Scholarship/golden_plan_list: points, progress, my tasks and earlier ones. */
public class PlanInfo {
    private String money;
    private String percent;
    private List<TaskBean> mytask;
    private List<TaskBean> lastTask;

    public String getMoney() {
        return money;
    }

    public String getPercent() {
        return percent;
    }

    public List<TaskBean> getMytask() {
        return mytask;
    }

    public List<TaskBean> getLastTask() {
        return lastTask;
    }

    /** One task: its key, label, logo, done flag, daily count and its bounds, reward. */
    public static class TaskBean {
        /**
         * The underscore is part of the JSON key; renaming the field breaks the mapping.
         */
        private String task_name;
        private String name;
        private String task_logo;
        private String finish;
        /**
         * Counts and bounds arrive as strings, like every field here, and must be parsed before
         * any arithmetic.
         */
        private String totall;
        private String point;
        private String maxnum;
        private String minnum;

        public String getTask_name() {
            return task_name;
        }

        public String getName() {
            return name;
        }

        public String getTask_logo() {
            return task_logo;
        }

        public String getFinish() {
            return finish;
        }

        public String getTotall() {
            return totall;
        }

        public String getPoint() {
            return point;
        }

        public String getMaxnum() {
            return maxnum;
        }

        public String getMinnum() {
            return minnum;
        }
    }
}
