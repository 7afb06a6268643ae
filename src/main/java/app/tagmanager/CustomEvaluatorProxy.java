/*
 * Callback that forwards a call, by method name and parameter map, to the interpreter's
 * customEvaluatorProxy through execute and discards any outcome. It returns null whether the call
 * succeeds or throws RemoteException.
 */
package app.tagmanager;

import android.os.RemoteException;

import java.util.Map;

public final class CustomEvaluatorProxy implements CustomEvaluatorCallback {
  public final Interpreter container;

  public CustomEvaluatorProxy(Interpreter container) {
    this.container = container;
  }

  @Override
  public Object evaluate(String methodName, Map parameters) {
    try {
      container.customEvaluatorProxy.execute(methodName, parameters);
      return null;
    } catch (RemoteException e) {
      String errorMessage = "Error calling customEvaluator proxy:";
      errorMessage += e.getMessage();
      return null;
    }
  }
}
