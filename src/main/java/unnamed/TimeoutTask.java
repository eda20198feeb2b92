/*
 * A timer task that, when it fires, calls reset on its MultiTapInput so the pending character is
 * committed.
 */
package unnamed;

import java.util.TimerTask;

final class TimeoutTask extends TimerTask {
    private MultiTapInput owner;

    public TimeoutTask(MultiTapInput input) {
        owner = input;
    }

    public final void run() {
        owner.reset();
    }
}
