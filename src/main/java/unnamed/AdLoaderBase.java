/*
 * State shared by ad loaders that walk a fallback list: the meta, the position now being tried,
 * the failure count, and a loaded flag that isReady reports.
 */
package unnamed;

import com.mob4399.adunion.core.model.AdPosition;
import com.mob4399.adunion.core.model.AdPositionMeta;

/**
 * Tries a posId's positions in their configured order. retryCount counts the failures in a row,
 * so it also names the next position to try; maxRetry is one failure per position.
 */
public abstract class AdLoaderBase {
    protected AdPositionMeta positionMeta;
    protected AdPosition currentPosition;
    protected int retryCount;
    protected int maxRetry;
    private boolean loaded;

    public AdLoaderBase(AdPositionMeta positionMeta) {
        this.positionMeta = positionMeta;
        // A null meta gives maxRetry 0, so findNextPosition returns false without reading the
        // meta.
        this.maxRetry = positionMeta == null ? 0 : positionMeta.positions.size();
    }

    protected boolean findNextPosition() {
        if (retryCount >= maxRetry) {
            return false;
        }
        // retryCount is read, not advanced, here; with three positions, counts 0, 1 and 2 pick
        // them in order and 3 ends the walk.
        currentPosition = positionMeta.positions.get(retryCount);
        return true;
    }

    protected abstract void loadPlatform(AdPosition position);

    protected void tryNextPosition() {
        if (findNextPosition()) {
            loadPlatform(currentPosition);
        }
    }

    protected void markLoaded() {
        loaded = true;
    }

    protected void releaseCurrent() {
        loaded = false;
    }

    public boolean isReady() {
        return loaded;
    }
}
