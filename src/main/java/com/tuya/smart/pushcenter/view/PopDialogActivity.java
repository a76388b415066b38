/*
 * Hosts a push pop-up delivered through an intent: reads title, content and a serialized Media
 * from the "bundle" extra, builds a PCenterPopWindow over itself and drives it with a
 * CountDownTimer. The first tick shows the pop-up, any later tick hides it, and when the timer
 * ends after about three seconds the activity finishes.
 */
package com.tuya.smart.pushcenter.view;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.pushcenter.R;
import com.tuya.smart.pushcenter.bean.Media;

import unnamed.AppInitHelper;

public class PopDialogActivity extends Activity {
    int tick = 0;
    Context context;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pop_dialog);
        context = this;
        // The "bundle" extra is required; without it getString throws a NullPointerException.
        Bundle bundle = getIntent().getBundleExtra("bundle");
        String title = bundle.getString("title");
        String content = bundle.getString("content");
        Media media = (Media) bundle.getSerializable("media");

        // Inflated with the application-wide context and no parent, so the layout takes no
        // parameters from the activity.
        View popView = LayoutInflater.from(AppInitHelper.getContext()).inflate(R.layout.pushcenter_pop_top, null);
        final PCenterPopWindow popWindow = new PCenterPopWindow(popView, (Activity) context, title, content, media);

        // Timer runs 3000 ms with a 2000 ms interval; tick counts calls so only the first onTick
        // shows the pop-up.
        new CountDownTimer(3000, 2000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (tick == 0) {
                    tick++;
                    try {

                        popWindow.show();
                    } catch (Exception e) {
                        L.e("PopDialogActivity", e.getMessage());
                    }
                } else {
                    popWindow.dismiss();
                }
            }

            @Override
            public void onFinish() {
                finish();
            }
        }.start();
    }


    /**
     * Always drops the exit animation by passing 0, whatever exit animation the caller asks for.
     */
    @Override
    public void overridePendingTransition(int enterAnim, int exitAnim) {
        super.overridePendingTransition(enterAnim, 0);
    }
}
