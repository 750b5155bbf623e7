/*
 * Holds the login response: a token and the user's profile, nested as Serializable types so the
 * whole result can be stored or passed as one object. Only some profile fields have setters, so
 * local edits are limited to those.
 */
package com.renvarix.yixunwang.bean;

import java.io.Serializable;

/**
 * 登录 (rest/login): the token and the user's profile.
 */
public class LoginBean implements Serializable {

    private String code;
    private String message;
    private DataBean data;

    public String getCode() {
        return code;
    }

    /**
     * message has a getter here, unlike most other beans, so login failures can show the server's
     * text.
     */
    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        /**
         * Holds the session token from login; this class keeps it but does not attach it to
         * requests.
         */
        private String token;
        private UserinfoBean userinfo;

        public String getToken() {
            return token;
        }

        public UserinfoBean getUserinfo() {
            return userinfo;
        }

        /**
         * birthday "yyyy-MM-dd"; sex "00"/"01"; userType 2/3 is a teacher; province, city and
         * country are region ids.
         */
        public static class UserinfoBean implements Serializable {
            private String id;
            private String userName;
            private String userPhoto;
            /**
             * Keeps the birthday as a String in yyyy-MM-dd form, so it must be parsed before any
             * date arithmetic, and that parse fails on any other form.
             */
            private String birthday;
            /**
             * Holds region ids, not names, so showing them needs a lookup in the region tree. They
             * have no setters.
             */
            private String province;
            private String city;
            private String country;
            /**
             * An int, so a missing value is 0, and 0 is not treated as a teacher by the 2/3 check.
             */
            private int userType;
            private String latestLoginTime;
            private String mobile;
            private String sex;
            private String zipcode;

            public String getId() {
                return id;
            }

            public String getUserName() {
                return userName;
            }

            /**
             * Setters exist only for the name, photo, birthday, sex and zipcode. Id, mobile,
             * region and user type can only be read.
             */
            public void setUserName(String userName) {
                this.userName = userName;
            }

            public String getUserPhoto() {
                return userPhoto;
            }

            public void setUserPhoto(String userPhoto) {
                this.userPhoto = userPhoto;
            }

            public String getBirthday() {
                return birthday;
            }

            public void setBirthday(String birthday) {
                this.birthday = birthday;
            }

            public String getProvince() {
                return province;
            }

            public String getCity() {
                return city;
            }

            public String getCountry() {
                return country;
            }

            public int getUserType() {
                return userType;
            }

            public String getLatestLoginTime() {
                return latestLoginTime;
            }

            public String getMobile() {
                return mobile;
            }

            public String getSex() {
                return sex;
            }

            public void setSex(String sex) {
                this.sex = sex;
            }

            public void setZipcode(String zipcode) {
                this.zipcode = zipcode;
            }
        }
    }
}
