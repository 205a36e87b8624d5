/*
 * Shows a bundled HTML help page in a WebView under a toolbar, with a progress bar that stays
 * visible until the page finishes loading. Back navigation takes one path: the toolbar arrow, the
 * system back dispatcher and the WebView's key listener all step back through the page history
 * first. The activity closes only once no earlier page remains. setupWebView must run after the
 * views are found, because it configures the WebView and starts the load.
 */
package com.lanletec.bloodsugar.tracker.Activities;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.HttpAuthHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.lanletec.bloodsugar.tracker.R;

import helpers.ActivityLifecycleHelper;

public class Backup_Info extends AppCompatActivity
{
    WebView webView;
    ProgressBar progressBar;
    Toolbar toolbar;
    private String infoUrl = "file:///android_asset/info.html";

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        ActivityLifecycleHelper.beforeCreate(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_htmlviewer);
        ActivityLifecycleHelper.afterContentView(this);
        toolbar = findViewById(R.id.toolbar);

        toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        toolbar.setNavigationOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                finish();
            }
        });
        progressBar = findViewById(R.id.progress);
        webView = findViewById(R.id.webview);
        setupWebView();
        // Replaces the finish-only listener set above, so the arrow now goes through onBackPressed
        // to backCallback and steps back in the page history before closing.
        toolbar.setNavigationOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Backup_Info.this.onBackPressed();
            }
        });
        // Registered with this activity as lifecycle owner, so the callback is active only while
        // the activity is started and is removed when the activity is destroyed.
        getOnBackPressedDispatcher().addCallback(this, backCallback);
    }

    OnBackPressedCallback backCallback = new OnBackPressedCallback(true)
    {
        @Override
        public void handleOnBackPressed() {
            navigateBack();
        }
    };

    public void setupWebView()
    {
        try
        {
            WebSettings webSettings = webView.getSettings();

            webSettings.setJavaScriptEnabled(true);
            webSettings.setLoadWithOverviewMode(true);
            webSettings.setUseWideViewPort(true);
            // Shown before the load starts; InfoWebViewClient.onPageFinished hides it again.
            progressBar.setVisibility(View.VISIBLE);
            // Pinch zoom is enabled, while the next line hides the on-screen zoom buttons.
            webSettings.setBuiltInZoomControls(true);
            webSettings.setDisplayZoomControls(false);
            webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

            webView.setOnKeyListener(new BackKeyListener());
            webView.setWebViewClient(new InfoWebViewClient());

            webView.loadUrl(infoUrl);


        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    /**
     * Goes one page back if the WebView has history and otherwise finishes; when webView is null
     * nothing happens, so the back press is consumed with no effect.
     */
    public void navigateBack()
    {
        try
        {
            if (webView != null)
            {
                if (webView.canGoBack())
                {
                    webView.goBack();
                } else
                {
                    finish();
                }
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    class BackKeyListener implements View.OnKeyListener
    {

        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event)
        {
            // Acts only on ACTION_DOWN, so one press moves back once rather than again on the
            // matching ACTION_UP. Returning false lets the key reach the activity, whose
            // backCallback closes it when the history is empty.
            if (event.getAction() == KeyEvent.ACTION_DOWN)
            {
                WebView webView = (WebView) v;
                if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack())
                {
                    webView.goBack();
                    return true;
                }
            }
            return false;
        }
    }

    private class InfoWebViewClient extends WebViewClient
    {
        @Override
        public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm)
        {
            // Authentication requests are left unanswered
        }

        @Override
        public void onPageFinished(WebView view, String url)
        {
            // Runs for every finished page, including back navigations, so the bar stays hidden
            // after the first load.
            progressBar.setVisibility(View.GONE);
            super.onPageFinished(view, url);
        }
    }
}
