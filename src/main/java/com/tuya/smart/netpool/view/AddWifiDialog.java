/*
 * Dialog that collects a Wi-Fi SSID and password and passes them to
 * ClickAddWifiDialogListener.onConnectClick. initView inflates the layout and looks up the views.
 * applySsid and setLoading use those views without null checks, so they must run after initView.
 * With a known SSID only a password is asked for; with an empty one the user types a name, and
 * connect is enabled only while that name is non-empty. An empty password asks for confirmation
 * before it is sent.
 */
package com.tuya.smart.netpool.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;

import unnamed.BaseDialog;
import unnamed.R;

public class AddWifiDialog extends BaseDialog {

    private LinearLayout ssidNameLayout;
    private EditText ssidEdit;
    private EditText passwordEdit;
    private ImageView eyeIcon;
    private TextView connectButton;
    private TextView cancelText;
    private TextView titleText;
    private boolean passwordVisible;
    private String ssid;
    private LinearLayout connectLayout;
    private ImageView loadingIcon;
    /**
     * Held so initView can apply the label even when the constructor ran before the views existed.
     */
    private String connectLabel = "";
    private View ssidLine;

    public interface ClickAddWifiDialogListener {
        void onConnectClick(String ssid, String password);
    }

    private ClickAddWifiDialogListener clickListener;

    public void setClickListener(ClickAddWifiDialogListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Calling setCancelable(false) stops the dialog from being cancelled by the back key or an
     * outside touch, so it closes only through the cancel text or dismiss.
     */
    public AddWifiDialog(Context context, String label) {
        super(context);
        setCancelable(false);
        this.context = context;
        this.connectLabel = label;
        // This text is applied only if the views already exist; otherwise initView applies
        // connectLabel.
        if (connectButton != null) {
            connectButton.setText(label);
        }
    }

    /**
     * A null or empty ssid selects manual entry. In that mode connect stays disabled and dimmed
     * until the user types a name, which then becomes the ssid sent on connect.
     */
    public void applySsid(String ssid) {
        this.ssid = ssid;
        if (TextUtils.isEmpty(this.ssid)) {
            connectButton.setEnabled(false);
            connectLayout.setAlpha(0.2f);
            titleText.setText(getContext().getString(R.string.ty_net_pool_select_wifi));
            ssidEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (s == null) {
                        connectButton.setEnabled(false);
                        connectLayout.setAlpha(0.2f);
                        AddWifiDialog.this.ssid = null;
                    } else {
                        AddWifiDialog.this.ssid = s.toString();
                        // An alpha of 0.2 dims the connect area while the typed name is empty, and
                        // 1 restores it, matching the button's enabled state. For example, typing
                        // "a" enables and brightens it, and deleting the character dims and
                        // disables it again.
                        connectLayout.setAlpha(TextUtils.isEmpty(AddWifiDialog.this.ssid) ? 0.2f : 1f);
                        connectButton.setEnabled(!TextUtils.isEmpty(AddWifiDialog.this.ssid));
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
        } else {
            // With a known SSID the name row and its divider are hidden, and the title inserts the
            // SSID into the password prompt.
            connectButton.setEnabled(true);
            connectLayout.setAlpha(1f);
            ssidLine.setVisibility(View.GONE);
            ssidNameLayout.setVisibility(View.GONE);
            titleText.setText(String.format(getContext().getString(R.string.ty_net_pool_input_wifi_password), this.ssid));
        }
    }

    @Override
    public void initView() {
        setContentView(R.layout.net_pool_dialog_net_set);
        cancelText = findViewById(R.id.tv_cancel);
        cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ViewTrackerAgent.onClick(view);
                dismiss();
            }
        });
        titleText = findViewById(R.id.tv_title);
        connectButton = findViewById(R.id.tv_connect);

        ssidEdit = findViewById(R.id.et_name);
        passwordEdit = findViewById(R.id.et_password);
        ssidLine = findViewById(R.id.v_line);
        ssidNameLayout = findViewById(R.id.ll_ssid_name);
        eyeIcon = findViewById(R.id.iv_password_eye);
        loadingIcon = findViewById(R.id.iv_loading);
        connectLayout = findViewById(R.id.ll_connect);
        // Applies the label stored by the constructor.
        connectButton.setText(connectLabel);
        passwordEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        setupListeners();
    }

    private void setupListeners() {
        //click eye icon
        eyeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ViewTrackerAgent.onClick(view);
                // The flag starts false, so the first tap shows the password. Each branch swaps
                // the icon and input type, then moveCursorToEnd keeps the cursor after the last
                // character.
                passwordVisible = !passwordVisible;
                if (!passwordVisible) {
                    eyeIcon.setImageResource(R.drawable.net_pool_password_off);
                    passwordEdit.setInputType(129);
                    moveCursorToEnd();
                } else {
                    eyeIcon.setImageResource(R.drawable.net_pool_password_on);
                    passwordEdit.setInputType(144);
                    moveCursorToEnd();
                }
            }
        });

        //click connect button
        connectLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ViewTrackerAgent.onClick(view);
                // Checking isEnabled means taps in manual mode do nothing until an SSID is typed.
                // The click is taken on connectLayout, which setLoading disables while a request
                // is pending.
                if (clickListener != null && connectButton.isEnabled()) {
                    if (!TextUtils.isEmpty(passwordEdit.getText())) {
                        String password = passwordEdit.getText().toString();
                        clickListener.onConnectClick(ssid, password);
                    } else {
                        // An empty password is not sent straight away; confirming the dialog sends
                        // the ssid with an empty string as the password.
                        showEmptyPasswordDialog("");
                    }
                }
            }
        });
    }

    /**
     * Set in the constructor and used as the host context for the empty-password confirm dialog.
     */
    private Context context;

    /**
     * While loading, both connect and cancel are disabled and the spinner is shown; passing false
     * reverses all three.
     */
    public void setLoading(boolean loading) {
        connectLayout.setEnabled(!loading);
        cancelText.setEnabled(!loading);
        loadingIcon.setVisibility(loading ? View.VISIBLE : View.GONE);
    }

    private void showEmptyPasswordDialog(final String password) {
        // The confirm handler calls clickListener without a null check; it is reached only from
        // the connect click, which has already checked that the listener is not null.
        FamilyDialogUtils.showConfirmCancelDialog(context, "",
                getContext().getString(R.string.ty_net_pool_input_password_empty_tip),
                new FamilyDialogUtils.ConfirmAndCancelListener() {
                    @Override
                    public void onConfirmClick() {
                        clickListener.onConnectClick(ssid, password);
                    }

                    @Override
                    public void onCancelClick() {
                    }
                });
    }

    /**
     * Empty text returns early. Otherwise the selection is set to the text length, for example
     * index 8 for an 8-character password.
     */
    private void moveCursorToEnd() {
        if (TextUtils.isEmpty(passwordEdit.getText())) {
            return;
        }
        passwordEdit.setSelection(passwordEdit.getText().toString().length());
    }
}
