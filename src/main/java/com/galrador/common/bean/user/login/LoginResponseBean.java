/*
 * The cloud's answer to a sign-in: the session token and the user (id, name, phone, avatar and
 * whether the account is NORMAL or being deleted: destroyed).
 */
package com.galrador.common.bean.user.login;

public class LoginResponseBean {
    private String token;
    private User user;

    public static class User {
        private String userId;
        private String name;
        private String phone;
        private String email;
        private String icon;
        private String destroyed;

        public String getUserId() { return userId; }

        public String getName() { return name; }

        public String getPhone() { return phone; }

        public String getEmail() { return email; }

        public String getIcon() { return icon; }

        public String getDestroyed() { return destroyed; }
    }

    public String getToken() { return token; }

    public User getUser() { return user; }
}
