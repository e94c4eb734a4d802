/*
 * Request body that sets the user's birthday (text in the user's date pattern).
 */
package com.galrador.bean;

public class SetBirthdayBody {
    private final String birthday;

    public SetBirthdayBody(String birthday) {
        this.birthday = birthday;
    }

    public String getBirthday() { return birthday; }
}
