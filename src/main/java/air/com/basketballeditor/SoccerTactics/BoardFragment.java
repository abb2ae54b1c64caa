/*
 * Hosts a drawing board where the user places player markers, balls, cones, text and movement
 * arrows over a court picture, and shares the result as an image. onCreateView inflates the
 * layout, wires five tool buttons to the CIdeasCanvas through popup menus and click handlers,
 * reads sport and premium state, and sets the first court image. The order matters: every
 * tool-button field must be assigned before styleActionButtons runs, and conf_sport must be
 * non-null before changeCourt or the ball menu compares it. The isPremium flag is shared by every
 * gated action; non-premium users are sent to MainActivity.purchaseItem("socio") instead of the
 * action. Court images come from fixed drawables toggled by sport, from a court dialog, or from a
 * gallery pick delivered to onActivityResult.
 */
package air.com.basketballeditor.SoccerTactics;

import air.com.basketballeditor.SoccerTactics.db.StatsDBHelper;
import air.com.basketballeditor.SoccerTactics.dialog.CourtDialogAdapter;
import air.com.basketballeditor.SoccerTactics.parse.Play;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.IBinder;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.text.InputType;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.vending.billing.IInAppBillingService;
import com.norvilix.drawlibrary.CIdeasCanvas;
import com.norvilix.drawlibrary.tools.TextTool;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.leanplum.Leanplum;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.DialogPlusBuilder;
import com.orhanobut.dialogplus.OnItemClickListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class BoardFragment extends Fragment {

    /**
     * The five tool buttons are looked up by the add* methods called from onCreateView.
     * styleActionButtons dereferences all five, so it can only run after every add* call has
     * finished.
     */
    private Button buttonDelete;
    private Button buttonFreeDraw;
    private Button buttonIcons;
    private Button buttonMoveActions;
    private Button buttonColor;

	private ImageView backgroundEditor;
	private CIdeasCanvas customCanvas;
    private SimpleDraweeView imgPost;

	/**
	 * Toggled by changeCourt; false means the next call shows the full-court picture and sets this
	 * to true. Because it starts false, the call in onCreateView shows the full court first.
	 */
	private boolean isFullCourt = false;
	/**
	 * Request code passed to startActivityForResult when changeCourtFromDialog opens the gallery
	 * picker.
	 */
	public static final int REQ_GALLERY = 102;
	
	private Play play;
	static final String TAG = "MainBoard";
    private FirebaseAuth mAuth;
    private FirebaseUser currentUser;

    /// check mode
    private boolean isModeBoardON = false;

	/**
	 * Name of the private SharedPreferences file read by getPreferences and getPreferencesString.
	 */
	public static final String PREFS_NAME = "SoccerTactics";
    
	IInAppBillingService mService;
	
	private String projectToken = "YOUR_PROJECT_TOKEN";
    /**
     * Starts from the app-wide flag when the fragment is constructed. initialActions may turn it
     * on from the stored "socio" preference, and the premium-code dialog turns it on for a
     * matching code. Nothing in this class sets it back to false.
     */
    private boolean isPremium = SoccerTacticsApp.isPremium;
    private boolean noAdReturn = true;
    private boolean hasPermissions = SoccerTacticsApp.isPremium;
    private Button btnFullscreenAd;
    /**
     * Sport used to choose court and ball images. If it is null at start, initialActions fills it
     * from preferences, where a missing entry yields an empty string, so it is non-null
     * afterwards.
     */
    private String conf_sport = SoccerTacticsApp.SPORT;


    /**
     * Holds the billing service interface while bound: it is set from the binder on connect and
     * cleared to null on disconnect.
     */
    ServiceConnection mServiceConn = new ServiceConnection() {
		@Override
		public void onServiceDisconnected(ComponentName name) {
			mService = null;
		}
		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			mService = IInAppBillingService.Stub.asInterface(service);
		}
	};


    /**
     * Player names shown by the "my team" dialog. The list is empty until onCreateView loads it
     * from StatsDBHelper, and it stays empty if that load throws.
     */
    List<String> players  = new ArrayList<String>();

	@Override
	public void onPause() {
	    super.onPause();
	}


	@Override
	public void onResume() {
	    super.onResume();
	}


	@Override
	public void onDestroy() {
		super.onDestroy();
	}

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        mAuth = FirebaseAuth.getInstance();
        currentUser = mAuth.getCurrentUser();

        super.onCreateView(inflater, container, savedInstanceState);

        // Must run before addIconsMenu and addMoveTools, because they read isModeBoardON to decide
        // whether to hide their buttons.
        if (((MainActivity) getActivity()).isModeBoardON) {
            isModeBoardON = true;
        }
        initParseData(null);
        // sendToast has an empty body, so this call shows nothing.
        sendToast("STARTING");
        // Records a BOARD_START event with Leanplum each time the view is created.
        Leanplum.track("BOARD_START");

        final View rootView = inflater.inflate(R.layout.activity_main_board, container, false);
        customCanvas = (CIdeasCanvas) rootView.findViewById(R.id.signature_canvas);
        backgroundEditor = (ImageView) rootView.findViewById(R.id.background_editor);
        imgPost = (SimpleDraweeView) rootView.findViewById(R.id.imgBackgroundFac);

        this.addFreeDraw(rootView);
        this.addIconsMenu(rootView);
        this.addMoveTools(rootView);
        this.addColorsButtonMenu(rootView);
        this.addDeleteButton(rootView);

        // Offsets of 10 and 30 dp, converted to pixels, are written into static TextTool fields of
        // the draw library. Because these fields are static, they are shared by every canvas, and
        // the fragment created last sets them.
        float pxCenter = dpToPx(10, getActivity().getApplicationContext());
        float pyCenter = dpToPx(30, getActivity().getApplicationContext());

        TextTool.xCenterValue = pxCenter;
        TextTool.yCenterValue = pyCenter;

        // Free draw is the initial tool, matching the button that initialActions highlights.
        customCanvas.drawType = CIdeasCanvas.DRAWTYPE_FREEDRAW;

        setHasOptionsMenu(true);
        // initialActions needs the buttons created by the add* calls above, and changeCourt below
        // needs the conf_sport value set by initialActions. changeCourt does not read its View
        // argument, and getView() still returns null here because the view is only returned at the
        // end of this method.
        initialActions();
        changeCourt(getView());

        StatsDBHelper mDbHelper = new StatsDBHelper(getActivity());
        // Reads player names for the my-team dialog; any exception is printed and the empty list
        // is kept.
        try {
            players =  mDbHelper.getAllPlayers();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rootView;
    }

    /**
     * Fills in sport and premium state from preferences when the app-wide values are missing, then
     * highlights the free-draw button as the active tool.
     */
    private void initialActions() {
        if (conf_sport == null) {
            conf_sport = getPreferencesString(MainActivity.SPORT);
        }

        if (!isPremium) {
            isPremium = getPreferences("socio");
        }
		styleActionButtons(buttonFreeDraw);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
        
		MainActivity mainActivity = ((MainActivity) getActivity());
		// Clears the activity's adPlayed flag on every menu selection, before the item is handled.
		mainActivity.adPlayed = false;
		
		// Sharing is premium-only. Non-premium users get the purchase flow; otherwise write
		// permissions and settings are checked through MainActivity, then the screenshot is
		// written and shared.
		if (id == R.id.action_share) {

			if(!isPremium) purchaseItem("socio");
			else {
				validatePermissions();
				sendFeedbackScreenshot(getActivity());
			}
		}
		if (id == R.id.action_tool_clear) {
			cleanMessage();
		}
		
		// Uses the static MainActivity.SPORT, not conf_sport. For soccer, the court dialog opens
		// and changeCourt also toggles; for basketball nothing happens; for any other value only
		// the full/half toggle runs.
		if (id == R.id.action_change_court) {

            if(MainActivity.SPORT.equals(SoccerTacticsApp.SPORT_SOCCER))
            this.showCourtDialog();

            if (!MainActivity.SPORT.equals(SoccerTacticsApp.SPORT_BASKETBALL))
			        this.changeCourt(getView());

		}
	    
	    if (id == R.id.action_undo) {
	    	customCanvas.undo();
	    }
	    if (id == R.id.action_redo) {
	    	customCanvas.redo();
	    }
		if (id == R.id.action_premium_code) {
            codePremiumWindow();
		}
		// Every branch falls through to the superclass result instead of returning true.
		return super.onOptionsItemSelected(item);
	}

    /**
     * Inflates the board menu into the action bar.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_main_board, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }	

	
	/**
	 * Only a null id creates a new empty Play; any other id leaves play as it was.
	 */
	private void initParseData(Integer playId){
		if (playId==null) {
			play = new Play();
		} 
    }
	
	
	private void validatePermissions(){
		((MainActivity) getActivity()).validateWritePermissions();
		((MainActivity) getActivity()).validateSettings();
		
	}

	/**
	 * Adds the given name as a label on the canvas; it is called from the my-team dialog for
	 * premium users.
	 */
	private void addlabelToDiagram(String player){
		customCanvas.addPlayerName(player);
	}
	
	private void registerOrLogin(){
		((MainActivity) getActivity()).selectDrawerLogin();
	}
	
	/**
	 * Asks the user to confirm. Yes opens the login entry of MainActivity's drawer, and No only
	 * closes the dialog.
	 */
	private void onlyUsers(){
		AlertDialog.Builder builder1 = new AlertDialog.Builder(getActivity());
        builder1.setMessage(getResources().getString(R.string.msg_reg_alert));
        builder1.setCancelable(true);
        builder1.setPositiveButton(getResources().getString(R.string.msg_reg_yes),
                new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
            	registerOrLogin();
            }
        });
        builder1.setNegativeButton(getResources().getString(R.string.msg_reg_no),
                new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });
        
        AlertDialog alert11 = builder1.create();
        alert11.show();
	}
	
	/**
	 * Shows a text field whose characters are hidden. On the positive button the text is compared
	 * exactly, case-sensitive, with a fixed code. A match stores the "socio" preference through
	 * MainActivity and turns isPremium on for this fragment; anything else shows "Fail".
	 */
	private void codePremiumWindow(){
		AlertDialog.Builder builder1 = new AlertDialog.Builder(getActivity());
        builder1.setMessage(getResources().getString(R.string.code_premium));
        builder1.setCancelable(true);
        final EditText input = new EditText(getActivity());
        input.setInputType(InputType.TYPE_CLASS_TEXT |
                InputType.TYPE_TEXT_VARIATION_PASSWORD);
        builder1.setView(input);
        builder1.setPositiveButton(
        		getResources().getString(R.string.code_premium),
                new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
            	if(input.getText().toString().equals("AXCFLK")){
            		((MainActivity) getActivity()).savePreferences("socio");
            		isPremium = true;
            		Toast.makeText(getActivity().getApplicationContext(),
            				"Premium User", Toast.LENGTH_SHORT).show();
            	} else {
            		Toast.makeText(getActivity().getApplicationContext(),
            				"Fail", Toast.LENGTH_SHORT).show();
            	}
            }
        });
        
        builder1.setNegativeButton(getResources().getString(R.string.msg_reg_no),
                new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });
        
        AlertDialog alert11 = builder1.create();
        alert11.show();
	}

	/**
	 * The overlay image is hidden as soon as the dialog opens, whichever button is pressed
	 * afterwards. Yes asks MainActivity to go to a board with a null argument.
	 */
	private void cleanMessage(){
		this.imgPost.setVisibility(View.INVISIBLE);
		AlertDialog.Builder builder1 = new AlertDialog.Builder(getActivity());
        builder1.setMessage("Clean the Court ??");
        builder1.setCancelable(true);
        builder1.setPositiveButton("Yes",
                new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
            	((MainActivity) getActivity()).goToBoard(null);
            }
        });
        builder1.setNegativeButton("No",
                new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });
        
        AlertDialog alert11 = builder1.create();
        alert11.show();
	}

    /**
	 * Dims all tool buttons and highlights the given one.
	 */
	private void styleActionButtons(Button button) {
		// The color button dims only to 0.6 instead of 0.3, so it stays more visible than other
		// inactive tools. For example, highlighting buttonIcons leaves it at 1, the color button
		// at 0.6 and the other three at 0.3.
		this.buttonFreeDraw.setAlpha(0.3f);
		this.buttonIcons.setAlpha(0.3f);
		this.buttonMoveActions.setAlpha(0.3f);
		this.buttonColor.setAlpha(0.6f);
		this.buttonDelete.setAlpha(0.3f);
		button.setAlpha(1f);
	}

    /**
     * Creates the delete button on right menu and assigns click event
     */
    public void addDeleteButton(View rootView) {
        buttonDelete = (Button)rootView.findViewById(R.id.tool_delete);
        buttonDelete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(final View view) {
                // deleteColor is called on the canvas before the draw type switches to delete
                // mode.
                customCanvas.deleteColor();
                customCanvas.drawType = CIdeasCanvas.DRAWTYPE_DELETE;
                styleActionButtons(buttonDelete);
            }
        });

    }

    /**
     * Creates the free draw button on right menu and assigns click event
     */
    public void addFreeDraw(View rootView) {
        this.buttonFreeDraw = (Button)rootView.findViewById(R.id.tool_freedraw);
        buttonFreeDraw.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(final View view) {
                customCanvas.drawType = CIdeasCanvas.DRAWTYPE_FREEDRAW;
                styleActionButtons(buttonFreeDraw);
            }
        });
    }

    /**
     * Creates the move actions button on right menu and assigns popup and icons event
     */
    public void addMoveTools(final View rootView) {
        buttonMoveActions = (Button) rootView.findViewById(R.id.tool_move_actions);

        // Hidden in board mode, but the click listener below is still attached.
        if (isModeBoardON) buttonMoveActions.setVisibility(View.GONE);

        buttonMoveActions.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(final View view) {
                PopupMenu popup = new PopupMenu(getActivity(), buttonMoveActions);
                popup.getMenuInflater().inflate(R.menu.menu_arrows, popup.getMenu());
                // PopupMenu does not show item icons by default, so this code finds its private
                // field named mPopup by reflection and calls setForceShowIcon(true) on it. If no
                // such field exists, the loop ends without change. The listed reflection failures
                // are only printed, and the popup still opens, with or without icons.
                try {
                    Field[] fields = popup.getClass().getDeclaredFields();
                    for (Field field : fields) {
                        if ("mPopup".equals(field.getName())) {
                            field.setAccessible(true);
                            Object menuPopupHelper = field.get(popup);
                            Class<?> classPopupHelper = Class.forName(menuPopupHelper.getClass().getName());
                            Method setForceIcons = classPopupHelper.getMethod("setForceShowIcon", boolean.class);
                            setForceIcons.invoke(menuPopupHelper, true);
                            break;
                        }
                    }
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                } catch (NoSuchMethodException e) {
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                }
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override public boolean onMenuItemClick(final MenuItem item) {
                        callBackToolMenuItem(item);
                        return true;
                    }
                });
                popup.show();
            }
        });

    }

    /**
     * Creates the button with list of menu for change icon option and assigns event
     */
    public void addIconsMenu (final View rootView) {
        buttonIcons = (Button)rootView.findViewById(R.id.tool_items);

        if (isModeBoardON) buttonIcons.setVisibility(View.GONE);

        buttonIcons.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(final View view) {
                PopupMenu popup = new PopupMenu(getActivity(), buttonIcons);
                popup.getMenuInflater().inflate(R.menu.menu_icons, popup.getMenu());
                // Same reflective icon forcing as in addMoveTools; a failure only loses the icons.
                try {
                    Field[] fields = popup.getClass().getDeclaredFields();
                    for (Field field : fields) {
                        if ("mPopup".equals(field.getName())) {
                            field.setAccessible(true);
                            Object menuPopupHelper = field.get(popup);
                            Class<?> classPopupHelper = Class.forName(menuPopupHelper.getClass().getName());
                            Method setForceIcons = classPopupHelper.getMethod("setForceShowIcon", boolean.class);
                            setForceIcons.invoke(menuPopupHelper, true);
                            break;
                        }
                    }
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                } catch (NoSuchMethodException e) {
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                }
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        callBackItemsMenuItem(item);
                        return true;
                    }
                });
                popup.show();
            }
        });
    }

    /**
     * Creates the button for color menu and assigns event.
     */
    public void addColorsButtonMenu(final View rootView) {
        buttonColor = (Button) rootView.findViewById(R.id.colTool);
        buttonColor.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(final View view) {
                PopupMenu popup = new PopupMenu(getActivity(), buttonColor);
                popup.getMenuInflater().inflate(R.menu.menu_color, popup.getMenu());
                // Same reflective icon forcing as in the other popup buttons.
                try {
                    Field[] fields = popup.getClass().getDeclaredFields();
                    for (Field field : fields) {
                        if ("mPopup".equals(field.getName())) {
                            field.setAccessible(true);
                            Object menuPopupHelper = field.get(popup);
                            Class<?> classPopupHelper = Class.forName(menuPopupHelper.getClass().getName());
                            Method setForceIcons = classPopupHelper.getMethod("setForceShowIcon", boolean.class);
                            setForceIcons.invoke(menuPopupHelper, true);
                            break;
                        }
                    }
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                } catch (NoSuchMethodException e) {
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                }
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override public boolean onMenuItemClick(final MenuItem item) {
                        callBackColorMenuItem(item);
                        return true;
                    }
                });
                popup.show();
            }
        });
    }

	/**
	 *  Assign click event to toolbar option items
	 */
	private void callBackItemsMenuItem(final MenuItem item) {
        // Every item choice, including my-team and free text, first highlights the icons button
        // and records CHANGE_ICON.
        Leanplum.track("CHANGE_ICON");
        styleActionButtons(buttonIcons);
        switch (item.getItemId()) {
        // Offensive and defensive markers differ only in the text dropped on the canvas, "1" or
        // "X", and in the button icon.
        case R.id.toolmenu_ofplayer:
                Drawable dr = getResources().getDrawable(R.drawable.ic_action_player);
                this.buttonIcons.setBackgroundDrawable(dr);
                this.customCanvas.setTextDrop("1");
                break;
        case R.id.toolmenu_defplayer:
                dr = getResources().getDrawable(R.drawable.ic_action_def);
                this.buttonIcons.setBackgroundDrawable(dr);
                this.customCanvas.setTextDrop("X");
                break;
        case R.id.toolmenu_myteam:

            // The adapter reads the players list on each getCount and getView call, so it lists
            // whatever onCreateView loaded, or nothing if the load failed.
            DialogPlusBuilder dialogbuilder = DialogPlus.newDialog(getContext());
            dialogbuilder.setAdapter(new BaseAdapter() {
                @Override
                public int getCount() {
                    return players.size();
                }

                @Override
                public Object getItem(int position) {
                    return players.get(position);
                }

                @Override
                public long getItemId(int position) {
                    return 0;
                }

                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    // Builds a fresh centered TextView for each row without reusing convertView.
                    // Each row render also sets the canvas drop text back to "1".
                    parent.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                    TextView tv = new TextView(getContext());
                    tv.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                    tv.setPadding(5,5,5,5);
                    tv.setTextSize(25);
                    tv.setText(players.get(position));
                    customCanvas.setTextDrop("1");
                    return tv;
                }
            }).setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(DialogPlus dialog, Object item, View view, int position) {
                    // Choosing a name is premium-only; in both cases the dialog closes afterwards.
                    if(!isPremium) {
                        purchaseItem("socio");
                    } else {
                        addlabelToDiagram(item.toString());
                    }
                    dialog.dismiss();
                }
            }).setContentWidth(ViewGroup.LayoutParams.WRAP_CONTENT)
                    .setContentHeight(ViewGroup.LayoutParams.WRAP_CONTENT)

                    .setExpanded(true, 400)
                    .setGravity(Gravity.CENTER)
                    .create();
            // The dialog shown is the one from this second create(), after setExpanded(true) is
            // applied again to the same builder.
            dialogbuilder.setExpanded(true);
            final DialogPlus diag = dialogbuilder.create();
            diag.show();
            break;
        // Free text is premium-only. The dialog's save button adds the typed text to the canvas.
        // The button icon and the "1" drop text are set at once, before the dialog is answered.
        case R.id.tool_freeText:
            if (!isPremium) {
                purchaseItem("socio");
            } else {
                dr = getResources().getDrawable(R.drawable.ic_action_player);
                AlertDialog.Builder builder1 = new AlertDialog.Builder(getActivity());
                final EditText input = new EditText(getActivity());
                input.setInputType(InputType.TYPE_CLASS_TEXT);
                builder1.setView(input);

                builder1.setMessage(getActivity().getString(R.string.savedialogmsg));
                builder1.setCancelable(true);
                builder1.setPositiveButton(
                    getActivity().getString(R.string.savedialogsave),
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            customCanvas.addText(input.getText().toString());
                            dialog.cancel();
                       }
                });
                builder1.setNegativeButton(getActivity().getString(R.string.savedialogcancel),
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    });
                AlertDialog alert11 = builder1.create();
                alert11.show();

                this.buttonIcons.setBackgroundDrawable(dr);
                this.customCanvas.setTextDrop("1");
            }
        break;
        case R.id.toolmenu_ball:
            dr = getResources().getDrawable(R.drawable.ic_ball);
            this.buttonIcons.setBackgroundDrawable(dr);
            // The default ball image is used for soccer and for any sport other than basketball or
            // volley. conf_sport must be non-null here, or equals throws.
            Drawable imResource = getResources().getDrawable(R.drawable.ball);

            if(conf_sport.equals(SoccerTacticsApp.SPORT_BASKETBALL))
                imResource = getResources().getDrawable(R.drawable.ball_icon);

            if(conf_sport.equals(SoccerTacticsApp.SPORT_VOLLEY))
                imResource = getResources().getDrawable(R.drawable.volley_ball);

            this.customCanvas.setImageDrop(imResource);
            break;
        case R.id.toolmenu_cone:
            dr = getResources().getDrawable(R.drawable.ic_cone);
            this.buttonIcons.setBackgroundDrawable(dr);
            imResource = getResources().getDrawable(R.drawable.cone);
            this.customCanvas.setImageDrop(imResource);
            break;
        }
	}

    /**
     * Lists court choices from CourtDialogAdapter. Picking any row is premium-only, and the row
     * position is passed to changeCourtFromDialog. The chain's setExpanded(false, 600) is followed
     * by setExpanded(true) before the shown dialog is created.
     */
    private void showCourtDialog() {
        DialogPlusBuilder dialogbuilder = DialogPlus.newDialog(getContext());
        dialogbuilder.setAdapter(new CourtDialogAdapter(getActivity(), false)).setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(DialogPlus dialog, Object item, View view, int position) {
                if(!isPremium) {
                    purchaseItem("socio");
                    dialog.dismiss();
                } else {
                    changeCourtFromDialog(position);
                    dialog.dismiss();
                }
            }
        }).setContentWidth(ViewGroup.LayoutParams.WRAP_CONTENT)
                .setContentHeight(ViewGroup.LayoutParams.WRAP_CONTENT)

                .setExpanded(false, 600)
                .setGravity(Gravity.CENTER)
                .create();
        dialogbuilder.setExpanded(true);
        final DialogPlus diag = dialogbuilder.create();
        diag.show();
    }

    /**
     * Maps dialog row positions to backgrounds: 0 opens the system image picker, 1 to 10 set fixed
     * drawables, and any other position falls back to court_04. Position 9 and out-of-range
     * positions therefore show the same image.
     */
    private void changeCourtFromDialog(int position) {
        switch (position) {
            case 0: //// PICK AN IMAGE FROM THE GALLERY
                Intent intent = new Intent();
                intent.setType("image/*");
                intent.setAction(Intent.ACTION_GET_CONTENT);
                // The picker is started from the fragment, so its result comes back to this
                // fragment's onActivityResult.
                startActivityForResult(Intent.createChooser(intent, "Select Image"), REQ_GALLERY);
                break;
            case 1: this.backgroundEditor.setImageResource(R.drawable.fullcourt);
                break;
            case 2: this.backgroundEditor.setImageResource(R.drawable.halfcourt);
                break;
            case 3: this.backgroundEditor.setImageResource(R.drawable.court_01);
                break;
            case 4: this.backgroundEditor.setImageResource(R.drawable.court_01b);
                break;
            case 5: this.backgroundEditor.setImageResource(R.drawable.court_02);
                break;
            case 6: this.backgroundEditor.setImageResource(R.drawable.court_02b);
                break;
            case 7: this.backgroundEditor.setImageResource(R.drawable.court_03);
                break;
            case 8: this.backgroundEditor.setImageResource(R.drawable.court_03b);
                break;
            case 9: this.backgroundEditor.setImageResource(R.drawable.court_04);
                break;
            case 10: this.backgroundEditor.setImageResource(R.drawable.court_04b);
                break;
            default: this.backgroundEditor.setImageResource(R.drawable.court_04);
        }

    }

    /**
     * Highlights the move button, records CHANGE_TOOL and sets the canvas draw type for the chosen
     * arrow. Dribble and block reuse the pass icon on the button. An unknown item changes only the
     * highlight.
     */
    private void callBackToolMenuItem(final MenuItem item) {
        Leanplum.track("CHANGE_TOOL");
        styleActionButtons(buttonMoveActions);
        switch (item.getItemId()) {
            case R.id.toolmenu_movement:
                Drawable dr = getResources().getDrawable(R.drawable.ic_action_movement);
                this.customCanvas.drawType = CIdeasCanvas.DRAWTYPE_MOV;
                this.buttonMoveActions.setBackgroundDrawable(dr);
                break;
            case R.id.toolmenu_pass:
                dr = getResources().getDrawable(R.drawable.ic_action_pass);
                this.customCanvas.drawType = CIdeasCanvas.DRAWTYPE_PASS;
                this.buttonMoveActions.setBackgroundDrawable(dr);
                break;
            case R.id.toolmenu_drib:
                dr = getResources().getDrawable(R.drawable.ic_action_pass);
                this.customCanvas.drawType = CIdeasCanvas.DRAWTYPE_DRIB;
                this.buttonMoveActions.setBackgroundDrawable(dr);
                break;
            case R.id.toolmenu_bloq:
                dr = getResources().getDrawable(R.drawable.ic_action_pass);
                this.customCanvas.drawType = CIdeasCanvas.DRAWTYPE_BLOQ;
                this.buttonMoveActions.setBackgroundDrawable(dr);
                break;

        }
    }

	private void callBackColorMenuItem(final MenuItem item) {

		// Color change is premium-only. Non-premium users get the purchase flow, and both the
		// color and the button highlight stay unchanged, since styleActionButtons is not called
		// here.
		if(!isPremium) {
			purchaseItem("socio");
		}
		else {
			Leanplum.track("CHANGE_COLOR");
			switch (item.getItemId()) {
				case R.id.red:
					Drawable dr = getResources().getDrawable(R.drawable.ic_red);
					this.buttonColor.setBackgroundDrawable(dr);
					this.customCanvas.changeColor(Color.RED, false);

					break;
				case R.id.blue:
					dr = getResources().getDrawable(R.drawable.ic_blue);
					this.buttonColor.setBackgroundDrawable(dr);
					this.customCanvas.changeColor(Color.BLUE, false);
					break;
				case R.id.green:
					dr = getResources().getDrawable(R.drawable.ic_green);
					this.buttonColor.setBackgroundDrawable(dr);
					this.customCanvas.changeColor(Color.GREEN, false);
					break;
				case R.id.black:
					dr = getResources().getDrawable(R.drawable.ic_black);
					this.customCanvas.changeColor(Color.BLACK, false);
					this.buttonColor.setBackgroundDrawable(dr);
					break;
			}
		}

	}

	/**
	 * Sets offensive "1" markers as the next drop, without restyling any button.
	 */
	public void addPlayer(final View view) {
		this.customCanvas.setTextDrop("1");
	}

	/**
	 * Sets defensive "X" markers as the next drop, without restyling any button.
	 */
	public void addDeff(final View view) {
		this.customCanvas.setTextDrop("X");
	}

	/**
	 * Switches the canvas to free draw without restyling the buttons.
	 */
	public void pencil(View view) {
		this.customCanvas.drawType = CIdeasCanvas.DRAWTYPE_FREEDRAW;
	}

	/**
	 * Toggles between full and half court for conf_sport. When isFullCourt is true, the half
	 * picture is shown and the flag is cleared; otherwise the full picture is shown and the flag
	 * is set. For a sport matching none of the five constants, the picture stays the same but the
	 * flag still flips. The overlay image is hidden on every call.
	 */
	public void changeCourt(View view) {
		this.imgPost.setVisibility(View.INVISIBLE);
		if(isFullCourt) {
            if(conf_sport.equals(SoccerTacticsApp.SPORT_BASKETBALL))
                this.backgroundEditor.setImageResource(R.drawable.baskethalf);

            if(conf_sport.equals(SoccerTacticsApp.SPORT_SOCCER))
                this.backgroundEditor.setImageResource(R.drawable.court_01b);

            if(conf_sport.equals(SoccerTacticsApp.SPORT_HANDBALL))
                this.backgroundEditor.setImageResource(R.drawable.handball_half);

            if(conf_sport.equals(SoccerTacticsApp.SPORT_VOLLEY))
                this.backgroundEditor.setImageResource(R.drawable.volleyhalf);

            if(conf_sport.equals(SoccerTacticsApp.SPORT_FUTSAL))
                this.backgroundEditor.setImageResource(R.drawable.court_04);

			isFullCourt = false;
		} else {
            if(conf_sport.equals(SoccerTacticsApp.SPORT_BASKETBALL))
                this.backgroundEditor.setImageResource(R.drawable.basketfull);

            if(conf_sport.equals(SoccerTacticsApp.SPORT_SOCCER))
                this.backgroundEditor.setImageResource(R.drawable.court_01);

            if(conf_sport.equals(SoccerTacticsApp.SPORT_HANDBALL))
                this.backgroundEditor.setImageResource(R.drawable.handball_full);

            if(conf_sport.equals(SoccerTacticsApp.SPORT_VOLLEY))
                this.backgroundEditor.setImageResource(R.drawable.volleyfull);

            if(conf_sport.equals(SoccerTacticsApp.SPORT_FUTSAL))
                this.backgroundEditor.setImageResource(R.drawable.court_04b);

			isFullCourt = true;
		}
	}

	/**
	 * Switches to delete mode and puts the eraser icon on the free-draw button. Unlike the delete
	 * button's handler, it neither calls deleteColor nor restyles the buttons.
	 */
	public void delete(View view) {
		Drawable dr = getResources().getDrawable(R.drawable.ic_eraser);
		this.buttonFreeDraw.setBackgroundDrawable(dr);
		this.customCanvas.drawType = CIdeasCanvas.DRAWTYPE_DELETE;
	}

	/**
	 * Treats any RESULT_OK result the same way, whatever the request code, as an image picked for
	 * the background. A null intent or null cursor throws inside the try and is only printed,
	 * leaving the background as it was.
	 */
	@Override
	public void onActivityResult(int reqCode, int resCode, Intent data) {
		final Activity activity = getActivity();
	    if (resCode == Activity.RESULT_OK) {
	    	
	    	try {
	    		this.imgPost.setVisibility(View.INVISIBLE);
		        Uri pickedImage = data.getData();
		        // Let's read picked image path using content resolver
		        String[] filePath = { MediaStore.Images.Media.DATA };
		        // Asks the content provider for the file path column. The result of moveToFirst is
		        // not checked, so an empty cursor leads to the exception handler below.
		        Cursor cursor = activity.getContentResolver().query(pickedImage, filePath, null, null, null);
		        cursor.moveToFirst();
		        String imagePath;
		        try {
		            imagePath = cursor.getString(cursor.getColumnIndex(filePath[0]));
		        } finally {
		            cursor.close();
		        }
		        // ARGB_8888 keeps full 32-bit color for the background image.
		        BitmapFactory.Options options = new BitmapFactory.Options();
			    options.inPreferredConfig = Bitmap.Config.ARGB_8888;
		        // Now we need to set the GUI ImageView data with data read from the picked file.
		        Bitmap bitmap;
		        if (imagePath != null) {
		            bitmap = BitmapFactory.decodeFile(imagePath, options);
		        } else {
		            // no direct file path, as is common on recent systems: read the image by its Uri
		            try (InputStream in = activity.getContentResolver().openInputStream(pickedImage)) {
		                bitmap = BitmapFactory.decodeStream(in, null, options);
		            }
		        }
		        backgroundEditor.setImageBitmap(bitmap);
	    	} catch(Exception e) {
	    		e.printStackTrace();
	    	}

	    }
	}
	
	/**
	 * Empty body: every call, such as the one in onCreateView, shows nothing.
	 */
	public void sendToast(String msj){
	}
	
	/**
	 * Captures the layout with id screenshot through its drawing cache and writes it as PNG to a
	 * fixed file name in the root of external storage, overwriting any earlier file. The file URI
	 * is then passed to startEmailActivity. Any failure, such as a null view or an unwritable
	 * path, is printed, and no share screen opens.
	 */
	public void sendFeedbackScreenshot(Activity activity) {

        try
        {
            // image naming and path  to include sd card  appending name you choose for file
            String mPath = Environment.getExternalStorageDirectory() + "/screenshot_cideas.png";
            RelativeLayout rootView = (RelativeLayout) getView().findViewById(R.id.screenshot);
            rootView.setDrawingCacheEnabled(true);
            Bitmap bitmap = rootView.getDrawingCache();
            File outputFile = new File(mPath);
            FileOutputStream fileOutputStream=new FileOutputStream(outputFile);
            // PNG is lossless, so the quality value 100 does not change the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
            fileOutputStream.close();
            rootView.setDrawingCacheEnabled(false);
            startEmailActivity(activity, Uri.fromFile(outputFile));
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
	}




	/**
	 * Delegates to MainActivity, which runs the purchase flow for the given item id.
	 */
	private void purchaseItem(String item) {  ((MainActivity) getActivity()).purchaseItem(item); }


	
	/**
	 * Offers the image to any ACTION_SEND receiver as EXTRA_STREAM, typed image/png, through a
	 * chooser so the user picks the app.
	 */
	public void startEmailActivity(Context context, Uri attachment) {
		Intent sendEmailIntent = new Intent(Intent.ACTION_SEND);
		sendEmailIntent.setType("image/png");
		sendEmailIntent.putExtra(Intent.EXTRA_STREAM, attachment);
		context.startActivity(Intent.createChooser(sendEmailIntent, "sa Diagram"));
	}


	/**
	 * Reads a boolean from the private preferences file (mode 0) and returns false when the key is
	 * missing. initialActions uses it with the key "socio" for premium state.
	 */
	public boolean getPreferences(String pur){
		SharedPreferences settings = getActivity().getSharedPreferences(PREFS_NAME, 0);
	    boolean silent = settings.getBoolean(pur, false);
	    return silent;
	}

	/**
	 * Reads a string from the same preferences file and returns an empty string when the key is
	 * missing, which keeps conf_sport non-null.
	 */
	public String getPreferencesString(String pur){
		SharedPreferences settings = getActivity().getSharedPreferences(PREFS_NAME, 0);
		String silent = settings.getString(pur, "");
		return silent;
	}
	
	/**
	 * Compares the screen-size bits of screenLayout: LARGE and XLARGE count as tablet, while
	 * NORMAL and SMALL do not.
	 */
	public static boolean isTablet(Context context)
	{
	    return (context.getResources().getConfiguration().screenLayout
	            & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}
	
	/**
	 * Scales by the physical horizontal dpi over the 160 dpi baseline, not by the density bucket,
	 * and rounds the result. For example, xdpi 320 turns 10 dp into round(10 × 2.0) = 20 px, and
	 * xdpi 401 turns 30 dp into round(30 × 2.50625) = round(75.19) = 75 px.
	 */
	public int dpToPx(int dp, Context ctx)
	{
	    DisplayMetrics displayMetrics = ctx.getResources().getDisplayMetrics();
	    return Math.round(dp * (displayMetrics.xdpi / DisplayMetrics.DENSITY_DEFAULT));
	}
	

}
