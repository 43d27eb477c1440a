/*
 * Base for full-screen custom dialogs whose text and listeners come from a DialogParams object.
 * onCreate prepares the window, inflates getLayoutId(), then calls initViews, bindContent and
 * onContentReady in that order. That order lets a subclass look up its views before bindContent
 * reads them through the optional getters. bindContent copies the title, message and button labels
 * from params into each getter view that is not null, and wires their clicks. Both click handlers
 * notify the matching listener in params and then dismiss the dialog.
 */
package app.dialog.base;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import java.util.HashMap;

public abstract class BaseDialog<B extends DialogParams>
        extends Dialog {
    /**
     * Set in the constructor and read without a null check by bindContent and both click handlers.
     */
    public B params;

    /**
     * Each view getter defaults to null; a subclass overrides the ones its layout has, and
     * bindContent skips any that stay null.
     */
    public TextView getTitleView() {
        return null;
    }

    public TextView getPrimaryButton() {
        return null;
    }

    public TextView getSecondaryButton() {
        return null;
    }
    public TextView getMessageView() {
        return null;
    }

    public View getContainerView() {
        return null;
    }

    public abstract int getLayoutId();

    public abstract void initViews();

    public abstract void onContentReady();

    /**
     * The listener runs before dismiss, so it still sees the dialog showing.
     */
    public void onSecondaryClick(View view) {
        if (params.secondaryListener != null) {
            params.secondaryListener.onAction();
        }
        this.dismiss();
    }

    /**
     * A click on the primary button passes a new empty map here, so the listener gets no data
     * unless a subclass supplies some.
     */
    public void onPrimaryClick(HashMap<String, Object> data) {
        if (params.primaryListener != null) {
            params.primaryListener.onResult(data);
        }
        this.dismiss();
    }

    public void bindContent() {
        if (getTitleView() != null) {
            String title = (params.title == null) ? "" : params.title;
            getTitleView().setText(title);
        }
        // A null or empty primaryText leaves the button with no label and no listener, so it can
        // never reach onPrimaryClick.
        if (getPrimaryButton() != null && params.primaryText != null && params.primaryText.length() != 0) {
            getPrimaryButton().setText(params.primaryText);
            getPrimaryButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onPrimaryClick(new HashMap<>());
                }
            });
        }
        if (getSecondaryButton() != null && params.secondaryText != null && params.secondaryText.length() != 0) {
            getSecondaryButton().setText(params.secondaryText);
            getSecondaryButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onSecondaryClick(v);
                }
            });
        }
        if (getMessageView() != null) {
            String message = (params.message != null) ? params.message : "";
            getMessageView().setText(message);
        }
        // A click on the container dismisses the dialog directly and calls neither listener.
        if(getContainerView()!=null){
            getContainerView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
    }

    public BaseDialog(B params, Context context) {
        super(context);
        this.params = params;
        // An empty dismiss listener until a caller sets its own, which then runs on dismiss.
        this.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Nothing to do when the dialog is dismissed.
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires window features to be requested before setContentView, or it throws.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(getLayoutId());
        Window window = this.getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            // Together with the transparent
            // background below, the layout draws all visible chrome itself.
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            // Dim strength on the 0-to-1 scale for what lies behind the dialog.
            layoutParams.dimAmount = 0.7f;
            window.setAttributes(layoutParams);
            this.setCancelable(true);
            this.setCanceledOnTouchOutside(true);
            // Colour 0 is fully transparent, so no default dialog frame shows around the layout.
            window.setBackgroundDrawable(new ColorDrawable(0));
        }
        // initViews must run first because the getters used in bindContent return the views it
        // finds.
        initViews();
        bindContent();
        onContentReady();
    }

}
