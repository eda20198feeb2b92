package unnamed;
import org.junit.Test;
public class ScratchWlTest {
    @Test public void t() throws Exception {
        Phone.reset();
        Phone.start("bundled.jad", "en-US");
        Phone.waitFor(AboutCanvas.class);
        Phone.command("Continue");
        MainScreen main = Phone.waitFor(MainScreen.class);
        System.out.println("SEL0 " + main.getListView().getSelectedText()+" shown="+main.isShown());
        Phone.key('3');
        for (int i = 0; i < 10; i++) { Thread.sleep(100); System.out.println("T " + main.getSearchField().getText() + " sel=" + main.getListView().getSelectedText()); }
        Phone.key(-5);
        Thread.sleep(300);
        System.out.println("CUR " + Phone.current());
    }
}
