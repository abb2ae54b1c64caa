/*
 * Drives the board through a Robolectric-built MainActivity as a user would: touch strokes sent to
 * the canvas, popup and options-menu picks, dialog buttons and list rows. It then checks the
 * canvas's path and paint lists, the views dropped into the layout, toasts and saved preferences.
 * Each premium job is first seen refused, then bought through buyPremium and tried again. notOwned
 * clears the stub's ownership after every test so that a purchase cannot carry over.
 */
package air.com.basketballeditor.SoccerTactics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Path;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupMenu;

import com.android.vending.billing.IInAppBillingService;
import com.norvilix.drawlibrary.CIdeasCanvas;
import com.norvilix.drawlibrary.tools.TextTool;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPath;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.List;

/** The board's jobs, used from the app's start as a person would. */
@RunWith(RobolectricTestRunner.class)
public class BoardFragmentTest {

    /**
     * A curved stroke, its points far enough apart for the curve tools, a curved one across it,
     * and one apart from both.
     */
    static final float[][] CURVE = {{40, 160}, {100, 100}, {160, 80}, {220, 100}, {280, 160}, {280, 160}};
    /**
     * Like CURVE, each array ends with its last point twice, because stroke sends the final entry
     * as ACTION_UP. APART stays at y 300 and below, past CURVE's lowest point at y 160 and
     * ACROSS's at y 170.
     */
    static final float[][] ACROSS = {{150, 20}, {170, 70}, {160, 120}, {140, 170}, {140, 170}};
    static final float[][] APART = {{300, 300}, {320, 340}, {300, 380}, {300, 380}};

    MainActivity activity;
    /**
     * Offscreen target for stroke, so that every event is followed by a draw pass as on a device.
     */
    final Bitmap screen = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);

    @Before
    public void start() {
        // setup runs create, start, resume and visible, so the billing bind and the first board
        // are done before any test step.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @After
    public void notOwned() {
        // Ownership is set through a static call on the stub, so it would otherwise outlive the
        // test that set it.
        IInAppBillingService.Stub.setOwned("socio", false);
    }

    CIdeasCanvas canvas() {
        return (CIdeasCanvas) activity.findViewById(R.id.signature_canvas);
    }

    void stroke(float[][] points) {
        CIdeasCanvas canvas = canvas();
        for (int i = 0; i < points.length; i++) {
            // The first point is ACTION_DOWN, the last is ACTION_UP and any between are
            // ACTION_MOVE. A two-point array such as {{100, 100}, {100, 100}} is a tap: DOWN, then
            // UP at the same spot.
            int action = i == 0 ? MotionEvent.ACTION_DOWN
                    : i == points.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            // Event time is the index and meta state is 0. dispatchTouchEvent lets any
            // OnTouchListener on the canvas see the event before onTouchEvent, as with a real
            // touch.
            canvas.dispatchTouchEvent(MotionEvent.obtain(0, i, action, points[i][0], points[i][1], 0));
            canvas.draw(new Canvas(screen));
        }
    }

    void pickPopup(int button, int item) {
        activity.findViewById(button).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        // The popup shown by the click is the latest one. Its listener gets the chosen item
        // directly, as a tap on that row would deliver it.
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(item));
    }

    void pickOption(int item) {
        // onMenuItemSelected with the options panel feature is the route an options item takes, so
        // the fragment's handler is reached through the activity.
        activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, shadowOf(activity).getOptionsMenu().findItem(item));
    }

    void clickDialog(int which) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(which).performClick();
        // Runs work the click posted, such as fragment commits, before the test checks the
        // outcome.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The list of the DialogPlus that is shown last, in the activity's decor view. */
    ListView dialogList() {
        return lastList((ViewGroup) activity.getWindow().getDecorView());
    }

    /**
     * Walks the tree depth-first and keeps the last ListView met, so the list added most recently
     * to the decor view wins. For example, with two dialogs shown, the second dialog's list is
     * returned.
     */
    static ListView lastList(ViewGroup group) {
        ListView found = null;
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof ListView) {
                found = (ListView) child;
            } else if (child instanceof ViewGroup) {
                ListView inner = lastList((ViewGroup) child);
                found = inner != null ? inner : found;
            }
        }
        return found;
    }

    void pickRow(ListView list, int row) {
        // Rows are counted without headers. A list with one header turns row 0 into position 1.
        int position = row + list.getHeaderViewsCount();
        // The row view comes straight from the adapter because the list is never laid out here;
        // the row number is passed as the id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, row);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The test's own call marks "socio" owned; the app buys it through a premium job. */
    void buyPremium() {
        IInAppBillingService.Stub.setOwned("socio", true);
        // Any premium job runs the purchase check. With socio owned, this pick ends with the socio
        // flag set, as the last test shows.
        pickPopup(R.id.colTool, R.id.red);
        // A fresh BoardFragment replaces the current one, so later steps run on a board made after
        // the purchase was saved.
        activity.goToBoard(null);
        shadowOf(Looper.getMainLooper()).idle();
    }

    void assertPurchaseAsked() {
        // A refused purchase shows this toast and leaves socio unset; each premium test uses this
        // pair to tell that the job was held back.
        assertEquals(activity.getString(R.string.purchase_not_completed), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.getSharedPreferences(BoardFragment.PREFS_NAME, 0).getBoolean("socio", false));
    }

    @Test
    public void freeDrawTurnsAStrokeIntoAPath() {
        CIdeasCanvas canvas = canvas();
        int paths = canvas.listOfPaths.size();
        stroke(CURVE);
        assertEquals(paths + 1, canvas.listOfPaths.size());
        // listOfPaths ends with an open, empty path. The finished stroke sits just before it, at
        // the old last index.
        assertFalse(canvas.listOfPaths.get(paths - 1).isEmpty());
    }

    @Test
    public void moveArrowsDrawACurveWithAnArrowHead() {
        int[] tools = {R.id.toolmenu_movement, R.id.toolmenu_pass, R.id.toolmenu_drib, R.id.toolmenu_bloq};
        for (int tool : tools) {
            pickPopup(R.id.tool_move_actions, tool);
            CIdeasCanvas canvas = canvas();
            stroke(CURVE);
            // Minus 2 skips the open path at the end and lands on the arrow just drawn.
            int last = canvas.listOfPaths.size() - 2;
            List<ShadowPath.Point> points = shadowOf(canvas.listOfPaths.get(last)).getPoints();
            // The head is the last three points: a MOVE_TO to one barb, the tip, then the other
            // barb. The tip must be CURVE's last point, (280, 160).
            ShadowPath.Point tip = points.get(points.size() - 2);
            assertEquals(ShadowPath.Point.Type.MOVE_TO, points.get(points.size() - 3).getType());
            assertEquals(280f, tip.getX(), 0.01f);
            assertEquals(160f, tip.getY(), 0.01f);
            // Of the four tools, only pass gives its paint a dashed effect.
            assertEquals(tool == R.id.toolmenu_pass,
                    canvas.listOfColor.get(last).getPathEffect() instanceof DashPathEffect);
        }
    }

    @Test
    public void anArrowWithTooFewPointsPointsFromTheTouchDown() {
        pickPopup(R.id.tool_move_actions, R.id.toolmenu_movement);
        // With only DOWN, one MOVE and UP, the head takes its direction from the touch-down at
        // (100, 100) toward the tip at (200, 100).
        stroke(new float[][]{{100, 100}, {200, 100}, {200, 100}});
        List<ShadowPath.Point> points = shadowOf(canvas().listOfPaths.get(0)).getPoints();
        ShadowPath.Point left = points.get(points.size() - 3);
        ShadowPath.Point right = points.get(points.size() - 1);
        // For a head pointing along +x at tip (200, 100), the barbs sit 20 back and 20 to each
        // side: (180, 80) and (180, 120).
        assertEquals(180f, left.getX(), 0.01f);
        assertEquals(80f, left.getY(), 0.01f);
        assertEquals(180f, right.getX(), 0.01f);
        assertEquals(120f, right.getY(), 0.01f);
    }

    @Test
    public void playerMarkersDropTheirTextAtTheTap() {
        for (int marker : new int[]{R.id.toolmenu_ofplayer, R.id.toolmenu_defplayer}) {
            pickPopup(R.id.tool_items, marker);
            int paths = canvas().listOfPaths.size();
            stroke(new float[][]{{100, 100}, {100, 100}});
            assertEquals(paths + 1, canvas().listOfPaths.size());
            // The offence marker puts "1" into TextTool.textValue and the defence marker puts "X";
            // the tap adds that text as one new path.
            assertEquals(marker == R.id.toolmenu_ofplayer ? "1" : "X", TextTool.textValue);
        }
    }

    @Test
    public void ballAndConeDropTheirImageAtTheTap() {
        // Dropped images are added to the canvas's parent, which is this screenshot layout, so the
        // newest child is the drop.
        ViewGroup screenshot = (ViewGroup) activity.findViewById(R.id.screenshot);
        int[][] items = {{R.id.toolmenu_ball, R.drawable.ball}, {R.id.toolmenu_cone, R.drawable.cone}};
        for (int[] item : items) {
            pickPopup(R.id.tool_items, item[0]);
            stroke(new float[][]{{150, 120}, {150, 120}});
            ImageView dropped = (ImageView) screenshot.getChildAt(screenshot.getChildCount() - 1);
            assertEquals(item[1], shadowOf(dropped.getDrawable()).getCreatedFromResId());
            // The view's left edge is the tap minus half the width, so left plus half the width
            // gives back the tap x, 150.
            assertEquals(150f, dropped.getX() + dropped.getLayoutParams().width / 2f, 0.01f);
        }
    }

    @Test
    public void myTeamAsksForThePurchaseThenLabelsTheBoard() {
        pickPopup(R.id.tool_items, R.id.toolmenu_myteam);
        int paths = canvas().listOfPaths.size();
        // Row 0 of the team dialog runs the purchase check. Refused, it adds no path.
        pickRow(dialogList(), 0);
        assertPurchaseAsked();
        assertEquals(paths, canvas().listOfPaths.size());

        buyPremium();
        pickPopup(R.id.tool_items, R.id.toolmenu_myteam);
        ListView names = dialogList();
        // Headers and footers are subtracted so that only the name rows are counted.
        assertEquals(15, names.getAdapter().getCount() - names.getHeaderViewsCount() - names.getFooterViewsCount());
        assertEquals("Jugador 1", names.getAdapter().getItem(names.getHeaderViewsCount()));
        paths = canvas().listOfPaths.size();
        // A picked name goes onto the board as one new path.
        pickRow(names, 2);
        assertEquals(paths + 1, canvas().listOfPaths.size());
    }

    @Test
    public void freeTextAsksForThePurchaseThenPutsTheTypedText() {
        pickPopup(R.id.tool_items, R.id.tool_freeText);
        assertPurchaseAsked();

        buyPremium();
        int paths = canvas().listOfPaths.size();
        pickPopup(R.id.tool_items, R.id.tool_freeText);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText("Press high");
        clickDialog(DialogInterface.BUTTON_POSITIVE);
        // The positive button writes the typed text as one path.
        assertEquals(paths + 1, canvas().listOfPaths.size());
    }

    @Test
    public void colourAsksForThePurchaseThenColoursLaterStrokes() {
        pickPopup(R.id.colTool, R.id.red);
        assertPurchaseAsked();
        stroke(CURVE);
        CIdeasCanvas canvas = canvas();
        // Minus 2 is the paint of the last finished stroke. After the refusal, it keeps the
        // default blue.
        assertEquals(Color.BLUE, canvas.listOfColor.get(canvas.listOfColor.size() - 2).getColor());

        buyPremium();
        pickPopup(R.id.colTool, R.id.red);
        stroke(CURVE);
        canvas = canvas();
        assertEquals(Color.RED, canvas.listOfColor.get(canvas.listOfColor.size() - 2).getColor());
    }

    @Test
    public void eraserRemovesTheStrokeItCrosses() {
        stroke(CURVE);
        stroke(APART);
        CIdeasCanvas canvas = canvas();
        Path drawn = canvas.listOfPaths.get(0);
        Path apart = canvas.listOfPaths.get(1);
        // Delete mode: the next stroke erases the strokes it crosses instead of drawing.
        activity.findViewById(R.id.tool_delete).performClick();
        stroke(ACROSS);
        assertFalse(canvas.listOfPaths.contains(drawn));
        assertTrue(canvas.listOfPaths.contains(apart));
        // Paths and paints stay paired by index, so removing a path also removes its paint.
        assertEquals(canvas.listOfPaths.size(), canvas.listOfColor.size());
        pickOption(R.id.action_undo);
        // Undo after an erase takes off the last drawn stroke, APART, rather than bringing back
        // the erased CURVE.
        assertFalse(canvas.listOfPaths.contains(apart));
    }

    @Test
    public void undoRemovesTheLastStrokeAndRedoBringsItBack() {
        CIdeasCanvas canvas = canvas();
        pickOption(R.id.action_undo);
        pickOption(R.id.action_redo);
        // On a blank board, undo and redo leave only the open path.
        assertEquals(1, canvas.listOfPaths.size());
        stroke(CURVE);
        Path first = canvas.listOfPaths.get(0);
        stroke(ACROSS);
        pickOption(R.id.action_undo);
        pickOption(R.id.action_redo);
        assertFalse(canvas.listOfPaths.get(1).isEmpty());
        pickOption(R.id.action_undo);
        // Undo drops ACROSS and the open path takes its slot, leaving CURVE and the open path.
        assertEquals(2, canvas.listOfPaths.size());
        assertSame(first, canvas.listOfPaths.get(0));
        assertTrue(canvas.listOfPaths.get(1).isEmpty());

        pickOption(R.id.action_redo);
        // After the redo, the list is CURVE, ACROSS and the open path. APART makes four entries,
        // and the undo brings the list back to three with the open path last.
        stroke(APART);
        pickOption(R.id.action_undo);
        assertEquals(3, canvas.listOfPaths.size());
        assertFalse(canvas.listOfPaths.get(1).isEmpty());
        assertTrue(canvas.listOfPaths.get(2).isEmpty());

        stroke(APART);
        pickOption(R.id.action_undo);
        // Two undos remove APART and then ACROSS, leaving CURVE and the open path.
        pickOption(R.id.action_undo);
        assertEquals(2, canvas.listOfPaths.size());
        assertSame(first, canvas.listOfPaths.get(0));
        assertTrue(canvas.listOfPaths.get(1).isEmpty());

        canvas.clearCanvas();
        pickOption(R.id.action_undo);
        // Undo on a cleared board leaves the single path the clear made; the cleared strokes do
        // not come back.
        assertEquals(1, canvas.listOfPaths.size());

        stroke(CURVE);
        pickOption(R.id.action_undo);
        pickPopup(R.id.tool_items, R.id.toolmenu_ofplayer);
        stroke(new float[][]{{100, 100}, {100, 100}});
        Path marker = canvas.listOfPaths.get(0);
        // A marker tap after an undo keeps CURVE for redo. Redo puts CURVE after the marker, and
        // undo removes it again, leaving the marker and the open path.
        pickOption(R.id.action_redo);
        pickOption(R.id.action_undo);
        assertEquals(2, canvas.listOfPaths.size());
        assertSame(marker, canvas.listOfPaths.get(0));
    }

    @Test
    public void clearTheCourtAsksThenShowsAnEmptyBoard() {
        stroke(CURVE);
        CIdeasCanvas drawn = canvas();
        pickOption(R.id.action_tool_clear);
        clickDialog(DialogInterface.BUTTON_NEGATIVE);
        // The negative button changes nothing, so the same canvas is still shown.
        assertSame(drawn, canvas());

        pickOption(R.id.action_tool_clear);
        clickDialog(DialogInterface.BUTTON_POSITIVE);
        // The positive button replaces the board fragment, so a new canvas holding only its open
        // path is found.
        assertNotSame(drawn, canvas());
        assertEquals(1, canvas().listOfPaths.size());
        assertTrue(canvas().listOfPaths.get(0).isEmpty());
    }

    int court() {
        // Resource id that the court ImageView's current drawable was made from.
        return shadowOf(((ImageView) activity.findViewById(R.id.background_editor)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void changeCourtTogglesAndThePickerAsksForThePurchaseThenSetsACourt() {
        pickOption(R.id.action_change_court);
        // The option first toggles the starting court_01 to court_01b, then opens the picker.
        assertEquals(R.drawable.court_01b, court());
        ListView rows = dialogList();
        // Eleven rows: the gallery row and the ten courts of CourtDialogAdapter.
        assertEquals(11, rows.getAdapter().getCount() - rows.getHeaderViewsCount() - rows.getFooterViewsCount());
        // Row 1 is fullcourt. Refused, the court stays court_01b.
        pickRow(rows, 1);
        assertPurchaseAsked();
        assertEquals(R.drawable.court_01b, court());

        buyPremium();
        pickOption(R.id.action_change_court);
        pickRow(dialogList(), 1);
        assertEquals(R.drawable.fullcourt, court());
    }

    /**
     * Android's media store, for the picked image's Uri: the file's path for /images/1, no path
     * for /images/3.
     */
    public static class MediaStoreProvider extends ContentProvider {
        /**
         * Set by the test before the provider is registered; query returns it as the single value
         * of the row.
         */
        static String imagePath;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The columns are whatever projection is asked for. There is one row for /images/1 and
            // /images/3 and none otherwise, so /images/2 gives an empty cursor.
            MatrixCursor cursor = new MatrixCursor(projection);
            if (uri.getPath().equals("/images/1")) {
                cursor.addRow(new Object[]{imagePath});
            } else if (uri.getPath().equals("/images/3")) {
                cursor.addRow(new Object[]{null});
            }
            return cursor;
        }

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Test
    public void galleryRowPicksAnImageForTheBackground() throws Exception {
        File image = new File(activity.getCacheDir(), "court.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        MediaStoreProvider.imagePath = image.getPath();
        // Registers under the authority media.test, which the content Uris sent as gallery results
        // point to.
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media.test");
        buyPremium();
        ImageView court = (ImageView) activity.findViewById(R.id.background_editor);
        // Delivered as the result of the chooser the gallery row started. The provider's path
        // leads the background to be decoded from that file.
        shadowOf(activity).receiveResult(openGallery(), Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media.test/images/1")));
        assertEquals(image.getPath(), shadowOf(((BitmapDrawable) court.getDrawable()).getBitmap()).getCreatedFromPath());

        Intent chooser = openGallery();
        Drawable before = court.getDrawable();
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media.test/images/2")));
        // An empty cursor gives no path and no stream, so the background keeps the same drawable
        // object.
        assertSame(before, court.getDrawable());

        Uri noPath = Uri.parse("content://media.test/images/3");
        // The cursor has no path here, so the image is read from this registered stream; the 8
        // pixel width shows that the file's bitmap was decoded.
        shadowOf(activity.getContentResolver()).registerInputStream(noPath, new FileInputStream(image));
        shadowOf(activity).receiveResult(openGallery(), Activity.RESULT_OK, new Intent().setData(noPath));
        assertEquals(8, ((BitmapDrawable) court.getDrawable()).getBitmap().getWidth());
    }

    /** Picks the court picker's gallery row: returns the chooser it starts. */
    Intent openGallery() {
        pickOption(R.id.action_change_court);
        pickRow(dialogList(), 0);
        Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The gallery row starts a chooser wrapping a GET_CONTENT intent.
        assertEquals(Intent.ACTION_GET_CONTENT, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        return chooser;
    }

    @Test
    public void shareAsksForThePurchaseThenSharesTheBoardAsAPng() throws Exception {
        pickOption(R.id.action_share);
        assertPurchaseAsked();

        buyPremium();
        pickOption(R.id.action_share);
        // Sharing first asks for the write storage permission.
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        File png = new File(Environment.getExternalStorageDirectory(), "screenshot_cideas.png");
        byte[] magic = new byte[4];
        try (FileInputStream in = new FileInputStream(png)) {
            in.read(magic);
        }
        // The first four bytes of the written board must be the standard PNG signature.
        assertEquals("\u0089PNG", new String(magic, "ISO-8859-1"));
        Intent started = shadowOf(activity).getNextStartedActivity();
        // Other activities may start before the chooser, so started intents are skipped until it
        // is found.
        while (!Intent.ACTION_CHOOSER.equals(started.getAction())) {
            started = shadowOf(activity).getNextStartedActivity();
        }
        Intent send = started.getParcelableExtra(Intent.EXTRA_INTENT);
        // The wrapped send intent carries the PNG's file Uri as its stream.
        assertEquals(Uri.fromFile(png), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void aWrongPremiumCodeFails() {
        pickOption(R.id.action_premium_code);
        ((EditText) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView()).setText("WRONG");
        clickDialog(DialogInterface.BUTTON_POSITIVE);
        // A wrong code shows the "Fail" toast and sets no premium flag.
        assertEquals("Fail", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.getSharedPreferences(BoardFragment.PREFS_NAME, 0).getBoolean("socio", false));
    }

    @Test
    public void aPurchaseIsSavedOnlyWhenTheServiceSaysItIsOwned() {
        pickPopup(R.id.colTool, R.id.red);
        assertPurchaseAsked();

        // Unlike buyPremium, this test does not reload the board; the flag is checked right after
        // the second pick.
        IInAppBillingService.Stub.setOwned("socio", true);
        pickPopup(R.id.colTool, R.id.red);
        assertTrue(activity.getSharedPreferences(BoardFragment.PREFS_NAME, 0).getBoolean("socio", false));
    }
}
