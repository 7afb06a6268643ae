package app.tagmanager;

import android.os.RemoteException;

import java.util.Map;

/** The remote side that runs custom function macros (evaluate) and custom tags (execute). */
public interface CustomEvaluatorService {
    Object evaluate(String methodName, Map parameters) throws RemoteException;

    void execute(String methodName, Map parameters) throws RemoteException;
}
