package air.com.basketballeditor.SoccerTactics.teamsnap;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TeamSnapWebViewTest {

    @Test
    public void consumesOauthCallbacksAndLoadsOtherUrls() {
        WebView view = new WebView(RuntimeEnvironment.getApplication());
        TeamSnapWebView client = new TeamSnapWebView();
        // True means the client takes over the URL; false lets the view load it.
        assertTrue(client.shouldOverrideUrlLoading(view, "oauth://callback?oauth_verifier=v"));
        assertFalse(client.shouldOverrideUrlLoading(view, "https://example.org"));
    }
}
