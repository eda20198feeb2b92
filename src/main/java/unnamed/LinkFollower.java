package unnamed;

import javax.microedition.lcdui.Canvas;

/**
 * Follows a selected link: moves the word list to the nearest headword of the link target and
 * shows that entry as the Show command does, so the same rules apply.
 */
final class LinkFollower implements TextListener {
    private TextScreenController controller;

    public LinkFollower(TextScreenController controller) {
        this.controller = controller;
    }

    public final void setSelected(String selected) {
        MainScreen screen = (MainScreen) controller.host.getScreen();
        PositionResult result = controller.document.findWord(selected.trim(), false);
        screen.getListView().selectAt(result.row, result.column);
        screen.keyPressed(screen.getKeyCode(Canvas.FIRE));
    }
}
