// Stand-in for Huawei's game player client: the lookup succeeds unless a test's own call set a failure.
package com.huawei.hms.jos.games;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.jos.games.player.Player;

public class PlayersClient {
    /** Status code that the next player lookup fails with; 0 lets it succeed. */
    public static int nextFailureCode;

    public Task<Player> getGamePlayer() {
        int code = nextFailureCode;
        nextFailureCode = 0;
        return new Task<>(new Player("player", "unionId", "openId"), code == 0 ? null : new ApiException(code));
    }
}
