package unnamed;

/**
 * Receives the target of the link selected in a RichTextLayout.
 */
public interface TextListener {
    void setSelected(String selected);
}
