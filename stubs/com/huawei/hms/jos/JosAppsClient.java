// Stand-in for Huawei's game service init client: init succeeds unless a test's own call set a failure.
package com.huawei.hms.jos;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;

public class JosAppsClient {
    /** Status code that the next init fails with; 0 lets it succeed. */
    public static int nextFailureCode;

    public Task<Void> init(AppParams params) {
        int code = nextFailureCode;
        nextFailureCode = 0;
        return new Task<>(null, code == 0 ? null : new ApiException(code));
    }
}
