/*
 * The cloud's answer to a code check: whether the code is valid.
 */
package com.galrador.common.bean.user.login;

public class VerificationBean {
    private boolean validity;

    public boolean isValidity() { return validity; }

    public void setValidity(boolean validity) { this.validity = validity; }
}
