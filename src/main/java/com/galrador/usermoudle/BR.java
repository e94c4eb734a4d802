/*
 * The user module's binding variable ids, as the data-binding compiler numbers them (_all is 0).
 */
package com.galrador.usermoudle;

public class BR {
    public static final int _all = 0;
    public static final int viewModel = 1;
    public static final int itemBean = 2;
}
