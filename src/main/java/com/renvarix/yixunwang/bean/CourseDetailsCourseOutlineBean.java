package com.renvarix.yixunwang.bean;

import java.io.Serializable;

/**
 * 课程大纲 (course/outline): chapters, their sections and each section's courseware.
 */
public class CourseDetailsCourseOutlineBean implements Serializable {

    public static class DataBean implements Serializable {

        public static class ChildrenBeanX implements Serializable {

            public static class ChildrenBean implements Serializable {

                public static class AttributesBeanX implements Serializable {

                    /**
                     * A recorded lesson: its name and video URL. Serializable: handed to the
                     * player in its arguments.
                     */
                    public static class CoursewareBean implements Serializable {
                        private String cwname;
                        private String cwreleasedir;

                        public String getCwname() {
                            return cwname;
                        }

                        public String getCwreleasedir() {
                            return cwreleasedir;
                        }
                    }
                }
            }
        }
    }
}
