package air.com.basketballeditor.SoccerTactics;

import air.com.basketballeditor.SoccerTactics.parse.Play;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for a RecyclerView of Play items. Each row is inflated from item_play, and the row count
 * always follows playList.
 */
public class PlayListAdapter
        extends RecyclerView.Adapter<PlayListAdapter.ViewHolder>{
    // Provide a direct reference to each of the views within a data item
    // Used to cache the views within the item layout for fast access
    public static class ViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener{
        // Your holder should contain a member variable
        // for any view that will be set as you render a row
        public TextView nameField;
        public SimpleDraweeView imgPlay;
        public Button delButton;
        /**
         * Passed unchanged to MainActivity.goToBoard when a row is tapped. Nothing in this class
         * assigns it, so it holds whatever the caller set, or null.
         */
        public String numInList;



        // We also create a constructor that accepts the entire item row
        // and does the view lookups to find each subview
        public ViewHolder(View itemView) {
            // Stores the itemView in a public final member variable that can be used
            // to access the context from any ViewHolder instance.
            super(itemView);

            nameField = (TextView) itemView.findViewById(R.id.nameField);
            imgPlay = (SimpleDraweeView) itemView.findViewById(R.id.imgPlay);
            delButton = (Button) itemView.findViewById(R.id.delButton);
        }

        @Override
        public void onClick(View v) {
            v.toString();
        }
    }
    /**
     * Holds only the most recently created holder. The click listeners keep their own reference,
     * so they never read this field.
     */
    private ViewHolder viewHolder;
    // Store a member variable for the plays
    private List<Play> playList = new ArrayList<Play>();

    public PlayListAdapter(){
    }

    @Override
    public PlayListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                              int viewType) {

        // Inflate the custom layout
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);

        View playView = inflater.inflate(
                R.layout.item_play, parent, false);

        // Create a new holder
        viewHolder = new ViewHolder(playView);


        // Each holder gets its own listener instances bound to it. A tap therefore resolves to the
        // row that owns the listener.
        DeleteClickListener deleteListener = new DeleteClickListener();
        deleteListener.viewHolder = viewHolder;
        viewHolder.delButton.setOnClickListener(deleteListener);
        RowClickListener listener = new RowClickListener();
        listener.viewHolder = viewHolder;
        playView.setOnClickListener(listener);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final PlayListAdapter.ViewHolder viewHolder, int position) {

    }



    @Override
    public int getItemCount() {
        return playList.size();
    }

    /**
     * Both bulk operations use notifyDataSetChanged, which rebinds every visible row.
     */
    public void clear() {
        playList.clear();
        notifyDataSetChanged();
    }

    public void addAll(List<Play> list) {
        playList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Sends one insertion notice per item, at the new last index. For example, 3 rows plus 2 items
     * gives notices at positions 3 and then 4.
     */
    public void addScroll(List<Play> list) {
        for (int i=0; i<list.size(); i++) {
            playList.add(list.get(i));
            notifyItemInserted(playList.size()-1);
        }
    }

    public void addItemScroll(Play play) {
        playList.add(play);
        notifyItemInserted(playList.size()-1);
    }

    public void loadInitialPlays() {

    }

    class RowClickListener implements View.OnClickListener {
        PlayListAdapter.ViewHolder viewHolder;

        @Override
        public void onClick(View v) {
            // The row's context must be MainActivity; any other host makes this cast throw
            // ClassCastException.
            MainActivity ma = (MainActivity) v.getContext();
            ma.goToBoard(viewHolder.numInList);
        }
    }

    class DeleteClickListener implements View.OnClickListener {
        PlayListAdapter.ViewHolder viewHolder;

        @Override
        public void onClick(View v) {
            int position = viewHolder.getAdapterPosition();
            playList.remove(position);
            notifyItemRemoved(position);
        }
    }
}
