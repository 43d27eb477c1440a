package app.permission;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

/**
 * A helper whose host has a FragmentManager: the rationale is a dialog fragment on that manager;
 * its positive button requests the permissions.
 */
public abstract class HostedPermissionHelper<T> extends PermissionHelper<T> {
  public static final String RATIONALE_TAG = "RationaleDialogFragment";

  public HostedPermissionHelper(T host) {
    super(host);
  }

  public abstract FragmentManager getFragmentManager();

  @Override public void showRationaleAndRequest(String message, String positivePButton, String negPButton,
      int themePopUp, int requestCode, String... perms) {
    FragmentManager fm = getFragmentManager();
    if (fm.findFragmentByTag(RATIONALE_TAG) instanceof RationaleDialogFragment || fm.isStateSaved()) {
      return;
    }
    RationaleDialogFragment dialog = new RationaleDialogFragment();
    dialog.helper = this;
    dialog.message = message;
    dialog.positive = positivePButton;
    dialog.negative = negPButton;
    dialog.theme = themePopUp;
    dialog.requestCode = requestCode;
    dialog.perms = perms;
    dialog.show(fm, RATIONALE_TAG);
  }

  public static class RationaleDialogFragment extends DialogFragment {
    public HostedPermissionHelper<?> helper;
    public String message;
    public String positive;
    public String negative;
    public int theme;
    public int requestCode;
    public String[] perms;

    @Override public Dialog onCreateDialog(Bundle savedInstanceState) {
      if (helper == null) {
        // Recreated after a process restart without its helper: nothing to request.
        setShowsDialog(false);
        dismissAllowingStateLoss();
        return super.onCreateDialog(savedInstanceState);
      }
      setCancelable(false);
      return new AlertDialog.Builder(requireContext(), theme)
          .setMessage(message)
          .setPositiveButton(positive, new DialogInterface.OnClickListener() {
            @Override public void onClick(DialogInterface d, int which) {
              helper.requestPermissions(requestCode, perms);
            }
          })
          .setNegativeButton(negative, null)
          .create();
    }
  }
}
