package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.tuya.smart.jsbridge.view.TuyaWebview;
import com.tuya.smart.jsbridge.view.WebErrorView;

/**
 * What a web page shows and with which views: its URL, title, toolbar and the parts that are on.
 */
public class WebViewConfig {

    String title;
    String url;
    boolean resetTitle;
    boolean rightMenuEnabled;
    boolean leftAreaEnabled;
    boolean pageLoadingEnabled;
    boolean loginRequired;
    boolean toolbarEnabled;
    int leftMenuId;
    TuyaWebview webView;
    Toolbar toolbar;
    View closeButton;
    WebErrorView errorView;
    TextView subTitleView;
    TextView leftMenuView;

    public static class Builder {
        private final WebViewConfig config = new WebViewConfig();

        public static Builder create() {
            return new Builder();
        }

        public Builder setTitle(String title) {
            config.title = title;
            return this;
        }

        public Builder setUrl(String url) {
            config.url = url;
            return this;
        }

        public Builder setResetTitle(boolean resetTitle) {
            config.resetTitle = resetTitle;
            return this;
        }

        public Builder setRightMenuEnabled(boolean enabled) {
            config.rightMenuEnabled = enabled;
            return this;
        }

        public Builder setLeftAreaEnabled(boolean enabled) {
            config.leftAreaEnabled = enabled;
            return this;
        }

        public Builder setPageLoadingEnabled(boolean enabled) {
            config.pageLoadingEnabled = enabled;
            return this;
        }

        public Builder setLoginRequired(boolean required) {
            config.loginRequired = required;
            return this;
        }

        public Builder setToolbarEnabled(boolean enabled) {
            config.toolbarEnabled = enabled;
            return this;
        }

        public Builder setLeftMenuId(int leftMenuId) {
            config.leftMenuId = leftMenuId;
            return this;
        }

        public Builder setWebView(TuyaWebview webView) {
            config.webView = webView;
            return this;
        }

        public Builder setToolbar(Toolbar toolbar) {
            config.toolbar = toolbar;
            return this;
        }

        public Builder setCloseButton(View closeButton) {
            config.closeButton = closeButton;
            return this;
        }

        public Builder setErrorView(WebErrorView errorView) {
            config.errorView = errorView;
            return this;
        }

        public Builder setSubTitleView(TextView subTitleView) {
            config.subTitleView = subTitleView;
            return this;
        }

        public Builder setLeftMenuView(TextView leftMenuView) {
            config.leftMenuView = leftMenuView;
            return this;
        }

        public WebViewConfig build() {
            return config;
        }
    }
}
