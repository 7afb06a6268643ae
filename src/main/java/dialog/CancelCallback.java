package dialog;

/** Told when the user cancels a dialog. */
public interface CancelCallback {
  void onCancel();
}
