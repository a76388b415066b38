/*
 * Lists camera messages as cards and routes taps on them to a host listener.
 * CameraMoreMotionAdapter keeps its own copy of the message list, which is filled by setMessages
 * and trimmed by removeMessage. On bind, MotionViewHolder picks an icon from the message code,
 * formats the time and adds a clickable detail label to the content. It then shows a picture, a
 * play icon or an audio block depending on the number MessageTypeHelper returns. Each bound view
 * is tagged with its bean. One shared click listener reads that tag back and calls onMessageClick
 * or onAudioClick, while detail taps call onDetailClick directly.
 */
package com.tuya.smart.ipc.messagecenter.adapter;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.drawee.view.DecryptImageView;
import com.tuya.smart.ipc.messagecenter.bean.CameraMessageBean;

import java.util.ArrayList;
import java.util.List;

import unnamed.CameraDateUtils;
import unnamed.MessageTypeHelper;
import unnamed.R;
import unnamed.TimeZoneUtils;

public class CameraMoreMotionAdapter extends RecyclerView.Adapter<CameraMoreMotionAdapter.MotionViewHolder> {

    private boolean selectMode;

    private List<CameraMessageBean> messages = new ArrayList<>();
    private Context context;
    private OnItemClickListener listener;
    private String messageType;
    private LayoutInflater inflater;

    /**
     * The handler tells apart the views it is attached to by their id. Taps on the snapshot or the
     * audio block go to onAudioClick, and any other view, in practice the whole item, goes to
     * onMessageClick. The bean always comes from the view's tag, which bind sets. The listener
     * passed to the constructor must not be null, because this handler calls it without a check.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ViewTrackerAgent.onClick(v);
            if (R.id.iv_time_range_snapshot == v.getId() || R.id.layout_audio == v.getId()) {
                listener.onAudioClick((CameraMessageBean) v.getTag());
            } else {
                listener.onMessageClick((CameraMessageBean) v.getTag());
            }
        }
    };

    public CameraMoreMotionAdapter(Context context, String messageType, OnItemClickListener listener) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.messageType = messageType;
        this.listener = listener;
    }

    /**
     * This only stores the flag and sends no notify, so the checkboxes appear or disappear only
     * when rows are next bound.
     */
    public void setSelectMode(boolean mode) {
        this.selectMode = mode;
    }

    /**
     * The loop stops at the first message whose id matches. If ids repeat, only the earliest copy
     * is removed. If no message matches, or the list is empty, nothing changes and no notify is
     * sent.
     */
    public void removeMessage(String msgId) {
        if (messages.isEmpty()) return;
        int index = -1;
        for (int j = 0; j < messages.size(); j++) {
            if (messages.get(j).getId().equals(msgId)) {
                index = j;
                break;
            }
        }
        if (index >= 0) {
            messages.remove(index);
            notifyItemRemoved(index);
        }
    }

    /**
     * A null argument is ignored and the current rows stay. Otherwise the contents are copied into
     * the adapter's own list, so later changes to the caller's list have no effect until it is
     * passed in again.
     */
    public void setMessages(List<CameraMessageBean> messages) {
        if (messages != null) {
            this.messages.clear();
            this.messages.addAll(messages);
            notifyDataSetChanged();
        }
    }


    @NonNull
    @Override
    public CameraMoreMotionAdapter.MotionViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        return new MotionViewHolder(inflater.inflate(R.layout.camera_newui_more_motion_recycle_item, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MotionViewHolder motionViewHolder, int position) {
        motionViewHolder.bind(messages.get(position), selectMode, context, messageType, listener, clickListener);
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    static class MotionViewHolder extends RecyclerView.ViewHolder {

        private ImageView videoStartView;
        private CardView audioLayout;
        private TextView startTimeView;
        private TextView eventModelView;
        private DecryptImageView snapshotView;
        private ImageView ovalView;
        private LinearLayout videoBgLayout;
        private ImageView selectView;
        private TextView contentView;

        public MotionViewHolder(View itemView) {
            super(itemView);
            videoStartView = (ImageView) itemView.findViewById(R.id.iv_video_start);
            audioLayout = (CardView) itemView.findViewById(R.id.layout_audio);
            startTimeView = (TextView) itemView.findViewById(R.id.tv_time_range_start_time);
            eventModelView = (TextView) itemView.findViewById(R.id.tv_time_range_event_model);
            snapshotView = (DecryptImageView) itemView.findViewById(R.id.iv_time_range_snapshot);
            ovalView = (ImageView) itemView.findViewById(R.id.rv_iv_oval);
            videoBgLayout = (LinearLayout) itemView.findViewById(R.id.camera_message_video_bg);
            selectView = (ImageView) itemView.findViewById(R.id.iv_select);
            contentView = (TextView) itemView.findViewById(R.id.tv_msg_content);
        }

        public void bind(CameraMessageBean bean, boolean selectMode, Context context, String messageType, OnItemClickListener clickListener, View.OnClickListener onClickListener) {
            if (selectMode) {
                selectView.setVisibility(View.VISIBLE);
                selectView.setSelected(bean.isDelete());
            } else {
                selectView.setVisibility(View.GONE);
            }

            // Codes not listed here, including a null code, fall through to the default icon.
            // "ipc_linger" and "ipc_passby" share one icon.
            if ("ipc_connected".equals(bean.getMsgCode())) {
                ovalView.setImageResource(R.drawable.camera_message_connect);
            } else if ("ipc_refuse".equals(bean.getMsgCode())) {
                ovalView.setImageResource(R.drawable.camera_message_refuse);
            } else if ("ipc_leave_msg".equals(bean.getMsgCode())) {
                ovalView.setImageResource(R.drawable.camera_message_leave);
            } else if ("ipc_doorbell".equals(bean.getMsgCode())) {
                ovalView.setImageResource(R.drawable.camera_message_doorbell);
            } else if ("ipc_linger".equals(bean.getMsgCode()) || "ipc_passby".equals(bean.getMsgCode())) {
                ovalView.setImageResource(R.drawable.camera_message_linger);
            } else {
                ovalView.setImageResource(R.drawable.camera_message_motion);
            }
            long time = bean.getTime();
            try {
                // The stored time is multiplied by 1000 before formatting. If formatting throws,
                // the exception is printed and a recycled view keeps the time text from its
                // previous bind.
                startTimeView.setText(CameraDateUtils.formatMessageTime(time * 1000, TimeZoneUtils.getTimeZone(context), context, messageType));
            } catch (Exception e) {
                e.printStackTrace();
            }
            eventModelView.setText(bean.getMsgTypeContent());

            String detailText = context.getString(R.string.message_center_detail);
            // The detail label is appended to the content and only that tail is clickable. With
            // content "abc" and a 6-character label, text has 9 characters and the span covers 3 to
            // 9.
            String text = bean.getMsgContent() + detailText;
            SpannableString spannableString = new SpannableString(text);
            // The span only calls the listener. LinkMovementMethod, set below, is what lets a
            // ClickableSpan inside a TextView receive the tap at all.
            spannableString.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    if (clickListener != null) {
                        clickListener.onDetailClick(bean);
                    }
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    // This fixed color without an underline is what marks the detail label as
                    // tappable.
                    ds.setColor(Color.parseColor("#4B5EEF"));
                    ds.setUnderlineText(false);
                }

            }, text.length() - detailText.length(), text.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

            contentView.setText(spannableString);
            contentView.setMovementMethod(LinkMovementMethod.getInstance());

            String attachPics = bean.getAttachPics();
            // Every branch sets the visibility of each view it touches, because recycled holders
            // would otherwise keep the layout of an earlier message. Case 100 shows the play icon
            // and the picture. Case 101 shows only the audio block. Case 102 shows the picture
            // without the play icon. Any other value hides all four views.
            switch (MessageTypeHelper.INSTANCE.getMessageType(bean)) {
                case 100:
                    videoStartView.setVisibility(View.VISIBLE);
                    loadPics(attachPics, bean);
                    audioLayout.setVisibility(View.GONE);
                    break;
                case 101:
                    showAudio();
                    audioLayout.setTag(bean);
                    videoBgLayout.setVisibility(View.GONE);
                    snapshotView.setVisibility(View.GONE);
                    videoStartView.setVisibility(View.GONE);
                    break;
                case 102:
                    videoStartView.setVisibility(View.GONE);
                    loadPics(attachPics, bean);
                    audioLayout.setVisibility(View.GONE);
                    break;
                default:
                    videoBgLayout.setVisibility(View.GONE);
                    snapshotView.setVisibility(View.GONE);
                    videoStartView.setVisibility(View.GONE);
                    audioLayout.setVisibility(View.GONE);
                    break;
            }
            // The shared click listener reads these tags back to find the bean. They must be set
            // on every bind, or a recycled view would report the message it showed before.
            itemView.setTag(bean);
            snapshotView.setOnClickListener(onClickListener);
            snapshotView.setTag(bean);
            itemView.setOnClickListener(onClickListener);
            audioLayout.setOnClickListener(onClickListener);
        }

        private void loadPics(String attachPics, CameraMessageBean bean) {
            snapshotView.setVisibility(View.VISIBLE);
            // An encrypted snapshot comes as "<url>@<key>"
            if (attachPics.contains("@")) {
                // The last '@' splits the string, so an earlier '@' stays in the URL. For example,
                // "a@b@k" gives the URL "a@b" and the key "k". The key text is passed as its bytes
                // in the platform default charset. Any failure is printed and leaves the image as
                // it was.
                int atIndex = attachPics.lastIndexOf("@");
                int keyStart = atIndex + 1;
                try {
                    String key = attachPics.substring(keyStart);
                    String url = attachPics.substring(0, atIndex);
                    snapshotView.loadEncryptedImage(url, key.getBytes());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                Uri uri = null;
                try {
                    // If parsing throws, the failure is printed and the controller below is built
                    // with uri still null.
                    uri = Uri.parse(attachPics);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                AbstractDraweeController controller = Fresco.newDraweeControllerBuilder().setUri(uri).build();
                snapshotView.setController(controller);
            }
            // The video background is shown only when there is at least one attached video. A null
            // array and an empty array both hide it.
            if (bean.getAttachVideos() != null && bean.getAttachVideos().length > 0) {
                videoBgLayout.setVisibility(View.VISIBLE);
            } else {
                videoBgLayout.setVisibility(View.GONE);
            }
        }

        private void showAudio() {
            audioLayout.setVisibility(View.VISIBLE);
        }
    }

    public interface OnItemClickListener {
        void onMessageClick(CameraMessageBean bean);

        void onAudioClick(CameraMessageBean bean);

        void onDetailClick(CameraMessageBean bean);
    }
}
