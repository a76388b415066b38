/*
 * Lets the user pick a data region from the servers the presenter loads for a country code, with
 * an agreement toggle that must be on before any switch. initData starts loadRegions and shows a
 * progress indicator that showRegions hides; showRegions then reorders the list, marks the current
 * region and wires item clicks. A click on another region goes through confirmRegionSwitch. In
 * personal-switch mode it asks the presenter to switch and waits for onRegionConfirmed or
 * showError; otherwise it returns the chosen server to the caller with result code 54321. The
 * agreement links in the footer ask the presenter for a URL, which comes back through
 * openAgreementPage.
 */
package com.tuya.smart.login.base.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.android.user.bean.Region;
import com.tuya.smart.commonbiz.api.login.AbsLoginEventService;
import com.tuya.smart.login.base.adapter.DataAreaSelectAdapter;
import com.tuya.smart.login.base.view.IDataAreaSelectView;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;

import java.util.List;

import unnamed.ActivityNavigator;
import unnamed.ActivityRouter;
import unnamed.AppContextHolder;
import unnamed.BaseToolbarActionActivity;
import unnamed.DataAreaSelectPresenter;
import unnamed.HomepageUtils;
import unnamed.R;
import unnamed.ResourceCompat;
import unnamed.AgreementSpanBuilder;
import unnamed.ToastUtils;

public class DataAreaSelectActivity extends BaseToolbarActionActivity implements View.OnClickListener, IDataAreaSelectView {

    private RecyclerView regionList;
    private DataAreaSelectAdapter adapter;
    private DataAreaSelectPresenter presenter;
    private View agreeContainer;
    private ToggleButton agreeToggle;
    private TextView privacyText;
    /**
     * Server code of the region already in use; it is preselected in the list, and clicks on it
     * are ignored.
     */
    private String select_region_code;
    private String countryCode;
    /**
     * Chooses between switching through the presenter here and handing the pick back to the
     * caller, and also picks the confirmation message.
     */
    private boolean isPersonalSwitch;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_activity_data_area_select);
        initToolbar();
        setDisplayHomeAsUpEnabled();
        setTitle(R.string.login_title_region_select);
        initViews();
        initData();
    }


    private void initViews() {
        regionList = (RecyclerView) findViewById(R.id.rcv_data_area);
        regionList.setLayoutManager(new LinearLayoutManager(this));
        agreeToggle = (ToggleButton) findViewById(R.id.tgl_agree_privacy);
        // The toggle itself ignores taps; its state flips only through the container click in
        // onClick, or when the need-agree dialog is confirmed.
        agreeToggle.setClickable(false);
        privacyText = (TextView) findViewById(R.id.tv_privacy_agreement);
        agreeContainer = findViewById(R.id.ll_tgl_agree);
        agreeContainer.setOnClickListener(this);
    }

    private void initData() {

        Intent intent = getIntent();
        countryCode = intent.getStringExtra("countryCode");
        select_region_code = intent.getStringExtra("select_region_code");
        isPersonalSwitch = intent.getBooleanExtra("isPersonalSwitch", false);
        presenter = new DataAreaSelectPresenter(this, this);
        presenter.loadRegions(countryCode);
        setAgreementText(privacyText);
        // The progress shown here is hidden only in showRegions, so it stays up until the regions
        // arrive.
        HomepageUtils.showProgress(this);
    }

    public void setAgreementText(TextView textView) {
        final SpannableStringBuilder builder = new SpannableStringBuilder();
        String tip = getString(R.string.ty_private_user_agree_tip) + " ";
        String agreement_1 = getString(R.string.service_agreement);
        String agreement_2 = getString(R.string.privacy);
        String agreementTip = tip + agreement_1 + agreement_2;
        builder.append(agreementTip);
        AgreementSpanBuilder spannableTextBuilder = new AgreementSpanBuilder();
        // The footer is built in four pieces, all at size 13: the tip plus a space, the service
        // agreement link, " and " from login_and, then the privacy link. Each link shows a loading
        // indicator that openAgreementPage or showError hides.
        spannableTextBuilder.appendText(tip, 13, ResourceCompat.getColor(getApplicationContext(), R.color.device_subtitle_font));
        spannableTextBuilder.appendLink(agreement_1, 13, ResourceCompat.getColor(getApplicationContext(), R.color.color_22242C), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ViewTrackerAgent.onClick(v);
                        presenter.requestServiceAgreement(countryCode);
                        HomepageUtils.showLoading(DataAreaSelectActivity.this);

                    }
                });
        spannableTextBuilder.appendText(" " + getString(R.string.login_and) + " ", 13, getResources().getColor(R.color.device_subtitle_font));
        spannableTextBuilder.appendLink(agreement_2, 13, ResourceCompat.getColor(getApplicationContext(), R.color.color_22242C), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ViewTrackerAgent.onClick(v);
                        presenter.requestPrivacyPolicy(countryCode);
                        HomepageUtils.showLoading(DataAreaSelectActivity.this);
                    }
                });
        spannableTextBuilder.applyTo(textView);
    }

    @Override
    public String getPageName() {
        return DataAreaSelectActivity.class.getSimpleName();
    }

    @Override
    public void showRegions(final Region region) {
        HomepageUtils.hideProgress();
        // A null server list leaves the page empty, with only the progress hidden.
        final List<Region.Server> regionList = region.getServers();
        if (regionList != null) {
            Region.Server defaultServer = null;
            for (Region.Server server : regionList) {
                // Finds the first server whose code equals region.getDefaultServer(); no match
                // leaves the order untouched.
                if (TextUtils.equals(region.getDefaultServer(), server.getServer())) {
                    defaultServer = server;
                    break;
                }
            }
            // Show the default server first.
            if (defaultServer != null) {
                // Example: servers [A, B, C] with default B become [B, A, C].
                regionList.remove(defaultServer);
                regionList.add(0, defaultServer);
            }
            adapter = new DataAreaSelectAdapter(DataAreaSelectActivity.this, regionList);
            this.regionList.setAdapter(adapter);
            // Runs after the reorder, so indices match what the adapter shows; with
            // select_region_code C in the example above, position 2 is selected.
            if (!TextUtils.isEmpty(select_region_code)) {
                for (int i = 0; i < regionList.size(); i++) {
                    if (TextUtils.equals(regionList.get(i).getServer(), select_region_code)) {
                        adapter.setSelectedPosition(i);
                        break;
                    }
                }
            }
            adapter.setOnItemClickListener(new DataAreaSelectAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(final Region.Server server, final int position) {
                    if (TextUtils.equals(server.getServer(), select_region_code)) {
                        return;
                    }
                    // Without agreement, a dialog first asks for it. Confirming turns the toggle
                    // on and continues to the same switch confirmation, while cancelling does
                    // nothing.
                    if (!agreeToggle.isChecked()) {
                        FamilyDialogUtils.showTwoButtonDialog(DataAreaSelectActivity.this, getString(R.string.login_dialog_region_needagree_title), getString(R.string.login_dialog_region_needagree_content),
                                getString(R.string.ty_agree), getString(R.string.ty_cancel), new FamilyDialogUtils.ConfirmAndCancelListener() {
                                    @Override
                                    public void onConfirmClick() {
                                        agreeToggle.setChecked(true);
                                        // isSelected keeps a switch from starting for the row
                                        // already marked selected.
                                        if (!adapter.isSelected(position)) {
                                            confirmRegionSwitch(position, server);
                                        }
                                    }

                                    @Override
                                    public void onCancelClick() {

                                    }
                                });
                    } else {
                        if (!adapter.isSelected(position)) {
                            confirmRegionSwitch(position, server);
                        }
                    }
                }
            });
        }
    }

    @Override
    public boolean needLogin() {
        return false;
    }

    @Override
    public void openAgreementPage(String link, int type) {
        HomepageUtils.hideLoading();
        Bundle bundle = new Bundle();
        // Type 2 titles the page as the service agreement and type 1 as the privacy policy; any
        // other type opens it without a title.
        if (type == 2)
            bundle.putString("Title", getString(R.string.service_agreement));
        else if (type == 1) {
            bundle.putString("Title", getString(R.string.privacy));
        }
        bundle.putBoolean("Login", false);
        ActivityRouter.open(this, link, bundle);
    }

    @Override
    public void onRegionConfirmed() {
        // When the login event service cannot be found, nothing is notified and the screen stays
        // open; the loading indicator is hidden in both cases.
        AbsLoginEventService loginService = (AbsLoginEventService) AppContextHolder.getInstance().findService(AbsLoginEventService.class.getName());
        if (loginService != null) {
            // Notifies login finished, then login with null data, before closing.
            loginService.notifyLoginFinish(this);
            loginService.notifyLoginWithData(this, null);
            finish();
        }
        HomepageUtils.hideLoading();
    }

    @Override
    public void showError(String errorMsg) {
        HomepageUtils.hideLoading();
        ToastUtils.show(this, errorMsg);
    }

    private void confirmRegionSwitch(final int position, final Region.Server server) {
        // The message differs by mode: a change-region text in personal-switch mode and a
        // not-match text otherwise.
        FamilyDialogUtils.showTwoButtonDialog(this, getString(R.string.login_dialog_notmatch_title),
                isPersonalSwitch ? getString(R.string.login_dialog_changeregion_content) : getString(R.string.login_dialog_notmatch_content),
                getString(R.string.login_dialog_notmatch_sure), getString(R.string.ty_cancel),
                new FamilyDialogUtils.ConfirmAndCancelListener() {
                    @Override
                    public void onConfirmClick() {
                        if (isPersonalSwitch) {
                            // Checked again on confirm, so confirming the current region starts no
                            // request.
                            if (!TextUtils.equals(server.getServer(), select_region_code)) {
                                HomepageUtils.showLoading(DataAreaSelectActivity.this);
                                // The loading shown here is hidden by onRegionConfirmed or
                                // showError.
                                presenter.switchRegion(server.getServer());
                            }
                        } else {
                            // Hand the chosen server back to the caller.
                            adapter.setSelectedPosition(position);
                            Intent intent = new Intent();
                            intent.putExtra("server", server);
                            // The caller receives result code 54321 together with the chosen
                            // server under the "server" extra.
                            setResult(54321, intent);
                            ActivityNavigator.finish(DataAreaSelectActivity.this);
                        }

                    }

                    @Override
                    public void onCancelClick() {
                    }
                });
    }

    @Override
    public void onClick(View v) {
        ViewTrackerAgent.onClick(v);
        // Tapping the container flips the toggle between checked and unchecked.
        if (v.getId() == R.id.ll_tgl_agree) {
            if (agreeToggle.isChecked()) {
                agreeToggle.setChecked(false);
            } else if (!agreeToggle.isChecked()) {
                agreeToggle.setChecked(true);
            }
        }
    }
}
