package unnamed;

import java.util.Timer;

import javax.microedition.lcdui.Canvas;

/**
 * Multi-tap text entry: repeated presses of one digit key cycle through that key's characters. A
 * different key, a non-digit key or 1200 ms without a press commits the pending character.
 */
final class MultiTapInput {
	public MultiTapInput(CharListener listener) {
		this.listener = listener;
		pressIndex = 0;
		lastKey = 0;
		pending = false;
		timer = new Timer();
		resetTask = null;
		table = defaultTable;
	}
	
	/**
	 * Null restores the default table. A custom table needs at least ten non-empty rows, indexed
	 * by digit.
	 */
	public final void setTable(char[][] table) {
		if (table == null) this.table = defaultTable;
		else this.table = table;
	}
	
	/**
	 * At most one reset task is outstanding, and onKey cancels it first, so each press restarts
	 * the 1200 ms window.
	 */
	private void scheduleReset() {
		if (resetTask != null) return;
		resetTask = new ResetTask(this);
		timer.schedule(resetTask, 1200L);
	}
	
	private void cancelReset() {
		if (resetTask == null) return;
		resetTask.cancel();
		resetTask = null;
	}
	
	public final void onKey(int code) {
		cancelReset();
		
		String data = null;
		switch (code) {
			case Canvas.KEY_NUM0:
				data = new String(table[0]);
				break;
			case Canvas.KEY_NUM1:
				data = new String(table[1]);
				break;
			case Canvas.KEY_NUM2:
				data = new String(table[2]);
				break;
			case Canvas.KEY_NUM3:
				data = new String(table[3]);
				break;
			case Canvas.KEY_NUM4:
				data = new String(table[4]);
				break;
			case Canvas.KEY_NUM5:
				data = new String(table[5]);
				break;
			case Canvas.KEY_NUM6:
				data = new String(table[6]);
				break;
			case Canvas.KEY_NUM7:
				data = new String(table[7]);
				break;
			case Canvas.KEY_NUM8:
				data = new String(table[8]);
				break;
			case Canvas.KEY_NUM9:
				data = new String(table[9]);
				break;
		}
		// A non-digit key only ends the pending character and emits nothing.
		if (data == null) {
			if (pending) listener.commitPending();
			pressIndex = 0;
			pending = false;
			return;
		}
		if (pending) {
			if (lastKey != code) {
				listener.commitPending();
				pressIndex = 0;
				listener.onCharacter(data.charAt(pressIndex));
				lastKey = code;
			} else {
				int count = data.length();
				// Wraps after the last character; e.g. key 5 has five entries, so index 4 goes
				// back to 0.
				if (pressIndex >= count - 1) pressIndex = 0;
				else pressIndex += 1;
				listener.onCharacter(data.charAt(pressIndex));
			}
			scheduleReset();
		} else {
			pending = true;
			pressIndex = 0;
			lastKey = code;
			listener.onCharacter(data.charAt(pressIndex));
			scheduleReset();
		}
	}
	
	/**
	 * Called from ResetTask on the timer thread as well as directly.
	 */
	public final void reset() {
		cancelReset();
		listener.commitPending();
		pending = false;
		lastKey = 0;
		pressIndex = 0;
	}
	
	private CharListener listener;
	private static final char[][] defaultTable = new char[][] { { ' ', '0' }, { '.', ',', '?', '1', '@', '!', '\'', '-', '_', '(', ')', ':', ';', '&', '/', '%', '*', '#', '+', '<', '=', '>', '"', '$', '£', '§', '¥', '¤', '¡', '¾' }, { 'a', 'b', 'c', '2', 'ä', 'æ', 'å', 'à', 'á', 'â', 'ã', 'ç' }, { 'd', 'e', 'f', '3', 'è', 'é', 'ê', 'ë', 'ð' }, { 'g', 'h', 'i', '4', 'ì', 'í', 'î', 'ð' }, { 'j', 'k', 'l', '5', '£' }, { 'm', 'n', 'o', '6', 'ö', 'ø', 'ò', 'ó', 'ô', 'õ', 'ñ' }, { 'p', 'q', 'r', 's', '7', 'ß', '$' }, { 't', 'u', 'v', '8', 'ù', 'ú', 'û', 'ü' }, { 'w', 'x', 'y', 'z', '9', 'ý', 'þ' } };
	private ResetTask resetTask;
	private char[][] table;
	private Timer timer;
	private int pressIndex;
	private boolean pending;
	private int lastKey;
}
