package unnamed;

/**
 * Adapts Callback to AppController by forwarding call() to handleCallback().
 */
final class ForwardingListener implements Callback{
  private AppController target;
  public ForwardingListener(AppController target){
    this.target = target;
  }
  
  public final void call(){
    target.handleCallback();
  }
  
}
