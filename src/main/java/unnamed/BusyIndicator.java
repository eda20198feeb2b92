package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;

/**
 * The busy screen: a message and a Cancel command. Download threads drive it; Cancel only sets a
 * flag that they poll with isCancelled().
 */
public final class BusyIndicator implements CommandListener {
	private static BusyIndicator instance;
	private static boolean cancelled;
	private static boolean shown;
	private static Displayable previous;

	private Form form;
	private StringItem text;
	private Command cancelCommand;

	private BusyIndicator() {
		form = new Form(LanguageFactory.getString(14002));
		text = new StringItem(null, "");
		form.append(text);
		cancelCommand = new Command(LanguageFactory.getString(1012), Command.CANCEL, 1);
		form.addCommand(cancelCommand);
		form.setCommandListener(this);
	}

	private static BusyIndicator get() {
		if (instance == null)
			instance = new BusyIndicator();
		return instance;
	}

	private static Display display() {
		return Display.getDisplay(DictionaryMidlet.getInstance());
	}

	public static void reset() {
		cancelled = false;
	}

	public static boolean isCancelled() {
		return cancelled;
	}

	public static boolean isShown() {
		return shown;
	}

	/**
	 * Showing clears the cancel flag and remembers the current screen; hiding makes it current
	 * again.
	 */
	public static synchronized void setVisible(boolean visible) {
		if (visible == shown)
			return;
		shown = visible;
		if (visible) {
			cancelled = false;
			Displayable current = display().getCurrent();
			if (current != get().form)
				previous = current;
			display().setCurrent(get().form);
		}
		else if (previous != null)
			display().setCurrent(previous);
	}

	public static void show() {
		setVisible(true);
	}

	public static void hide() {
		setVisible(false);
	}

	public static void setMessage(String message) {
		get().text.setText(message);
	}

	public static void refresh() {
		if (shown)
			display().setCurrent(get().form);
	}

	/**
	 * Makes the previous screen current and waits until the display has done so: setCurrent takes
	 * effect later, and must not replace an alert that the caller shows next.
	 */
	public static void restore() {
		if (previous == null)
			return;
		final Object done = new Object();
		synchronized (done) {
			display().setCurrent(previous);
			display().callSerially(new Runnable() {
				public void run() {
					synchronized (done) {
						done.notify();
					}
				}
			});
			try {
				done.wait(1000);
			}
			catch (InterruptedException e) {
			}
		}
	}

	public final void commandAction(Command c, Displayable d) {
		cancelled = true;
		text.setText(LanguageFactory.getString(14003));
	}
}
