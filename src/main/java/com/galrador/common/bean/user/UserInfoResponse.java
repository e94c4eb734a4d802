/*
 * The signed-in user's profile as the cloud returns it (and as cached under "login_info"): name,
 * email or phone, avatar, birthday, whether a password is set, and which third-party accounts are
 * bound (BindsThird).
 */
package com.galrador.common.bean.user;

public class UserInfoResponse {
    private String userId;
    private String name;
    private String email;
    private String phone;
    private String icon;
    private String birthday;
    private boolean hasPassword;
    private BindsThird binds;

    /** Whether Facebook, Google and WeChat accounts are bound to this user. */
    public static class BindsThird {
        private boolean facebook;
        private boolean google;
        private boolean wechat;

        public boolean isFacebook() { return facebook; }

        public void setFacebook(boolean facebook) { this.facebook = facebook; }

        public boolean isGoogle() { return google; }

        public void setGoogle(boolean google) { this.google = google; }

        public boolean isWechat() { return wechat; }

        public void setWechat(boolean wechat) { this.wechat = wechat; }
    }

    public String getUserId() { return userId; }

    public void setUserId(String userId) { this.userId = userId; }

    public String getName() { return name; }

    public void setName(String name) { this.name = name; }

    public String getEmail() { return email; }

    public void setEmail(String email) { this.email = email; }

    public String getPhone() { return phone; }

    public void setPhone(String phone) { this.phone = phone; }

    public String getIcon() { return icon; }

    public void setIcon(String icon) { this.icon = icon; }

    public String getBirthday() { return birthday; }

    public void setBirthday(String birthday) { this.birthday = birthday; }

    public boolean isHasPassword() { return hasPassword; }

    public void setHasPassword(boolean hasPassword) { this.hasPassword = hasPassword; }

    public BindsThird getBinds() { return binds; }

    public void setBinds(BindsThird binds) { this.binds = binds; }
}
