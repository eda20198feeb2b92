package unnamed;

import java.util.TimerTask;

/**
 * Timer task that notifies the owner SearchField.
 */
final class RefreshTask
    extends TimerTask
{
    // SearchField to notify on timeout
    private SearchField owner;

    public RefreshTask(SearchField owner) {
        this.owner = owner;
    }

    /**
     * Runs on the Timer thread, so onTimeout is called outside the UI event thread.
     */
    public final void run() {
        this.owner.onTimeout();
    }
}
