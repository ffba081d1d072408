/*
 * Binds a list of JustAddedMessages items to grid cells that show each item's app name and icon.
 * Each cell is sized to about a third of the screen width and 90 dp tall.
 */
package all.solutionnotoapps.batau.NavigiationDrawer;

import all.solutionnotoapps.batau.Movies.Movie.JustAdded.JustAddedMessages;
import all.solutionnotoapps.batau.R;

import android.app.Activity;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class ShareAdapter extends RecyclerView.Adapter<ShareAdapter.RecyclerViewHolder> {
    /**
     * Can be null, in which case getItemCount reports zero items.
     */
    private List<JustAddedMessages> productList;
    private Activity context;

    public ShareAdapter(Activity context, List<JustAddedMessages> productList) {
        this.productList = productList;
        this.context = context;
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View view = layoutInflater.inflate(R.layout.sharelistlayout, parent, false);
        // The holder is given the context and list but only uses them to look up its three views.
        return new RecyclerViewHolder(view, context, productList);
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder recyclerViewHolder, final int i) {
        final JustAddedMessages productListModel = productList.get(i);
        recyclerViewHolder.appName.setText(productListModel.getAppName());
        recyclerViewHolder.icon.setImageDrawable(productListModel.getIcon());
        // Screen width is converted to dp, split in three, reduced by 25 dp and converted back.
        // For example, 1080 px at density 3 gives 360 dp, then 120, then 95 dp, which becomes 285
        // px wide and 270 px tall.
        int display_width = pxToDp(context.getWindowManager().getDefaultDisplay().getWidth());
        int width = ((display_width / 3) - 25);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(dpToPx(width), dpToPx(90));
        recyclerViewHolder.rootLayout.setLayoutParams(layoutParams);

    }

    @Override
    public int getItemCount() {
        return (productList == null ? 0 : productList.size());
    }

    public static class RecyclerViewHolder extends RecyclerView.ViewHolder {
        TextView appName;
        ImageView icon;
        LinearLayout rootLayout;

        public RecyclerViewHolder(View itemView, Activity context, List<JustAddedMessages> productList) {
            super(itemView);
            appName = itemView.findViewById(R.id.appName);
            icon = itemView.findViewById(R.id.icon);
            rootLayout = itemView.findViewById(R.id.rootLayout);

        }
    }
    /**
     * Uses the system display density, and the int cast truncates any fraction.
     */
    private int pxToDp(int px) {
        DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();
        return (int) (px / displayMetrics.density);
    }
    private int dpToPx(int dp) {
        DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();
        return (int) (dp * displayMetrics.density);
    }
}
