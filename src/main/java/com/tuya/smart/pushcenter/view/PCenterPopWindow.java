/*
 * Shows a full-width pop-up with a push title and text over an activity's content view, plays the
 * push's sound and vibration through PCenterMediaUtils, and hides itself after a delay. Both
 * constructors fill the two text views and make a tap-up close the window and its host activity
 * through ActivityDismisser; one takes a CommonMeta, the other plain strings and a Media. show()
 * feeds the media into a class-wide PublishSubject, posts the display on the main looper and
 * schedules a dismiss. Because the subject is static and throttled, sound from all pop-ups in the
 * process is shared: within two seconds only the first request plays.
 */
package com.tuya.smart.pushcenter.view;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.pushcenter.R;
import com.tuya.smart.pushcenter.bean.Media;
import com.tuya.smart.pushcenter.meta.CommonMeta;
import com.tuya.smart.pushcenter.utils.media.PCenterMediaUtils;
import com.tuya.smart.sdk.TuyaSdk;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.PublishSubject;

import java.util.concurrent.TimeUnit;

import unnamed.ActivityDismisser;
import unnamed.PushMediaType;

public class PCenterPopWindow extends PopupWindow {
    private static final String TAG = "PUSH-TuyaPopWindow";
    private View view;
    private Handler mHandler;
    private Activity mContext;
    private CommonMeta commonMeta;
    private TextView tv_title, tv_content;
    /**
     * Played only when there is no CommonMeta or it has no play media.
     */
    private Media media = null;

    /**
     * Created and subscribed once when the class loads and shared by every instance, so the
     * throttle spans all pop-ups in the process.
     */
    private static PublishSubject mPublicSubject = PublishSubject.create();

    static {
        //throttleFirst 在一定时间内的值只取第一个,遗弃其他值
        mPublicSubject.throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(new Observer<Media>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Media media) {
                        L.d(TAG, "Observable:onNext");

                        String sound = media.getSound();
                        L.i(TAG, "sound :" + sound);
                        // Any sound that is not a number, "nosound" and null included, falls back
                        // to media type 1.
                        int mediaType = 1;
                        try {
                            mediaType = Integer.parseInt(sound);
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                        // Started with the application context so the service call does not depend
                        // on the pop-up's activity.
                        PCenterMediaUtils.playMedia(TuyaSdk.getApplication(), media.isShake(), PushMediaType.to(mediaType).medialFile);
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    /**
     * Width matches the parent and height wraps the content; the focusable true passed to super is
     * overridden below.
     */
    public PCenterPopWindow(View view, Activity context, CommonMeta commonMeta) {
        super(view, FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, true);
        this.commonMeta = commonMeta;
        this.view = view;
        this.mContext = context;
        mHandler = new Handler(mContext.getMainLooper());
        tv_title = view.findViewById(R.id.tv_push_title);
        tv_content = view.findViewById(R.id.tv_push_msg);
        tv_title.setText(commonMeta.getTitle());
        tv_content.setText(commonMeta.getContent());
        // Consumes every touch; on finger-up the window and its host activity are closed together.
        this.view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    PCenterPopWindow.this.dismiss();
                    ActivityDismisser.dismiss(context);
                }
                return true;
            }
        });
        // Leaves key and input focus with the activity underneath while still accepting touches.
        this.setFocusable(false);
        this.setTouchable(true);
        this.setOutsideTouchable(false);
        this.update();
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(new BitmapDrawable());
        // 设置弹出窗体动画效果
        this.setAnimationStyle(R.style.take_photo_anim);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    /**
     * Leaves commonMeta null, so show() plays the given media and always uses the short dismiss
     * delay unless setCommonMeta is called first.
     */
    public PCenterPopWindow(View view, Activity context, String title, String content, Media media) {
        super(view, FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, true);
        this.view = view;
        this.mContext = context;
        this.media = media;
        L.d("huohuo", "mContext:" + context);
        mHandler = new Handler(mContext.getMainLooper());
        tv_title = view.findViewById(R.id.tv_push_title);
        tv_content = view.findViewById(R.id.tv_push_msg);
        tv_title.setText(title);
        tv_content.setText(content);
        this.view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    PCenterPopWindow.this.dismiss();
                    ActivityDismisser.dismiss(context);
                }
                return true;
            }
        });


        this.setFocusable(false);

        this.setTouchable(true);


        this.setOutsideTouchable(false);

        this.update();
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(new BitmapDrawable());
        // 设置弹出窗体动画效果
        this.setAnimationStyle(R.style.take_photo_anim);

        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    /**
     * Once set, this meta's play media takes priority over the media field in show().
     */
    public void setCommonMeta(CommonMeta commonMeta) {
        this.commonMeta = commonMeta;
        tv_title.setText(commonMeta.getTitle());
        tv_content.setText(commonMeta.getContent());
    }

    public void show() {
        if (commonMeta != null && commonMeta.getPlayMedia() != null) {
            if (mPublicSubject != null) {
                mPublicSubject.onNext(commonMeta.getPlayMedia());
            }
        } else if (media != null) {
            if (mPublicSubject != null) {
                mPublicSubject.onNext(media);
            }
        }

        // Posted to the main looper so showAtLocation runs on the UI thread, anchored at the
        // top-left of the activity's content view; any failure, such as the activity's window
        // being gone, is logged and swallowed.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (mContext != null) {
                        showAtLocation((View) mContext.findViewById(android.R.id.content), Gravity.NO_GRAVITY, 0, 0);
                    }
                } catch (Exception e) {
                    L.e(TAG, "leaked window ");
                } finally {
                    if (mContext != null) {
                        L.d(TAG, "isFinish=" + mContext.isFinishing());
                    }
                }

            }
        });

        String sound = commonMeta != null && commonMeta.getPlayMedia() != null && commonMeta.getPlayMedia().getSound() != null ?
                commonMeta.getPlayMedia().getSound() : "";


        // Default stay is 2000 ms; a CommonMeta sound of "13" or "17" extends it to 30000 ms,
        // while pop-ups built from plain Media always get 2000 ms.
        long delay = 2 * 1000;

        if (commonMeta != null && commonMeta.getPlayMedia() != null) {
            if ("13".equals(sound) || "17".equals(sound)) {
                delay = 30 * 1000;
            }
        }

        // The dismiss is skipped if the activity is already finishing.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mContext != null) {
                    if (!mContext.isFinishing()) {
                        L.i(TAG, "dismiss  long");
                        dismiss();
                    }
                }
            }
        }, delay);

    }
}
