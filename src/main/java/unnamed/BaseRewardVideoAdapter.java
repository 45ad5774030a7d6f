/*
 * Gives each reward video adapter subclass its own RewardVideoCallback helper, constructed with
 * true.
 */
package unnamed;

public abstract class BaseRewardVideoAdapter implements RewardVideoAdapter {
    protected RewardVideoCallback helper;

    public BaseRewardVideoAdapter() {
        helper = new RewardVideoCallback(true);
    }
}
