package app.dialog;

import b.z.u;

/**
 * Runnable that calls u.c1 with the owner's activity and nameEt.
 */
public class ShowKeyboardTask implements Runnable{
    public final AddFolderDialog owner;
    public ShowKeyboardTask(AddFolderDialog owner) {
        this.owner = owner;
    }
    @Override public void run() {
        u.c1(owner.activity, owner.nameEt);
    }
}
