// Stand-in for Huawei's account sign-in parameter builder.
package com.huawei.hms.support.account.request;

public class AccountAuthParamsHelper {
    public AccountAuthParamsHelper(AccountAuthParams params) {
    }

    public AccountAuthParamsHelper setAuthorizationCode() {
        return this;
    }

    /**
     * Returns blank params, ignoring the base and setAuthorizationCode, unlike the real builder.
     */
    public AccountAuthParams createParams() {
        return new AccountAuthParams();
    }
}
