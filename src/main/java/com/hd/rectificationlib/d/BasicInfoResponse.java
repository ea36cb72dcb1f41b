/*
 * Mutable holder for a result code, a message and a nested BasicInfo that holds a birthday string
 * and an integer gender. All fields keep Java defaults, null or 0, until their setters run. No
 * value is checked or converted.
 */
package com.hd.rectificationlib.d;

public class BasicInfoResponse {
    private BasicInfo basicInfo;
    private int code;
    private String message;

    public BasicInfo getBasicInfo() {
        return basicInfo;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public void setBasicInfo(BasicInfo basicinfo) {
        basicInfo = basicinfo;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Static nested, so it can be created without an enclosing BasicInfoResponse.
     */
    public static class BasicInfo{
        private String birthday;
        /**
         * Kept as a raw int; nothing here maps it to named values.
         */
        private int gender;

        public String getBirthday() {
            return birthday;
        }

        public int getGender() {
            return gender;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        public void setGender(int gender) {
            this.gender = gender;
        }

    }

}
