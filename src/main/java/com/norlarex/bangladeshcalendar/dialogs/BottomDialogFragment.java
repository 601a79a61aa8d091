/*
 * Base for bottom-anchored dialogs. createDialog turns the default dialog into an untitled,
 * transparent, full-window one holding the given layout, and dismisses it when its rootLayout is
 * touched. Subclasses call it from onCreateDialog and report choices through itemListener.
 */
package com.norlarex.bangladeshcalendar.dialogs;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.norlarex.bangladeshcalendar.R;

public class BottomDialogFragment extends DialogFragment {


    /**
     * Set by the caller after construction; it is not stored in the arguments.
     */
    public ItemSelectedListener itemListener;


    public Dialog createDialog(Bundle savedInstanceState, int layoutId) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        Window window = dialog.getWindow();
        // Android requires requestFeature before any content is added, so this must precede
        // setContentView.
        window.requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layoutId);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.BOTTOM;
        window.setAttributes(wlp);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,WindowManager.LayoutParams.MATCH_PARENT);
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        // The given layout must contain a RelativeLayout with id rootLayout, or the cast or the
        // listener call fails.
        RelativeLayout activityRootView = (RelativeLayout) dialog.findViewById(R.id.rootLayout);
        activityRootView.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v,MotionEvent event){
                dialog.dismiss();
                // Returning false leaves the touch unconsumed, so other views can still receive
                // it.
                return false;
            } });
        return  dialog;
    }

    public interface  ItemSelectedListener {
        public void onItemSelected(int item);
    }
}
