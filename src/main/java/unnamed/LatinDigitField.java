/*
 * A text field of at most 11 characters, starting in Latin digit input.
 */
package unnamed;

import javax.microedition.lcdui.TextField;

public final class LatinDigitField extends TextField
{
	public LatinDigitField(String label)
	{
		super(label, "", 11, TextField.ANY);
		setInitialInputMode("IS_LATIN_DIGITS");
	}
}
