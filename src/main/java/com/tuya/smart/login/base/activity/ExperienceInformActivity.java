/*
 * Lists features and lets the user either continue into an experience mode or register, for a
 * country that the presenter supplies. ExperienceInformPresenter pushes data back through the view
 * methods. showExperienceInfo puts the country name in the toolbar's right text and stores the
 * code and name, and showFeatureList feeds the RecyclerView adapter. The continue button passes
 * the stored code to presenter.startExperience. The register button opens a consent dialog before
 * RegisterActivity receives the same country fields. dismissPage and onRetry switch the continue
 * button's loading state, and activity results and destruction are forwarded to the presenter.
 */
package com.tuya.smart.login.base.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.login.base.bean.ExperienceFeatureItemBean;
import com.tuya.smart.login.base.view.IExperienceInformView;
import com.tuya.smart.netdiagnosis.api.NetDiagnosisService;
import com.tuya.smart.uispecs.component.loadingButton.LoadingButton;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;

import java.util.ArrayList;

import unnamed.ActivityNavigator;
import unnamed.AppContextHolder;
import unnamed.BaseToolbarActionActivity;
import unnamed.DensityUtils;
import unnamed.ExperienceInformPresenter;
import unnamed.FeatureAdapter;
import unnamed.HomepageUtils;
import unnamed.PrivacySpanBuilder;
import unnamed.R;
import unnamed.ResourceCompat;

public class ExperienceInformActivity extends BaseToolbarActionActivity implements View.OnClickListener, IExperienceInformView {
    /**
     * Both country fields stay null until the presenter calls showExperienceInfo. Until then,
     * continue and register pass null along.
     */
    private String countryName;
    private String countryCode;
    private RecyclerView featuresRecycler;
    private ExperienceInformPresenter presenter;
    private FeatureAdapter featureAdapter;
    private Button registerButton;
    private LoadingButton continueButton;
    private ImageView leftIcon;
    private TextView headerText;
    /**
     * Holds this activity; the item decoration and onStartExperience read it later.
     */
    private Context context;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_activity_experience_inform);
        // Set before the views are built, so callbacks created in initViews always find it
        // non-null.
        this.context = this;
        this.initToolbarAndMenu();
        this.initViews();
        this.initPresenter();
    }

    private void initToolbarAndMenu() {
        // mToolBar is inherited from the base class and is looked up directly from this layout.
        // That happens before setDisplayLeftFirstIcon and setDisplayRightBlackText are called.
        mToolBar = (Toolbar) this.findViewById(R.id.toolbar_top_view);
        this.leftIcon = this.setDisplayLeftFirstIcon(new View.OnClickListener() {
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                // The left icon behaves exactly like the system back key.
                ExperienceInformActivity.this.onBackPressed();
            }
        });
        this.headerText = this.setDisplayRightBlackText(new View.OnClickListener() {
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                // Tapping the country text asks the presenter for its menu; showExperienceInfo
                // fills in the text itself later.
                ExperienceInformActivity.this.presenter.showMoreMenu();
            }
        });
        // setTextSize(float) uses sp. defaultFromStyle(0) is Typeface.NORMAL, which resets the
        // text to the plain default typeface.
        this.headerText.setTextSize(16.0F);
        this.headerText.setTypeface(Typeface.defaultFromStyle(0));
        Drawable drawable = this.getResources().getDrawable(R.drawable.login_menu_name_more);
        // The more-icon is placed after the text at its intrinsic size, 6 pixels away, not 6 dp.
        this.headerText.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        this.headerText.setCompoundDrawablePadding(6);
        this.setMenuLine(false);
    }

    private void initViews() {
        this.continueButton = this.findViewById(R.id.btn_experience_continue);
        // setStateListAnimator exists only from API 21; null removes the default pressed elevation
        // animation.
        if (Build.VERSION.SDK_INT >= 21) {
            this.continueButton.setStateListAnimator(null);
        }

        // LoadingButton wraps a TextView, and the fake bold is applied to that inner label.
        this.continueButton.getTextView().getPaint().setFakeBoldText(true);
        this.continueButton.setOnClickListener(this);
        this.registerButton = this.findViewById(R.id.btn_register_account);
        this.registerButton.setOnClickListener(this);
        this.featuresRecycler = this.findViewById(R.id.rcv_experience_features);
        // The list is vertical and not reversed, so features appear in the order the adapter holds
        // them.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        this.featuresRecycler.setLayoutManager(linearLayoutManager);
        this.featureAdapter = new FeatureAdapter(this);
        this.featuresRecycler.setAdapter(this.featureAdapter);
        this.featuresRecycler.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Every item, the last one included, gets a 20 dp gap below it, converted to
                // pixels for the current density, and no other offset.
                outRect.set(0, 0, 0, DensityUtils.dp2px(ExperienceInformActivity.this.context, 20.0F));
            }
        });
    }

    private void initPresenter() {
        this.presenter = new ExperienceInformPresenter(this, this);
    }

    public void onClick(View view) {
        ViewTrackerAgent.onClick(view);
        int id = view.getId();
        // Continue is handled directly, while register first needs consent in the privacy dialog.
        // Privacy link clicks match neither id and are only tracked.
        if (id == R.id.btn_experience_continue) {
            this.continueExperience();
        } else if (id == R.id.btn_register_account) {
            this.showPrivacyDialog(new FamilyDialogUtils.ConfirmAndCancelListener() {
                public void onConfirmClick() {
                    ExperienceInformActivity.this.goToRegister();
                }

                public void onCancelClick() {
                }
            });
        }

    }

    @Override
    public void showExperienceInfo(String countryName, String countryCode, String extraText, boolean needCountryCheck) {
        // The name becomes the toolbar's right text, and both values are kept for
        // continueExperience and goToRegister.
        this.headerText.setText(countryName);
        this.countryCode = countryCode;
        this.countryName = countryName;
    }

    @Override
    public void showFeatureList(ArrayList<ExperienceFeatureItemBean> list) {
        // The list goes straight to FeatureAdapter.setFeatures.
        this.featureAdapter.setFeatures(list);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The presenter handles every result; it is set in onCreate, before any result can arrive.
        this.presenter.onActivityResult(requestCode, resultCode, data);
    }

    private void continueExperience() {
        if (this.presenter != null) {
            // countryCode may still be null if the presenter has not reported it yet.
            this.presenter.startExperience(this.countryCode);
        }

    }

    private void goToRegister() {
        Intent intent = new Intent(this, RegisterActivity.class);
        // The receiving screen must read these exact extra keys.
        intent.putExtra("countryCode", this.countryCode);
        intent.putExtra("countryName", this.countryName);
        ActivityNavigator.navigate(this, intent, 0, false);
    }

    @Override
    public void onStartExperience() {
        // The service is looked up by its class name. When none is registered the lookup gives
        // null and nothing is shown.
        NetDiagnosisService serviceManager = (NetDiagnosisService) AppContextHolder.getInstance().getService(NetDiagnosisService.class.getName());
        if (serviceManager != null) {
            serviceManager.showNetDiagnosisDialog(this.context);
        }

    }

    private void showPrivacyDialog(FamilyDialogUtils.ConfirmAndCancelListener confirmAndCancelListener) {
        ScrollView scrollView = (ScrollView) LayoutInflater.from(this).inflate(R.layout.login_privacy_content, null);
        TextView privacyLinkTextView = scrollView.findViewById(R.id.tv_privacy_link);
        this.setPrivacyLinkText(privacyLinkTextView);
        // This listener only reaches the tracker, because the link's id matches no branch in
        // onClick.
        privacyLinkTextView.setOnClickListener(this);
        String title = this.getString(R.string.login_privacy_title);
        String confirmText = this.getString(R.string.ty_agree);
        String cancelText = this.getString(R.string.ty_disagree);
        FamilyDialogUtils.showViewConfirmDialog(this, title, null, scrollView, cancelText, confirmText, confirmAndCancelListener);
    }

    public void setPrivacyLinkText(TextView textView) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        String serviceText = this.getString(R.string.service_agreement);
        String privacyText = this.getString(R.string.privacy);
        spannableStringBuilder.append(serviceText + privacyText);
        PrivacySpanBuilder privacySpanBuilder = new PrivacySpanBuilder();
        // Segments are appended as the privacy link, the spaced joining word, then the service
        // link. Only the two links carry listeners, which call openPrivacyPolicy and
        // openUserAgreement.
        privacySpanBuilder.append(privacyText, 15, ResourceCompat.getColor(this, R.color.color_2374CC), new View.OnClickListener() {
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                ExperienceInformActivity.this.presenter.openPrivacyPolicy();
            }
        });
        // The joining word uses the subtitle font colour resource and has no listener.
        privacySpanBuilder.append(" " + this.getString(R.string.login_privacy_and) + " ", 15, this.getResources().getColor(R.color.device_subtitle_font));
        privacySpanBuilder.append(serviceText, 15, ResourceCompat.getColor(this, R.color.color_2374CC), new View.OnClickListener() {
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                ExperienceInformActivity.this.presenter.openUserAgreement();
            }
        });
        privacySpanBuilder.applyTo(textView);
    }

    public void showLoading() {
        HomepageUtils.showLoadingDialog(this);
    }

    public void hideLoading() {
        HomepageUtils.hideLoadingDialog();
    }

    @Override
    public void dismissPage() {
        // Here dismissPage only puts the continue button into its loading state; onRetry below
        // clears that state again.
        this.continueButton.setLoading(true);
    }

    @Override
    public void onRetry() {
        this.continueButton.setLoading(false);
    }

    public boolean needLogin() {
        return false;
    }

    public void onDestroy() {
        super.onDestroy();
        if (this.presenter != null) {
            // presenter is null if onCreate stopped before initPresenter ran.
            this.presenter.onDestroy();
        }

    }

    public String getPageName() {
        // A fixed literal, independent of the class name.
        return "ExperienceInformActivity";
    }
}
