package unnamed;

/**
 * Receives the answer of a ConfirmAlert. Implementers are the Displayable shown again afterwards.
 */
public interface ConfirmListener {
	void confirm(boolean ok);
}
