// Stand-in for Huawei's account sign-in service: silent sign-in succeeds unless a test's own call set a
// failure; the sign-in intent names an action that no installed activity answers here.
package com.huawei.hms.support.account.service;

import android.content.Intent;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.support.account.result.AuthAccount;

public class AccountAuthService {
    /** Status code that the next silent sign-in fails with; 0 lets it succeed. */
    public static int nextFailureCode;

    public Task<AuthAccount> silentSignIn() {
        int code = nextFailureCode;
        nextFailureCode = 0;
        return new Task<>(new AuthAccount("player", null), code == 0 ? null : new ApiException(code));
    }

    public Intent getSignInIntent() {
        return new Intent("com.huawei.hms.support.account.SIGN_IN");
    }
}
