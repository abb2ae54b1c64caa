/*
 * Hosts the tactics board and the plays list, and binds to the Play Store billing service so that
 * purchases can unlock features. onCreate fills the list and binds the service. The service
 * connects asynchronously, so mService stays null until onServiceConnected runs. On a fresh start,
 * onCreate also puts a BoardFragment in the container. purchaseItem asks the service for a buy
 * intent. It either launches the purchase screen, remembering the item for onActivityResult, or
 * records an already owned item at once. Both routes end in savePreferences, which writes the flag
 * the board reads. The permission and settings helpers ask only when the grant is missing.
 */
package air.com.basketballeditor.SoccerTactics;

import android.Manifest;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.Toast;

import com.android.vending.billing.IInAppBillingService;

/**
 * The launcher activity: shows the board, the plays list, and holds the in-app billing service
 * and the permissions that the board asks for.
 */
public class MainActivity extends FragmentActivity {

    /** The sport of this app; BoardFragment also uses it as a preferences key. */
    public static String SPORT = SoccerTacticsApp.SPORT;
    /**
     * Matched in onActivityResult to recognise the result of the purchase screen started by
     * purchaseItem.
     */
    static final int REQ_PURCHASE = 1001;
    /**
     * Passed to requestPermissions; the answer comes back to the permission callback under this
     * code.
     */
    static final int REQ_WRITE_PERMISSION = 1002;
    /** In-app billing response codes. */
    static final int BILLING_RESPONSE_RESULT_OK = 0;
    static final int BILLING_RESPONSE_RESULT_ITEM_ALREADY_OWNED = 7;

    public boolean isModeBoardON = false;
    public boolean adPlayed = false;

    IInAppBillingService mService;
    /**
     * Item of the purchase in flight. It is set just before the buy intent is launched, so that
     * onActivityResult knows which key to save.
     */
    private String purchasingItem;

    ServiceConnection mServiceConn = new ServiceConnection() {
        @Override
        public void onServiceDisconnected(ComponentName name) {
            mService = null;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // bindService returns before the connection exists, so this callback is the first
            // point at which billing calls can be made.
            mService = IInAppBillingService.Stub.asInterface(service);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        RecyclerView plays = (RecyclerView) findViewById(R.id.plays);
        plays.setLayoutManager(new LinearLayoutManager(this));
        plays.setAdapter(new PlayListAdapter());

        Intent serviceIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
        serviceIntent.setPackage("com.android.vending");
        bindService(serviceIntent, mServiceConn, Context.BIND_AUTO_CREATE);

        // Runs only on a first creation. After a recreate, the fragment manager restores the board
        // itself, and replacing it would drop the restored one.
        if (savedInstanceState == null) {
            goToBoard(null);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mService != null) {
            unbindService(mServiceConn);
        }
    }

    /** Shows a new, clean board in place of the current one. */
    public void goToBoard(String idPlay) {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, new BoardFragment())
                .commit();
    }

    /** Stores key = true where BoardFragment.getPreferences reads it. */
    public void savePreferences(String key) {
        getSharedPreferences(BoardFragment.PREFS_NAME, 0).edit().putBoolean(key, true).apply();
    }

    /** Buys item through the billing service; a completed or owned purchase is saved. */
    public void purchaseItem(String item) {
        try {
            // Billing API version 3, item type inapp, empty developer payload. The bundle carries
            // RESPONSE_CODE and, on success, BUY_INTENT.
            Bundle buyIntentBundle = mService.getBuyIntent(3, getPackageName(), item, "inapp", "");
            int response = buyIntentBundle.getInt("RESPONSE_CODE");
            if (response == BILLING_RESPONSE_RESULT_OK) {
                PendingIntent pendingIntent = buyIntentBundle.getParcelable("BUY_INTENT");
                purchasingItem = item;
                // Opens the Play Store purchase screen; its outcome arrives in onActivityResult
                // with REQ_PURCHASE.
                startIntentSenderForResult(pendingIntent.getIntentSender(), REQ_PURCHASE,
                        new Intent(), 0, 0, 0);
                return;
            }
            if (response == BILLING_RESPONSE_RESULT_ITEM_ALREADY_OWNED) {
                // Response 7 means the item was bought earlier, so the flag is written with no
                // purchase screen.
                savePreferences(item);
                return;
            }
        } catch (RemoteException | IntentSender.SendIntentException e) {
            e.printStackTrace();
        }
        // Reached for any other response code and after either exception. For example, a response
        // of 3 matches neither check and ends here with nothing saved.
        Toast.makeText(this, R.string.purchase_not_completed, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A purchase screen closed without buying returns RESULT_CANCELED, so no flag is written.
        if (requestCode == REQ_PURCHASE && resultCode == RESULT_OK) {
            savePreferences(purchasingItem);
        }
    }

    public void validateWritePermissions() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            // Returns at once; the user's answer is delivered later under REQ_WRITE_PERMISSION.
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQ_WRITE_PERMISSION);
        }
    }

    public void validateSettings() {
        // From API 23 on, writing system settings needs its own grant, given on the settings
        // screen opened for this package. Below 23 nothing is asked.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.System.canWrite(this)) {
            startActivity(new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS,
                    Uri.parse("package:" + getPackageName())));
        }
    }

    /** The app has no sign-in screen. */
    public void selectDrawerLogin() {
    }
}
