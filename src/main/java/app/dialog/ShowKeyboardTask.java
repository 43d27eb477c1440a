package app.dialog;

import b.z.AppUtils;

/**
 * Runnable that calls AppUtils.showKeyboard with the owner's activity and nameEt.
 */
public class ShowKeyboardTask implements Runnable{
    public final AddFolderDialog owner;
    public ShowKeyboardTask(AddFolderDialog owner) {
        this.owner = owner;
    }
    @Override public void run() {
        AppUtils.showKeyboard(owner.activity, owner.nameEt);
    }
}
