/*
 * Builds a quit-confirmation overlay on the current game activity and shows or hides it on
 * request. The overlay is inflated once, added over the activity content at full size, and then
 * toggled between GONE and VISIBLE instead of being rebuilt. Its buttons either exit through
 * MyApplication, hide the overlay, or open a store link through AdsManager.openUrl. Every member
 * works on views, so calls must run on the UI thread.
 */
package com.fennotor.admob_ads;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.candyblastmania.crush.free.R;

import org.cocos2dx.cpp.MyApplication;

/**
 * The exit dialog is added on top of the game activity's content and shown or hidden by
 * toggleVisibility; exitViewShown tracks whether it is currently visible.
 */
public class ExitView {
    /**
     * Null until the first toggleVisibility call builds it; after that the same instance is
     * reused.
     */
    private static View exitView;
    private static String logTag = "----ExitView";
    private static boolean exitViewShown;


    public static void initExitView() {
        Log.i(logTag, "init");

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // Inflated with a null parent, so the parameters passed to addContentView set its size:
        // the full width and height of the content area.
        exitView = LayoutInflater.from(MyApplication.getInstance().getActivity()).inflate(R.layout.exitview, null);
        MyApplication.getInstance().getActivity().addContentView(exitView, params);
        // Swallow touches so they don't reach the game underneath
        exitView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        Button btn_quit = exitView.findViewById(R.id.exit_yes_button);
        Button btn_cancel = exitView.findViewById(R.id.exit_cancel_button);

        Button btn_moregame = exitView.findViewById(R.id.more_game_button);
        ImageView btn_image = exitView.findViewById(R.id.imagebtu);
        // Quit hands control to MyApplication.exit; the overlay is not hidden here.
        btn_quit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i(logTag, "quit");

                MyApplication.getInstance().exit();
                exitViewShown = true;
            }
        });
        // Cancel can only be pressed while the overlay is shown, so the toggle hides it.
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i(logTag, "cancel");

                toggleVisibility();
                exitViewShown = false;
            }
        });

        // The more-games button and the image open the same link; openUrl ignores the case where
        // no app can handle it.
        btn_moregame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdsManager.openUrl("https://play.google.com/store/apps/dev?id=0000000000000000000");
            }


        });
        btn_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdsManager.openUrl("https://play.google.com/store/apps/dev?id=0000000000000000000");
            }


        });


        // Starts hidden; toggleVisibility shows it.
        exitViewShown = false;
        exitView.setVisibility(View.GONE);
    }

    /**
     * Flips between visible and gone, tracking state in exitViewShown rather than reading the
     * view.
     */
    public static void toggleVisibility() {
        if (exitView != null) {
            if (exitViewShown) {
                exitView.setVisibility(View.GONE);
                exitViewShown = false;
            } else {
                exitView.setVisibility(View.VISIBLE);
                exitViewShown = true;
            }
        } else {
            // The first call builds the view, then shows it.
            ExitView.initExitView();
            toggleVisibility();
        }
    }
}
