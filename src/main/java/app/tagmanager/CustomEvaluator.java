/*
 * Callback that forwards a custom evaluation, by method name and parameter map, to the
 * interpreter's customEvaluatorProxy and returns its result. A RemoteException from that call
 * yields null instead.
 */
package app.tagmanager;

import android.os.RemoteException;

import java.util.Map;

public final class CustomEvaluator implements CustomEvaluatorCallback {
  public final Interpreter container;

  public CustomEvaluator(Interpreter container) {
    this.container = container;
  }

  @Override
  public Object evaluate(String methodName, Map parameters) {
    Object result;
    try {
      result = container.customEvaluatorProxy.evaluate(methodName, parameters);
    } catch (RemoteException e) {
      String errorMessage = "Error calling customEvaluator proxy:";
      errorMessage += e.getMessage();
      result = null;
    }
    return result;
  }
}
