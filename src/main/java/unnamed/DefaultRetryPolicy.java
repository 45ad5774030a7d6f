/*
 * Retry policy that grows the timeout after each failure and rethrows the error once the retry
 * count goes past the limit.
 */
package unnamed;

import com.mob4399.library.network.volley.VolleyError;

/**
 * 请求默认重试策略
 */
public class DefaultRetryPolicy implements RetryPolicy {

    /**
     * Timeout in milliseconds for the next attempt, increased by every retry call.
     */
    private int currentTimeout;
    private int mRetryCount;
    private final int maxRetries;
    private final float backoffMultiplier;

    public DefaultRetryPolicy() {
        this(DefaultRetryPolicy.DEFAULT_TIMEOUT_MS, DEFAULT_MAX_RETRIES,  1);
    }

    public DefaultRetryPolicy(int initialTimeoutMs, int maxNumRetries, float backoffMultiplier) {
        this.currentTimeout = initialTimeoutMs;
        this.maxRetries = maxNumRetries;
        this.backoffMultiplier = backoffMultiplier;
    }

    private static final int DEFAULT_TIMEOUT_MS = 2500;

    private static final int DEFAULT_MAX_RETRIES = 1;


    @Override
    public int getCurrentTimeout() {
        return currentTimeout;
    }


    @Override
    public int getCurrentRetryCount() {
        return mRetryCount;
    }

    @Override
    public void retry(VolleyError error) throws VolleyError {
        mRetryCount++;
        // With the defaults of 2500 ms and multiplier 1, the first retry gives 5000 ms and count
        // 1, which still passes; the second gives 10000 ms and count 2, so the error is thrown.
        currentTimeout += (int) (currentTimeout * backoffMultiplier);
        if (!hasAttemptRemaining()) {
            throw error;
        }
    }

    /**
     * 是否能够重新拉去,超过重新拉取的limit就停止重新拉取
     * 偏移量不做限制
     * @return true if this policy has attempts remaining, false otherwise
     */
    protected boolean hasAttemptRemaining() {
        // Allows exactly maxRetries retries, because the count is compared with <=.
        return mRetryCount <= maxRetries;
    }
}
