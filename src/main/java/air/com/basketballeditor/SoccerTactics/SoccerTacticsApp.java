package air.com.basketballeditor.SoccerTactics;

import android.app.Application;

import com.facebook.drawee.backends.pipeline.Fresco;

/**
 * The application: the sport this build is for, the premium default, and Fresco, which the
 * SimpleDraweeViews of the layouts need.
 */
public class SoccerTacticsApp extends Application {

    public static final String SPORT_SOCCER = "soccer";
    public static final String SPORT_BASKETBALL = "basketball";
    public static final String SPORT_VOLLEY = "volley";
    public static final String SPORT_HANDBALL = "handball";
    public static final String SPORT_FUTSAL = "futsal";

    public static final String SPORT = SPORT_SOCCER;

    /** Premium comes only from a purchase, saved in the preferences that BoardFragment reads. */
    public static final boolean isPremium = false;

    @Override
    public void onCreate() {
        super.onCreate();
        Fresco.initialize(this);
    }
}
