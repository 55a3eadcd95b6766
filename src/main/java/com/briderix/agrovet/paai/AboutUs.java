/*
 * Shows an HTML page bundled in the app's assets in a full-screen WebView with the action bar
 * hidden. The page name comes from the "info" extra, and links tapped in the page keep loading in
 * the same view.
 */
package com.briderix.agrovet.paai;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.briderix.agrovet.paai.utils.PaaiUtils;

public class AboutUs extends AppCompatActivity
{
    WebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about_us);
        getSupportActionBar().hide();
        String data= getIntent().getStringExtra("info");
        mWebView =  findViewById(R.id.aboutUs);
        // With "about" from MainActivity this loads the asset named about plus
        // PaaiUtils.html_FILE_EXTENSION; a missing extra puts the text null into the name.
        mWebView.loadUrl("file:///android_asset/"+data+PaaiUtils.html_FILE_EXTENSION);
        mWebView.setWebViewClient(new WebViewClient());
    }

    @Override
    public void onResume()
    {
        super.onResume();
    }

    @Override
    public void onPause()
    {
        super.onPause();
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
    }

    /**
     * Shadows the platform class of the same name, so the new WebViewClient() above builds this
     * one; loading the URL and returning true keeps links inside the view.
     */
    private class WebViewClient extends android.webkit.WebViewClient
    {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url)
        {
            view.loadUrl(url);
            return true;
        }
    }
}
