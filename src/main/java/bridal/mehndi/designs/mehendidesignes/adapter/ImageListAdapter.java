/*
 * Binds an array of drawable ids to cells inflated from image_item. Each bind sets the cell's
 * image and a click listener that hands the id over through the static Constants.Img, not the
 * intent, and then starts Image_Display_Activity through the stored context.
 */
package bridal.mehndi.designs.mehendidesignes.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import bridal.mehndi.designs.mehendidesignes.Image_Display_Activity;
import bridal.mehndi.designs.mehendidesignes.R;
import bridal.mehndi.designs.mehendidesignes.helper.Constants;

/**
 * One cell per design drawable id. Tapping a cell opens that design in Image_Display_Activity.
 */
public class ImageListAdapter extends RecyclerView.Adapter<ImageListAdapter.ViewHolder> {
    /**
     * Used only to start activities; inflation takes the parent's context instead.
     */
    public Context context;
    /**
     * Held as given, not copied: cells read it directly, so a change to it needs a notify call to
     * show.
     */
    public int[] images;

    public ImageListAdapter(Context context, int[] images) {
        this.context = context;
        this.images = images;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.image_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // A final copy so the listener keeps this cell's id; the listener is replaced on each
        // bind, so a recycled view never opens its old design.
        final int image = images[position];
        holder.imageView.setImageResource(image);
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Must be written before the start, since the id travels only through this static
                // field.
                Constants.Img = image;
                // The context is the application's, so the activity needs a new task.
                Intent intent = new Intent(context, Image_Display_Activity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return images.length;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;

        public ViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.img_item);
        }
    }
}
