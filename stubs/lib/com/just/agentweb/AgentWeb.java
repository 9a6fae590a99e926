package com.just.agentweb;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

/**
 * Stand-in for AgentWeb (io.github.justson:agentweb-core, not served by the registry): a real
 * WebView placed in the given parent, with a progress line on top, the chrome client that reports
 * progress, and the error layout shown in place of a main frame that fails to load.
 */
public class AgentWeb {
    private final WebView mWebView;
    private final WebLifeCycle mWebLifeCycle;

    private AgentWeb(WebView webView) {
        mWebView = webView;
        mWebLifeCycle = new WebLifeCycle(webView);
    }

    public static Builder with(Activity activity) {
        return new Builder(activity);
    }

    public WebView getWebView() {
        return mWebView;
    }

    public WebLifeCycle getWebLifeCycle() {
        return mWebLifeCycle;
    }

    /** Ends the WebView with its screen. */
    public static class WebLifeCycle {
        private final WebView mWebView;

        WebLifeCycle(WebView webView) {
            mWebView = webView;
        }

        public void onDestroy() {
            if (mWebView.getParent() instanceof ViewGroup) {
                ((ViewGroup) mWebView.getParent()).removeView(mWebView);
            }
            mWebView.destroy();
        }
    }

    public static class Builder {
        private final Activity mActivity;
        private ViewGroup mParent;
        private ViewGroup.LayoutParams mLayoutParams;
        private int mIndicatorColor;
        private int mIndicatorHeight;
        private WebChromeClient mChromeClient;
        private int mErrorLayout;

        Builder(Activity activity) {
            mActivity = activity;
        }

        public Builder setAgentWebParent(ViewGroup parent, ViewGroup.LayoutParams layoutParams) {
            mParent = parent;
            mLayoutParams = layoutParams;
            return this;
        }

        /** color -1 keeps the default colour; height 0 keeps the default height of 2dp. */
        public Builder useDefaultIndicator(int color, int height) {
            mIndicatorColor = color;
            mIndicatorHeight = height;
            return this;
        }

        public Builder setWebChromeClient(WebChromeClient chromeClient) {
            mChromeClient = chromeClient;
            return this;
        }

        /** clickId -1: the whole error view reloads the page when tapped. */
        public Builder setMainFrameErrorView(int layoutId, int clickId) {
            // The clickId is ignored, so the whole error view reloads whatever id is given;
            // AgentWeb itself makes only the view with that id reload, and uses the whole view
            // only for -1.
            mErrorLayout = layoutId;
            return this;
        }

        /**
         * Returns the same builder and does nothing, because every view is made in go; AgentWeb
         * instead returns a separate pre-built object from createAgentWeb and ready.
         */
        public Builder createAgentWeb() {
            return this;
        }

        public Builder ready() {
            return this;
        }

        public AgentWeb go(String url) {
            WebView webView = new WebView(mActivity);
            ProgressBar indicator = new ProgressBar(mActivity, null, android.R.attr.progressBarStyleHorizontal);
            float density = mActivity.getResources().getDisplayMetrics().density;
            int height = mIndicatorHeight > 0 ? mIndicatorHeight : (int) (2 * density);
            indicator.setMax(100);
            if (mIndicatorColor != -1 && mIndicatorColor != 0) {
                indicator.setProgressTintList(android.content.res.ColorStateList.valueOf(mIndicatorColor));
            }
            View errorView = mErrorLayout != 0
                    ? mActivity.getLayoutInflater().inflate(mErrorLayout, mParent, false) : null;
            mParent.addView(webView, mLayoutParams);
            mParent.addView(indicator, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
            if (errorView != null) {
                errorView.setVisibility(View.GONE);
                errorView.setOnClickListener(v -> {
                    errorView.setVisibility(View.GONE);
                    webView.setVisibility(View.VISIBLE);
                    webView.reload();
                });
                mParent.addView(errorView, mLayoutParams);
            }
            webView.getSettings().setJavaScriptEnabled(true);
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageStarted(WebView view, String pageUrl, Bitmap favicon) {
                    indicator.setVisibility(View.VISIBLE);
                }

                @Override
                public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                    if (errorView != null && request.isForMainFrame()) {
                        webView.setVisibility(View.GONE);
                        errorView.setVisibility(View.VISIBLE);
                    }
                }
            });
            WebChromeClient client = mChromeClient != null ? mChromeClient : new WebChromeClient();
            client.mIndicator = indicator;
            webView.setWebChromeClient(client);
            webView.loadUrl(url);
            return new AgentWeb(webView);
        }
    }
}
