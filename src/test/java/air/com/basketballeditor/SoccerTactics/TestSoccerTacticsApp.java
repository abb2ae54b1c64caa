package air.com.basketballeditor.SoccerTactics;

import com.facebook.soloader.SoLoader;

/**
 * The application under Robolectric, which takes it for SoccerTacticsApp by its name: SoLoader
 * finds no native library folder there, so it is put in test mode before Fresco starts.
 */
public class TestSoccerTacticsApp extends SoccerTacticsApp {
    @Override
    public void onCreate() {
        SoLoader.setInTestMode();
        super.onCreate();
    }
}
