/*
 * Timer task whose every run calls reset on its MultiTapInput.
 */
package unnamed;

import java.util.TimerTask;

final class ResetTask extends TimerTask {
	public ResetTask(MultiTapInput owner) {
		this.owner = owner;
	}
	
	public final void run() {
		owner.reset();
	}
	
	private MultiTapInput owner;
}
