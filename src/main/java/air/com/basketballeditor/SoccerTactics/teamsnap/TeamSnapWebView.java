/*
 * WebView client that intercepts URLs starting with "oauth", reads their oauth_verifier parameter
 * and stops the load; other URLs get default handling.
 */
package air.com.basketballeditor.SoccerTactics.teamsnap;

import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class TeamSnapWebView extends  WebViewClient{
@Override
public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url.startsWith("oauth")) {
        Uri uri = Uri.parse(url);
        String oauthVerifier = uri.getQueryParameter("oauth_verifier");
        return true;
        }

        return super.shouldOverrideUrlLoading(view, url);

        }
}
