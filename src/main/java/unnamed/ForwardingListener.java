package unnamed;

/**
 * Adapts Callback to MainScreen by forwarding call() to runSearch().
 */
final class ForwardingListener implements Callback{
  private MainScreen target;
  public ForwardingListener(MainScreen target){
    this.target = target;
  }
  
  public final void call(){
    target.runSearch();
  }
  
}
